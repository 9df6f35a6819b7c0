/*
 * Sends one POST per ad event on the io scheduler and ignores both the reply and any error, so a
 * failed report never reaches the caller.
 */
package com.solleno.ptcrazy.helper;

import android.content.Context;

import com.solleno.ptcrazy.api.LogReportInfoService;
import com.solleno.ptcrazy.common.RetrofitClient;

import rx.schedulers.Schedulers;

/**
 * Reports ad shows and clicks to the server; the reply is not needed.
 */
public class LogReportUtil {
    private final LogReportInfoService service = RetrofitClient.create(LogReportInfoService.class);

    public LogReportUtil(Context context) {
    }

    public void reportGroData(String adCode, String adType, String action, String platform) {
        // These four fields are added after user_id, agent_id and app_id in the body that
        // RetrofitClient.body builds.
        service.addLogInfo(RetrofitClient.body("ad_code", adCode, "ad_type", adType, "action", action, "platform", platform))
                .subscribeOn(Schedulers.io())
                .subscribe(reply -> { }, error -> { });
    }
}
