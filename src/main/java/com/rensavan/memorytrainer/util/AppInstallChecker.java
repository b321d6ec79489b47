/*
 * Reports whether an app is installed by asking PackageManager for its package info; two wrappers
 * pass fixed package names.
 */
package com.rensavan.memorytrainer.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * 判断手机中是否安装了QQ和微信
 */
public class AppInstallChecker {

    // 包名常量
    private static final String QQ_PACKAGE = "com.tencent.mobileqq";
    private static final String WECHAT_PACKAGE = "com.tencent.mm";

    /**
     * 判断指定包名的应用是否安装
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        // A missing package surfaces as NameNotFoundException and maps to false; GET_ACTIVITIES
        // only asks for activity details as well, and the result is judged by non-null alone.
        // Other exceptions reach the caller.
        try {
            PackageInfo info = context.getPackageManager()
                    .getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return info != null;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 判断是否安装QQ
     */
    public static boolean isQqInstalled(Context context) {
        return isPackageInstalled(context, QQ_PACKAGE);
    }

    /**
     * 判断是否安装微信
     */
    public static boolean isWechatInstalled(Context context) {
        return isPackageInstalled(context, WECHAT_PACKAGE);
    }
}
