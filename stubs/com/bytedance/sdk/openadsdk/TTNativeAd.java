// Stand-in for the bytedance ad SDK's TTNativeAd.
package com.bytedance.sdk.openadsdk;

public interface TTNativeAd {
    void destroy();
}
