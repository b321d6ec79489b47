// Stand-in for the bytedance ad SDK's obfuscated MediationAdSlot (j_2) and its builder (b_2).
package com.bytedance.sdk.openadsdk.mediation.ad;

public class j_2 {

    /** The stand-in serves no ads, so these settings change nothing. */
    public static class b_2 {
        /** setMuted */
        public b_2 g(boolean muted) {
            return this;
        }

        /** setBidNotify */
        public b_2 b(boolean bidNotify) {
            return this;
        }

        /** build */
        public j_2 a() {
            return new j_2();
        }
    }
}
