// Stand-in for Tencent QQ's Tencent entry point; sign-in goes through the Umeng stand-in.
package com.tencent.tauth;

public class Tencent {

    /** The stand-in reads no device data, so the user's grant changes nothing. */
    public static void setIsPermissionGranted(boolean granted) {
    }
}
