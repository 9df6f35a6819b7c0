/*
 * Typed reply for the withdrawal page. fastjson fills CashInitInfo from the data object field by
 * field, and CashConfig holds the two rule texts shown on the page.
 */
package com.solleno.ptcrazy.bean;

import java.util.List;

public class CashInitInfoRet extends ResultInfo<CashInitInfoRet.CashInitInfo> {

    /** The withdrawal page: its rules, the user's gold, the apps of the download task and the amounts. */
    public static class CashInitInfo {
        public CashConfig cashConfig;
        public UserInfo userInfo;
        /**
         * DownApkInfo compares by package name, so two entries with the same package count as
         * equal in list lookups.
         */
        public List<DownApkInfo> downApkList;
        public List<CashMoneyInfo> moneyList;

        public CashConfig getCashConfig() {
            return cashConfig;
        }

        public UserInfo getUserInfo() {
            return userInfo;
        }

        public List<DownApkInfo> getDownApkList() {
            return downApkList;
        }

        public List<CashMoneyInfo> getMoneyList() {
            return moneyList;
        }
    }

    /**
     * Either text is null when the server leaves it out.
     */
    public static class CashConfig {
        public String rule;
        public String downRule;

        public String getRule() {
            return rule;
        }

        public String getDownRule() {
            return downRule;
        }
    }
}
