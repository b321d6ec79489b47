// Stand-in for the bytedance ad SDK's mediation user-segment info, named only as a type.
package com.bytedance.sdk.openadsdk.mediation.init;

public class MediationConfigUserInfoForSegment {
}
