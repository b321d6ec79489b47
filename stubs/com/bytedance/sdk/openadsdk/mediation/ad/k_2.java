// Stand-in for the bytedance ad SDK's obfuscated express render listener (k_2).
package com.bytedance.sdk.openadsdk.mediation.ad;

import android.view.View;

/** a = clicked, c = shown, b = render failed, d = rendered. */
public interface k_2 {
    void a();

    void c();

    void b(View view, String msg, int code);

    void d(View view, float width, float height, boolean isExpress);
}
