// Stand-in for the bytedance ad SDK's obfuscated AdSlot (b_2) and its builder (b_3).
package com.bytedance.sdk.openadsdk;

import com.bytedance.sdk.openadsdk.mediation.ad.j_2;

public class b_2 {
    final String codeId;

    private b_2(String codeId) {
        this.codeId = codeId;
    }

    /** Keeps the slot id; the stand-in serves no ads, so the other settings change nothing. */
    public static class b_3 {
        private String codeId;

        /** setCodeId */
        public b_3 g(String codeId) {
            this.codeId = codeId;
            return this;
        }

        /** setImageAcceptedSize */
        public b_3 l(int width, int height) {
            return this;
        }

        /** setMediationAdSlot */
        public b_3 o(j_2 mediationSlot) {
            return this;
        }

        /** setAdCount */
        public b_3 b(int adCount) {
            return this;
        }

        /** setOrientation */
        public b_3 q(int orientation) {
            return this;
        }

        /** build */
        public b_2 a() {
            return new b_2(codeId);
        }
    }
}
