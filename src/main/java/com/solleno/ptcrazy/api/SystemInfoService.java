package com.solleno.ptcrazy.api;

import com.solleno.ptcrazy.bean.SystemInfoRet;

import k.r.a;
import k.r.o;

import okhttp3.RequestBody;

import rx.Observable;

/**
 * Notification list under v6.message; no other interface here uses that module.
 */
public interface SystemInfoService {

    //系统通知数据
    @o("v6.message/getList")
    Observable<SystemInfoRet> systemInfoList(@a RequestBody requestBody);

}
