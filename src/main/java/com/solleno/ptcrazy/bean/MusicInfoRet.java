package com.solleno.ptcrazy.bean;

import java.util.List;

public class MusicInfoRet extends ResultInfo<MusicInfoRet.MusicLevel> {

    /** One level of the song quiz: its songs in play order. */
    public static class MusicLevel {
        public List<MusicInfo> levelList;

        public List<MusicInfo> getLevelList() {
            return levelList;
        }
    }
}
