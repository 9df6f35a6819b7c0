/*
 * Retrofit interface with one POST to v6.chat/familyChat that emits the reply as ChatInfoRet.
 */
package com.solleno.ptcrazy.api;

import com.solleno.ptcrazy.bean.ChatInfoRet;

import retrofit2.http.Body;
import retrofit2.http.POST;

import okhttp3.RequestBody;

import rx.Observable;

public interface ChatInfoService {

    //获取聊天室信息
    @POST("v6.chat/familyChat")
    Observable<ChatInfoRet> chatInfoList(@Body RequestBody requestBody);


}
