/*
 * Shows a title, a message and a single confirm button, and cannot be cancelled. Confirm passes
 * the isReloadData flag from the latest showDialog call back to the listener, which decides what
 * closing means.
 */
package com.solleno.ptcrazy.ui.custom;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.solleno.ptcrazy.R;

/**
 * A title, a message and a confirm button; closing tells the screen whether to reload, as it was shown.
 */
public class CommonDialog extends Dialog {
    private final TextView mTitleTv;
    private final TextView mContentTv;
    private CommonListener commonListener;
    /**
     * Holds the flag from the latest showDialog call until confirm hands it back.
     */
    private boolean isReloadData;

    public CommonDialog(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.dialog_common);
        mTitleTv = findViewById(R.id.tv_common_title);
        mContentTv = findViewById(R.id.tv_common_content);
        // Confirm doesn't dismiss the dialog; the listener must close it, and it must be set
        // before the tap.
        findViewById(R.id.tv_common_confirm).setOnClickListener(v -> commonListener.commonWinClose(isReloadData));
        // Back presses and outside taps can't close it, which leaves confirm as the only way out.
        setCancelable(false);
    }

    public void setCommonListener(CommonListener commonListener) {
        this.commonListener = commonListener;
    }

    public void showDialog(String title, String content, boolean isReloadData) {
        this.isReloadData = isReloadData;
        mTitleTv.setText(title);
        mContentTv.setText(content);
        show();
    }

    public interface CommonListener {
        void commonWinClose(boolean isReloadData);
    }
}
