package com.solleno.ptcrazy.bean;

import com.alibaba.fastjson.JSONObject;

public class PrizeInfoRet extends ResultInfo<JSONObject> {
}
