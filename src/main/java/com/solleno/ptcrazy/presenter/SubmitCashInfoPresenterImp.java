package com.solleno.ptcrazy.presenter;

import android.content.Context;

import com.solleno.ptcrazy.api.SubmitCashInfoService;
import com.solleno.ptcrazy.base.IBaseView;
import com.solleno.ptcrazy.common.RetrofitClient;

import static com.solleno.ptcrazy.common.RetrofitClient.body;

public class SubmitCashInfoPresenterImp extends BasePresenterImp {
    private final SubmitCashInfoService service = RetrofitClient.create(SubmitCashInfoService.class);

    public SubmitCashInfoPresenterImp(IBaseView view, Context context) {
        super(view, context);
    }

    /**
     * Withdraws an amount; isGuide 1 after the guided download task, cashType 1 from the gold, 2 for the
     * download task. SubmitCashInfoRet answers.
     */
    public void submitCash(String userId, int cashId, int isGuide, int cashType) {
        request(service.submitCash(body("user_id", userId, "cash_id", cashId, "is_guide", isGuide, "cash_type", cashType)));
    }
}
