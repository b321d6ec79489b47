/*
 * Static helpers for moving bytes between files, raw resources and assets, and for loading riddles
 * from an asset. loadRiddles chains readAssetText, decodeBase64Text and RiddleLoader.RiddleParser.
 * A failure at any step ends as an empty list rather than an exception: an unreadable asset gives
 * "", then substring(24) throws, and loadRiddles catches that.
 */
package com.rensavan.memorytrainer.util;

import android.content.Context;
import android.util.Base64;

import com.rensavan.memorytrainer.model.Riddles;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class FileUtils {

    /**
     * 合并文件
     */
    public static void mergeFiles(File[] files, FileOutputStream out) {
        try {
            // 分段读取
            byte[] buf;
            // Each file is sized with available(), read in one call, and appended to out in array
            // order; out is closed after the last file, so the caller cannot write to it
            // afterwards.
            for (File file : files) {
                // 每次取出file片大小的byte[]
                InputStream in = new FileInputStream(file);
                int size = 0;
                try {
                    size = in.available();
                } catch (IOException e) {
                }
                buf = new byte[size];
                int bytesRead = 0;
                try {
                    // For an empty file size is 0, and read into a zero-length array returns 0, so
                    // nothing is written for it; if read fails, bytesRead stays 0 with the same
                    // effect.
                    bytesRead = in.read(buf);
                } catch (IOException e) {
                }
                // 把byte[] 写入文件
                out.write(buf, 0, bytesRead);
                in.close();
            }
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 拷贝raw下的文件到指定路径
     */
    public static void copyRawResource(Context context, int rawResId, String destFileName, int buffSize) {
        try {
            InputStream is = context.getResources().openRawResource(rawResId);
            FileOutputStream fos = new FileOutputStream(destFileName);
            byte[] buffer = new byte[buffSize];
            int count = 0;
            // read returns -1 at end of stream, which stops the loop; a buffSize of 0 makes read
            // return 0, so the copy ends at once with an empty destination file.
            while ((count = is.read(buffer)) > 0) {
                fos.write(buffer, 0, count);
            }
            fos.close();
            is.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 跳过前24个字符后按Base64解码
    public static String decodeBase64Text(String encoded){
        // Input shorter than 24 characters throws StringIndexOutOfBoundsException, which is left
        // to the caller; the decoded bytes become text in the platform default charset.
        byte[] decodedByte = Base64.decode(encoded.substring(24).getBytes(), Base64.DEFAULT);
        return new String(decodedByte);
    }

    public static List<Riddles> loadRiddles(Context context,String fileName){
        List<Riddles> riddlesList= new ArrayList<>();
        RiddleLoader.RiddleParser parser=new RiddleLoader.RiddleParser();
        try {
            // Decoding happens before parsing, so the parser always receives the decoded text
            // re-encoded as UTF-8 bytes, never the raw asset.
            String text= readAssetText(context,fileName);
            String xml=decodeBase64Text(text);
            riddlesList=parser.parse(new ByteArrayInputStream( xml.getBytes("UTF-8")));
        }catch (Exception e){
            e.printStackTrace();
        }
        return riddlesList;
    }

    public static String readAssetText(Context context,String fileName){
        String result="";
        try (InputStream is =  context.getResources().getAssets().open(fileName)) {// fname是文件名
            // available() is taken as the whole asset length and filled by one read; the bytes are
            // decoded as UTF-8, and any failure leaves the "" fallback.
            int length = is.available();
            byte[]  buffer = new byte[length];
            is.read(buffer);
            result = new String(buffer, "UTF-8");
        }catch (Exception e){
            e.printStackTrace();
        }
        return  result;
    }
}
