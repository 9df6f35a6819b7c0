package com.solleno.ptcrazy.bean;

/**
 * What the server hands out at start for this user: the user, and the guide's settings.
 */
public class UserInitInfo {
    public UserInfo userInfo;
    public GuideConfig guideConfig;

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public GuideConfig getGuideConfig() {
        return guideConfig;
    }
}
