/*
 * Adds a score through ScoreInfoService, and the new total reaches the view through the shared
 * request path.
 */
package com.solleno.ptcrazy.presenter;

import android.content.Context;

import com.solleno.ptcrazy.api.ScoreInfoService;
import com.solleno.ptcrazy.base.IBaseView;
import com.solleno.ptcrazy.common.RetrofitClient;

import static com.solleno.ptcrazy.common.RetrofitClient.body;

public class ScoreInfoPresenterImp extends BasePresenterImp {
    private final ScoreInfoService service = RetrofitClient.create(ScoreInfoService.class);

    public ScoreInfoPresenterImp(IBaseView view, Context context) {
        super(view, context);
    }

    /** Adds a game's score to the user's; ScoreInfoRet answers with the new total. */
    public void addScore(String userId, int score) {
        // Each call sends its own add request, so a repeat is not merged with the earlier one.
        request(service.addScore(body("user_id", userId, "score", score)));
    }
}
