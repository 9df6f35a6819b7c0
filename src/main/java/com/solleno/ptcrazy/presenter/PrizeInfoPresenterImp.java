/*
 * Fetches a page of the score ranking through PrizeInfoService and passes the reply to the view.
 */
package com.solleno.ptcrazy.presenter;

import android.content.Context;

import com.solleno.ptcrazy.api.PrizeInfoService;
import com.solleno.ptcrazy.base.IBaseView;
import com.solleno.ptcrazy.common.RetrofitClient;

import static com.solleno.ptcrazy.common.RetrofitClient.body;

public class PrizeInfoPresenterImp extends BasePresenterImp {
    private final PrizeInfoService service = RetrofitClient.create(PrizeInfoService.class);

    public PrizeInfoPresenterImp(IBaseView view, Context context) {
        super(view, context);
    }

    /** A page of 10 of the score ranking, type 1 this period, 2 the last; PrizeInfoRet answers. */
    public void prizeDataList(String userId, int type, int page) {
        // type and page are forwarded unchecked, so the period and page the server returns rest
        // only on those values.
        request(service.prizeDataList(body("user_id", userId, "type", type, "page", page)));
    }
}
