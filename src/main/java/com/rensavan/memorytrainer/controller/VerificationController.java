/*
 * Records and checks per-key verification markers in PrefsHelper. saveVerification stores the
 * Base64 of an MD5 hash built from the key and the Base64-encoded device id. isVerified recomputes
 * that hash and compares it, so a stored marker only matches for the same key on the same device.
 * While AdManager reports a new-user period, every key counts as verified without any lookup.
 */
package com.rensavan.memorytrainer.controller;

import android.content.Context;
import android.text.TextUtils;

import com.rensavan.memorytrainer.util.AdManager;
import com.garmetra.basebusiness.util.Base64Util;
import com.garmetra.basebusiness.util.DeviceInfo;
import com.garmetra.basebusiness.util.Md5Util;
import com.garmetra.basebusiness.util.PrefsHelper;

public class VerificationController {

    public static final int CODE_201 = 201;
    public static final int CODE_202 = 202;
    public static final int CODE_203 = 203;
    public static final int CODE_205 = 205;
    public static final int CODE_101 = 101;
    public static final int CODE_102 = 102;
    public static final int CODE_103 = 103;
    public static final int CODE_104 = 104;
    public static final int CODE_105 = 105;
    public static final int CODE_106 = 106;
    public static final int CODE_107 = 107;
    public static final int CODE_301 = 301;
    public static final int CODE_302 = 302;
    public static final int[] LEVEL_IDS = new int[] {
        201, 402, 403, 404, 405, 406, 502, 503, 504, 505, 506, 602, 603, 604, 605, 606, 702, 703,
        704, 705, 706, 802, 803, 804, 805, 806, 902, 903, 904, 905, 906, 1002, 1003, 1004, 1005,
        1006, 1102, 1103, 1104, 1105, 1106, 1202, 1203, 1204, 1205, 1206, 1502, 1503, 1504, 1505,
        1506, 1602, 1603, 1604, 1605, 1606, 1702, 1703, 1704, 1705, 1706
    };

    private VerificationController() {}

    private static class VerificationHolder {
        public static final VerificationController INSTANCE = new VerificationController();
    }

    public static VerificationController getInstance() {
        return VerificationHolder.INSTANCE;
    }

    /**
     * The hash input is the key followed by the encoded device id; for key "201" it is "201" plus
     * that encoding. Changing either part makes every stored marker stop matching.
     */
    public String buildKeyHash(Context context, String key) {
        return Md5Util.getInstance().md5String(key + Base64Util.encodeString(DeviceInfo.getDeviceId(context)));
    }

    public boolean isVerifiedById(Context context, int id) {
        return this.isVerified(context, String.valueOf(id));
    }

    /**
     * Outside the new-user period, a missing value, a mismatch or any decode exception all return
     * false. The key doubles as the preference name, so markers share the PrefsHelper namespace
     * with other entries.
     */
    public boolean isVerified(Context context, String key) {
        if (!AdManager.isInNewUserPeriod(context)) {
            String keyText = String.valueOf(key);
            String value = PrefsHelper.getInstance(context).getString(keyText, "");
            try {
                if (!TextUtils.isEmpty(value)
                    && Base64Util.decodeString(value).equals(this.buildKeyHash(context, key))) {
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return false;
        } else {
            return true;
        }
    }

    public void saveById(Context context, int id) {
        this.saveVerification(context, String.valueOf(id));
    }

    /**
     * Stores under the key itself; a failure is only printed, so the caller cannot tell whether
     * the marker was saved.
     */
    public void saveVerification(Context context, String key) {
        try {
            PrefsHelper.getInstance(context).putString(key, Base64Util.encodeString(this.buildKeyHash(context, key)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
