// Stand-in for the TopOn rewarded video: a load always succeeds; show runs play start, reward, play end
// and close, all posted on the main looper.
package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.anythink.core.api.ATAdInfo;

import java.util.Map;

public class ATRewardVideoAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String placementId;
    private ATRewardVideoListener listener;
    private boolean ready;

    public ATRewardVideoAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    /**
     * This empty stub drops the extras, unlike TopOn, which passes them along with the ad request.
     */
    public void setLocalExtra(Map<String, Object> extra) {
    }

    public void setAdListener(ATRewardVideoListener listener) {
        this.listener = listener;
    }

    public void load() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                ready = true;
                listener.onRewardedVideoAdLoaded();
            }
        });
    }

    public boolean isAdReady() {
        return ready;
    }

    public void show(Activity activity) {
        if (!ready) {
            return;
        }
        ready = false;
        final ATAdInfo info = new ATAdInfo(placementId);
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onRewardedVideoAdPlayStart(info);
                listener.onReward(info);
                listener.onRewardedVideoAdPlayEnd(info);
                listener.onRewardedVideoAdClosed(info);
            }
        });
    }
}
