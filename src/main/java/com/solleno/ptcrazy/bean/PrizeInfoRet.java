/*
 * Score ranking reply: a page of nickname and score entries plus the user's own nowScore.
 */
package com.solleno.ptcrazy.bean;

import java.util.List;

public class PrizeInfoRet extends ResultInfo<PrizeInfoRet.PrizeInfo> {

    /** One page of a ranking, and the user's own score. */
    public static class PrizeInfo {
        public int nowScore;
        public List<ScoreInfo> list;

        public int getNowScore() {
            return nowScore;
        }

        public List<ScoreInfo> getList() {
            return list;
        }
    }

    /**
     * Read through its public fields, since it declares no getters.
     */
    public static class ScoreInfo {
        public String nickname;
        public int score;
    }
}
