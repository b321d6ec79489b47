// Stand-in for the bytedance ad SDK's MediationAdSlot and its builder.
package com.bytedance.sdk.openadsdk.mediation.ad;

public class MediationAdSlot {

    /** The stand-in serves no ads, so these settings change nothing. */
    public static class Builder {
        public Builder setMuted(boolean muted) {
            return this;
        }

        public Builder setBidNotify(boolean bidNotify) {
            return this;
        }

        public MediationAdSlot build() {
            return new MediationAdSlot();
        }
    }
}
