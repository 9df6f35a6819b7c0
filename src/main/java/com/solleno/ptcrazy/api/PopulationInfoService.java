/*
 * Retrofit interface with one POST to v6.user/rqList that emits PopulationInfoRet. The request
 * runs only on subscription.
 */
package com.solleno.ptcrazy.api;

import com.solleno.ptcrazy.bean.PopulationInfoRet;

import retrofit2.http.Body;
import retrofit2.http.POST;

import okhttp3.RequestBody;

import rx.Observable;

public interface PopulationInfoService {

    //加载人气排行榜数据
    @POST("v6.user/rqList")
    Observable<PopulationInfoRet> populationList(@Body RequestBody requestBody);

}
