package com.solleno.ptcrazy.presenter;

import android.content.Context;

import com.solleno.ptcrazy.base.IBaseView;

/**
 * Created by the screens that bind WeChat; the binding itself goes through UserInfoPresenterImp.wxLogin.
 */
public class BindWxPresenterImp extends BasePresenterImp {
    public BindWxPresenterImp(IBaseView view, Context context) {
        super(view, context);
    }
}
