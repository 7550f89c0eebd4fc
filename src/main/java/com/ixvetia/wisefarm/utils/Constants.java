/*
 * Shared app-wide constants: the server host, intent action names, and the string or int codes
 * that the app and its MQTT messages use for sensor state, devices, processes, users, zones and
 * triggers. The static block builds lookup maps that turn several codes into Chinese display
 * labels, plus one map that only tells whether a process code is known. The host is read once when
 * the class loads.
 */
package com.ixvetia.wisefarm.utils;

import java.util.HashMap;
import java.util.Map;

public class Constants {

    /**
     * Taken from the JVM system property wisefarm.host, with a built-in fallback; GlideHelper
     * builds image URLs from it.
     */
    public static final String HOST = System.getProperty("wisefarm.host", "203.0.113.10");
    public static final String TIME_FORMAT_1 = "yyyy-MM-dd";
    /**
     * Action names used to tag intents; AlarmMsgHelper sets ACTION_ALARM_MSG on the intent it is
     * given.
     */
    public static final String ACTION_ALARM_MSG = "com.ixvetia.wisefarm.ALARM_MSG";
    public static final String ACTION_DEVICE_CONTROL = "com.ixvetia.wisefarm.DEVICE_CONTROL";
    public static final String ACTION_SENSOR_CONTROL = "com.ixvetia.wisefarm.SENSOR_CONTROL";
    public static final String ACTION_FLOW_STATE = "com.ixvetia.wisefarm.FLOW_STATE";
    public static final String ACTION_SENSOR_STATE = "com.ixvetia.wisefarm.MQTT";
    // Signature permission that a sender of the actions above must hold (see the manifest).
    public static final String PERMISSION_BROADCAST = "com.ixvetia.wisefarm.permission.BROADCAST";


    /**
     * These codes are strings, so compare them with equals. "0" means closed for the switch state
     * but online for the connection state, so the two pairs must not be mixed.
     */
    public static final String SENSOR_CLOSE = "0";
    public static final String SENSOR_OPEN = "1";
    public static final String SENSOR_ONLINE = "0";
    public static final String SENSOR_OFFLINE = "1";

    /**
     * Four outcomes of a control command, from receipt to execution; MQTT_SENSOR_CONTROL_TYPE maps
     * each to a label.
     */
    public static final String MQTT_SENSOR_CONTROL_TYPE_RECEIVE_SUCCESS = "1";
    public static final String MQTT_SENSOR_CONTROL_TYPE_RECEIVE_FAIL = "2";
    public static final String MQTT_SENSOR_CONTROL_TYPE_EXECUTE_SUCCESS = "3";
    public static final String MQTT_SENSOR_CONTROL_TYPE_EXECUTE_FAIL = "4";

    /**
     * Device type codes, which key DEVICE_TYPE_VIEW.
     */
    public static final String DEVICE_TYPE_UNION_GATEWAY = "1";
    public static final String DEVICE_TYPE_VALUE_CONTROLLER = "2";
    public static final String DEVICE_TYPE_VIRTUAL = "3";

    /**
     * Control policy codes, "0" for a controller and "1" for a process.
     */
    public static final String REPORT_CONTROL_POLICY_CONTROLLER = "0";
    public static final String REPORT_CONTROL_POLICY_PROCESS = "1";

    /**
     * Process status codes. The MQTT_ set below uses the same six values under other names, so
     * either set can key the maps built in the static block.
     */
    public static final String REPORT_PROCESS_TYPE_TODO = "10";
    public static final String REPORT_PROCESS_TYPE_EXECUTING = "20";
    public static final String REPORT_PROCESS_TYPE_SUSPEND = "30";
    public static final String REPORT_PROCESS_TYPE_FAIL = "40";
    public static final String REPORT_PROCESS_TYPE_COMPLETE = "100";
    public static final String REPORT_PROCESS_TYPE_OVERDUE = "80";

    /**
     * The numbers do not follow the order of the states: expired is 80 while success is 100.
     */
    public static final String MQTT_REPORT_PROCESS_TYPE_TODO = "10";
    public static final String MQTT_REPORT_PROCESS_TYPE_EXECUTING = "20";
    public static final String MQTT_REPORT_PROCESS_TYPE_SUSPEND = "30";
    public static final String MQTT_REPORT_PROCESS_TYPE_FAULT = "40";
    public static final String MQTT_REPORT_PROCESS_TYPE_EXECUTE = "100";
    public static final String MQTT_REPORT_PROCESS_TYPE_EXPIRED = "80";


    /**
     * Value types as strings. SENSER_VALUE_TYPE_* below are separate int codes that also use 1 and
     * 2, so the two sets cannot be compared without converting one of them.
     */
    public static final String SENSOR_VALUE_TYPE_INT = "1";
    public static final String SENSOR_VALUE_TYPE_STRING = "2";

    /**
     * User type codes keep a leading zero, so compare them as strings; parsing "01" to an int
     * would lose that form.
     */
    public static final String USER_TYPE_MAINTAIN = "01";
    public static final String USER_TYPE_FARMER = "02";
    public static final String USER_TYPE_ORDINARY = "03";

    /**
     * Zone types as ints from 0 to 2.
     */
    public static final int ZONE_TYPE_FIELD = 0;
    public static final int ZONE_TYPE_GREENHOUSE = 1;
    public static final int ZONE_TYPE_OTHER = 2;

