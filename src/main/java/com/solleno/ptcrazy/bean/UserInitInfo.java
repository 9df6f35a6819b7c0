package com.solleno.ptcrazy.bean;

/**
 * What the server hands out at start for this user: the user, the guide's settings, the
 * invitation and the gold-to-money rate.
 */
public class UserInitInfo {
    public UserInfo userInfo;
    public GuideConfig guideConfig;
    public InviteInfo inviteInfo;
    public int exchangeRate;

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public GuideConfig getGuideConfig() {
        return guideConfig;
    }

    public InviteInfo getInviteInfo() {
        return inviteInfo;
    }

    /** Gold per yuan. */
    public int getExchangeRate() {
        return exchangeRate;
    }
}
