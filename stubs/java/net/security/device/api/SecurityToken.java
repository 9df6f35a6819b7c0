// Stand-in for the Aliyun device-risk SDK's token: its status code and the token string.
package net.security.device.api;

public class SecurityToken {
    public int code;
    public String token;
}
