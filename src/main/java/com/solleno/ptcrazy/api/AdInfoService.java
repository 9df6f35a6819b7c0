/*
 * Retrofit interface with two POST calls, each sending a prebuilt RequestBody. One returns the ad
 * configuration as AdInfoRet, the other returns the v6.User/first data as NetConfigInfoRet.
 */
package com.solleno.ptcrazy.api;

import com.solleno.ptcrazy.bean.AdInfoRet;
import com.solleno.ptcrazy.bean.NetConfigInfoRet;

import retrofit2.http.Body;
import retrofit2.http.POST;

import okhttp3.RequestBody;

import rx.Observable;

public interface AdInfoService {

    //广告返回的信息
    @POST("v6.ad/getAdConfig")
    Observable<AdInfoRet> initAdInfo(@Body RequestBody requestBody);

    @POST("v6.User/first")
    Observable<NetConfigInfoRet> netConfigInfo(@Body RequestBody requestBody);

}
