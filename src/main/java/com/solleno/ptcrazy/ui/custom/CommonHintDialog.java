/*
 * Shows one hint string picked by a 1-based type and waits for the confirm button, which hands
 * control to the screen's listener. Back presses and outside touches cannot cancel it, so the
 * listener decides when it closes.
 */
package com.solleno.ptcrazy.ui.custom;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.solleno.ptcrazy.R;

/**
 * The guide's hint by type (1 download the product, 2 try it, 3 too short); only confirm closes it.
 */
public class CommonHintDialog extends Dialog {
    private final TextView mHintTv;
    private CommonHintListener commonHintListener;

    public CommonHintDialog(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.dialog_common_hint);
        mHintTv = findViewById(R.id.tv_hint_msg);
        // The click only calls the listener; nothing here dismisses the dialog.
        findViewById(R.id.tv_hint_confirm).setOnClickListener(v -> commonHintListener.configHint());
        setCancelable(false);
    }

    public void showDialog(int hintType) {
        // The type is 1-based: type 1 reads index 0 of guide_hints, and type 3 reads index 2.
        mHintTv.setText(getContext().getResources().getStringArray(R.array.guide_hints)[hintType - 1]);
        show();
    }

    public void setCommonHintListener(CommonHintListener commonHintListener) {
        this.commonHintListener = commonHintListener;
    }

    public interface CommonHintListener {
        void configHint();
    }
}
