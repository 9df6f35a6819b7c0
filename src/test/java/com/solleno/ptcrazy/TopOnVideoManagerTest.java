/*
 * Tests of the shared TopOnVideoManager.videoManager, hosted in a plain Activity. They stand in
 * for the ad SDK by calling the ATRewardVideoListener that the manager installs on its private
 * reward-video object, which listenerOf reaches by reflection. The first test checks that each
 * video counts only its first click, and the second that a play asked for while one is showing is
 * refused.
 */
package com.solleno.ptcrazy;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.solleno.ptcrazy.utils.TopOnVideoManager;
import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TopOnVideoManagerTest {

    @Test
    public void everyVideoCountsItsFirstClick() throws Exception {
        // Two videos, each tapped twice and then closed, must give a click total of 2 (1 + 1) to
        // the callback and store 2 under ad_total_3_2.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TopOnVideoManager manager = TopOnVideoManager.videoManager;
        int[] done = new int[1];
        manager.setTapOnVideoAdListener(new TopOnVideoManager.TapOnVideoAdListener() {
            public void videoPlayIsValid(boolean videoIsValid) { }
            public void videoPlayDone(int videoAdClickNum, boolean adIsVerify) { done[0] += videoAdClickNum; }
        });
        manager.loadTapOnVideo(activity);
        for (int video = 0; video < 2; video++) {
            // Idling lets the load run before the listener is read; it is read anew each round
            // rather than reusing the first one.
            shadowOf(Looper.getMainLooper()).idle();
            ATRewardVideoListener listener = listenerOf(manager);
            listener.onRewardedVideoAdPlayClicked(null);
            listener.onRewardedVideoAdPlayClicked(null);
            listener.onRewardedVideoAdClosed(null);
        }
        assertEquals(2, done[0]);
        assertEquals(2, MMKV.defaultMMKV().decodeInt("ad_total_3_2", 0));
    }

    @Test
    public void aTapWhileTheLastVideoIsShowingIsRefused() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MyApp.adBanInfo = null;
        TopOnVideoManager manager = TopOnVideoManager.videoManager;
        List<Boolean> valid = new ArrayList<>();
        int[] done = new int[1];
        manager.setTapOnVideoAdListener(new TopOnVideoManager.TapOnVideoAdListener() {
            public void videoPlayIsValid(boolean videoIsValid) { valid.add(videoIsValid); }
            public void videoPlayDone(int videoAdClickNum, boolean adIsVerify) { done[0]++; }
        });
        manager.loadTapOnVideo(activity);
        shadowOf(Looper.getMainLooper()).idle();
        manager.playTapOnVideo(activity);
        manager.playTapOnVideo(activity);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(true, false, true), valid);
        assertEquals(1, done[0]);
    }

    /**
     * Reads the mTapOnRewardVideoAd field of the manager, then the field named listener on that
     * object's runtime class.
     */
    private static ATRewardVideoListener listenerOf(TopOnVideoManager manager) throws Exception {
        Field adField = TopOnVideoManager.class.getDeclaredField("mTapOnRewardVideoAd");
        adField.setAccessible(true);
        Object ad = adField.get(manager);
        Field listenerField = ad.getClass().getDeclaredField("listener");
        listenerField.setAccessible(true);
        return (ATRewardVideoListener) listenerField.get(ad);
    }
}
