// Stand-in for the GroMore ad error; the stand-in ads never fail, so nothing creates one.
package com.bytedance.msdk.api;

public class AdError {
    public int code;
    public String message;
}
