package com.solleno.ptcrazy.bean;

import com.alibaba.fastjson.JSONObject;

public class CashInitInfoRet extends ResultInfo<JSONObject> {
}
