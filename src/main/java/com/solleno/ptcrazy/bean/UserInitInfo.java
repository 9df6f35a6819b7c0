package com.solleno.ptcrazy.bean;

/**
 * What the server hands out at start for this user: the user, the guide's settings, the piggy bank's, and
 * whether a new user's first red packet is reported as a conversion.
 */
public class UserInitInfo {
    public UserInfo userInfo;
    public GuideConfig guideConfig;
    public PiggyConfig piggyConfig;
    public boolean report;

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public GuideConfig getGuideConfig() {
        return guideConfig;
    }

    public PiggyConfig getPiggyConfig() {
        return piggyConfig;
    }

    public boolean isReport() {
        return report;
    }
}
