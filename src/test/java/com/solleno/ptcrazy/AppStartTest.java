/*
 * Checks under Robolectric that the process starts as MyApp with both ad managers' static
 * instances set. It also checks that daily ad counts from AppInfoUtils drive adIsBanByType against
 * MyApp.adBanConfigList, and are dropped when the stored day is changed to a past one.
 */
package com.solleno.ptcrazy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import com.solleno.ptcrazy.bean.AdBanConfig;
import com.solleno.ptcrazy.utils.AdManager;
import com.solleno.ptcrazy.utils.AppInfoUtils;
import com.solleno.ptcrazy.utils.TopOnVideoManager;
import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void processStartsWithBothAdManagers() {
        assertSame(MyApp.class, RuntimeEnvironment.getApplication().getClass());
        assertNotNull(AdManager.adManager);
        assertNotNull(TopOnVideoManager.videoManager);
        assertEquals("1", MyApp.agentId);
    }

    @Test
    public void localAdBanFollowsTheDaysCountsAndClearsOnANewDay() {
        AdBanConfig video = new AdBanConfig();
        video.maxShowCount = 2;
        video.maxClickCount = 1;
        // The list has four entries, and only the first gets limits, of 2 and 1. As counts are
        // added, the result for type 1 moves 0, then 2, then 1, while type 2, whose entry keeps
        // its defaults, stays 0.
        MyApp.adBanConfigList = Arrays.asList(video, new AdBanConfig(), new AdBanConfig(), new AdBanConfig());
        AppInfoUtils.addAdTotalCount(3, 1);
        assertEquals(0, AppInfoUtils.adIsBanByType(1));
        AppInfoUtils.addAdTotalCount(3, 2);
        assertEquals(2, AppInfoUtils.adIsBanByType(1));
        AppInfoUtils.addAdTotalCount(3, 1);
        assertEquals(1, AppInfoUtils.adIsBanByType(1));
        assertEquals(0, AppInfoUtils.adIsBanByType(2));

        // A past day under app_info_day makes initAppInfo drop the counts, so type 1 reads 0
        // again.
        MMKV.defaultMMKV().encode("app_info_day", "2000-01-01");
        AppInfoUtils.initAppInfo();
        assertEquals(0, AppInfoUtils.adIsBanByType(1));
    }
}
