package com.solleno.ptcrazy.bean;

import com.alibaba.fastjson.JSONObject;

public class PopulationInfoRet extends ResultInfo<JSONObject> {
}
