/*
 * Maps status codes received as strings to Android color resource ids for display, one method per
 * kind of status. Every method turns null or empty input into an empty string. Unrecognised codes
 * fall back to colorOverdue, except in getControlColor, which falls back to colorToDo.
 */
package com.ixvetia.wisefarm.utils;

import android.text.TextUtils;

import com.ixvetia.wisefarm.R;

public class StateColorUtils {

    /**
     *   10 待做   20 执行中    30  暂停   40 失败     100 完成       80 过期
     *
     * @param state
     * @return
     */
    public static int getProcessColor(String state) {
        // A switch on a null String throws NullPointerException, so null and empty become an empty
        // string, which matches no case and keeps the default.
        if (TextUtils.isEmpty(state)) {
            state = "";
        }
        // This default covers unknown codes, so the overdue case needs no assignment of its own;
        // for example, state "55" returns colorOverdue.
        int color = R.color.colorOverdue;
        switch (state) {
            case Constants.REPORT_PROCESS_TYPE_TODO:
                color = R.color.colorToDo;
                break;
            case Constants.REPORT_PROCESS_TYPE_EXECUTING:
                color = R.color.colorExecuting;
                break;
            case Constants.REPORT_PROCESS_TYPE_SUSPEND:
                color = R.color.colorSuspend;
                break;
            case Constants.REPORT_PROCESS_TYPE_FAIL:
                color = R.color.colorFail;
                break;
            case Constants.REPORT_PROCESS_TYPE_COMPLETE:
                color = R.color.colorComplete;
                break;
            case Constants.REPORT_PROCESS_TYPE_OVERDUE:
                break;
        }
        return color;
    }

    /**0  失败  1  完成  2   待做
     * colorFail  lightGreen colorToDo
     * @param state
     * @return
     */
    public static int getControlColor(String state) {
        // TextUtils.equals accepts null, so null, empty or any value other than "0" and "1" yields
        // colorToDo.
        return TextUtils.equals(state, "0") ? R.color.colorFail :
                TextUtils.equals(state, "1") ? R.color.lightGreen :
                        R.color.colorToDo;
    }

    /**10 待做   11 执行中    100 完成    80 过期         40 失败
     *
     * @param state
     * @return
     */
    public static int getTriggerColor(String state) {
        if (TextUtils.isEmpty(state)) {
            state = "";
        }
        // Codes other than "100", "10", "11" and "40" keep this default; the last case label holds
        // a leading space, so input "80" reaches this default instead of that case, with the same
        // result.
        int color = R.color.colorOverdue;
        switch (state) {
            case "100":
                color = R.color.colorComplete;
                break;
            case "10":
                color = R.color.colorToDo;
                break;
            case "11":
                color = R.color.colorExecuting;
                break;
            case "40":
                color = R.color.colorFail;
                break;
            case " 80":
                break;
        }
        return color;
    }

    /**浇灌标示  0 关闭 1 开启 */
   public static int getIrrigateColor(String state) {
       if (TextUtils.isEmpty(state)) {
           state = "";
       }
        // Only "0" and "1" change this; null, empty or any other value returns colorOverdue.
        int color = R.color.colorOverdue;
        switch (state) {
            case "0":
                color = R.color.colorFail;
                break;
            case "1":
                color = R.color.lightGreen;
                break;
        }
        return color;
    }

    /**
     * 开关状态  -1（未知），0（关闭），1（打开）
     * @param type
     * @return
     */
    public static int getSwitchTypeColor(String type){
        if (TextUtils.isEmpty(type)) {
            type = "";
        }
        // Any value other than Constants.SENSOR_CLOSE and Constants.SENSOR_OPEN, including null
        // and empty, keeps colorOverdue.
        int color = R.color.colorOverdue;
        switch (type){
            case Constants.SENSOR_CLOSE:
                color = R.color.colorFail;
                break;
            case Constants.SENSOR_OPEN:
                color = R.color.colorPrimary;
                break;
        }return color;
    }
}
