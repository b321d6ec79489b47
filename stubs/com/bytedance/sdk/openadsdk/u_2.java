// Stand-in for the bytedance ad SDK's obfuscated TTAdDislike (u_2) and its dislike callback (a_2).
package com.bytedance.sdk.openadsdk;

public interface u_2 {

    /** a = a reason was selected. */
    interface a_2 {
        void a(int position, String reason, boolean enforce);

        void onShow();

        void onCancel();
    }
}
