package com.solleno.ptcrazy.bean;

import com.alibaba.fastjson.JSONObject;

public class CashRecordInfoRet extends ResultInfo<JSONObject> {
}
