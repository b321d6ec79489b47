/*
 * Read-side contract for mediation settings: strings, a JSON object, a map, a segment-info object
 * and boolean switches. MediationConfig is the shown implementation and is filled only through its
 * Builder, so a caller sees whatever values were set before build() ran.
 */
package com.bytedance.sdk.openadsdk.mediation.init;

import androidx.annotation.Nullable;

import java.util.Map;

import org.json.JSONObject;

/**
 * Read-only view of MediationConfig's values; the object-typed getters may return null.
 */
public interface IMediationConfig {

    @Nullable
    String getPublisherDid();


    @Nullable
    String getWxAppId();


    @Nullable
    JSONObject getCustomLocalConfig();


    boolean isOpenAdnTest();


    boolean isSupportSplashZoomout();


    @Nullable
    String getOpensdkVer();


    boolean isSupportH265();


    boolean isWxInstalled();


    boolean isHttps();

    @Nullable
    MediationConfigUserInfoForSegment getMediationConfigUserInfoForSegment();

    @Nullable
    Map<String, Object> getLocalExtra();
}
