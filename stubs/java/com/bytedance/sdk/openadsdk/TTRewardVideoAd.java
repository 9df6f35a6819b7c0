// Stand-in for the Pangle rewarded video; the app only declares fields of this type.
package com.bytedance.sdk.openadsdk;

public interface TTRewardVideoAd {
}
