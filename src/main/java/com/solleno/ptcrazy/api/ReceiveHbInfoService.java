package com.solleno.ptcrazy.api;

import com.solleno.ptcrazy.bean.ReceiveHbInfoRet;

import k.r.a;
import k.r.o;

import okhttp3.RequestBody;

import rx.Observable;

/**
 * Red packet collection lives under v6.chat, next to the chat room calls.
 */
public interface ReceiveHbInfoService {

    //收取红包数据
    @o("v6.chat/collectHb")
    Observable<ReceiveHbInfoRet> receiveHbInfo(@a RequestBody requestBody);

}
