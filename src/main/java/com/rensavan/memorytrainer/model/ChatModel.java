/*
 * One chat list entry, which is either a message with an isMine side flag or, when isAd is true, a
 * native express ad view. Both constructors start url empty and isAd false.
 */
package com.rensavan.memorytrainer.model;

import com.qq.e.ads.nativ.NativeExpressADView;

public class ChatModel {
    public boolean isMine;
    public String message;
    public int code;
    public String url;
    public boolean isAd;
    public NativeExpressADView nativeExpressADView;

    public ChatModel() {
        message = "";
        url = "";
        isAd = false;
    }

    public ChatModel(String message, boolean isMine) {
        url = "";
        isAd = false;
        this.message = message;
        this.isMine = isMine;
    }
}
