package com.solleno.ptcrazy.presenter;

import android.content.Context;

import com.solleno.ptcrazy.MyApp;
import com.solleno.ptcrazy.api.AdInfoService;
import com.solleno.ptcrazy.base.IBaseView;
import com.solleno.ptcrazy.common.RetrofitClient;

import static com.solleno.ptcrazy.common.RetrofitClient.body;

public class AdInfoPresenterImp extends BasePresenterImp {
    private final AdInfoService service = RetrofitClient.create(AdInfoService.class);

    public AdInfoPresenterImp(IBaseView view, Context context) {
        super(view, context);
    }

    /** The start's user data for this device; NetConfigInfoRet answers. */
    public void netConfigInfo() {
        request(service.netConfigInfo(body("imei", MyApp.imeiId, "oaid", MyApp.OAID, "soft_id", MyApp.softId)));
    }

    /** The ad source, codes and bans for this user; AdInfoRet answers. */
    public void initAdInfo() {
        request(service.initAdInfo(body()));
    }
}
