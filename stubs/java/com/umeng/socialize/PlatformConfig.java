// Stand-in for the Umeng share platform keys: there is no WeChat client here, the keys are not used.
package com.umeng.socialize;

public class PlatformConfig {
    public static void setWeixin(String appId, String appSecret) {
    }
}
