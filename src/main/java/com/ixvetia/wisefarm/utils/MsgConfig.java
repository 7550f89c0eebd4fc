/*
 * Stores each user's alert settings (receive flag, banner flag, and a start and end time) in a
 * private SharedPreferences file named from a base name plus the user id. writeDefaultConfig seeds
 * defaults once per user, writeConfig saves a ConfigObj and readConfig loads one, which
 * AlarmMsgHelper uses to decide whether to alert. A read before any write gets false and zero
 * values.
 */
package com.ixvetia.wisefarm.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class MsgConfig {
    /**
     * The user id is appended, so each user has a separate file, e.g. user 42 uses msg_config42.
     */
    private static final String FILE_NAME = "msg_config";
    /**
     * Marks that defaults have been written; a missing key means the first run.
     */
    private static final String FIRST_RUN = "firstRun";
    private static final String IS_RECEIVE_MSG = "isReceiveMsg";
    private static final String START_HOUR = "startHour";
    private static final String START_MINUTE = "startMinute";
    private static final String END_HOUR = "endHour";
    private static final String END_MINUTE = "endMinute";
    private static final String IS_SHOW_NAV = "isShowNav";


    /**
     * 第一次运行写入默认配置
     *
     * @param context
     */
    public static void writeDefaultConfig(Context context, String userId) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(FILE_NAME + userId, Context.MODE_PRIVATE);
        // A missing key reads as true, so the first call for a user writes defaults and later
        // calls return early.
        boolean isFirstRun = sharedPreferences.getBoolean(FIRST_RUN, true);
        if (!isFirstRun) {
            return;
        }
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(IS_RECEIVE_MSG, true);
        // Default window 07:00 to 23:00; AlarmMsgHelper alerts only strictly inside it, from 07:01
        // to 22:59.
        editor.putInt(START_HOUR, 7);
        editor.putInt(START_MINUTE, 0);
        editor.putInt(END_HOUR, 23);
        editor.putInt(END_MINUTE, 0);
        editor.putBoolean(IS_SHOW_NAV, true);
        // The marker is set in the same commit as the defaults.
        editor.putBoolean(FIRST_RUN, false);
        // commit writes synchronously; its boolean result is not used here.
        editor.commit();
    }

    /**
     * Overwrites all six values but leaves the first-run marker alone, and returns commit's result
     * so the caller can tell whether saving worked. Hours and minutes are stored as given, with no
     * range check.
     */
    public static boolean writeConfig(Context context, String userId, ConfigObj configObj) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(FILE_NAME + userId, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(IS_RECEIVE_MSG, configObj.isReceiveMsg());
        editor.putInt(START_HOUR, configObj.getStartHour());
        editor.putInt(START_MINUTE, configObj.getStartMinute());
        editor.putInt(END_HOUR, configObj.getEndHour());
        editor.putInt(END_MINUTE, configObj.getEndMinute());
        editor.putBoolean(IS_SHOW_NAV, configObj.isShowNav());
        return editor.commit();
    }


    /**
     * Builds a new ConfigObj on each call; missing keys give false or 0, so an unseeded user reads
     * receive off and a 00:00 to 00:00 window.
     */
    public static ConfigObj readConfig(Context context, String userId) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(FILE_NAME + userId, Context.MODE_PRIVATE);
        ConfigObj configObj = new ConfigObj();
        configObj.setReceiveMsg(sharedPreferences.getBoolean(IS_RECEIVE_MSG, false));
        configObj.setStartHour(sharedPreferences.getInt(START_HOUR, 0));
        configObj.setStartMinute(sharedPreferences.getInt(START_MINUTE, 0));
        configObj.setEndHour(sharedPreferences.getInt(END_HOUR, 0));
        configObj.setEndMinute(sharedPreferences.getInt(END_MINUTE, 0));
        configObj.setShowNav(sharedPreferences.getBoolean(IS_SHOW_NAV, false));
        return configObj;
    }


    /**
     * Holder for the six settings, with no validation; AlarmMsgHelper compares start and end as
     * minutes since midnight.
     */
    public static class ConfigObj {
        private boolean isReceiveMsg;
        private int startHour;
        private int startMinute;
        private int endHour;
        private int endMinute;
        private boolean isShowNav;

        public boolean isReceiveMsg() {
            return isReceiveMsg;
        }

        public void setReceiveMsg(boolean receiveMsg) {
            isReceiveMsg = receiveMsg;
        }

        public int getStartHour() {
            return startHour;
        }

        public void setStartHour(int startHour) {
            this.startHour = startHour;
        }

        public int getStartMinute() {
            return startMinute;
        }

        public void setStartMinute(int startMinute) {
            this.startMinute = startMinute;
        }

        public int getEndHour() {
            return endHour;
        }

        public void setEndHour(int endHour) {
            this.endHour = endHour;
        }

        public int getEndMinute() {
            return endMinute;
        }

        public void setEndMinute(int endMinute) {
            this.endMinute = endMinute;
        }

        public boolean isShowNav() {
            return isShowNav;
        }

        public void setShowNav(boolean showNav) {
            isShowNav = showNav;
        }
    }
}
