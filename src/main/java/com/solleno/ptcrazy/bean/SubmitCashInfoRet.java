package com.solleno.ptcrazy.bean;

public class SubmitCashInfoRet extends ResultInfo<SubmitCashInfoRet.SubmitCashInfo> {

    /** isShowGuide 1: not withdrawn yet, the guided download task comes first. */
    public static class SubmitCashInfo {
        public int isShowGuide;

        public int getIsShowGuide() {
            return isShowGuide;
        }
    }
}
