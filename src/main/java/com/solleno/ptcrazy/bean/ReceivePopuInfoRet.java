package com.solleno.ptcrazy.bean;

import com.alibaba.fastjson.JSONObject;

public class ReceivePopuInfoRet extends ResultInfo<JSONObject> {
}
