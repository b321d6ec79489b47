// Stand-in for the bytedance ad SDK's TTFeedAd and its custom-video reporter; the stand-in never serves a feed ad.
package com.bytedance.sdk.openadsdk;

public interface TTFeedAd extends TTNativeAd {

    interface CustomizeVideo {
        String getVideoUrl();

        void reportVideoAutoStart();

        void reportVideoBreak(long position);

        void reportVideoContinue(long position);

        void reportVideoError(long position, int code, int extra);

        void reportVideoFinish();

        void reportVideoPause(long position);

        void reportVideoStart();

        void reportVideoStartError(int code, int extra);
    }
}
