/*
 * Plain holder for a product listing. Every field is public and the constructor sets none of them,
 * so the strings start null and couponValue starts at 0.
 */
package com.rensavan.memorytrainer.model;

public class GoodsModel {
    public String zkFinalPrice;
    public String provcity;
    public String volume;
    public int couponValue;
    public String couponInfo;
    public String title;
    public String sellerId;
    public String pictUrl;
    public String reservePrice;
    public String nick;
    public String userType;
    public String itemUrl;
    public String numIid;

    public GoodsModel() {
    }
}
