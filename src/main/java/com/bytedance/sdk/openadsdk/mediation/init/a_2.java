package com.bytedance.sdk.openadsdk.mediation.init;

import androidx.annotation.Nullable;

import java.util.Map;

import org.json.JSONObject;

/**
 * Read-only view of c_2's values; the object-typed getters may return null.
 */
public interface a_2 {

    @Nullable
    String a();


    @Nullable
    String b();


    @Nullable
    JSONObject c();


    boolean d();


    boolean e();


    @Nullable
    String f();


    boolean g();


    boolean h();


    boolean i();

    @Nullable
    d_2 j();

    @Nullable
    Map<String, Object> k();
}
