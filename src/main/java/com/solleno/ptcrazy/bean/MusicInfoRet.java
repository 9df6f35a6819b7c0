package com.solleno.ptcrazy.bean;

import com.alibaba.fastjson.JSONObject;

public class MusicInfoRet extends ResultInfo<JSONObject> {
}
