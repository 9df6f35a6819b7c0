/*
 * Loads the family chat script through ChatInfoService and passes the reply to the view by the
 * shared request path, which shows the view's progress before the call and dismisses it after.
 */
package com.solleno.ptcrazy.presenter;

import android.content.Context;

import com.solleno.ptcrazy.api.ChatInfoService;
import com.solleno.ptcrazy.base.IBaseView;
import com.solleno.ptcrazy.common.RetrofitClient;

import static com.solleno.ptcrazy.common.RetrofitClient.body;

public class ChatInfoPresenterImp extends BasePresenterImp {
    private final ChatInfoService service = RetrofitClient.create(ChatInfoService.class);

    public ChatInfoPresenterImp(IBaseView view, Context context) {
        super(view, context);
    }

    /** The family chat's whole script; ChatInfoRet answers. */
    public void chatInfoList() {
        request(service.chatInfoList(body()));
    }
}
