package com.solleno.ptcrazy.utils;

import com.solleno.ptcrazy.MyApp;
import com.solleno.ptcrazy.bean.AdBanConfig;
import com.tencent.mmkv.MMKV;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The day's ad counts and the local ad bans that follow from them.
 * Ad types: 1 video, 2 banner, 4 interstitial for bans; 2 banner, 3 video, 4 interstitial for counts.
 */
public class AppInfoUtils {
    private static final String[] DAILY_FLAGS = {"video_today_is_ban", "banner_today_is_ban",
            "switch_today_is_ban", "video_error_is_upload", "banner_error_is_upload", "switch_error_is_upload"};

    /** On the first start of a day, clears the day's counts and bans. */
    public static void initAppInfo() {
        MMKV kv = MMKV.defaultMMKV();
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        if (today.equals(kv.decodeString("app_info_day", ""))) {
            return;
        }
        kv.encode("app_info_day", today);
        kv.encode("every_day_video_count", 0);
        for (String flag : DAILY_FLAGS) {
            kv.encode(flag, false);
        }
        for (int type = 2; type <= 4; type++) {
            kv.encode(countKey(type, 1), 0);
            kv.encode(countKey(type, 2), 0);
        }
    }

    /** Counts a show (kind 1) or a click (kind 2) of an ad type. */
    public static void addAdTotalCount(int type, int kind) {
        MMKV kv = MMKV.defaultMMKV();
        kv.encode(countKey(type, kind), kv.decodeInt(countKey(type, kind), 0) + 1);
    }

    /**
     * 0 when the ad type may load; 1 when the day's shows, 2 when the day's clicks reached the
     * server's limit for it.
     */
    public static int adIsBanByType(int type) {
        int index = type == 1 ? 0 : type == 2 ? 1 : 3;
        if (MyApp.adBanConfigList == null || MyApp.adBanConfigList.size() <= index) {
            return 0;
        }
        AdBanConfig config = MyApp.adBanConfigList.get(index);
        int countType = type == 1 ? 3 : type;
        MMKV kv = MMKV.defaultMMKV();
        if (config.maxShowCount > 0 && kv.decodeInt(countKey(countType, 1), 0) >= config.maxShowCount) {
            return 1;
        }
        if (config.maxClickCount > 0 && kv.decodeInt(countKey(countType, 2), 0) >= config.maxClickCount) {
            return 2;
        }
        return 0;
    }

    public static boolean userInfoIsExist() {
        return MyApp.userInitInfo != null && MyApp.userInitInfo.getUserInfo() != null;
    }

    private static String countKey(int type, int kind) {
        return "ad_total_" + type + "_" + kind;
    }
}
