/*
 * Sends one chat message per call through MessageInfoService, and the server's reply arrives in
 * the view's loadDataSuccess.
 */
package com.solleno.ptcrazy.presenter;

import android.content.Context;

import com.solleno.ptcrazy.api.MessageInfoService;
import com.solleno.ptcrazy.base.IBaseView;
import com.solleno.ptcrazy.common.RetrofitClient;

import static com.solleno.ptcrazy.common.RetrofitClient.body;

/** The chat screens' message sending. */
public class MessageInfoPresenterImp extends BasePresenterImp {
    private final MessageInfoService service = RetrofitClient.create(MessageInfoService.class);

    public MessageInfoPresenterImp(IBaseView view, Context context) {
        super(view, context);
    }

    /**
     * Each call posts a new request, and a double send is not filtered here, so the view must
     * guard against repeated taps.
     */
    public void sendMessage(String userId, String content) {
        request(service.sendMessage(body("user_id", userId, "content", content)));
    }
}
