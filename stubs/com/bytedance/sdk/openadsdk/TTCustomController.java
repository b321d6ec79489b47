// Stand-in for the bytedance ad SDK's TTCustomController (privacy switches the app overrides).
package com.bytedance.sdk.openadsdk;

import com.bytedance.sdk.openadsdk.mediation.init.b_2;

public abstract class TTCustomController {

    /** isCanUseLocation */
    public boolean h() {
        return true;
    }

    /** isCanUsePhoneState */
    public boolean i() {
        return true;
    }

    /** getDevOaid */
    public String b() {
        return null;
    }

    /** isCanUseWifiState */
    public boolean k() {
        return true;
    }

    /** getMediationPrivacyConfig */
    public b_2 f() {
        return null;
    }

    /** isCanUseWriteExternal */
    public boolean m() {
        return true;
    }

    /** isCanUseAndroidId */
    public boolean n() {
        return true;
    }
}
