package com.solleno.ptcrazy.api;

import com.solleno.ptcrazy.bean.ChatInfoRet;

import k.r.a;
import k.r.o;

import okhttp3.RequestBody;

import rx.Observable;

/**
 * Same v6.chat module as CityMsgInfoService and ReceiveHbInfoService.
 */
public interface ChatInfoService {

    //获取聊天室信息
    @o("v6.chat/familyChat")
    Observable<ChatInfoRet> chatInfoList(@a RequestBody requestBody);


}
