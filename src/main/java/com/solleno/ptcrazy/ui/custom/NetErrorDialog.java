/*
 * Offers a retry after a network failure. The retry button closes the dialog first and only then
 * calls the listener.
 */
package com.solleno.ptcrazy.ui.custom;

import android.app.Dialog;
import android.content.Context;

import com.solleno.ptcrazy.R;

/**
 * No network: retry hands on to the screen.
 */
public class NetErrorDialog extends Dialog {
    private NetErrorTryAgainListener netErrorTryAgainListener;

    public NetErrorDialog(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.dialog_net_error);
        findViewById(R.id.tv_net_retry).setOnClickListener(v -> {
            // The dialog is dismissed before the callback, so a retry that fails again can show
            // this dialog afresh.
            dismiss();
            netErrorTryAgainListener.tryAgain();
        });
    }

    public void setNetErrorTryAgainListener(NetErrorTryAgainListener netErrorTryAgainListener) {
        this.netErrorTryAgainListener = netErrorTryAgainListener;
    }

    public interface NetErrorTryAgainListener {
        void tryAgain();
    }
}
