// Stand-in for the TopOn banner: a plain frame showing "AD"; loadAd reports loaded then shown on the main looper,
// and a tap on the shown banner reports a click with the shown ad's info; destroy has nothing to release.
package com.anythink.banner.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.anythink.core.api.ATAdInfo;

public class ATBannerView extends FrameLayout {
    private String placementId;
    private ATBannerListener listener;

    public ATBannerView(Context context) {
        super(context);
        TextView text = new TextView(context);
        text.setText("AD");
        text.setGravity(Gravity.CENTER);
        addView(text, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setBannerAdListener(ATBannerListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                final ATAdInfo shown = new ATAdInfo(placementId);
                listener.onBannerLoaded();
                listener.onBannerShow(shown);
                setOnClickListener(v -> listener.onBannerClicked(shown));
            }
        });
    }

    public void destroy() {
    }
}
