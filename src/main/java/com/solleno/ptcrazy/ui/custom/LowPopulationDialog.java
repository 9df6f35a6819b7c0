/*
 * Says popularity is low and offers two buttons, each going to its own listener method. Outside
 * touches do not close it, and neither button dismisses it, so the listener decides what happens
 * next.
 */
package com.solleno.ptcrazy.ui.custom;

import android.app.Dialog;
import android.content.Context;

import com.solleno.ptcrazy.R;

/**
 * Says the user's popularity is low; confirm goes to raise it, close puts it off.
 */
public class LowPopulationDialog extends Dialog {
    private AddPopulationListener addPopulationListener;

    public LowPopulationDialog(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.dialog_low_population);
        setCanceledOnTouchOutside(false);
        findViewById(R.id.tv_population_confirm).setOnClickListener(v -> addPopulationListener.addPopulation());
        findViewById(R.id.tv_population_close).setOnClickListener(v -> addPopulationListener.closeAddPopulation());
    }

    public void setAddPopulationListener(AddPopulationListener addPopulationListener) {
        this.addPopulationListener = addPopulationListener;
    }

    /**
     * Only calls show(); the dialog's texts all come from its layout, so nothing needs filling in
     * first.
     */
    public void showDialog() {
        show();
    }

    public interface AddPopulationListener {
        void addPopulation();

        void closeAddPopulation();
    }
}
