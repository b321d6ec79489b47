/*
 * Constant ad position ids in plain and Vip pairs, plus the app id that GdtController passes to
 * SDK initialisation. GdtController's selectors choose within the splash pair and within the
 * reward-video pair.
 */
package com.rensavan.memorytrainer.gdt;

public class GdtIds {
    public static final String appId = "1106638506";
    public static final String splashPosId = "6171464414058348";
    public static final String bannerPosId = "";
    public static final String nativePosId = "";
    public static final String interstitialPosId = "";
    public static final String rewardVideoPosId = "8161562404054317";

    public static final String splashPosIdVip = "6191461454756450";
    public static final String bannerPosIdVip = "";
    public static final String nativePosIdVip = "";
    public static final String interstitialPosIdVip = "";
    public static final String rewardVideoPosIdVip = "2161060424252306";
}
