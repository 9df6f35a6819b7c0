/*
 * Gives the guide overlay a hint view to place on the top side of the highlighted target, centred
 * on it, with no sideways shift.
 */
package com.solleno.ptcrazy.ui.custom;

import android.view.LayoutInflater;
import android.view.View;

import com.binioter.guideview.Component;
import com.solleno.ptcrazy.R;

/**
 * The first guide step's hint, above the red packet it points at.
 */
public class NewHBComponent implements Component {
    @Override
    public View getView(LayoutInflater inflater) {
        // With a null root, inflation does not apply the layout_* attributes of the XML root; the
        // overlay positions the view itself.
        return inflater.inflate(R.layout.component_new_hb, null);
    }

    @Override
    public int getAnchor() {
        return Component.ANCHOR_TOP;
    }

    @Override
    public int getFitPosition() {
        return Component.FIT_CENTER;
    }

    @Override
    public int getXOffset() {
        return 0;
    }

    @Override
    public int getYOffset() {
        // A negative value moves the view up, away from the target, in the library's offset units.
        return -8;
    }
}
