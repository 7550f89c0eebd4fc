package com.ixvetia.wisefarm.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {

    /**
     * @param time    毫秒时间戳
     * @param pattern 例如 "yyyy-MM-dd HH:mm:ss"
     */
    public static String timestampToString(String time, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(Long.parseLong(time)));
    }
}
