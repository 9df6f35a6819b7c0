/*
 * Retrofit interface with one POST to v6.message/getList. The reply is parsed as SystemInfoRet
 * when the Observable is subscribed.
 */
package com.solleno.ptcrazy.api;

import com.solleno.ptcrazy.bean.SystemInfoRet;

import retrofit2.http.Body;
import retrofit2.http.POST;

import okhttp3.RequestBody;

import rx.Observable;

public interface SystemInfoService {

    //系统通知数据
    @POST("v6.message/getList")
    Observable<SystemInfoRet> systemInfoList(@Body RequestBody requestBody);

}
