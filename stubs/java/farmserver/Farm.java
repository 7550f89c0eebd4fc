// Stand-in farm server (not part of the app): the in-memory farm behind FarmServer. It loads stubs/farm-seed.json,
// answers the app's 37 Api calls from that state, and applies every state-changing call to it.
package farmserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.Reader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Function;
import java.util.function.Predicate;

class Farm {

    /** A user error: answered with this resultCode and message. */
    static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** What the farm's devices send over MQTT when a command reaches them. */
    interface Devices {
        void publish(String topic, JsonObject message);
    }

    static final Map<String, String> PROCESS_STATE = map("10", "待执行", "20", "执行中", "30", "暂停", "40", "执行失败",
            "100", "执行成功", "80", "已过期");
    static final Map<String, String> TRIGGER_STATE = map("10", "待触发", "11", "触发中", "100", "已触发", "40", "触发失败",
            "80", "已过期");

    final JsonObject seed;
    final long start = System.currentTimeMillis();
    final int pageSize;
    final Map<String, JsonObject> sessions = new HashMap<>();
    final List<JsonObject> users, farms, zones, areas, types, sensors, equipms, processes, triggers, alarms, records;
    final Devices devices;
    int nextRecordId = 1;

    Farm(Reader seedJson, Devices devices) {
        this.devices = devices;
        seed = new JsonParser().parse(seedJson).getAsJsonObject();
        pageSize = seed.get("pageSize").getAsInt();
        users = list("users");
        farms = list("farms");
        zones = list("zones");
        areas = list("areas");
        types = list("types");
        sensors = list("sensors");
        equipms = list("equipms");
        processes = list("processes");
        triggers = list("triggers");
        alarms = list("alarms");
        records = list("records");
        long step = (long) (seed.get("historyStepHours").getAsDouble() * 3600000L);
        for (JsonObject s : sensors) {
            // history: the seeded readings (newest first) turned into timed rows, oldest first, ending with the current value
            JsonArray hist = new JsonArray();
            JsonArray h = s.getAsJsonArray("h");
            for (int i = h.size() - 1; i >= 0; i--) {
                hist.add(reading(start - (i + 1) * step, h.get(i).getAsString()));
            }
            hist.add(reading(start, s(s, "value")));
            s.add("history", hist);
            s.remove("h");
            s.addProperty("t", start);
        }
        for (JsonObject p : processes) {
            for (JsonElement t : p.getAsJsonArray("tasks")) {
                timed(t.getAsJsonObject());
            }
        }
        for (List<JsonObject> l : List.of(equipms, alarms)) {
            l.forEach(this::timed);
        }
        for (JsonObject r : records) {
            timed(r).addProperty("rid", String.valueOf(nextRecordId++));
        }
        alarms.sort((a, b) -> Long.compare(b.get("t").getAsLong(), a.get("t").getAsLong()));
        records.sort((a, b) -> Long.compare(b.get("t").getAsLong(), a.get("t").getAsLong()));
    }

