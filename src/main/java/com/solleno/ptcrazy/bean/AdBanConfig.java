package com.solleno.ptcrazy.bean;

/**
 * The server's limits for one kind of ad (list index 0 video, 1 banner, 3 interstitial): clicks in a
 * row before the day's ban, and the day's show and click totals before the local ban.
 */
public class AdBanConfig {
    public int sameMaxClickCount;
    public int maxShowCount;
    public int maxClickCount;

    public int getSameMaxClickCount() {
        return sameMaxClickCount;
    }
}
