package com.solleno.ptcrazy.api;

import com.solleno.ptcrazy.bean.MessageInfoRet;

import retrofit2.http.Body;
import retrofit2.http.POST;

import okhttp3.RequestBody;

import rx.Observable;

/**
 * Sends the user's chat text; the server checks it for refused words.
 */
public interface MessageInfoService {

    //发送消息
    @POST("v6.chat/sendMsg")
    Observable<MessageInfoRet> sendMessage(@Body RequestBody requestBody);

}
