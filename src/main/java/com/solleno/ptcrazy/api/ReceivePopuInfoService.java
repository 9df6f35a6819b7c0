/*
 * Retrofit interface with one POST to v6.task/getRqzReward. The reply is parsed into
 * ReceivePopuInfoRet and delivered on subscription.
 */
package com.solleno.ptcrazy.api;

import com.solleno.ptcrazy.bean.ReceivePopuInfoRet;

import retrofit2.http.Body;
import retrofit2.http.POST;

import okhttp3.RequestBody;

import rx.Observable;

public interface ReceivePopuInfoService {

    //收取人气数据
    @POST("v6.task/getRqzReward")
    Observable<ReceivePopuInfoRet> receivePopuInfo(@Body RequestBody requestBody);

}