    /** Runs one Api call. sid[0] holds the session cookie; login puts the new one there. */
    synchronized JsonElement call(String name, Map<String, String> p, String[] sid) {
        if (name.equals("login")) {
            return login(p, sid);
        }
        JsonObject u = sid[0] == null ? null : sessions.get(sid[0]);
        if (u == null) {
            throw new Fail(401, "登录已过期，请重新登录");
        }
        JsonObject farm = find(farms, "farmId", s(u, "farmId"));
        switch (name) {
            case "loginOut":
                sessions.remove(sid[0]);
                return new JsonObject();
            case "changePwd":
                return changePwd(u, p);
            case "getUserInfo":
                return o("userInfoBean", o("realName", s(u, "realName"), "mobileNo", s(u, "mobileNo"),
                        "farmName", s(farm, "farmName"), "farmIntro", s(farm, "farmIntro")));
            case "getHome":
                return home(farm);
            case "getHomeToBigfarm":
                return homeToBigfarm(farm, p);
            case "getFarmList":
                return o("currentFarmId", s(farm, "farmId"),
                        "appFarmList", arr(farms, f -> o("farmId", s(f, "farmId"), "farmName", s(f, "farmName"))));
            case "switchFarm":
                u.addProperty("farmId", s(must(find(farms, "farmId", p.get("farmId")), "农场不存在"), "farmId"));
                return new JsonObject();
            case "getAlarmList":
                return page(inFarm(alarms, farm), p, "alarmId", "alarmList", this::alarmView);
            case "getAlarmCount":
                return o("noReadMsgCount", (int) inFarm(alarms, farm).stream().filter(a -> !b(a, "read")).count());
            case "getMonitorSensorList":
                return o("senserTypeList", arr(farmTypes(farm, false), this::typeView),
                        "equipmTypeList", arr(farmTypes(farm, true), this::typeView));
            case "getMonitorEquipmDetail":
                return o("appMonitroSenserDetailValue", sensorDetail(sensor(farm, p.get("equipmId"))));
            case "getMonitorSameTypeSensorList":
                return sameTypeSensors(farm, p);
            case "getMonitorEquipmGetwayList":
                return equipmList(farm, p, 1);
            case "getMonitorEquipmValveList":
                return equipmList(farm, p, 2);
            case "getMonitorVirtualDeviceList":
                return equipmList(farm, p, 3);
            case "getMonitorAreaList":
                return o("monitorAreaList", arr(farmZones(farm), z -> o("zoneTypeId", i(z, "zoneTypeId"),
                        "zoneTypeName", s(z, "zoneTypeName"), "areaList", arr(zoneAreas(farm, z), this::areaView))));
            case "getMonitorTypeList":
                return monitorTypeList(farm);
            case "setMonitorSenserCommand":
                return sensorCommand(u, farm, p);
            case "getProcessList":
                return page(inFarm(processes, farm), p, "processId", "processlist", this::processView);
            case "getProcessTaskList":
                return o("taskList", arr(items(process(farm, p.get("processId")), "tasks"), this::taskView));
            case "getProcessDetail":
                return o("appProcessDetailValue", processDetail(process(farm, p.get("processId"))));
            case "getProcessTaskDetail":
                return o("appProcessTaskDetailValue", taskDetail(farm, p.get("taskId")));
            case "setProcessCommand":
                return processCommand(u, farm, p);
            case "getTriggerList":
                return o("appTriggerListValue", page(inFarm(triggers, farm), p, "triggerId", "triggerList", this::triggerView));
            case "getTriggerDetail":
                return o("appTriggerDetailValue", triggerDetail(trigger(farm, p.get("triggerId"))));
            case "setTriggerCommand":
                return triggerCommand(u, farm, p);
            case "getReportSenserList":
                return page(filterSensors(farm, p.get("areaId"), p.get("senserTypeId"), null), p, "senserId", "senserList",
                        s -> o("senserId", i(s, "senserId"), "senserName", s(s, "senserName"), "areaId", i(s, "areaId"),
                                "areaName", s(area(s), "areaName"), "senserValueType", i(type(s), "senserValueType"),
                                "sUrl", url(type(s))));
            case "getStrategyControlReport":
                return page(strategyRecords(farm, p), p, "rid", "startegyList", this::recordView);
            case "getSingleControlReport":
                return page(filter(records, r -> inRange(r, p) && s(r, "kind").equals("s") && sensorInFarm(farm, s(r, "id"))
                        && s(type(sensorById(s(r, "id"))), "smallTypeId").equals(p.get("equipmTypeId"))),
                        p, "rid", "startegyList", this::recordView);
            case "getReportAlarmList":
                return page(filter(inFarm(alarms, farm), a -> inRange(a, p)), p, "alarmId", "alarmList", this::alarmView);
            case "getReportSenser":
                return o("appReportDetailValue", sensorReport(sensor(farm, p.get("senserId")), p));
            case "setReportAlarmMessageRead":
                must(find(inFarm(alarms, farm), "alarmId", p.get("alarmId")), "报警信息不存在").addProperty("read", true);
                return new JsonObject();
            case "getSelectAreaList":
                return o("areaList", arr(farmAreas(farm), this::areaView));
            case "getSelectSenserTypeList":
                return o("senserTypeList", arr(farmTypes(farm, false),
                        t -> o("smallTypeId", i(t, "smallTypeId"), "smallTypeName", s(t, "smallTypeName"))));
            case "getSelectStratrgyList":
                List<JsonObject> strategies = new ArrayList<>();
                inFarm(processes, farm).forEach(x -> strategies.add(o("strategyId", s(x, "processId"),
                        "strategyName", s(x, "processName"), "strategyType", "1")));
                inFarm(triggers, farm).forEach(x -> strategies.add(o("strategyId", s(x, "triggerId"),
                        "strategyName", s(x, "triggerName"), "strategyType", "0")));
                return o("strategyList", arr(strategies, x -> x));
            case "getSelectFacilityTypeList":
                return o("facilityList", arr(filter(farmTypes(farm, false), t -> i(t, "senserValueType") == 5),
                        t -> o("senserTypeId", i(t, "smallTypeId"), "senserTypeName", s(t, "smallTypeName"),
                                "senserTypeUrl", url(t))));
            default:
                throw new Fail(404, "no such call: " + name);
        }
    }

    // ---- user

