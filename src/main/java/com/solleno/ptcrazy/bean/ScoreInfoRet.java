package com.solleno.ptcrazy.bean;

import com.alibaba.fastjson.JSONObject;

public class ScoreInfoRet extends ResultInfo<JSONObject> {
}
