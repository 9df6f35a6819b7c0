/*
 * Retrofit interface that posts to v6.common/finishKsp. LogReportInfoService.seeVideoReport has
 * the same method name but posts to activity_cashout.
 */
package com.solleno.ptcrazy.api;

import com.solleno.ptcrazy.bean.SeeVideoRet;

import retrofit2.http.Body;
import retrofit2.http.POST;

import okhttp3.RequestBody;

import rx.Observable;

public interface SeeVideoService {

    //看完激励视频之后回调
    @POST("v6.common/finishKsp")
    Observable<SeeVideoRet> seeVideoReport(@Body RequestBody requestBody);

}
