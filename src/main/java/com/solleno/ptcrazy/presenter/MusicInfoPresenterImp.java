/*
 * Asks MusicInfoService for the next level of the music game and hands the reply to the view
 * through the shared request path.
 */
package com.solleno.ptcrazy.presenter;

import android.content.Context;

import com.solleno.ptcrazy.api.MusicInfoService;
import com.solleno.ptcrazy.base.IBaseView;
import com.solleno.ptcrazy.common.RetrofitClient;

import static com.solleno.ptcrazy.common.RetrofitClient.body;

public class MusicInfoPresenterImp extends BasePresenterImp {
    private final MusicInfoService service = RetrofitClient.create(MusicInfoService.class);

    public MusicInfoPresenterImp(IBaseView view, Context context) {
        super(view, context);
    }

    /** The user's next level of songs; MusicInfoRet answers with its list. */
    public void nextLevelDataList() {
        // The game key is fixed to music, and no user id is sent.
        request(service.nextLevelDataList(body("game", "music")));
    }
}
