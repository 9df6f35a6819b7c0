package com.solleno.ptcrazy.bean;

import com.alibaba.fastjson.JSONObject;

public class NetConfigInfoRet extends ResultInfo<JSONObject> {
}
