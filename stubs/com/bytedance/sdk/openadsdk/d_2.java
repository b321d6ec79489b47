// Stand-in for the bytedance ad SDK's obfuscated splash error (d_2).
package com.bytedance.sdk.openadsdk;

public class d_2 {
    private final int code;
    private final String msg;

    public d_2(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
