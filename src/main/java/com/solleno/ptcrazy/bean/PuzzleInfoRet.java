package com.solleno.ptcrazy.bean;

import com.alibaba.fastjson.JSONObject;

public class PuzzleInfoRet extends ResultInfo<JSONObject> {
}
