// Stand-in for the Umeng share options; the stand-in sign-in needs none of them.
package com.umeng.socialize;

public class UMShareConfig {
    public void isNeedAuthOnGetUserInfo(boolean need) {
    }
}
