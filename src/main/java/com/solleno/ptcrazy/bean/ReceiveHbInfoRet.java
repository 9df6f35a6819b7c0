package com.solleno.ptcrazy.bean;

import com.alibaba.fastjson.JSONObject;

public class ReceiveHbInfoRet extends ResultInfo<JSONObject> {
}
