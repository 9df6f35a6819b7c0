package com.solleno.ptcrazy.bean;

public class PiggyInfoRet extends ResultInfo<PiggyInfoRet.PiggyInfo> {

    /** The piggy bank: status 1 when its gold can be taken; the user's balance in yuan. */
    public static class PiggyInfo {
        public int status;
        public int piggyGold;
        public String piggyMoney;
        public double userMoney;

        public int getStatus() {
            return status;
        }

        public int getPiggyGold() {
            return piggyGold;
        }

        public String getPiggyMoney() {
            return piggyMoney;
        }

        public double getUserMoney() {
            return userMoney;
        }
    }
}