    JsonElement login(Map<String, String> p, String[] sid) {
        JsonObject u = find(users, "userAccount", p.get("userAccount"));
        if (u == null || !s(u, "password").equals(p.get("password"))) {
            throw new Fail(400, "账号或密码错误");
        }
        sid[0] = UUID.randomUUID().toString().replace("-", "").toUpperCase();
        sessions.put(sid[0], u);
        return o("loginInfoBean", o("userId", s(u, "userId"), "userAccount", s(u, "userAccount"), "userDiv", s(u, "userDiv"),
                "serverTimestamp", time(System.currentTimeMillis())), "permissions", u.get("permissions"));
    }

    JsonElement changePwd(JsonObject u, Map<String, String> p) {
        String newPassword = p.get("newPassword");
        if (!s(u, "password").equals(p.get("oldPassword"))) {
            throw new Fail(400, "原密码错误");
        }
        if (newPassword == null || newPassword.isEmpty()) {
            throw new Fail(400, "新密码不能为空");
        }
        if (!newPassword.equals(p.get("confirmNewPassword"))) {
            throw new Fail(400, "两次输入的新密码不一致");
        }
        u.addProperty("password", newPassword);
        return new JsonObject();
    }

    // ---- home

    JsonElement home(JsonObject farm) {
        JsonArray zoneList = new JsonArray();
        for (JsonObject z : farmZones(farm)) {
            if (!z.has("senserTypeId")) {
                continue;
            }
            List<JsonObject> ss = zoneSensors(farm, z);
            int online = (int) ss.stream().filter(x -> b(x, "online")).count();
            int open = (int) ss.stream().filter(x -> s(x, "value").equals("1")).count();
            long updated = ss.stream().mapToLong(x -> x.get("t").getAsLong()).max().orElse(start);
            JsonObject type = find(types, "smallTypeId", s(z, "senserTypeId"));
            zoneList.add(o("zoneType", s(z, "zoneTypeId"), "zoneTypeName", s(z, "zoneTypeName"),
                    "areaId", s(zoneAreas(farm, z).get(0), "areaId"), "senserTypeId", s(z, "senserTypeId"),
                    "senserValueType", i(type, "senserValueType"), "senserCount", ss.size(), "onlineCount", online,
                    "offlineCount", ss.size() - online, "openCount", open, "closeCount", ss.size() - open,
                    "updateTimestamp", time(updated), "irrigateState", open > 0 ? "1" : "0",
                    "irrigateDesc", open > 0 ? "运行中" : "已停止"));
        }
        Map<String, Integer> tasks = new HashMap<>();
        for (JsonObject p : inFarm(processes, farm)) {
            for (JsonObject t : items(p, "tasks")) {
                tasks.merge(s(t, "taskState"), 1, Integer::sum);
            }
        }
        return o("appFarmWeatherValue", farm.get("weather"),
                "appElementList", arr(filter(farmSensors(farm), x -> b(x, "home")), x -> o("areaId", s(x, "areaId"),
                        "senserId", s(x, "senserId"), "senserName", s(x, "senserName"), "senserValue", s(x, "value"),
                        "sensrUnit", s(type(x), "unit"), "senesrTypeId", s(x, "typeId"),
                        "senserValueType", i(type(x), "senserValueType"), "sUrl", url(type(x)))),
                "appZonelist", zoneList,
                "appFlowStateValue", o("bePerfromCount", tasks.getOrDefault("10", 0), "performCount", tasks.getOrDefault("20", 0),
                        "failureCount", tasks.getOrDefault("40", 0), "successCount", tasks.getOrDefault("100", 0)));
    }

    JsonElement homeToBigfarm(JsonObject farm, Map<String, String> p) {
        JsonObject z = must(find(zones, "zoneTypeId", p.get("areaType")), "区域类型不存在");
        JsonObject out = page(z.has("senserTypeId") ? zoneSensors(farm, z) : new ArrayList<>(), p, "senserId", "senserList",
                this::sensorView);
        out.addProperty("senserValueType", z.has("senserTypeId")
                ? s(find(types, "smallTypeId", s(z, "senserTypeId")), "senserValueType") : "");
        return o("appSenserListValue", out);
    }

    // ---- monitor

    JsonElement sameTypeSensors(JsonObject farm, Map<String, String> p) {
        String typeId = p.get("senserTypeId"), valueType = p.get("senserValueType");
        List<JsonObject> ss = filterSensors(farm, p.get("areaId"), typeId, valueType);
        JsonObject type = find(types, "smallTypeId", typeId);
        int vt = type != null ? i(type, "senserValueType") : valueType != null && !valueType.isEmpty() ? Integer.parseInt(valueType) : 0;
        return o("appSenserListValue", o("senserValueType", vt, "senserList", arr(ss, this::sensorView)));
    }

