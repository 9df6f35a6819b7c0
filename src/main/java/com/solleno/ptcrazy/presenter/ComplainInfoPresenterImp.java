/*
 * Submits a complaint text through ComplainInfoService. The acknowledgement or the error reaches
 * the view on the main thread, and is dropped if the activity that asked is already destroyed.
 */
package com.solleno.ptcrazy.presenter;

import android.content.Context;

import com.solleno.ptcrazy.api.ComplainInfoService;
import com.solleno.ptcrazy.base.IBaseView;
import com.solleno.ptcrazy.common.RetrofitClient;

import static com.solleno.ptcrazy.common.RetrofitClient.body;

public class ComplainInfoPresenterImp extends BasePresenterImp {
    private final ComplainInfoService service = RetrofitClient.create(ComplainInfoService.class);

    public ComplainInfoPresenterImp(IBaseView view, Context context) {
        super(view, context);
    }

    /** Sends the user's complaint; ComplainInfoRet acknowledges it. */
    public void submitComplainInfo(String content) {
        // content is sent as given, with no length or empty check made here.
        request(service.submitComplainInfo(body("content", content)));
    }
}
