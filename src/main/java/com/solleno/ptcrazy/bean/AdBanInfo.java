package com.solleno.ptcrazy.bean;

/**
 * The server's ban of ad kinds for this user (1 = banned) and the hint shown for a banned video.
 */
public class AdBanInfo {
    public int switchIsBan;
    public int bannerIsBan;
    public int videoIsBan;
    public String videoAdHint;

    public int getSwitchIsBan() {
        return switchIsBan;
    }

    public int getBannerIsBan() {
        return bannerIsBan;
    }

    public int getVideoIsBan() {
        return videoIsBan;
    }

    public String getVideoAdHint() {
        return videoAdHint;
    }
}
