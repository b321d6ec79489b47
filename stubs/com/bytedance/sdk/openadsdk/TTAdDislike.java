// Stand-in for the bytedance ad SDK's TTAdDislike and its dislike callback.
package com.bytedance.sdk.openadsdk;

public interface TTAdDislike {

    interface DislikeInteractionCallback {
        void onSelected(int position, String reason, boolean enforce);

        void onShow();

        void onCancel();
    }
}