    JsonElement equipmList(JsonObject farm, Map<String, String> p, int kind) {
        String areaId = p.get("areaId");
        List<JsonObject> es = filter(equipms, e -> i(e, "equipmType") == kind && farmAreas(farm).contains(area(e))
                && (all(areaId) || s(e, "areaId").equals(areaId)));
        JsonObject out = page(es, p, "equipmId", "equipmList", e -> o("equipmId", i(e, "equipmId"),
                "equipmName", s(e, "equipmName"), "areaId", i(e, "areaId"), "areaName", s(area(e), "areaName"),
                "onlineStatus", b(e, "onlineStatus"), "power", i(e, "power"), "dbm", i(e, "dbm"),
                "updateTimstamp", time(e.get("t").getAsLong())));
        out.addProperty("totalCount", es.size());
        out.addProperty("onlineCount", es.stream().filter(e -> b(e, "onlineStatus")).count());
        out.addProperty("areaId", areaId);
        out.addProperty("totalPage", (es.size() + pageSize - 1) / pageSize);
        return out;
    }

    JsonElement monitorTypeList(JsonObject farm) {
        Map<String, JsonArray> groups = new LinkedHashMap<>();
        List<JsonObject> ts = farmTypes(farm, false);
        ts.addAll(farmTypes(farm, true));
        for (JsonObject t : ts) {
            groups.computeIfAbsent(s(t, "bigTypeName"), k -> new JsonArray()).add(typeView(t));
        }
        JsonArray out = new JsonArray();
        groups.forEach((k, v) -> out.add(o("bigTypeName", k, "monitorTypeList", v)));
        return o("typeMonitorList", out);
    }

    JsonObject sensorDetail(JsonObject s) {
        JsonObject e = find(equipms, "equipmId", s(s, "equipmId"));
        List<JsonObject> hist = items(s, "history");
        JsonObject prev = hist.size() > 1 ? hist.get(hist.size() - 2) : null;
        List<JsonObject> day = filter(hist, r -> r.get("t").getAsLong() >= System.currentTimeMillis() - 24 * 3600000L);
        return o("typeId", i(e, "equipmType"), "equipmId", i(e, "equipmId"), "equipmName", s(e, "equipmName"),
                "otherName", s(s, "senserName"), "onlineStatus", b(s, "online"), "currentValue", s(s, "value"),
                "currentUpdateTime", time(s.get("t").getAsLong()), "previouValue", prev == null ? "" : s(prev, "v"),
                "previouUpdateTime", prev == null ? "" : time(prev.get("t").getAsLong()), "valueUnit", s(type(s), "unit"),
                "incrementValue", increment(s, day), "incrementValueTime", time(System.currentTimeMillis()),
                "reportList", arr(day, r -> readingView(s, r)));
    }

    /** A switch command: the device answers over MQTT (received, then executed or failed) and reports its new state. */
    JsonElement sensorCommand(JsonObject u, JsonObject farm, Map<String, String> p) {
        JsonObject s = sensor(farm, p.get("senserId"));
        int vt = i(type(s), "senserValueType");
        if (vt != 2 && vt != 5) {
            throw new Fail(400, "该传感器不能控制");
        }
        String action = p.get("action");
        String value = "open".equals(action) ? "1" : "close".equals(action) ? "0" : null;
        if (value == null) {
            throw new Fail(400, "未知的控制命令");
        }
        String topic = s(farm, "farmId") + "/" + s(s, "equipmId");
        String id = s(s, "senserId");
        boolean online = b(s, "online");
        record(u, "s", id, value, online);
        if (!online) {
            devices.publish(topic + "/ctlresp", o("sensorId", id, "code", "2"));
            return new JsonObject();
        }
        long now = System.currentTimeMillis();
        s.addProperty("value", value);
        s.addProperty("t", now);
        s.getAsJsonArray("history").add(reading(now, value));
        devices.publish(topic + "/ctlresp", o("sensorId", id, "code", "1"));
        devices.publish(topic + "/ctlresp", o("sensorId", id, "code", "3"));
        devices.publish(topic + "/data", o("sensorId", id, "line", "0", "type", String.valueOf(vt), "value", value));
        return new JsonObject();
    }

    // ---- policies

    JsonObject processView(JsonObject p) {
        return o("processId", s(p, "processId"), "processName", s(p, "processName"), "switchStatus", b(p, "enable"),
                "statusDiv", s(p, "statusDiv"), "statusDivView", PROCESS_STATE.get(s(p, "statusDiv")),
                "finishWorkValue", i(p, "finishWorkValue"), "taskList", arr(items(p, "tasks"), this::taskView));
    }

