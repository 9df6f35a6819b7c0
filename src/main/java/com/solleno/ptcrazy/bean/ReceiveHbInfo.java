package com.solleno.ptcrazy.bean;

import java.util.List;

/**
 * A collected red packet: the gold it paid, the user's gold, population and piggy gold after it, and
 * the current ad bans.
 */
public class ReceiveHbInfo {
    public int receiveGold;
    public int nowGold;
    public int nowPopulation;
    public int piggyGold;
    public AdBanInfo adBanInfo;
    public List<AdBanConfig> adBanConfigList;

    public int getReceiveGold() {
        return receiveGold;
    }

    public int getNowGold() {
        return nowGold;
    }

    public int getNowPopulation() {
        return nowPopulation;
    }

    public int getPiggyGold() {
        return piggyGold;
    }

    public AdBanInfo getAdBanInfo() {
        return adBanInfo;
    }

    public List<AdBanConfig> getAdBanConfigList() {
        return adBanConfigList;
    }
}
