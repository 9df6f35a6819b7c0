/*
 * Reports ad-load failures and app events to the server through LogReportInfoService. Both go
 * through the shared request path, so even these reports show and dismiss the view's progress and
 * deliver their replies to its loadDataSuccess.
 */
package com.solleno.ptcrazy.presenter;

import android.content.Context;

import com.solleno.ptcrazy.api.LogReportInfoService;
import com.solleno.ptcrazy.base.IBaseView;
import com.solleno.ptcrazy.common.RetrofitClient;

import static com.solleno.ptcrazy.common.RetrofitClient.body;

public class EventInfoPresenterImp extends BasePresenterImp {
    private final LogReportInfoService service = RetrofitClient.create(LogReportInfoService.class);

    public EventInfoPresenterImp(IBaseView view, Context context) {
        super(view, context);
    }

    /** Reports that an ad kind was not loaded because of a ban of the given type. */
    public void errorAdUpload(String userId, String adType, String adCode, int banType) {
        request(service.errorAdUpload(body("user_id", userId, "ad_type", adType, "ad_code", adCode, "type", banType)));
    }

    /**
     * type and sub are forwarded unchanged under the keys type and sub.
     */
    public void eventUploadInfo(String userId, int type, String sub) {
        request(service.eventUploadInfo(body("user_id", userId, "type", type, "sub", sub)));
    }
}
