package com.solleno.ptcrazy.bean;

import com.alibaba.fastjson.JSONObject;

public class RiskInfoRet extends ResultInfo<JSONObject> {
}
