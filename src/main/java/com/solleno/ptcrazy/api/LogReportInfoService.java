/*
 * Retrofit interface that collects the reporting POST calls: ad logs, ad-ban logs, event tracking,
 * question actions and video completion, each sending a prebuilt RequestBody. The reply type
 * depends on the call: LogReportInfoRet, EventInfoRet or QuestionActionRet. One event call uses
 * the v1_1 path prefix instead of v6.
 */
package com.solleno.ptcrazy.api;

import com.solleno.ptcrazy.bean.EventInfoRet;
import com.solleno.ptcrazy.bean.LogReportInfoRet;
import com.solleno.ptcrazy.bean.QuestionActionRet;

import retrofit2.http.Body;
import retrofit2.http.POST;

import okhttp3.RequestBody;

import rx.Observable;

public interface LogReportInfoService {

    //众多地方需要上报上报接口，比如广告上报
    @POST("v6.ad/addLog")
    Observable<LogReportInfoRet> addLogInfo(@Body RequestBody requestBody);

    @POST("v6.ad_prohibit_user_log/addLog")
    Observable<EventInfoRet> errorAdUpload(@Body RequestBody requestBody);

    //事件统计
    @POST("v6.event_tracking_log/addLog")
    Observable<EventInfoRet> eventUploadInfo(@Body RequestBody requestBody);

    //事件统计
    @POST("v1_1.event_tracking_log/addLogByImei")
    Observable<EventInfoRet> eventUploadInfoByAndroid(@Body RequestBody requestBody);

    @POST("v6.Dati/actionReport")
    Observable<QuestionActionRet> questionAction(@Body RequestBody requestBody);

    /**
     * Posts to activity_cashout/finishKsp. SeeVideoService has a method with the same name that
     * posts to common/finishKsp, so choose the interface by endpoint.
     */
    @POST("v6.activity_cashout/finishKsp")
    Observable<LogReportInfoRet> seeVideoReport(@Body RequestBody requestBody);
}
