/*
 * Always reports signature checking as enabled, logging each call.
 */
package com.rensavan.memorytrainer.util;

public class SignatureCheckConfig {

    public static boolean isSignatureCheckEnabled() {
        AppUtils.logTagged("SignatureCheckConfig", "release isSignatureCheckEnabled true");
        return true;
    }
}
