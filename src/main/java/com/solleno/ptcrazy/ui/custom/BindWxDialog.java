/*
 * Shows dialog_bind_wx with a bind button and a close button. Bind hands off to the listener's
 * bindWxConfig; close only dismisses.
 */
package com.solleno.ptcrazy.ui.custom;

import android.app.Dialog;
import android.content.Context;

import com.solleno.ptcrazy.R;

/**
 * Offers the WeChat sign-in; confirm hands on to the screen, close dismisses.
 */
public class BindWxDialog extends Dialog {
    private BindWxListener bindWxListener;

    public BindWxDialog(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.dialog_bind_wx);
        // The listener must be set before the bind button is tapped; the dialog stays open, so
        // closing it is up to the listener.
        findViewById(R.id.tv_bind_wx).setOnClickListener(v -> bindWxListener.bindWxConfig());
        findViewById(R.id.iv_bind_close).setOnClickListener(v -> dismiss());
    }

    public void setBindWxListener(BindWxListener bindWxListener) {
        this.bindWxListener = bindWxListener;
    }

    public interface BindWxListener {
        void bindWxConfig();
    }
}
