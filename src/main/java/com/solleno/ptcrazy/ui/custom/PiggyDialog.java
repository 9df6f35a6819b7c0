/*
 * Fills in gold, money and two status-dependent texts, then shows the dialog. The status stored by
 * the last showDialog decides what the main button does at click time. Status 1 passes the take to
 * the listener with open type 1 and leaves the dialog open; any other status just dismisses it.
 * The close icon always dismisses.
 */
package com.solleno.ptcrazy.ui.custom;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.solleno.ptcrazy.R;

/**
 * The piggy bank: its gold and what it is worth; when full (status 1) the button takes it, else it closes.
 */
public class PiggyDialog extends Dialog {
    private final TextView mGoldTv, mMoneyTv, mHintTv, mReceiveTv;
    private PiggyReceiveListener piggyReceiveListener;
    /**
     * Set only by showDialog; before the first call it is 0, so the button dismisses.
     */
    private int status;

    public PiggyDialog(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.dialog_piggy);
        mGoldTv = findViewById(R.id.tv_piggy_dialog_gold);
        mMoneyTv = findViewById(R.id.tv_piggy_money);
        mHintTv = findViewById(R.id.tv_piggy_hint);
        mReceiveTv = findViewById(R.id.tv_piggy_receive);
        mReceiveTv.setOnClickListener(v -> {
            if (status == 1) {
                piggyReceiveListener.receivePiggyGold(1);
            } else {
                dismiss();
            }
        });
        findViewById(R.id.iv_piggy_close).setOnClickListener(v -> dismiss());
    }

    public void setPiggyReceiveListener(PiggyReceiveListener piggyReceiveListener) {
        this.piggyReceiveListener = piggyReceiveListener;
    }

    public void showDialog(int status, int piggyGold, String piggyMoney) {
        this.status = status;
        Context context = getContext();
        mGoldTv.setText(context.getString(R.string.piggy_gold, piggyGold));
        mMoneyTv.setText(context.getString(R.string.piggy_money, piggyMoney));
        // Any status other than 1, such as 0 or 2, gets the not-ready hint and the OK label.
        mHintTv.setText(status == 1 ? R.string.piggy_ready : R.string.piggy_not_ready);
        mReceiveTv.setText(status == 1 ? R.string.piggy_receive : R.string.piggy_ok);
        show();
    }

    public interface PiggyReceiveListener {
        /** openType 1: take the gold. */
        void receivePiggyGold(int openType);
    }
}
