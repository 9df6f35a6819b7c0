package com.solleno.ptcrazy.bean;

/**
 * The piggy bank's settings: whether it is on (1).
 */
public class PiggyConfig {
    public int isOpenPiggy;

    public int getIsOpenPiggy() {
        return isOpenPiggy;
    }
}