    JsonObject taskView(JsonObject t) {
        return o("taskId", s(t, "taskId"), "taskTime", time(t.get("t").getAsLong()), "taskState", s(t, "taskState"),
                "taskStateView", PROCESS_STATE.get(s(t, "taskState")));
    }

    JsonObject processDetail(JsonObject p) {
        List<JsonObject> tasks = items(p, "tasks");
        boolean supply = !s(p, "supplyPointName").isEmpty();
        return o("processName", s(p, "processName"), "enable", b(p, "enable"),
                "isEnableView", b(p, "enable") ? "已启用" : "已停用", "statusDiv", s(p, "statusDiv"),
                "finishWorkValue", i(p, "finishWorkValue"), "executeTime", time(currentTask(p).get("t").getAsLong()),
                "startTime", time(tasks.get(0).get("t").getAsLong()),
                "endTime", time(tasks.get(tasks.size() - 1).get("t").getAsLong()), "cycle", s(p, "cycle"),
                "supplyPoint", supply, "isSupplyPoint", supply, "supplyPointName", s(p, "supplyPointName"),
                "dayList", arr(tasks, this::taskView), "takeTurnWatergGroupList", groups(p));
    }

    JsonObject taskDetail(JsonObject farm, String taskId) {
        for (JsonObject p : inFarm(processes, farm)) {
            JsonObject t = find(items(p, "tasks"), "taskId", taskId);
            if (t != null) {
                return o("taskId", i(t, "taskId"), "taskName", s(t, "taskName"), "executeTime", time(t.get("t").getAsLong()),
                        "taskState", i(t, "taskState"), "taskStateView", PROCESS_STATE.get(s(t, "taskState")),
                        "isSupplyPoint", !s(p, "supplyPointName").isEmpty(), "supplyPointName", s(p, "supplyPointName"),
                        "takeTurnWatergGroupList", groups(p));
            }
        }
        throw new Fail(400, "任务不存在");
    }

    JsonArray groups(JsonObject p) {
        String state = s(p, "statusDiv");
        return arr(items(p, "groups"), g -> o("taskTurnWaterName", s(g, "name"), "duration", s(g, "duration"),
                "taskTurnWaterSwitchDiv", state, "taskTurnWaterSwitchDivView", PROCESS_STATE.get(state),
                "senserList", arr(g.getAsJsonArray("sensors"), id -> {
                    JsonObject s = sensorById(id.getAsString());
                    return o("senserName", s(s, "senserName"), "areaName", s(area(s), "areaName"), "switchDiv", "1",
                            "switchDivView", "开启", "senserState", s(s, "value"),
                            "senserStateView", s(s, "value").equals("1") ? "开启" : "关闭");
                })));
    }

    /** continue (from 10/30) → 20, pause (from 20) → 30, recover (from 40) → 10, enable/disable; the flow state goes out over MQTT. */
    JsonElement processCommand(JsonObject u, JsonObject farm, Map<String, String> p) {
        JsonObject pr = process(farm, p.get("processId"));
        String command = String.valueOf(p.get("command")), state = s(pr, "statusDiv"), to;
        switch (command) {
            case "continue":
                to = state.equals("10") || state.equals("30") ? "20" : null;
                break;
            case "pause":
                to = state.equals("20") ? "30" : null;
                break;
            case "recover":
                to = state.equals("40") ? "10" : null;
                break;
            case "enable":
            case "disable":
                to = state;
                pr.addProperty("enable", command.equals("enable"));
                break;
            default:
                throw new Fail(400, "未知的控制命令");
        }
        if (to == null) {
            throw new Fail(400, "流程当前状态为" + PROCESS_STATE.get(state) + "，不能执行该命令");
        }
        JsonObject task = currentTask(pr);
        if (!to.equals(state)) {
            pr.addProperty("statusDiv", to);
            task.addProperty("taskState", to);
        }
        record(u, "p", s(pr, "processId"), command.equals("pause") || command.equals("disable") ? "0" : "1", true);
        devices.publish(s(farm, "farmId") + "/data", o("flowId", s(pr, "processId"), "fTaskId", s(task, "taskId"),
                "progress", s(pr, "finishWorkValue"), "code", to));
        return new JsonObject();
    }

    JsonObject currentTask(JsonObject p) {
        List<JsonObject> tasks = items(p, "tasks");
        for (JsonObject t : tasks) {
            if (!s(t, "taskState").equals("100") && !s(t, "taskState").equals("80")) {
                return t;
            }
        }
        return tasks.get(tasks.size() - 1);
    }

