package com.solleno.ptcrazy.bean;

/**
 * The server's reply envelope: code 1 is success, msg the message, data the payload.
 */
public class ResultInfo<T> {
    public int code;
    public String msg;
    public T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
