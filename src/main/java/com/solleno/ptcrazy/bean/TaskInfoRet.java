package com.solleno.ptcrazy.bean;

import com.alibaba.fastjson.JSONObject;

public class TaskInfoRet extends ResultInfo<JSONObject> {
}
