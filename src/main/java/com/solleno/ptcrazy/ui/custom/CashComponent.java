/*
 * Supplies the guide library with layout_cash_guide as the hint view, anchored below the
 * highlighted target, aligned to its end and offset 10 downward.
 */
package com.solleno.ptcrazy.ui.custom;

import android.view.LayoutInflater;
import android.view.View;

import com.binioter.guideview.Component;
import com.solleno.ptcrazy.R;

/**
 * The cash guide's hint, under the highlighted cash button.
 */
public class CashComponent implements Component {

    @Override
    public View getView(LayoutInflater inflater) {
        // Inflated without a parent, so the guide library decides where to attach it.
        return inflater.inflate(R.layout.layout_cash_guide, null);
    }

    @Override
    public int getAnchor() {
        return Component.ANCHOR_BOTTOM;
    }

    @Override
    public int getFitPosition() {
        return Component.FIT_END;
    }

    @Override
    public int getXOffset() {
        return 0;
    }

    @Override
    public int getYOffset() {
        return 10;
    }
}
