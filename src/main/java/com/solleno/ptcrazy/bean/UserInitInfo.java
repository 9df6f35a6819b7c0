package com.solleno.ptcrazy.bean;

/**
 * What the server hands out at start for this user: the user, the guide's settings, the
 * invitation, the gold per yuan, whether the user's area gets the guided offers (1), the piggy bank's
 * settings, and whether a new user's first red packet is reported as a conversion.
 */
public class UserInitInfo {
    public UserInfo userInfo;
    public GuideConfig guideConfig;
    public InviteInfo inviteInfo;
    public int exchangeRate;
    public int areaIsShow;
    public PiggyConfig piggyConfig;
    public boolean report;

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

    public PiggyConfig getPiggyConfig() {
        return piggyConfig;
    }

    public boolean isReport() {
        return report;
    }
}
