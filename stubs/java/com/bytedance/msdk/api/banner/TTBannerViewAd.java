// Stand-in for the GroMore banner: the banner is a plain frame showing "AD"; a load reports loaded,
// then shown, on the main looper.
package com.bytedance.msdk.api.banner;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bytedance.msdk.api.AdSlot;

import java.util.Collections;
import java.util.List;

public class TTBannerViewAd {
    private final Activity activity;
    private final String adUnitId;
    private TTAdBannerListener listener;
    private View bannerView;

    public TTBannerViewAd(Activity activity, String adUnitId) {
        this.activity = activity;
        this.adUnitId = adUnitId;
    }

    public void setRefreshTime(int seconds) {
    }

    public void setAllowShowCloseBtn(boolean allow) {
    }

    public void setTTAdBannerListener(TTAdBannerListener listener) {
        this.listener = listener;
    }

    /**
     * The slot is ignored and every load succeeds with a local view, where the GroMore banner
     * requests an ad over the network and can report onAdFailedToLoad.
     */
    public void loadAd(AdSlot adSlot, final TTAdBannerLoadCallBack callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                FrameLayout frame = new FrameLayout(activity);
                TextView text = new TextView(activity);
                text.setText("AD");
                text.setGravity(Gravity.CENTER);
                frame.addView(text, new FrameLayout.LayoutParams(-1, -1));
                bannerView = frame;
                callback.onAdLoaded();
                if (listener != null) {
                    listener.onAdShow();
                }
            }
        });
    }

    public View getBannerView() {
        return bannerView;
    }

    public List<Object> getAdLoadInfoList() {
        return Collections.emptyList();
    }

    public int getAdNetworkPlatformId() {
        return 1;
    }

    public String getAdNetworkRitId() {
        return adUnitId;
    }

    public String getPreEcpm() {
        return "0";
    }

    public void destroy() {
        if (bannerView != null && bannerView.getParent() != null) {
            ((ViewGroup) bannerView.getParent()).removeView(bannerView);
        }
        bannerView = null;
        listener = null;
    }
}
