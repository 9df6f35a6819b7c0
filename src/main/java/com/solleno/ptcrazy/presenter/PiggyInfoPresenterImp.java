/*
 * Reads and collects the piggy bank through PiggyInfoService. Both replies land in the same view's
 * loadDataSuccess, so the view tells the load from the collect by the reply's type.
 */
package com.solleno.ptcrazy.presenter;

import android.content.Context;

import com.solleno.ptcrazy.api.PiggyInfoService;
import com.solleno.ptcrazy.base.IBaseView;
import com.solleno.ptcrazy.common.RetrofitClient;

import static com.solleno.ptcrazy.common.RetrofitClient.body;

public class PiggyInfoPresenterImp extends BasePresenterImp {
    private final PiggyInfoService service = RetrofitClient.create(PiggyInfoService.class);

    public PiggyInfoPresenterImp(IBaseView view, Context context) {
        super(view, context);
    }

    public void loadPiggyInfo(String userId) {
        request(service.loadPiggyInfo(body("user_id", userId)));
    }

    /** Moves the piggy bank's gold to the user. */
    public void receivePiggyInfo(String userId) {
        // Each call is a separate request, so calling twice sends two collect requests.
        request(service.receivePiggyInfo(body("user_id", userId)));
    }
}
