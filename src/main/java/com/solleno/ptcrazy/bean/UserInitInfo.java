package com.solleno.ptcrazy.bean;

/**
 * What the server hands out at start for this user: the user, the guide's settings, the
 * invitation, the gold per yuan, and whether the user's area gets the guided offers (1).
 */
public class UserInitInfo {
    public UserInfo userInfo;
    public GuideConfig guideConfig;
    public InviteInfo inviteInfo;
    public int exchangeRate;
    public int areaIsShow;

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public GuideConfig getGuideConfig() {
        return guideConfig;
    }

    public InviteInfo getInviteInfo() {
        return inviteInfo;
    }

    public int getExchangeRate() {
        return exchangeRate;
    }

    public int getAreaIsShow() {
        return areaIsShow;
    }
}
