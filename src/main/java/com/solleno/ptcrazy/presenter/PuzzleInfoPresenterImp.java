/*
 * Requests the next puzzle level through PuzzleInfoService. The reply or the error reaches the
 * view on the main thread unless its activity is destroyed.
 */
package com.solleno.ptcrazy.presenter;

import android.content.Context;

import com.solleno.ptcrazy.api.PuzzleInfoService;
import com.solleno.ptcrazy.base.IBaseView;
import com.solleno.ptcrazy.common.RetrofitClient;

import static com.solleno.ptcrazy.common.RetrofitClient.body;

public class PuzzleInfoPresenterImp extends BasePresenterImp {
    private final PuzzleInfoService service = RetrofitClient.create(PuzzleInfoService.class);

    public PuzzleInfoPresenterImp(IBaseView view, Context context) {
        super(view, context);
    }

    /** Asks for the user's next puzzle level; PuzzleInfoRet answers. */
    public void loadNextPuzzleInfo(String userId) {
        // The game key is fixed to puzzle, next to the user id.
        request(service.loadNextPuzzleInfo(body("user_id", userId, "game", "puzzle")));
    }
}
