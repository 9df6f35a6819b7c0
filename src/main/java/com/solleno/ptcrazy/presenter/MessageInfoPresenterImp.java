package com.solleno.ptcrazy.presenter;

import android.content.Context;

import com.solleno.ptcrazy.base.IBaseView;

/** The chat screens' message sending. */
public class MessageInfoPresenterImp extends BasePresenterImp {
    public MessageInfoPresenterImp(IBaseView view, Context context) {
        super(view, context);
    }
}
