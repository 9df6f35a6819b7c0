/*
 * Shows a title and some text with a close button. The constructor fills in the ranking rule
 * strings, and showDialog replaces both before showing.
 */
package com.solleno.ptcrazy.ui.custom;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.solleno.ptcrazy.R;

/**
 * Shows a rule: its title and text, with a close button; the ranking's rules unless given others.
 */
public class PrizeRuleDialog extends Dialog {
    private final TextView mTitleTv;
    private final TextView mContentTv;

    public PrizeRuleDialog(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.dialog_prize_rule);
        mTitleTv = findViewById(R.id.tv_rule_title);
        mContentTv = findViewById(R.id.tv_rule_content);
        mTitleTv.setText(R.string.prize_rule_title);
        mContentTv.setText(R.string.prize_rule_content);
        findViewById(R.id.tv_rule_close).setOnClickListener(v -> dismiss());
    }

    /**
     * The new texts stay for the life of this instance, so a later plain show() still shows the
     * last texts passed in.
     */
    public void showDialog(String title, String content) {
        mTitleTv.setText(title);
        mContentTv.setText(content);
        show();
    }
}
