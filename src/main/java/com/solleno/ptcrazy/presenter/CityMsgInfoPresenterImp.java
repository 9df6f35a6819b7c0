/*
 * Pages through city messages with CityMsgInfoService. The caller chooses the direction on each
 * call, and the presenter keeps no paging state.
 */
package com.solleno.ptcrazy.presenter;

import android.content.Context;

import com.solleno.ptcrazy.api.CityMsgInfoService;
import com.solleno.ptcrazy.base.IBaseView;
import com.solleno.ptcrazy.common.RetrofitClient;

import static com.solleno.ptcrazy.common.RetrofitClient.body;

public class CityMsgInfoPresenterImp extends BasePresenterImp {
    private final CityMsgInfoService service = RetrofitClient.create(CityMsgInfoService.class);

    public CityMsgInfoPresenterImp(IBaseView view, Context context) {
        super(view, context);
    }

    /** A page of city messages: pageType 2 newer than lastMsgId (0: the newest), 1 older than it. */
    public void cityMsgDataList(String userId, int lastMsgId, int pageType) {
        // No paging state is kept here, so the view must pass the id of its last shown message on
        // every call.
        request(service.cityMsgDataList(body("user_id", userId, "msg_id", lastMsgId, "page_type", pageType)));
    }
}
