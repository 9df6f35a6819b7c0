/*
 * Retrofit interface with one POST to v6.chat/getMsg that emits CityMsgInfoRet. Nothing is sent
 * until the Observable is subscribed.
 */
package com.solleno.ptcrazy.api;

import com.solleno.ptcrazy.bean.CityMsgInfoRet;

import retrofit2.http.Body;
import retrofit2.http.POST;

import okhttp3.RequestBody;

import rx.Observable;

public interface CityMsgInfoService {

    //加载城镇左边信息
    @POST("v6.chat/getMsg")
    Observable<CityMsgInfoRet> cityMsgDataList(@Body RequestBody requestBody);

}
