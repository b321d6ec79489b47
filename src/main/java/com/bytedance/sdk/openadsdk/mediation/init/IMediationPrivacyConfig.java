/*
 * Privacy answers as booleans and nullable string lists; a subclass of MediationPrivacyConfig
 * overrides only the answers that differ from its defaults.
 */
package com.bytedance.sdk.openadsdk.mediation.init;

import androidx.annotation.Nullable;

import java.util.List;

/**
 * Three flags and two lists; MediationPrivacyConfig gives default answers.
 */
public interface IMediationPrivacyConfig {


    boolean isProgrammaticRecommend();


    @Nullable
    List<String> getCustomAppList();


    boolean isCanUseOaid();


    @Nullable
    List<String> getCustomDevImeis();


    boolean isLimitPersonalAds();
}
