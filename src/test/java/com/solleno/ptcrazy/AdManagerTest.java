/*
 * Checks that with no ad ban info and a ban list holding only a video entry, clicks reported
 * through both the TopOn and the GroMore interstitial listeners throw nothing and leave the day's
 * switch ban flag unset.
 */
package com.solleno.ptcrazy;

import static org.junit.Assert.assertFalse;

import android.app.Activity;

import com.anythink.interstitial.api.ATInterstitialListener;
import com.bytedance.msdk.api.interstitial.TTInterstitialAdListener;
import com.solleno.ptcrazy.bean.AdBanConfig;
import com.solleno.ptcrazy.utils.AdManager;
import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import stubserver.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest extends LaunchedApp {

    @Test
    public void interstitialClicksWithoutAnInterstitialBanEntryNeitherCrashNorBan() throws Exception {
        ApiServer.start();
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        MyApp.adBanInfo = null;
        AdBanConfig video = new AdBanConfig();
        // A single click would reach this limit if this entry were applied to interstitials.
        video.sameMaxClickCount = 1;
        // The only entry sits at index 0, the video index in AppInfoUtils, so there is no entry at
        // the interstitial's index 3.
        MyApp.adBanConfigList = Collections.singletonList(video);
        AdManager manager = AdManager.adManager;
        manager.loadTapOnSwitch(screen);
        idle(0);
        ((ATInterstitialListener) field(field(manager, "mTapOnInterstitialAd"), "listener")).onInterstitialAdClicked(null);
        ((TTInterstitialAdListener) field(manager, "interstitialListener")).onInterstitialAdClick();
        assertFalse(MMKV.defaultMMKV().decodeBool("switch_today_is_ban", false));
    }
}
