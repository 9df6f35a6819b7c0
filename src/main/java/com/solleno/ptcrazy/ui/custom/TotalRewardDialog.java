/*
 * Reuses the rule dialog layout, sets the total reward title and text once, and adds a close
 * button that dismisses.
 */
package com.solleno.ptcrazy.ui.custom;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.solleno.ptcrazy.R;

/**
 * The rewards of a period's ranking, by rank.
 */
public class TotalRewardDialog extends Dialog {
    public TotalRewardDialog(Context context, int themeResId) {
        super(context, themeResId);
        // It shares PrizeRuleDialog's layout, so the same view ids are looked up below.
        setContentView(R.layout.dialog_prize_rule);
        ((TextView) findViewById(R.id.tv_rule_title)).setText(R.string.total_reward_title);
        ((TextView) findViewById(R.id.tv_rule_content)).setText(R.string.total_reward_content);
        findViewById(R.id.tv_rule_close).setOnClickListener(v -> dismiss());
    }
}
