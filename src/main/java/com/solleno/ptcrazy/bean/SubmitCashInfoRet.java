package com.solleno.ptcrazy.bean;

import com.alibaba.fastjson.JSONObject;

public class SubmitCashInfoRet extends ResultInfo<JSONObject> {
}
