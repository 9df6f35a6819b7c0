/*
 * Retrofit interface with one POST to v6.User/getUserSaf, whose reply is parsed as RiskInfoRet
 * when the Observable is subscribed.
 */
package com.solleno.ptcrazy.api;

import com.solleno.ptcrazy.bean.RiskInfoRet;

import retrofit2.http.Body;
import retrofit2.http.POST;

import okhttp3.RequestBody;

import rx.Observable;

public interface RiskInfoService {

    //风控检测内容
    @POST("v6.User/getUserSaf")
    Observable<RiskInfoRet> riskCheckInfo(@Body RequestBody requestBody);

}
