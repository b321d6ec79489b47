// Stand-in for the bytedance ad SDK's obfuscated mediation user-segment info (d_2), named only as a type.
package com.bytedance.sdk.openadsdk.mediation.init;

public class d_2 {
}
