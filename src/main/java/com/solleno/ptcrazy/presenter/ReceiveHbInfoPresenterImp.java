package com.solleno.ptcrazy.presenter;

import android.content.Context;

import com.solleno.ptcrazy.api.ReceiveHbInfoService;
import com.solleno.ptcrazy.base.IBaseView;
import com.solleno.ptcrazy.common.RetrofitClient;

import static com.solleno.ptcrazy.common.RetrofitClient.body;

public class ReceiveHbInfoPresenterImp extends BasePresenterImp {
    private final ReceiveHbInfoService service = RetrofitClient.create(ReceiveHbInfoService.class);

    public ReceiveHbInfoPresenterImp(IBaseView view, Context context) {
        super(view, context);
    }

    /** Collects a red packet of a kind (5 = puzzle) and id; isClickAd 1 if its video was clicked. */
    public void receiveHbInfo(String userId, int hbType, int hbId, int isClickAd) {
        request(service.receiveHbInfo(body("user_id", userId, "hb_type", hbType, "hb_id", hbId, "is_click_ad", isClickAd)));
    }
}
