package com.solleno.ptcrazy.bean;

/**
 * When the guide may show: after how many videos first, then every how many; whether it is on (1), and how
 * many times a day at most.
 */
public class GuideConfig {
    public int firstShowNum;
    public int spaceVideoNum;
    public String guideHintStr;
    public int isGuideShow;
    public int dayMaxNum;

    public int getFirstShowNum() {
        return firstShowNum;
    }

    public int getSpaceVideoNum() {
        return spaceVideoNum;
    }

    public String getGuideHintStr() {
        return guideHintStr;
    }

    public int getIsGuideShow() {
        return isGuideShow;
    }

    public int getDayMaxNum() {
        return dayMaxNum;
    }
}
