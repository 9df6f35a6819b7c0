package com.solleno.ptcrazy.bean;

public class ScoreInfoRet extends ResultInfo<ScoreInfoRet.ScoreInfo> {

    /** The user's score after the addition. */
    public static class ScoreInfo {
        public int totalScore;

        public int getTotalScore() {
            return totalScore;
        }
    }
}
