/*
 * Small file cache keyed by string, one file per key named after the key's hashCode, holding the
 * absolute expiry time in milliseconds on the first line and the value after it. get returns one
 * shared instance per cache directory, put writes or overwrites a value with a lifetime in
 * seconds, and getAsString reads it back, deleting the file and returning null once the expiry has
 * passed.
 */
package com.ixvetia.wisefarm.utils;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * 文件缓存: 每个key一个文件, 第一行是过期时间(毫秒), 其余是值
 */
public class ACache {

    /**
     * Instances by absolute directory path; get is synchronized because every caller shares this
     * map.
     */
    private static Map<String, ACache> mInstanceMap = new HashMap<String, ACache>();

    private File mCacheDir;

    private ACache(File cacheDir) {
        mCacheDir = cacheDir;
        mCacheDir.mkdirs();
    }

    public static synchronized ACache get(Context context) {
        File dir = new File(context.getCacheDir(), "ACache");
        ACache cache = mInstanceMap.get(dir.getAbsolutePath());
        if (cache == null) {
            cache = new ACache(dir);
            mInstanceMap.put(dir.getAbsolutePath(), cache);
        }
        return cache;
    }

    /**
     * @param saveTime 有效时间, 单位秒
     */
    public void put(String key, String value, int saveTime) {
        // Two keys with the same hashCode share one file, so the later put replaces the other
        // key's value.
        File file = new File(mCacheDir, String.valueOf(key.hashCode()));
        FileWriter writer = null;
        try {
            writer = new FileWriter(file);
            // Expiry example: saveTime 60 at now = 1000 ms stores 61000; multiplying by 1000L
            // keeps the sum in long arithmetic, so large lifetimes do not overflow int.
            writer.write((System.currentTimeMillis() + saveTime * 1000L) + "\n" + value);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * @return 没有或已过期时返回null(过期的文件被删除)
     */
    public String getAsString(String key) {
        File file = new File(mCacheDir, String.valueOf(key.hashCode()));
        if (!file.exists()) {
            return null;
        }
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(file));
            long deadline = Long.parseLong(reader.readLine());
            if (System.currentTimeMillis() > deadline) {
                reader.close();
                reader = null;
                file.delete();
                return null;
            }
            StringBuilder value = new StringBuilder();
            char[] buf = new char[1024];
            int n;
            while ((n = reader.read(buf)) != -1) {
                value.append(buf, 0, n);
            }
            return value.toString();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