    JsonObject triggerView(JsonObject t) {
        return o("triggerId", i(t, "triggerId"), "triggerName", s(t, "triggerName"), "switchStatus", b(t, "switchStatus"),
                "stateName", TRIGGER_STATE.get(s(t, "triggerState")), "triggerState", s(t, "triggerState"),
                "triggeMode", i(t, "triggeMode"), "triggeType", i(t, "triggeType"));
    }

    JsonObject triggerDetail(JsonObject t) {
        return o("triggerName", s(t, "triggerName"), "switchDiv", b(t, "switchStatus"), "triggeMode", s(t, "triggeMode"),
                "triggeType", s(t, "triggeType"), "triggerTime", s(t, "triggerTime"), "alarmMsg", s(t, "alarmMsg"),
                "alarmNames", t.has("alarmNames") ? t.get("alarmNames") : new JsonArray(),
                "triggerConditionListValue", t.has("conditions") ? t.get("conditions") : new JsonArray(),
                "triggerEquipmListValue", t.has("equipms") ? t.get("equipms") : new JsonArray());
    }

    JsonElement triggerCommand(JsonObject u, JsonObject farm, Map<String, String> p) {
        JsonObject t = trigger(farm, p.get("triggerId"));
        String command = String.valueOf(p.get("command"));
        if (!command.equals("enable") && !command.equals("disable")) {
            throw new Fail(400, "未知的控制命令");
        }
        t.addProperty("switchStatus", command.equals("enable"));
        record(u, "t", s(t, "triggerId"), command.equals("enable") ? "1" : "0", true);
        return new JsonObject();
    }

    // ---- reports

    List<JsonObject> strategyRecords(JsonObject farm, Map<String, String> p) {
        String kind = "1".equals(p.get("strategyType")) ? "p" : "t";
        if (kind.equals("p")) {
            process(farm, p.get("strategyId"));
        } else {
            trigger(farm, p.get("strategyId"));
        }
        return filter(records, r -> inRange(r, p) && s(r, "kind").equals(kind) && s(r, "id").equals(p.get("strategyId")));
    }

    JsonObject recordView(JsonObject r) {
        String kind = s(r, "kind"), id = s(r, "id");
        JsonObject x = kind.equals("s") ? sensorById(id) : kind.equals("p") ? find(processes, "processId", id)
                : find(triggers, "triggerId", id);
        String name = s(x, kind.equals("s") ? "senserName" : kind.equals("p") ? "processName" : "triggerName");
        return o("strategyId", id, "strategyName", name, "userName", s(r, "userName"), "operateTime", time(r.get("t").getAsLong()),
                "operateDiv", s(r, "operateDiv"), "operateDivView", s(r, "operateDiv").equals("1") ? "开启" : "关闭",
                "operateReslut", s(r, "operateReslut"), "operateReslutView", s(r, "operateReslut").equals("1") ? "成功" : "失败",
                "strategyDiv", kind.equals("p") ? "1" : "0", "sUrl", kind.equals("s") ? url(type(x)) : "");
    }

    void record(JsonObject u, String kind, String id, String operateDiv, boolean ok) {
        records.add(0, o("rid", String.valueOf(nextRecordId++), "kind", kind, "id", id, "userName", s(u, "realName"),
                "t", System.currentTimeMillis(), "operateDiv", operateDiv, "operateReslut", ok ? "1" : "0"));
    }

    JsonObject sensorReport(JsonObject s, Map<String, String> p) {
        List<JsonObject> rows = filter(items(s, "history"), r -> inRange(r, p));
        JsonObject max = null, min = null;
        double sum = 0;
        for (JsonObject r : rows) {
            double v = Double.parseDouble(s(r, "v"));
            sum += v;
            max = max == null || v > Double.parseDouble(s(max, "v")) ? r : max;
            min = min == null || v < Double.parseDouble(s(min, "v")) ? r : min;
        }
        return o("sUrl", url(type(s)), "sennserName", s(s, "senserName"), "areaName", s(area(s), "areaName"),
                "onlineStatus", b(s, "online"), "unit", s(type(s), "unit"),
                "maxValue", max == null ? "" : s(max, "v"), "maxValueTime", max == null ? "" : time(max.get("t").getAsLong()),
                "avgValue", rows.isEmpty() ? "" : String.format("%.1f", sum / rows.size()),
                "minValue", min == null ? "" : s(min, "v"), "minValueTime", min == null ? "" : time(min.get("t").getAsLong()),
                "currentValue", s(s, "value"), "currentValueTime", time(s.get("t").getAsLong()),
                "incrementValue", increment(s, rows), "incrementValueTime", time(System.currentTimeMillis()),
                "reportList", arr(rows, r -> readingView(s, r)));
    }

