/*
 * Shows the popularity value passed to showDialog and sends both buttons to the listener without
 * dismissing. Back presses and outside touches are blocked, so the dialog goes away only through
 * what the listener does.
 */
package com.solleno.ptcrazy.ui.custom;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.solleno.ptcrazy.R;

/**
 * Shows the popularity a finished guide gained; both the red packet button and close hand on to the screen.
 */
public class PopulationSuccessDialog extends Dialog {
    private final TextView mPopuTv;
    private PopuSuccessListener popuSuccessListener;

    public PopulationSuccessDialog(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.dialog_population_success);
        mPopuTv = findViewById(R.id.tv_popu_value);
        findViewById(R.id.tv_take_hb).setOnClickListener(v -> popuSuccessListener.takeHbConfig());
        findViewById(R.id.iv_popu_close).setOnClickListener(v -> popuSuccessListener.closeSuccessDialog());
        // With cancelling off, even the close icon depends on closeSuccessDialog to take the
        // dialog down.
        setCancelable(false);
    }

    public void showDialog(int population) {
        // The int fills the guide_popu_value format string as given.
        mPopuTv.setText(getContext().getString(R.string.guide_popu_value, population));
        show();
    }

    public void setPopuSuccessListener(PopuSuccessListener popuSuccessListener) {
        this.popuSuccessListener = popuSuccessListener;
    }

    public interface PopuSuccessListener {
        void takeHbConfig();

        void closeSuccessDialog();
    }
}
