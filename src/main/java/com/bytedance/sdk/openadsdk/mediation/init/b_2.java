package com.bytedance.sdk.openadsdk.mediation.init;

import androidx.annotation.Nullable;

import java.util.List;

/**
 * Three flags and two lists; e_2 gives default answers.
 */
public interface b_2 {


    boolean a();


    @Nullable
    List<String> b();


    boolean c();


    @Nullable
    List<String> d();


    boolean e();
}
