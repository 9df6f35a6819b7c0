// Stand-in for the Pangle express (banner) ad; the app only declares fields of this type.
package com.bytedance.sdk.openadsdk;

public interface TTNativeExpressAd {
}
