package com.solleno.ptcrazy.bean;

/**
 * The ad settings the server hands out at start.
 */
public class AdInfo {
    public AdChange changeAdInfo;

    public AdChange getChangeAdInfo() {
        return changeAdInfo;
    }
}
