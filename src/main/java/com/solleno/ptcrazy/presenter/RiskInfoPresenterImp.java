/*
 * Sends a device-risk check through RiskInfoService and passes the answer to the view's
 * loadDataSuccess, or the failure to loadDataError.
 */
package com.solleno.ptcrazy.presenter;

import android.content.Context;

import com.solleno.ptcrazy.api.RiskInfoService;
import com.solleno.ptcrazy.base.IBaseView;
import com.solleno.ptcrazy.common.RetrofitClient;

import static com.solleno.ptcrazy.common.RetrofitClient.body;

public class RiskInfoPresenterImp extends BasePresenterImp {
    private final RiskInfoService service = RetrofitClient.create(RiskInfoService.class);

    public RiskInfoPresenterImp(IBaseView view, Context context) {
        super(view, context);
    }

    /** Asks whether this device is safe, with the device-risk SDK's token. */
    public void riskCheckInfo(String userId, String token) {
        // token is passed through as given, and an empty or null token is not checked here.
        request(service.riskCheckInfo(body("user_id", userId, "token", token)));
    }
}
