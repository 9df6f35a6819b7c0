package com.solleno.ptcrazy.bean;

import com.alibaba.fastjson.JSONObject;

public class CityMsgInfoRet extends ResultInfo<JSONObject> {
}