    String increment(JsonObject s, List<JsonObject> rows) {
        if (rows.isEmpty()) {
            return "0";
        }
        return String.format("%.1f", Double.parseDouble(s(s, "value")) - Double.parseDouble(s(rows.get(0), "v")));
    }

    JsonObject readingView(JsonObject s, JsonObject r) {
        int vt = i(type(s), "senserValueType");
        String v = s(r, "v");
        return o("executeTime", time(r.get("t").getAsLong()), "senserValue", v,
                "senserValueView", vt == 2 || vt == 5 ? (v.equals("1") ? "开启" : "关闭") : v + s(type(s), "unit"));
    }

    // ---- lookups within the session's farm

    List<JsonObject> farmAreas(JsonObject farm) {
        return filter(areas, a -> s(a, "farmId").equals(s(farm, "farmId")));
    }

    List<JsonObject> farmZones(JsonObject farm) {
        return filter(zones, z -> !zoneAreas(farm, z).isEmpty());
    }

    List<JsonObject> zoneAreas(JsonObject farm, JsonObject z) {
        return filter(farmAreas(farm), a -> i(a, "zoneTypeId") == i(z, "zoneTypeId"));
    }

    List<JsonObject> zoneSensors(JsonObject farm, JsonObject z) {
        return filter(farmSensors(farm), x -> i(area(x), "zoneTypeId") == i(z, "zoneTypeId")
                && s(x, "typeId").equals(s(z, "senserTypeId")));
    }

    List<JsonObject> farmSensors(JsonObject farm) {
        return filter(sensors, x -> s(area(x), "farmId").equals(s(farm, "farmId")));
    }

    /** areaId "-1" or empty means every area; an empty type means every type. */
    List<JsonObject> filterSensors(JsonObject farm, String areaId, String typeId, String valueType) {
        return filter(farmSensors(farm), x -> (all(areaId) || s(x, "areaId").equals(areaId))
                && (all(typeId) || s(x, "typeId").equals(typeId))
                && (!all(typeId) || all(valueType) || s(type(x), "senserValueType").equals(valueType)));
    }

    /** The sensor types present in the farm (device = false), or the device kinds it has (device = true). */
    List<JsonObject> farmTypes(JsonObject farm, boolean device) {
        return filter(types, t -> device ? b(t, "device") && equipms.stream().anyMatch(e -> i(e, "equipmType") == i(t, "equipmType")
                && farmAreas(farm).contains(area(e))) : farmSensors(farm).stream().anyMatch(x -> type(x) == t));
    }

    List<JsonObject> inFarm(List<JsonObject> l, JsonObject farm) {
        return filter(l, x -> s(x, "farmId").equals(s(farm, "farmId")));
    }

    JsonObject sensor(JsonObject farm, String id) {
        return must(find(farmSensors(farm), "senserId", id), "传感器不存在");
    }

    boolean sensorInFarm(JsonObject farm, String id) {
        return find(farmSensors(farm), "senserId", id) != null;
    }

    JsonObject process(JsonObject farm, String id) {
        return must(find(inFarm(processes, farm), "processId", id), "流程不存在");
    }

    JsonObject trigger(JsonObject farm, String id) {
        return must(find(inFarm(triggers, farm), "triggerId", id), "触发器不存在");
    }

    JsonObject sensorById(String id) {
        return find(sensors, "senserId", id);
    }

    JsonObject area(JsonObject x) {
        return find(areas, "areaId", s(x, "areaId"));
    }

    JsonObject type(JsonObject sensor) {
        return find(types, "smallTypeId", s(sensor, "typeId"));
    }

    JsonObject typeView(JsonObject t) {
        return o("smallTypeId", i(t, "smallTypeId"), "smallTypeName", s(t, "smallTypeName"), "typeUrl", url(t),
                "senserValueType", i(t, "senserValueType"), "device", b(t, "device"));
    }

    JsonObject sensorView(JsonObject x) {
        return o("senserId", i(x, "senserId"), "senserName", s(x, "senserName"), "online", b(x, "online"),
                "senserValue", s(x, "value"), "senserUnit", s(type(x), "unit"), "updateTime", time(x.get("t").getAsLong()),
                "deviceId", s(x, "equipmId"), "regAddr", i(x, "regAddr"), "areaId", s(x, "areaId"),
                "areaName", s(area(x), "areaName"), "sUrl", url(type(x)), "sensorTypeId", s(x, "typeId"));
    }

    JsonObject areaView(JsonObject a) {
        return o("areaId", s(a, "areaId"), "areaName", s(a, "areaName"));
    }

    JsonObject alarmView(JsonObject a) {
        return o("alarmId", s(a, "alarmId"), "alarmName", s(a, "alarmName"), "alarmMsg", s(a, "alarmMsg"),
                "alarmTime", time(a.get("t").getAsLong()), "read", b(a, "read"));
    }

