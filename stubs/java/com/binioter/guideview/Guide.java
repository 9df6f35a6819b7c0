// Stand-in for GuideView's Guide: a full-screen mask on the activity's decor view with a hole over the
// target and the components placed around it; a tap removes it.
package com.binioter.guideview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class Guide {
    private final GuideBuilder config;
    private boolean inWindow;

    Guide(GuideBuilder config) {
        this.config = config;
    }

    public void setShouldCheckLocInWindow(boolean checkLocInWindow) {
        inWindow = checkLocInWindow;
    }

    public void show(Activity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        float density = activity.getResources().getDisplayMetrics().density;
        Rect hole = new Rect();
        if (config.target != null) {
            int[] at = new int[2], origin = new int[2];
            if (inWindow) {
                config.target.getLocationInWindow(at);
                decor.getLocationInWindow(origin);
            } else {
                config.target.getLocationOnScreen(at);
                decor.getLocationOnScreen(origin);
            }
            hole.set(at[0] - origin[0], at[1] - origin[1],
                    at[0] - origin[0] + config.target.getWidth(), at[1] - origin[1] + config.target.getHeight());
            hole.inset((int) (-config.padding * density), (int) (-config.padding * density));
        }
        Mask mask = new Mask(activity, config.overlayTarget ? null : new RectF(hole), config.corner * density);
        LayoutInflater inflater = LayoutInflater.from(activity);
        for (Component c : config.components) {
            View v = c.getView(inflater);
            v.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            int w = v.getMeasuredWidth(), h = v.getMeasuredHeight();
            int x = hole.left, y = hole.top;
            boolean vertical = c.getAnchor() == Component.ANCHOR_TOP || c.getAnchor() == Component.ANCHOR_BOTTOM;
            if (c.getAnchor() == Component.ANCHOR_BOTTOM) y = hole.bottom;
            else if (c.getAnchor() == Component.ANCHOR_TOP) y = hole.top - h;
            else if (c.getAnchor() == Component.ANCHOR_LEFT) x = hole.left - w;
            else if (c.getAnchor() == Component.ANCHOR_RIGHT) x = hole.right;
            if (c.getAnchor() != Component.ANCHOR_OVER) {
                if (c.getFitPosition() == Component.FIT_END) {
                    if (vertical) x = hole.right - w;
                    else y = hole.bottom - h;
                } else if (c.getFitPosition() == Component.FIT_CENTER) {
                    if (vertical) x = hole.centerX() - w / 2;
                    else y = hole.centerY() - h / 2;
                }
            }
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.leftMargin = x + (int) (c.getXOffset() * density);
            lp.topMargin = y + (int) (c.getYOffset() * density);
            mask.addView(v, lp);
        }
        mask.setOnClickListener(v -> {
            decor.removeView(mask);
            if (config.listener != null) config.listener.onDismiss();
        });
        decor.addView(mask, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        if (config.listener != null) config.listener.onShown();
    }

    private final class Mask extends FrameLayout {
        private final RectF hole;
        private final float corner;
        private final Paint clear = new Paint(Paint.ANTI_ALIAS_FLAG);

        Mask(Context context, RectF hole, float corner) {
            super(context);
            this.hole = hole;
            this.corner = corner;
            setWillNotDraw(false);
            setLayerType(LAYER_TYPE_SOFTWARE, null);
            clear.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawColor(config.alpha << 24);
            if (hole != null) canvas.drawRoundRect(hole, corner, corner, clear);
        }
    }
}
