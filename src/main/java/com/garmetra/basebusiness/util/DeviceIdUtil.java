package com.garmetra.basebusiness.util;

/**
 * Device ID Utility Class
 * Manages device unique identifier generation and retrieval
 */
public class DeviceIdUtil {

    /**
     * Obtains the unique identifier of the device
     * 
     * @param c Application context
     * @return The 16-character unique identifier string of the device
     */
    public static String getUniqueId(android.content.Context c) {
        try {
            String buff = DeviceInfo.getFirstIdentifier(c) + "_" + DeviceInfo.getSecondIdentifier(c);
            String result = Md5Util.getInstance().md5WithKey(buff, "by");
            // Keeps hex characters 8 through 23 of the 32-character digest, giving 16 characters.
            // Any exception here uses getFallbackId instead.
            return result.substring(8, 24);
        } catch (Exception e) {
            return DeviceInfo.getFallbackId(c);
        }
    }

}
