// Stand-in for the Pangle ad loader; the app only declares fields of this type.
package com.bytedance.sdk.openadsdk;

public interface TTAdNative {
}
