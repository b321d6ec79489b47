/*
 * Checks the app's signing certificate by hashing the first signer with SHA-256, writing the
 * digest as lowercase hex and comparing it, ignoring case, with a fixed fingerprint. Any missing
 * data or thrown exception gives false.
 */
package com.rensavan.memorytrainer.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.util.Log;

import java.security.MessageDigest;

/**
 * 校验应用签名的SHA-256指纹
 */
public class SignatureChecker {
    // 正式签名SHA-256指纹
    private static final String expectedSignatureSha256
            = "a63f11d40ccee363c2f88b99096d9123567c3edf5ead301ee8af10253231b585";

    public static boolean isSignatureValid(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            String packageName = context.getPackageName();
            Signature[] signatures;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // Android 9.0+ 使用新API
                PackageInfo pkgInfo = pm.getPackageInfo(packageName, PackageManager.GET_SIGNING_CERTIFICATES);
                if (pkgInfo.signingInfo == null) return false;
                signatures = pkgInfo.signingInfo.getApkContentsSigners();
            } else {
                // 旧版本使用已弃用API
                signatures = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures;
            }

            // Empty or null signer lists fail; otherwise only signatures[0] is hashed, so further
            // signers are never compared.
            if (signatures == null || signatures.length == 0) return false;

            // 计算第一个签名的SHA-256指纹
            byte[] signatureBytes = signatures[0].toByteArray();
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            byte[] digest = md.digest(signatureBytes);

            // 将字节数组转换为十六进制字符串
            StringBuilder hexString = new StringBuilder();
            for (byte b : digest) {
                // %02x prints each byte as two hex digits and treats negative bytes as unsigned,
                // e.g. -1 becomes "ff"; 32 bytes give 64 characters.
                hexString.append(String.format("%02x", b));
            }
            String actualSha256 = hexString.toString();

            // 比对预期值
            boolean isValid = actualSha256.equalsIgnoreCase(expectedSignatureSha256);
            return isValid;
        } catch (Exception e) {
            // NameNotFoundException or a missing SHA-256 provider lands here and is logged with
            // the stack trace.
            Log.e("SignatureCheck", "Validation error", e);
            return false;
        }
    }
}
