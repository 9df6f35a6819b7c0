/*
 * Retrofit interface with one POST to v6.Dati/getInfo that emits the reply as GameDetailRet.
 */
package com.solleno.ptcrazy.api;

import com.solleno.ptcrazy.bean.GameDetailRet;

import retrofit2.http.Body;
import retrofit2.http.POST;

import okhttp3.RequestBody;

import rx.Observable;

public interface GameDetailService {

    @POST("v6.Dati/getInfo")
    Observable<GameDetailRet> gameDetail(@Body RequestBody requestBody);

}
