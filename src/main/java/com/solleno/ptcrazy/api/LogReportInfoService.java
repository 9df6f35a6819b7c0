package com.solleno.ptcrazy.api;

import com.solleno.ptcrazy.bean.EventInfoRet;
import com.solleno.ptcrazy.bean.LogReportInfoRet;
import com.solleno.ptcrazy.bean.QuestionActionRet;

import k.r.a;
import k.r.o;

import okhttp3.RequestBody;

import rx.Observable;

/**
 * eventUploadInfoByAndroid targets v1_1 rather than v6. seeVideoReport here hits
 * activity_cashout/finishKsp, not SeeVideoService's common/finishKsp.
 */
public interface LogReportInfoService {

    //众多地方需要上报上报接口，比如广告上报
    @o("v6.ad/addLog")
    Observable<LogReportInfoRet> addLogInfo(@a RequestBody requestBody);

    @o("v6.ad_prohibit_user_log/addLog")
    Observable<EventInfoRet> errorAdUpload(@a RequestBody requestBody);

    //事件统计
    @o("v6.event_tracking_log/addLog")
    Observable<EventInfoRet> eventUploadInfo(@a RequestBody requestBody);

    //事件统计
    @o("v1_1.event_tracking_log/addLogByImei")
    Observable<EventInfoRet> eventUploadInfoByAndroid(@a RequestBody requestBody);

    @o("v6.Dati/actionReport")
    Observable<QuestionActionRet> questionAction(@a RequestBody requestBody);

    @o("v6.activity_cashout/finishKsp")
    Observable<LogReportInfoRet> seeVideoReport(@a RequestBody requestBody);
}
