/*
 * Static string, array and TextView helpers; several catch every exception and return a default
 * (0, true or nothing) instead of throwing.
 */
package com.rensavan.memorytrainer.util;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.TextView;

import java.math.BigDecimal;
import java.util.Random;

public class StringUtils {

    /**
     * True only when both strings are non-null and non-empty.
     */
    public static boolean areBothNonEmpty(String a, String b) {
       if (TextUtils.isEmpty(a)) {
           return false;
       }
       return !TextUtils.isEmpty(b);
    }

    /**
     * Returns a / b * 10, rounded half-up to 2 decimals, e.g. "3" and "4" give 7.5. Null,
     * non-numeric input or b = 0 returns 0, because an infinite value makes BigDecimal throw.
     */
    public static float calculateRatio(String a, String b) {
        float result = 0f;
        try {
            float f1 = Float.parseFloat(a);
            float f2 = Float.parseFloat(b);
            BigDecimal decimal = new BigDecimal(f1/f2*10.0F);
            result = decimal.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * The separator is a regular expression, as in String.split, and trailing empty pieces are
     * dropped; null or empty input gives null.
     */
    public static String[] splitString(String str,String separator) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        String[] strings = str.split(separator);
        return strings;
    }

    /**
     * Besides null and blanks, the literal text "null" (trimmed or not) and "[]" count as empty.
     */
    public static boolean isEmptyOrNull(String s) {
        try {
            if (s == null) {
                return true;
            }
            return "".equals(s) || s.equals("null") || s.equals("[]") || s.trim().equals("") || s.trim().equals("null");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }


    public static boolean containsInt(int type, int[] arr) {
        for (int i : arr) {
            if (i == type) {
                return true;
            }
        }
        return false;
    }

    public static boolean containsString(String type,String[] arr) {
        for (String i : arr) {
            if (i.equals(type)) {
                return true;
            }
        }
        return false;
    }


    // 取出"减"与最后一个"元"之间的整数金额
    public static int parseReducedAmount(String reduced){
        // E.g. "满100减20元": 减 is at index 4 and the last 元 at 7, so "20" parses to 20. Any
        // exception, such as a missing 元 or a non-integer amount, gives 0.
        try {
            if (!TextUtils.isEmpty(reduced)) {
                int intBegin = reduced.indexOf("减");
                int intEnd = reduced.lastIndexOf("元");
                String reducedQuantity = reduced.substring(intBegin+1, intEnd);
                return Integer.valueOf(reducedQuantity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * setCompoundDrawables draws with each drawable's current bounds, so they are first set to the
     * minimum size; a null side shows nothing.
     */
    public static void setCompoundDrawablesWithBounds(TextView view,Drawable left,Drawable top,Drawable right,Drawable bottom) {
        try {
            if (left != null)
                left.setBounds(0,0,left.getMinimumWidth(),left.getMinimumHeight());
            if (top != null)
                top.setBounds(0,0,top.getMinimumWidth(),top.getMinimumHeight());
            if (right != null)
                right.setBounds(0,0,right.getMinimumWidth(),right.getMinimumHeight());
            if (bottom != null)
                bottom.setBounds(0,0,bottom.getMinimumWidth(),bottom.getMinimumHeight());
            view.setCompoundDrawables(left,top,right,bottom);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fisher–Yates shuffle in place: each position from the end swaps with a random index at or
     * before it, and the same array is returned. Length 0 or 1 leaves it as is.
     */
    public static String[] shuffle(String[] array) {
        Random random = new Random();
        for (int i = array.length - 1; i > 0; --i) {
            int index = random.nextInt(i + 1);
            String tmp = array[i];
            array[i] = array[index];
            array[index] = tmp;
        }
        return array;
    }
}
