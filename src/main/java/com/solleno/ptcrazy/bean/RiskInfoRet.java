package com.solleno.ptcrazy.bean;

public class RiskInfoRet extends ResultInfo<RiskInfoRet.RiskInfo> {

    /** status 0: the device is judged unsafe. */
    public static class RiskInfo {
        public int status;

        public int getStatus() {
            return status;
        }
    }
}
