/*
 * Shows a waiting message in a fixed layout. showDialog sets the text before showing, and outside
 * touches leave it open, while back can still cancel it.
 */
package com.solleno.ptcrazy.ui.custom;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.solleno.ptcrazy.R;

/**
 * A wait: a spinner with a message.
 */
public class LoadDialog extends Dialog {
    private TextView mMsgTv;

    public LoadDialog(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.dialog_load);
        mMsgTv = findViewById(R.id.tv_load_msg);
        setCanceledOnTouchOutside(false);
    }

    public void showDialog(String msg) {
        mMsgTv.setText(msg);
        show();
    }
}
