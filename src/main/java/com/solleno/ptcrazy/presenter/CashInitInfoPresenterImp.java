/*
 * Fetches the withdrawal page and the withdrawal history through one CashInfoService. Both replies
 * reach the same view's loadDataSuccess, so a view that calls both must tell them apart by the
 * reply's type.
 */
package com.solleno.ptcrazy.presenter;

import android.content.Context;

import com.solleno.ptcrazy.api.CashInfoService;
import com.solleno.ptcrazy.base.IBaseView;
import com.solleno.ptcrazy.common.RetrofitClient;

import static com.solleno.ptcrazy.common.RetrofitClient.body;

public class CashInitInfoPresenterImp extends BasePresenterImp {
    private final CashInfoService service = RetrofitClient.create(CashInfoService.class);

    public CashInitInfoPresenterImp(IBaseView view, Context context) {
        super(view, context);
    }

    /** The withdrawal page; CashInitInfoRet answers. */
    public void cashInitInfo(String userId) {
        // Each call starts its own request, and nothing cancels an earlier one that is still
        // running.
        request(service.cashInitInfo(body("user_id", userId)));
    }

    /** The signed-in user's withdrawals, newest first; CashRecordInfoRet answers. */
    public void cashRecordList() {
        request(service.cashRecordList(body()));
    }
}
