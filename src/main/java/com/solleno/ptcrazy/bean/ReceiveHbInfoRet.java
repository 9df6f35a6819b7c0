/*
 * Reply for collecting a red packet; data is a ReceiveHbInfo.
 */
package com.solleno.ptcrazy.bean;

public class ReceiveHbInfoRet extends ResultInfo<ReceiveHbInfo> {
}
