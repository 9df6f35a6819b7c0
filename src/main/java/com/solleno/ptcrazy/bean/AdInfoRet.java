package com.solleno.ptcrazy.bean;

import java.util.List;

public class AdInfoRet extends ResultInfo<AdInfoRet.AdConfig> {

    /** The ad source (1 GroMore, else TopOn), each ad kind's code, and the ad settings and bans. */
    public static class AdConfig {
        public int adSourceType;
        public String switchAdCode;
        public String tapOnSwitchCode;
        public String csjBannerCode;
        public String tapOnBannerCode;
        public String hbVideoAdCode;
        public String tapOnVideoCode;
        public AdInfo adInfo;
        public AdBanInfo adBanInfo;
        public List<AdBanConfig> adBanConfigList;
    }
}
