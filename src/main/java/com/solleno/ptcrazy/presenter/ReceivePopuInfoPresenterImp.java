/*
 * Claims guide popularity through ReceivePopuInfoService by the shared request path, which shows
 * progress first and dismisses it before passing on the reply or the error.
 */
package com.solleno.ptcrazy.presenter;

import android.content.Context;

import com.solleno.ptcrazy.api.ReceivePopuInfoService;
import com.solleno.ptcrazy.base.IBaseView;
import com.solleno.ptcrazy.common.RetrofitClient;

import static com.solleno.ptcrazy.common.RetrofitClient.body;

public class ReceivePopuInfoPresenterImp extends BasePresenterImp {
    private final ReceivePopuInfoService service = RetrofitClient.create(ReceivePopuInfoService.class);

    public ReceivePopuInfoPresenterImp(IBaseView view, Context context) {
        super(view, context);
    }

    /** Claims the popularity of a finished guide; ReceivePopuInfoRet answers with the amount. */
    public void receivePopuInfo(String userId) {
        // Each call is its own request, so a repeat sends a second claim.
        request(service.receivePopuInfo(body("user_id", userId)));
    }
}
