// Stand-in for the bytedance ad SDK's obfuscated TTAdSdk twin (z_2): same state as TTAdSdk.
package com.bytedance.sdk.openadsdk;

public final class z_2 {

    /** TTAdSdk.Callback under its obfuscated names: a = fail, b = success. */
    public interface a_2 extends TTAdSdk.Callback {
        void a(int code, String msg);

        void b();

        @Override
        default void success() {
            b();
        }

        @Override
        default void fail(int code, String msg) {
            a(code, msg);
        }
    }

    private z_2() {
    }

    public static TTAdManager a() {
        return TTAdSdk.a();
    }

    public static boolean g() {
        return TTAdSdk.g();
    }
}
