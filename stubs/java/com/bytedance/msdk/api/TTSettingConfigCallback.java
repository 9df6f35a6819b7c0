// Stand-in for the GroMore callback fired once the mediation config is available.
package com.bytedance.msdk.api;

public interface TTSettingConfigCallback {
    void configLoad();
}
