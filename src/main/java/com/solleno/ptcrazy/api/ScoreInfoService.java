/*
 * Retrofit interface with one POST to v6.cai_ge/getJf that emits the reply as ScoreInfoRet.
 */
package com.solleno.ptcrazy.api;

import com.solleno.ptcrazy.bean.ScoreInfoRet;

import retrofit2.http.Body;
import retrofit2.http.POST;

import okhttp3.RequestBody;

import rx.Observable;

public interface ScoreInfoService {

    @POST("v6.cai_ge/getJf")
    Observable<ScoreInfoRet> addScore(@Body RequestBody requestBody);

}
