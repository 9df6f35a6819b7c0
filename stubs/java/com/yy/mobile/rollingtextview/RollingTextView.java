// Stand-in for RollingTextView: a TextView whose new text rolls in (up or down, per the strategy)
// when every character is in the added char order.
package com.yy.mobile.rollingtextview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.yy.mobile.rollingtextview.strategy.Direction;
import com.yy.mobile.rollingtextview.strategy.Strategy;

public class RollingTextView extends TextView {
    private String charOrder = "";
    private Strategy strategy;

    public RollingTextView(Context context) {
        super(context);
    }

    public RollingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addCharOrder(String chars) {
        charOrder += chars;
    }

    public void setCharStrategy(Strategy strategy) {
        this.strategy = strategy;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        boolean changed = !TextUtils.equals(text, getText());
        super.setText(text, type);
        if (changed && strategy != null && getHeight() > 0 && rolls(text)) {
            // The whole view slides in by its own height, rather than each character rolling
            // through the char order as in RollingTextView.
            setTranslationY(strategy.direction == Direction.SCROLL_UP ? getHeight() : -getHeight());
            animate().translationY(0).setDuration(750);
        }
    }

    private boolean rolls(CharSequence text) {
        for (int i = 0; i < text.length(); i++) {
            if (charOrder.indexOf(text.charAt(i)) < 0) return false;
        }
        return true;
    }
}
