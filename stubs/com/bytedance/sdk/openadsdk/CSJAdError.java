// Stand-in for the bytedance ad SDK's CSJAdError (splash load/render error).
package com.bytedance.sdk.openadsdk;

public class CSJAdError extends d_2 {
    public CSJAdError(int code, String msg) {
        super(code, msg);
    }
}
