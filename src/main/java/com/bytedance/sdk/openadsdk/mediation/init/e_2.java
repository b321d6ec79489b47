package com.bytedance.sdk.openadsdk.mediation.init;

import androidx.annotation.Nullable;

import com.lorradex.cp.AdAnnotation;

import java.util.LinkedList;
import java.util.List;

/**
 * Defaults: a() and c() true, e() false. Each list getter returns a new empty list, so callers may
 * modify it without affecting later calls.
 */
@AdAnnotation(n = {0, 55, 56, 57, 58, 59, 1861})
public abstract class e_2 implements b_2 {
    @Override
    public boolean a() {
        return true;
    }

    @Nullable
    @Override
    public List<String> b() {
        return new LinkedList<>();
    }

    @Override
    public boolean c() {
        return true;
    }

    @Nullable
    @Override
    public List<String> d() {
        return new LinkedList<>();
    }

    @Override
    public boolean e() {
        return false;
    }
}
