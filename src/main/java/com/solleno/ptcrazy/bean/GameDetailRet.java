/*
 * Game detail reply whose data is left as a fastjson JSONObject.
 */
package com.solleno.ptcrazy.bean;

import com.alibaba.fastjson.JSONObject;

public class GameDetailRet extends ResultInfo<JSONObject> {
}
