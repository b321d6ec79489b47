package com.garmetra.basebusiness.util;

/**
 * Device ID Utility Class
 * Manages device unique identifier generation and retrieval
 */
public class DeviceIdUtil {

    /**
     * Obtains the unique identifier of the device
     * 
     * @param context Application context
     * @return The 16-character unique identifier string of the device
     */
    public static String getUniqueId(android.content.Context context) {
        try {
            String ids = DeviceInfo.getFirstIdentifier(context) + "_" + DeviceInfo.getSecondIdentifier(context);
            String result = Md5Util.getInstance().md5WithKey(ids, "by");
            // Keeps hex characters 8 through 23 of the 32-character digest, giving 16 characters.
            // Any exception here uses getFallbackId instead.
            return result.substring(8, 24);
        } catch (Exception e) {
            return DeviceInfo.getFallbackId(context);
        }
    }

}