    /**
     * Trigger mode and trigger type both use 0 and 1, so a number means something different
     * depending on which field it came from.
     */
    public static final int TRIGGE_MODE_TIME = 0;
    public static final int TRIGGE_MODE_CONDITION = 1;
    public static final int TRIGGE_TYPE_DEVICE = 0;
    public static final int TRIGGE_TYPE_ALARM = 1;

    /**
     * The codes 1, 2, 5 and 6 are not contiguous, so a switch over them needs explicit cases
     * rather than a range check.
     */
    public static final int SENSER_VALUE_TYPE_VALUE = 1;//数值
    public static final int SENSER_VALUE_TYPE_SWITCH = 2;//开关
    public static final int SENSER_VALUE_TYPE_CONTROL_SWITCH = 5;//开关控制
    public static final int SENSER_VALUE_TYPE_ADD = 6;//添加


    /**
     * DEVICE_TYPE_VIEW is created at its declaration, which runs before the static block fills it.
     * The other three maps are assigned inside the block, which lets them be final without an
     * initializer. All four are plain HashMaps shared by every caller.
     */
    public static final Map<String, String> DEVICE_TYPE_VIEW = new HashMap<String, String>();
    public static final Map<String, String> MQTT_REPORT_PROCESS_TYPE_VIEW;
    public static final Map<String, String> MQTT_REPORT_PROCESS_TYPE;
    public static final Map<String, String> MQTT_SENSOR_CONTROL_TYPE;

    static {
        // Device type code to display label, e.g. DEVICE_TYPE_VALUE_CONTROLLER ("2") gets the
        // valve controller label.
        DEVICE_TYPE_VIEW.put(DEVICE_TYPE_UNION_GATEWAY, "物联网关");
        DEVICE_TYPE_VIEW.put(DEVICE_TYPE_VALUE_CONTROLLER, "阀控器");
        DEVICE_TYPE_VIEW.put(DEVICE_TYPE_VIRTUAL, "虚拟设备");

        // Process code to display label; an unknown code such as "50" gets null.
        MQTT_REPORT_PROCESS_TYPE_VIEW = new HashMap<String, String>();
        MQTT_REPORT_PROCESS_TYPE_VIEW.put(MQTT_REPORT_PROCESS_TYPE_TODO, "待执行");
        MQTT_REPORT_PROCESS_TYPE_VIEW.put(MQTT_REPORT_PROCESS_TYPE_EXECUTING, "执行中");
        MQTT_REPORT_PROCESS_TYPE_VIEW.put(MQTT_REPORT_PROCESS_TYPE_SUSPEND, "暂停");
        MQTT_REPORT_PROCESS_TYPE_VIEW.put(MQTT_REPORT_PROCESS_TYPE_FAULT, "执行失败");
        MQTT_REPORT_PROCESS_TYPE_VIEW.put(MQTT_REPORT_PROCESS_TYPE_EXECUTE, "执行成功");
        MQTT_REPORT_PROCESS_TYPE_VIEW.put(MQTT_REPORT_PROCESS_TYPE_EXPIRED, "已过期");

        // Maps each process code to itself, so a non-null get or containsKey tells whether a code
        // is one of the six known values.
        MQTT_REPORT_PROCESS_TYPE = new HashMap<String, String>();
        MQTT_REPORT_PROCESS_TYPE.put(MQTT_REPORT_PROCESS_TYPE_TODO, MQTT_REPORT_PROCESS_TYPE_TODO);
        MQTT_REPORT_PROCESS_TYPE.put(MQTT_REPORT_PROCESS_TYPE_EXECUTING, MQTT_REPORT_PROCESS_TYPE_EXECUTING);
        MQTT_REPORT_PROCESS_TYPE.put(MQTT_REPORT_PROCESS_TYPE_SUSPEND, MQTT_REPORT_PROCESS_TYPE_SUSPEND);
        MQTT_REPORT_PROCESS_TYPE.put(MQTT_REPORT_PROCESS_TYPE_FAULT, MQTT_REPORT_PROCESS_TYPE_FAULT);
        MQTT_REPORT_PROCESS_TYPE.put(MQTT_REPORT_PROCESS_TYPE_EXECUTE, MQTT_REPORT_PROCESS_TYPE_EXECUTE);
        MQTT_REPORT_PROCESS_TYPE.put(MQTT_REPORT_PROCESS_TYPE_EXPIRED, MQTT_REPORT_PROCESS_TYPE_EXPIRED);

        // Control outcome code to display label.
        MQTT_SENSOR_CONTROL_TYPE = new HashMap<String, String>();
        MQTT_SENSOR_CONTROL_TYPE.put(MQTT_SENSOR_CONTROL_TYPE_RECEIVE_SUCCESS, "命令接收成功");
        MQTT_SENSOR_CONTROL_TYPE.put(MQTT_SENSOR_CONTROL_TYPE_RECEIVE_FAIL, "命令接收失败");
        MQTT_SENSOR_CONTROL_TYPE.put(MQTT_SENSOR_CONTROL_TYPE_EXECUTE_SUCCESS, "命令执行成功");
        MQTT_SENSOR_CONTROL_TYPE.put(MQTT_SENSOR_CONTROL_TYPE_EXECUTE_FAIL, "命令执行失败");


    }
}
