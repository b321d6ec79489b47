// Stand-in for Tencent GDT's GlobalSetting: the settings only shape served ads, and the stand-in serves none.
package com.qq.e.comm.managers.setting;

import java.util.Map;

public class GlobalSetting {

    public static void setEnableCollectAppInstallStatus(boolean enable) {
    }

    public static void setExtraUserData(Map<String, String> data) {
    }
}
