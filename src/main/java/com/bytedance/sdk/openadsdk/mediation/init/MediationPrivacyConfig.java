/*
 * Base for privacy answers. It is abstract although it declares no abstract methods, so it can
 * only be used through a subclass that overrides the answers it wants to change. It keeps no
 * state: every call returns the same constant or a freshly built list.
 */
package com.bytedance.sdk.openadsdk.mediation.init;

import androidx.annotation.Nullable;

import com.lorradex.cp.AdAnnotation;

import java.util.LinkedList;
import java.util.List;

/**
 * Defaults: isProgrammaticRecommend() and isCanUseOaid() true, isLimitPersonalAds() false. Each
 * list getter returns a new empty list, so callers may modify it without affecting later calls.
 */
@AdAnnotation(n = {0, 55, 56, 57, 58, 59, 1861})
public abstract class MediationPrivacyConfig implements IMediationPrivacyConfig {
    @Override
    public boolean isProgrammaticRecommend() {
        return true;
    }

    // Although marked @Nullable, these default list getters never return null.
    @Nullable
    @Override
    public List<String> getCustomAppList() {
        return new LinkedList<>();
    }

    @Override
    public boolean isCanUseOaid() {
        return true;
    }

    @Nullable
    @Override
    public List<String> getCustomDevImeis() {
        return new LinkedList<>();
    }

    @Override
    public boolean isLimitPersonalAds() {
        return false;
    }
}
