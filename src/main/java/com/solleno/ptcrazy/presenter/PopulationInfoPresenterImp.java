/*
 * Fetches one page of the popularity ranking through PopulationInfoService, and the caller keeps
 * track of the page number.
 */
package com.solleno.ptcrazy.presenter;

import android.content.Context;

import com.solleno.ptcrazy.api.PopulationInfoService;
import com.solleno.ptcrazy.base.IBaseView;
import com.solleno.ptcrazy.common.RetrofitClient;

import static com.solleno.ptcrazy.common.RetrofitClient.body;

public class PopulationInfoPresenterImp extends BasePresenterImp {
    private final PopulationInfoService service = RetrofitClient.create(PopulationInfoService.class);

    public PopulationInfoPresenterImp(IBaseView view, Context context) {
        super(view, context);
    }

    /** A page of 10 of the popularity ranking; PopulationInfoRet answers. */
    public void populationList(int page) {
        // Only the page goes in the body. No user id is sent, and nothing checks that page is
        // positive.
        request(service.populationList(body("page", page)));
    }
}
