/*
 * Retrofit interface with one POST to v6.cai_ge/cgWinList that emits the reply as PrizeInfoRet.
 */
package com.solleno.ptcrazy.api;

import com.solleno.ptcrazy.bean.PrizeInfoRet;

import retrofit2.http.Body;
import retrofit2.http.POST;

import okhttp3.RequestBody;

import rx.Observable;

public interface PrizeInfoService {

    @POST("v6.cai_ge/cgWinList")
    Observable<PrizeInfoRet> prizeDataList(@Body RequestBody requestBody);

}
