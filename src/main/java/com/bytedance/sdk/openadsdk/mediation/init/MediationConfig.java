/*
 * Holds the mediation settings that IMediationConfig exposes. Each getter returns one private
 * field untouched, and those fields are written only by Builder.build(), which copies the
 * builder's eleven values into a fresh instance. Builder setters chain and may be called in any
 * order. A value that is never set stays at its Java default, null for the object fields and false
 * for the booleans.
 */
package com.bytedance.sdk.openadsdk.mediation.init;

import com.lorradex.cp.AdAnnotation;

import java.util.Map;

import org.json.JSONObject;

/**
 * Built only through the nested Builder, since the constructor is private.
 */
@AdAnnotation(n = {0, 55, 56, 57, 58, 59, 1830})
public class MediationConfig implements IMediationConfig {

    // Each single-letter field backs exactly one getter below, and build() assigns every one of
    // them, so a new field needs both a getter and an assignment in build().
    private String a;
    private String k;
    private JSONObject f;
    private boolean b;
    private boolean j;

    private String h;
    private boolean i;
    private boolean g;
    private boolean e;
    private MediationConfigUserInfoForSegment c;

    private Map<String, Object> d;


    // Private, so instances come only from Builder.build(), which as a nested class can write
    // these private fields directly.
    private MediationConfig() {
    }

    @Override
    public String getPublisherDid() {
        return a;
    }


    @Override
    public String getWxAppId() {
        return k;
    }


    @Override
    public JSONObject getCustomLocalConfig() {
        return f;
    }

    @Override
    public boolean isOpenAdnTest() {
        return b;
    }


    @Override
    public boolean isSupportSplashZoomout() {
        return j;
    }


    @Override
    public String getOpensdkVer() {
        return h;
    }


    @Override
    public boolean isSupportH265() {
        return i;
    }


    @Override
    public boolean isWxInstalled() {
        return g;
    }

    @Override
    public boolean isHttps() {
        return e;
    }


    @Override
    public MediationConfigUserInfoForSegment getMediationConfigUserInfoForSegment() {
        return c;
    }


    @Override
    public Map<String, Object> getLocalExtra() {
        return d;
    }


    /** Builder that copies its collected values into a new {@link MediationConfig}. */
    @AdAnnotation(n = {0, 55, 56, 57, 58, 59, 2002})
    public static class Builder {

        // These mirror the outer fields under the same letters, and build() copies letter to
        // letter, so the pairing must be kept when fields are added or renamed.
        private String a;
        private String k;
        private JSONObject f;
        private boolean b;
        private boolean j;

        private String h;
        private boolean i;
        private boolean g;
        private boolean e;
        private MediationConfigUserInfoForSegment c;
        private Map<String, Object> d;

        // Each call yields a new instance from the current values, so the builder can be reused.
        // Instances share the same Map, JSONObject and MediationConfigUserInfoForSegment references, not copies.
        public MediationConfig build() {
            MediationConfig result = new MediationConfig();
            result.a = this.a;
            result.b = this.b;
            result.c = this.c;
            result.d = this.d;
            result.j = this.j;
            result.f = this.f;
            result.i = this.i;
            result.h = this.h;
            result.e = this.e;
            result.g = this.g;
            result.k = this.k;
            return result;

        }


        // Every setter stores its argument exactly as given, null included, and returns this for
        // chaining; a later call for the same value overwrites the earlier one.
        public Builder setCustomLocalConfig(JSONObject value) {
            this.f = value;
            return this;
        }


        public Builder setSupportSplashZoomout(boolean value) {
            this.j = value;
            return this;
        }


        // Deprecated but still honoured: build() copies d, so getLocalExtra() returns this map.
        @Deprecated
        public Builder setLocalExtra(Map<String, Object> value) {
            this.d = value;
            return this;
        }

        public Builder setMediationConfigUserInfoForSegment(MediationConfigUserInfoForSegment value) {
            this.c = value;
            return this;
        }


        public Builder setOpenAdnTest(boolean value) {
            this.b = value;
            return this;
        }


        public Builder setOpensdkVer(String value) {
            this.h = value;
            return this;
        }


        public Builder setPublisherDid(String value) {
            this.a = value;
            return this;
        }


        public Builder setHttps(boolean value) {
            this.e = value;
            return this;
        }


        public Builder setWxInstalled(boolean value) {
            this.g = value;
            return this;
        }


        public Builder setWxAppId(String value) {
            this.k = value;
            return this;
        }


        public Builder setSupportH265(boolean value) {
            this.i = value;
            return this;
        }




    }
}
