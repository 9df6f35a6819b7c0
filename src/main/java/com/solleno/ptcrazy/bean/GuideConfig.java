package com.solleno.ptcrazy.bean;

/**
 * When the guide may show: after how many videos first, then every how many.
 */
public class GuideConfig {
    public int firstShowNum;
    public int spaceVideoNum;
    public String guideHintStr;

    public int getFirstShowNum() {
        return firstShowNum;
    }

    public int getSpaceVideoNum() {
        return spaceVideoNum;
    }

    public String getGuideHintStr() {
        return guideHintStr;
    }
}
