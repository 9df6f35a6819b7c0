/*
 * Retrofit interface that posts to v6.cash_out/doCashOut, the same path as
 * CashMoneyService.cashMoney, but parses the reply as SubmitCashInfoRet.
 */
package com.solleno.ptcrazy.api;

import com.solleno.ptcrazy.bean.SubmitCashInfoRet;

import retrofit2.http.Body;
import retrofit2.http.POST;

import okhttp3.RequestBody;

import rx.Observable;

public interface SubmitCashInfoService {

    //立马到账
    @POST("v6.cash_out/doCashOut")
    Observable<SubmitCashInfoRet> submitCash(@Body RequestBody requestBody);

}
