/*
 * Reply for claiming the guide's popularity reward; data holds the single amount that was added.
 */
package com.solleno.ptcrazy.bean;

public class ReceivePopuInfoRet extends ResultInfo<ReceivePopuInfoRet.ReceivePopuInfo> {

    /** The popularity a finished guide added. */
    public static class ReceivePopuInfo {
        public int rewardPopuValue;

        public int getRewardPopuValue() {
            return rewardPopuValue;
        }
    }
}
