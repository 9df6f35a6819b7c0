/*
 * Typed reply for the withdrawal history. data is a list of CashRecord entries, each holding an
 * amount in yuan and its time as text.
 */
package com.solleno.ptcrazy.bean;

import java.util.List;

public class CashRecordInfoRet extends ResultInfo<List<CashRecordInfoRet.CashRecord>> {

    /** One withdrawal: the amount in yuan and when. */
    public static class CashRecord {
        public double money;
        public String addTime;

        public double getMoney() {
            return money;
        }

        public String getAddTime() {
            return addTime;
        }
    }
}
