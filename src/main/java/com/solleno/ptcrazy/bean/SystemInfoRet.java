/*
 * System reply whose data stays an untyped fastjson JSONObject.
 */
package com.solleno.ptcrazy.bean;

import com.alibaba.fastjson.JSONObject;

public class SystemInfoRet extends ResultInfo<JSONObject> {
}
