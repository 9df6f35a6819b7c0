package com.solleno.ptcrazy.bean;

import com.alibaba.fastjson.JSONObject;

public class ChatInfoRet extends ResultInfo<JSONObject> {
}