    static String url(JsonObject type) {
        return "/type/" + s(type, "smallTypeId") + ".png";
    }

    // ---- paging and filtering

    /**
     * One page of a list: after the item whose id is pagingId, else page requestPage (1 = first, 0 = refresh = first,
     * -1 = last). The answer carries the page, next and the pagingId to send for the following page.
     */
    JsonObject page(List<JsonObject> all, Map<String, String> p, String idKey, String listKey,
                    Function<JsonObject, JsonObject> view) {
        String pagingId = p.get("pagingId");
        int requestPage = p.get("requestPage") == null ? 1 : Integer.parseInt(p.get("requestPage"));
        int from = 0;
        JsonObject after = pagingId == null || pagingId.isEmpty() ? null : find(all, idKey, pagingId);
        if (requestPage == -1) {
            from = Math.max(0, (all.size() - 1) / pageSize * pageSize);
        } else if (requestPage != 0 && after != null) {
            from = all.indexOf(after) + 1;
        } else if (requestPage > 1) {
            from = Math.min(all.size(), (requestPage - 1) * pageSize);
        }
        int to = Math.min(all.size(), from + pageSize);
        List<JsonObject> items = all.subList(from, to);
        return o(listKey, arr(items, view), "next", to < all.size(),
                "pagingId", items.isEmpty() ? (pagingId == null ? "" : pagingId) : s(items.get(items.size() - 1), idKey),
                "page", from / pageSize + 1);
    }

    /** startTime/endTime are epoch milliseconds as text; a missing bound is open. */
    static boolean inRange(JsonObject x, Map<String, String> p) {
        long t = x.get("t").getAsLong();
        return (all(p.get("startTime")) || t >= Long.parseLong(p.get("startTime")))
                && (all(p.get("endTime")) || t <= Long.parseLong(p.get("endTime")));
    }

    static boolean all(String v) {
        return v == null || v.isEmpty() || v.equals("-1");
    }

    // ---- JSON helpers

    List<JsonObject> list(String key) {
        List<JsonObject> l = new ArrayList<>();
        seed.getAsJsonArray(key).forEach(e -> l.add(e.getAsJsonObject()));
        return l;
    }

    static List<JsonObject> items(JsonObject o, String key) {
        List<JsonObject> l = new ArrayList<>();
        o.getAsJsonArray(key).forEach(e -> l.add(e.getAsJsonObject()));
        return l;
    }

    JsonObject timed(JsonObject x) {
        x.addProperty("t", start - (long) (x.get("ago").getAsDouble() * 3600000L));
        return x;
    }

    static JsonObject reading(long t, String v) {
        return o("t", t, "v", v);
    }

    static String time(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(ms));
    }

    static List<JsonObject> filter(List<JsonObject> l, Predicate<JsonObject> keep) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject x : l) {
            if (keep.test(x)) {
                out.add(x);
            }
        }
        return out;
    }

    static JsonObject find(List<JsonObject> l, String key, String value) {
        for (JsonObject x : l) {
            if (x.has(key) && x.get(key).getAsString().equals(value)) {
                return x;
            }
        }
        return null;
    }

    static JsonObject must(JsonObject x, String message) {
        if (x == null) {
            throw new Fail(400, message);
        }
        return x;
    }

    static <T> JsonArray arr(Iterable<T> l, Function<T, JsonObject> view) {
        JsonArray a = new JsonArray();
        l.forEach(x -> a.add(view.apply(x)));
        return a;
    }

    /** An object from key, value pairs (String, Number, Boolean or JsonElement values). */
    static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int k = 0; k < kv.length; k += 2) {
            Object v = kv[k + 1];
            o.add((String) kv[k], v == null ? JsonNull.INSTANCE : v instanceof JsonElement ? (JsonElement) v
                    : v instanceof Number ? new JsonPrimitive((Number) v) : v instanceof Boolean ? new JsonPrimitive((Boolean) v)
                    : new JsonPrimitive(v.toString()));
        }
        return o;
    }

    static Map<String, String> map(String... kv) {
        Map<String, String> m = new HashMap<>();
        for (int k = 0; k < kv.length; k += 2) {
            m.put(kv[k], kv[k + 1]);
        }
        return m;
    }

    static String s(JsonObject o, String key) {
        return o == null || !o.has(key) || o.get(key).isJsonNull() ? "" : o.get(key).getAsString();
    }

    static int i(JsonObject o, String key) {
        return o == null || !o.has(key) ? 0 : o.get(key).getAsInt();
    }

    static boolean b(JsonObject o, String key) {
        return o != null && o.has(key) && o.get(key).getAsBoolean();
    }
}
