/*
 * Static helpers for string checks, number parsing and TextView drawables. Several helpers catch
 * their own exceptions and return a neutral value (false, 0, true) or nothing, so callers get no
 * error.
 */
package com.garmetra.basebusiness.util;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.TextView;

import java.math.BigDecimal;

/**
 * 通用工具类
 */
public class CommonUtil {

    /**
     * 判断两个字符串是否都不为空
     *
     * @param first 第一个字符串
     * @param second 第二个字符串
     * @return 两个字符串都不为空返回true，否则返回false
     */
    public static boolean areNotEmpty(String first, String second) {
        // Returns true only when both strings are non-null and non-empty; "  " counts as not empty
        // here.
        if (TextUtils.isEmpty(first)) {
            return false;
        }
        return !TextUtils.isEmpty(second);
    }

    /**
     * 计算两个字符串数值相除再乘以10的结果，并四舍五入保留两位小数
     *
     * @param numerator 被除数字符串
     * @param denominator 除数字符串
     * @return 计算结果的float值，异常时返回0
     */
    public static float divideRounded(String numerator, String denominator) {
        try {
            float num = Float.parseFloat(numerator);
            float den = Float.parseFloat(denominator);
            // For example, "3" and "4" give 0.75 * 10 = 7.5, which rounds to 7.50, so the method
            // returns 7.5f.
            float result = num / den * 10;
            // When the denominator is "0", result is Infinity and this BigDecimal constructor
            // throws NumberFormatException, so the catch returns 0f. A null or non-numeric
            // argument also ends up there.
            BigDecimal b = new BigDecimal(result);
            result = b.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return 0f;
        }
    }
    /**
     * 按给定的分隔符拆分字符串
     *
     * @param source 待拆分的源字符串
     * @param delimiter 分隔符
     * @return 拆分后的字符串数组，若源字符串为空则返回null
     */
    public static String[] splitString(String source, String delimiter) {
        if (TextUtils.isEmpty(source)) {
            return null;
        }
        // String.split treats the delimiter as a regular expression, so "." or "|" must be
        // escaped. Trailing empty pieces are dropped.
        String[] subStr = source.split(delimiter);
        return subStr;
    }
    /**
     * 判断给定的值是否属于无效的空值情况
     *
     * @param value 待判断的字符串
     * @return 若值为空、"null"、"[]"或仅包含空白字符，则返回true，否则返回false
     */
    public static boolean isBlankValue(String value) {
        if (value == null) {
            return true;
        }
        try {
            // Matches "null" only in lower case, so "NULL" or "Null" counts as a real value. "
            // null  " counts as blank because it is trimmed first.
            if (value.equals("") || value.equals("null") || value.equals("[]") || value.trim().equals("") || value.trim().equals("null")) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
        return false;
    }
    /**
     * 提取字符串中“减”和“元”之间的数字
     *
     * @param input 输入的字符串
     * @return 提取出的数字，若未找到或出现异常则返回0
     */
    public static int extractNumber(String input) {
        try {
            if (!TextUtils.isEmpty(input)) {
                // For example, "满100减20元" takes the text after the first "减" and before the last
                // "元", which is "20". With no "减", indexOf gives -1 and the substring starts at 0.
                // With no "元", substring throws and the method returns 0.
                String extracted = input.substring(input.indexOf("减") + 1, input.lastIndexOf("元"));
                return Integer.valueOf(extracted);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }
    /**
     * 为TextView设置四个方向的可绘制资源
     *
     * @param textView 要设置的TextView
     * @param left 左侧可绘制资源
     * @param top 顶部可绘制资源
     * @param right 右侧可绘制资源
     * @param bottom 底部可绘制资源
     */
    public static void setDrawables(TextView textView, Drawable left, Drawable top, Drawable right, Drawable bottom) {
        try {
            if (left != null) {
                // setCompoundDrawables draws each drawable inside its bounds, so every drawable
                // that is not null first gets bounds sized to its minimum width and height.
                left.setBounds(0, 0, left.getMinimumWidth(), left.getMinimumHeight());
            }
            if (top != null) {
                top.setBounds(0, 0, top.getMinimumWidth(), top.getMinimumHeight());
            }
            if (right != null) {
                right.setBounds(0, 0, right.getMinimumWidth(), right.getMinimumHeight());
            }
            if (bottom != null) {
                bottom.setBounds(0, 0, bottom.getMinimumWidth(), bottom.getMinimumHeight());
            }
            // A null argument here leaves that side of the TextView empty. A null textView throws,
            // and the exception is only printed.
            textView.setCompoundDrawables(left, top, right, bottom);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
