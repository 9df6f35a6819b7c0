/*
 * Retrofit interface with two POST calls under v6.cash_out. One loads the cash-out page data and
 * the other loads the cash-out log, and each emits its own response type.
 */
package com.solleno.ptcrazy.api;

import com.solleno.ptcrazy.bean.CashInitInfoRet;
import com.solleno.ptcrazy.bean.CashRecordInfoRet;

import retrofit2.http.Body;
import retrofit2.http.POST;

import okhttp3.RequestBody;

import rx.Observable;

public interface CashInfoService {

    @POST("v6.cash_out/cashOutPage")
    Observable<CashInitInfoRet> cashInitInfo(@Body RequestBody requestBody);

    @POST("v6.cash_out/getLog")
    Observable<CashRecordInfoRet> cashRecordList(@Body RequestBody requestBody);

}
