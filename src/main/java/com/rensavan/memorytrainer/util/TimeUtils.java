/*
 * Date and duration formatting helpers, plus a lookup of the current time from a web server.
 * getCurrentDate and formatTime format with SimpleDateFormat in the default time zone and locale.
 * formatDuration and formatDurationLong split a millisecond count into hours, minutes and seconds
 * by integer division, dropping any remainder below one second.
 */
package com.rensavan.memorytrainer.util;

import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtils {

    /**
     * 获取当前时间
     */
    public static String getCurrentDate() {
        // A new formatter is built on each call, so no formatter instance is shared between
        // threads.
        SimpleDateFormat sf = new SimpleDateFormat("yyyyMMdd");
        long time = System.currentTimeMillis();
        Date curDate = new Date(time);
        return sf.format(curDate);
    }

    /**
     * long 转时间
     */
    public static String formatTime(long time, String format) {
        Date date = new Date(time);
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(date);
    }

    /**
     * 获取网络时间
     */
    public static long getNetworkTime() {
        try {
            // 0 means the time is unknown: it is returned when the request fails and also when
            // getDate finds no Date header. On Android a call from the main thread throws
            // NetworkOnMainThreadException, which is caught here and likewise gives 0.
            URL url = new URL("http://www.ntsc.ac.cn");//取得资源对象
            URLConnection uc = url.openConnection();//生成连接对象
            uc.setReadTimeout(5000);
            uc.setConnectTimeout(5000);
            uc.connect(); //发出连接
            return uc.getDate(); //取得网站日期时间
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }


    /**
     * 格式化时间
     */
    public static String formatDuration(int milliseconds) {
        int h = 0;
        int m = 0;
        int s = 0;
        int temp = milliseconds / 1000;
        AppUtils.logMessage("findTime:" + milliseconds);
        // Example: 3,725,000 ms gives temp 3725, then h=1 with 125 left, then m=2 with 5 left, so
        // "1:02:05"; hours are not padded, while minutes and seconds are padded to two digits.
        if (temp >= 3600) {
            h = temp / 3600;
            temp = temp - h * 3600;
        }
        if (temp >= 60) {
            m = temp / 60;
            temp = temp - m * 60;
        }
        s = temp;
        String showtime = h + ":" + (m < 10 ? "0" + m : "" + m) + ":" + (s < 10 ? "0" + s : "" + s);

        return showtime;
    }


    /**
     * 格式化时长，不足一小时时省略小时
     */
    public static String formatDurationLong(long millSec) {
        int h = 0;
        int m = 0;
        int s = 0;
        long temp = millSec / 1000;
        AppUtils.logMessage("findTime:" + millSec);
        if (temp >= 3600) {
            h = (int) (temp / 3600);
            temp = temp - h * 3600;
        }
        if (temp >= 60) {
            m = (int) (temp / 60);
            temp = temp - m * 60;
        }
        s = (int) temp;
        String showtime;
        // Hours are shown only for at least one full hour: 125,000 ms gives "02:05" while
        // 3,725,000 ms gives "1:02:05".
        if (h > 0) {
            showtime = h + ":" + (m < 10 ? "0" + m : "" + m) + ":" + (s < 10 ? "0" + s : "" + s);
        } else {
            showtime = (m < 10 ? "0" + m : "" + m) + ":" + (s < 10 ? "0" + s : "" + s);
        }

        return showtime;
    }
}
