// Stand-in for the Aliyun device-risk init callback.
package net.security.device.api;

public interface SecurityInitListener {
    void onInitFinish(int code);
}
