// Stand-in for the bytedance ad SDK's TTFeedAd; the stand-in never serves one.
package com.bytedance.sdk.openadsdk;

public interface TTFeedAd extends TTNativeAd, h0_2 {
}
