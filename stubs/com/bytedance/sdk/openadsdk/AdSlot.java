// Stand-in for the bytedance ad SDK's AdSlot (readable builder names used by the splash screen).
package com.bytedance.sdk.openadsdk;

public class AdSlot {
    final String codeId;

    AdSlot(String codeId) {
        this.codeId = codeId;
    }

    /** Keeps the slot id; the stand-in serves no ads, so the size changes nothing. */
    public static class Builder {
        private String codeId;

        /** setCodeId */
        public Builder g(String codeId) {
            this.codeId = codeId;
            return this;
        }

        /** setImageAcceptedSize */
        public Builder l(int width, int height) {
            return this;
        }

        /** build */
        public AdSlot a() {
            return new AdSlot(codeId);
        }
    }
}
