/*
 * Ad log reply, which LogReportUtil receives and then discards.
 */
package com.solleno.ptcrazy.bean;

import com.alibaba.fastjson.JSONObject;

public class LogReportInfoRet extends ResultInfo<JSONObject> {
}
