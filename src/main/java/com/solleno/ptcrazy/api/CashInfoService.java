package com.solleno.ptcrazy.api;

import com.solleno.ptcrazy.bean.CashInitInfoRet;
import com.solleno.ptcrazy.bean.CashRecordInfoRet;

import k.r.a;
import k.r.o;

import okhttp3.RequestBody;

import rx.Observable;

public interface CashInfoService {

    /**
     * Both paths sit under v6.cash_out, alongside the withdrawal calls in CashMoneyService.
     */
    @o("v6.cash_out/cashOutPage")
    Observable<CashInitInfoRet> cashInitInfo(@a RequestBody requestBody);

    @o("v6.cash_out/getLog")
    Observable<CashRecordInfoRet> cashRecordList(@a RequestBody requestBody);

}
