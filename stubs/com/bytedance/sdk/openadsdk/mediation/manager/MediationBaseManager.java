// Stand-in for the bytedance ad SDK's mediation manager of a loaded ad.
package com.bytedance.sdk.openadsdk.mediation.manager;

public interface MediationBaseManager {

    boolean isReady();

    void destroy();
}
