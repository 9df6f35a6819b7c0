/*
 * Population ranking page: data.list holds each entry's nickname and populationNum as public
 * fields with no getters.
 */
package com.solleno.ptcrazy.bean;

import java.util.List;

public class PopulationInfoRet extends ResultInfo<PopulationInfoRet.PopulationPage> {

    public static class PopulationPage {
        public List<PopulationInfo> list;
    }

    public static class PopulationInfo {
        public String nickname;
        public int populationNum;
    }
}
