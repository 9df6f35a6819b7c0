package com.solleno.ptcrazy.bean;

import com.alibaba.fastjson.JSONObject;

public class AdInfoRet extends ResultInfo<JSONObject> {
}
