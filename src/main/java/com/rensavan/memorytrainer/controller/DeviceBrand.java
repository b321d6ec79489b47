/*
 * Tells phone makers apart through one lazily created singleton, by a substring match on the
 * lower-cased brand and manufacturer.
 */
package com.rensavan.memorytrainer.controller;

import android.os.Build;

/**
 * Phone maker checks beside AppInfoController.isVivo/isXiaomi, on Build.BRAND and
 * Build.MANUFACTURER in lower case.
 */
public class DeviceBrand {

    public static DeviceBrand getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private static class InstanceHolder {
        private static final DeviceBrand INSTANCE = new DeviceBrand();
    }

    private DeviceBrand() {
    }

    private boolean madeBy(String... names) {
        // Both values are joined, so either one can match: a brand of HONOR with manufacturer
        // HUAWEI gives "honor,huawei", and then isHuawei and isHonor both return true.
        String maker = (AppInfoController.getInstance().getBrand() + "," + Build.MANUFACTURER).toLowerCase();
        for (String name : names) {
            if (maker.contains(name)) {
                return true;
            }
        }
        return false;
    }

    public boolean isHuawei() {
        return madeBy("huawei");
    }

    public boolean isHonor() {
        return madeBy("honor");
    }

    // OPPO and its sister brands realme and OnePlus.
    public boolean isOppoFamily() {
        return madeBy("oppo", "realme", "oneplus");
    }
}
