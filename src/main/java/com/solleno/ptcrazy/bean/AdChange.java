package com.solleno.ptcrazy.bean;

/**
 * When an interstitial may show on page changes: open or not, the delay and every how many changes.
 */
public class AdChange {
    public int adIsOpen;
    public int adDelayTime;
    public int pageShowNum;

    public int getAdIsOpen() {
        return adIsOpen;
    }

    public int getAdDelayTime() {
        return adDelayTime;
    }

    public int getPageShowNum() {
        return pageShowNum;
    }
}
