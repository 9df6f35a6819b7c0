package com.solleno.ptcrazy.api;

import com.solleno.ptcrazy.bean.SubmitCashInfoRet;

import k.r.a;
import k.r.o;

import okhttp3.RequestBody;

import rx.Observable;

/**
 * Same path as CashMoneyService.cashMoney, but parsed as SubmitCashInfoRet instead of
 * CashMoneyRet.
 */
public interface SubmitCashInfoService {

    //立马到账
    @o("v6.cash_out/doCashOut")
    Observable<SubmitCashInfoRet> submitCash(@a RequestBody requestBody);

}
