package com.solleno.ptcrazy.bean;

import com.alibaba.fastjson.JSONObject;

public class PiggyInfoRet extends ResultInfo<JSONObject> {
}
