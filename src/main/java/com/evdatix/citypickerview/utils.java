/*
 * Reads a whole asset file into memory and decodes it as UTF-8. On an IOException it prints the
 * stack trace and returns an empty string, so callers cannot tell a missing asset from an empty
 * one.
 */
package com.evdatix.citypickerview;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 读取assets中的文件内容
 */
public class utils {

    /**
     * 以UTF-8读取assets下的文件，读不到时返回空串
     *
     * @param context
     * @param fileName 例如 city_20170724.json
     * @return 文件内容
     */
    public static String getJson(Context context, String fileName) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            InputStream in = context.getAssets().open(fileName);
            // The file is copied in 8 KB chunks until read returns -1, so files of any length are
            // read in full before decoding.
            byte[] buf = new byte[8192];
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            in.close();
            return out.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "";
    }
}
