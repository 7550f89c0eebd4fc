/*
 * Runs the app's model classes against a running farm server and checks what each call delivers,
 * chaining one call's answer into the next request (area to sensors to detail, list to detail,
 * selector to report). Every call reports into a Result subscriber, and its get() or error() runs
 * the main looper until onCompleted or onError sets done, so each step blocks until its answer
 * arrives. Most tests log in first. Session state outlives the model instances: a login through
 * one UserModel authorizes calls on new model objects, and loginOut ends it. The farm-switch test
 * puts farm 1 back in a finally block.
 */
package com.ixvetia.wisefarm.model;

import android.app.Application;

import com.ixvetia.viewlibrary.http.ApiException;
import com.ixvetia.viewlibrary.http.UnauthorizedException;
import com.ixvetia.wisefarm.Looping;
import com.ixvetia.wisefarm.bean.AlarmListBean;
import com.ixvetia.wisefarm.bean.MonitorAreaBean;
import com.ixvetia.wisefarm.bean.SenserListBean;
import com.ixvetia.wisefarm.bean.request.AlarmListRequest;
import com.ixvetia.wisefarm.bean.request.LoginRequest;
import com.ixvetia.wisefarm.bean.request.MonitorEquipmDetailRequest;
import com.ixvetia.wisefarm.bean.request.MonitorSameTypeSensorListRequest;
import com.ixvetia.wisefarm.bean.request.ProcessDetailRequest;
import com.ixvetia.wisefarm.bean.request.ProcessListRequest;
import com.ixvetia.wisefarm.bean.request.ReportSenserListRequest;
import com.ixvetia.wisefarm.bean.request.ReportSenserRequest;
import com.ixvetia.wisefarm.bean.request.StrategyControlReportRequest;
import com.ixvetia.wisefarm.bean.request.SwitchFarmRequest;
import com.ixvetia.wisefarm.bean.request.TriggerDetailRequest;
import com.ixvetia.wisefarm.bean.request.TriggerListRequest;
import com.ixvetia.wisefarm.bean.response.AlarmListResponse;
import com.ixvetia.wisefarm.bean.response.FarmListResponse;
import com.ixvetia.wisefarm.bean.response.HomeResponse;
import com.ixvetia.wisefarm.bean.response.LoginOutResponse;
import com.ixvetia.wisefarm.bean.response.LoginResponse;
import com.ixvetia.wisefarm.bean.response.MonitorAreaListResponse;
import com.ixvetia.wisefarm.bean.response.MonitorEquipmDetailResponse;
import com.ixvetia.wisefarm.bean.response.MonitorSameTypeSensorListResponse;
import com.ixvetia.wisefarm.bean.response.ProcessDetailResponse;
import com.ixvetia.wisefarm.bean.response.ProcessListResponse;
import com.ixvetia.wisefarm.bean.response.ReportSenserListResponse;
import com.ixvetia.wisefarm.bean.response.ReportSenserResponse;
import com.ixvetia.wisefarm.bean.response.SelectAreaListResponse;
import com.ixvetia.wisefarm.bean.response.SelectStratrgyListResponse;
import com.ixvetia.wisefarm.bean.response.StrategyControlReportResponse;
import com.ixvetia.wisefarm.bean.response.SwitchFarmResponse;
import com.ixvetia.wisefarm.bean.response.TriggerDetailResponse;
import com.ixvetia.wisefarm.bean.response.TriggerListResponse;
import com.ixvetia.wisefarm.bean.response.UserInfoResponse;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import rx.Subscriber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The models against the running stand-in farm server (stubs/), one test per family of Api paths.
 */
@RunWith(RobolectricTestRunner.class)
public class ModelsTest {

    /**
     * The Robolectric application, passed to every model constructor.
     */
    private Application app;

    @Before
    public void setUp() {
        // Taken again before each test, so every test builds its models on the current Robolectric
        // application.
        app = RuntimeEnvironment.getApplication();
    }

    /** Collects what a model call delivers on the main thread. */
    static class Result<T> extends Subscriber<T> {
        T value;
        Throwable error;
        boolean done;

        @Override
        public void onNext(T t) {
            // Each onNext overwrites the last, so if a call emits more than once, get() returns
            // only the final item.
            value = t;
        }

        @Override
        public void onError(Throwable e) {
            error = e;
            // Failure also sets done, so a wait ends on an error as well as on completion.
            done = true;
        }

        @Override
        public void onCompleted() {
            done = true;
        }

        /**
         * Waits for the terminal event, then rethrows any error wrapped in an AssertionError so
         * the test fails with the model's cause attached. It returns null if the call completed
         * without any onNext.
         */
        T get() {
            Looping.until(() -> done);
            if (error != null) {
                throw new AssertionError(error);
            }
            return value;
        }

        /**
         * Same wait as get(), but hands back the error instead of throwing it; null means the call
         * succeeded. Tests that expect a failure use this.
         */
        Throwable error() {
            Looping.until(() -> done);
            return error;
        }
    }

    /**
     * Returns the Result without waiting, so the caller picks get() for success or error() for an
     * expected failure.
     */
    private Result<LoginResponse> login(String account, String password) {
        LoginRequest request = new LoginRequest();
        request.setUserAccount(account);
        request.setPassword(password);
        Result<LoginResponse> result = new Result<>();
        new UserModel(app).login(request, result);
        return result;
    }

    /**
     * Probes the session: null while a login is active, otherwise whatever error getUserInfo
     * reports.
     */
    private Throwable userInfoError() {
        Result<UserInfoResponse> info = new Result<>();
        new UserModel(app).getUserInfo(info);
        return info.error();
    }

    @Test
    public void loginTakesTheRightPasswordOnly() {
        // A wrong password must arrive through onError as an ApiException that carries the
        // server's message text.
        Throwable wrong = login("admin", "wrong").error();
        assertTrue(wrong instanceof ApiException);
        assertEquals("账号或密码错误", wrong.getMessage());

        // With the right password, the login info must give user id "1" and user division "01",
        // and the permissions must include "switch".
        LoginResponse response = login("admin", "123456").get();
        assertEquals("1", response.getLoginInfoBean().getUserId());
        assertEquals("01", response.getLoginInfoBean().getUserDiv());
        assertTrue(response.getPermissions().contains("switch"));
    }

    @Test
    public void callsOutsideASessionAreUnauthorized() {
        // Before this test logs in, user info must be refused as unauthorized.
        assertTrue(userInfoError() instanceof UnauthorizedException);

        login("admin", "123456").get();
        assertNull(userInfoError());

        Result<LoginOutResponse> out = new Result<>();
        // Logout goes through a new UserModel, yet the next probe is unauthorized again, so the
        // session is not held per model object.
        new UserModel(app).loginOut(out);
        out.get();
        assertTrue(userInfoError() instanceof UnauthorizedException);
    }

    @Test
    public void switchingFarmChangesWhatLaterReadsShow() {
        login("admin", "123456").get();
        FarmModel farmModel = new FarmModel(app);
        // Whatever fails inside, the finally block switches back to farm 1.
        try {
            SwitchFarmRequest request = new SwitchFarmRequest();
            request.setFarmId("2");
            Result<SwitchFarmResponse> switched = new Result<>();
            farmModel.switchFarm(request, switched);
            switched.get();

            Result<FarmListResponse> farms = new Result<>();
            farmModel.getFarmList(farms);
            // The switch is seen by later reads: the farm list reports "2" as current, and user
            // info shows the other farm's name.
            assertEquals("2", farms.get().getCurrentFarmId());
            Result<UserInfoResponse> info = new Result<>();
            new UserModel(app).getUserInfo(info);
            assertEquals("绿水农场", info.get().getUserInfoBean().getFarmName());
        } finally {
            // The server keeps the selected farm for the session, so it is reset here, on success
            // or on a failed assertion.
            SwitchFarmRequest back = new SwitchFarmRequest();
            back.setFarmId("1");
            Result<SwitchFarmResponse> restored = new Result<>();
            farmModel.switchFarm(back, restored);
            restored.get();
        }
    }

    @Test
    public void homeHasAllFourParts() {
        login("admin", "123456").get();
        Result<HomeResponse> home = new Result<>();
        new HomeModel(app).getHomeData(home);
        HomeResponse response = home.get();
        // Checks each of the four home sections: weather temperature, zone list, element list and
        // flow state.
        assertNotNull(response.getAppFarmWeatherValue().getTemperatureValue());
        assertFalse(response.getAppZonelist().isEmpty());
        assertFalse(response.getAppElementList().isEmpty());
        assertNotNull(response.getAppFlowStateValue());
    }

    @Test
    public void alarmPagesFollowThePagingId() {
        login("admin", "123456").get();
        AlarmMessageModel model = new AlarmMessageModel(app);
        AlarmListRequest request = new AlarmListRequest();
        // Paging starts at 1 with no pagingId; each answer supplies the pagingId for the next
        // request.
        request.setRequestPage(1);
        Set<String> seen = new HashSet<>();
        boolean next = true;
        int pages = 0;
        // Loops until a page reports isNext false. For example, if page 1 answers isNext true with
        // pagingId P, the next request is page 2 with pagingId P.
        while (next) {
            Result<AlarmListResponse> page = new Result<>();
            model.getAlarmList(request, page);
            AlarmListResponse response = page.get();
            assertFalse(response.getAlarmList().isEmpty());
            for (AlarmListBean alarm : response.getAlarmList()) {
                // seen.add returns false for an id it already holds, so an alarm repeated on a
                // later page fails here, and the message names its id.
                assertTrue("alarm " + alarm.getAlarmId() + " twice", seen.add(alarm.getAlarmId()));
            }
            next = response.isNext();
            request.setRequestPage(request.getRequestPage() + 1);
            request.setPagingId(response.getPagingId());
            pages++;
        }
        // At least two pages are required, so the pagingId hand-off is actually exercised.
        assertTrue(pages > 1);
    }

    @Test
    public void monitorAreaLeadsToItsSensorsAndTheirDetail() {
        login("admin", "123456").get();
        Result<MonitorAreaListResponse> areas = new Result<>();
        new MonitorModel(app).getAreaMonitorListData(areas);
        // Takes the first area of the first group; an empty list fails here with an index error
        // rather than an assertion.
        MonitorAreaBean area = areas.get().getMonitorAreaList().get(0).getAreaList().get(0);

        MonitorSameTypeSensorListRequest request = new MonitorSameTypeSensorListRequest();
        request.setAreaId(area.getAreaId());
        // The sensor type and value type are both fixed at "1"; only the area comes from the
        // previous answer.
        request.setSenserTypeId("1");
        request.setSenserValueType("1");
        Result<MonitorSameTypeSensorListResponse> sensors = new Result<>();
        MonitorAreaModel model = new MonitorAreaModel(app);
        model.getSameTypeSensorListData(request, sensors);
        List<SenserListBean> list = sensors.get().getAppSenserListValue().getSenserList();
        assertFalse(list.isEmpty());

        MonitorEquipmDetailRequest detailRequest = new MonitorEquipmDetailRequest();
        // The sensor id is converted with String.valueOf because the request takes a String.
        detailRequest.setEquipmId(String.valueOf(list.get(0).getSenserId()));
        Result<MonitorEquipmDetailResponse> detail = new Result<>();
        model.getDeviceDetailData(detailRequest, detail);
        assertNotNull(detail.get().getDetailValueBean());
    }

    @Test
    public void policyListsLeadToTheirDetails() {
        login("admin", "123456").get();
        PolicyModel model = new PolicyModel(app);
        ProcessListRequest processRequest = new ProcessListRequest();
        processRequest.setRequestPage(1);
        Result<ProcessListResponse> processes = new Result<>();
        model.getProcessPolicyListData(processRequest, processes);
        // Calling get() on the same Result again does not wait, because done is already set, and
        // it returns the same response.
        String processName = processes.get().getProcesslist().get(0).getProcessName();
        ProcessDetailRequest detailRequest = new ProcessDetailRequest();
        detailRequest.setProcessId(processes.get().getProcesslist().get(0).getProcessId());
        Result<ProcessDetailResponse> detail = new Result<>();
        model.getProcessPolicyDetailData(detailRequest, detail);
        // The detail fetched by the listed id must carry the same name as the list entry.
        assertEquals(processName, detail.get().getAppProcessDetailValue().getProcessName());

        TriggerListRequest triggerRequest = new TriggerListRequest();
        triggerRequest.setRequestPage(1);
        Result<TriggerListResponse> triggers = new Result<>();
        model.getTriggerPolicyListData(triggerRequest, triggers);
        String triggerName = triggers.get().getAppTriggerListValue().getTriggerList().get(0).getTriggerName();
        TriggerDetailRequest triggerDetailRequest = new TriggerDetailRequest();
        triggerDetailRequest.setTriggerId(String.valueOf(triggers.get().getAppTriggerListValue().getTriggerList().get(0).getTriggerId()));
        Result<TriggerDetailResponse> triggerDetail = new Result<>();
        model.getTriggerDetailData(triggerDetailRequest, triggerDetail);
        assertEquals(triggerName, triggerDetail.get().getAppTriggerDetailValue().getTriggerName());
    }

    @Test
    public void selectorsFeedTheReports() {
        login("admin", "123456").get();
        SelectorModel selectors = new SelectorModel(app);
        ReportModel reports = new ReportModel(app);

        Result<SelectStratrgyListResponse> strategies = new Result<>();
        selectors.getStrategyList(strategies);
        // The first strategy's id and its type both go into the report request.
        SelectStratrgyListResponse.StrategyListBean strategy = strategies.get().getStrategyList().get(0);
        StrategyControlReportRequest request = new StrategyControlReportRequest();
        request.setStrategyId(strategy.getStrategyId());
        request.setStrategyType(strategy.getStrategyType());
        request.setRequestPage(1);
        Result<StrategyControlReportResponse> report = new Result<>();
        reports.getStrategyControlReportListData(request, report);
        // Only checks that a report list came back; it may be empty.
        assertNotNull(report.get().getStartegyList());

        Result<SelectAreaListResponse> areas = new Result<>();
        selectors.getAreaListData(areas);
        ReportSenserListRequest listRequest = new ReportSenserListRequest();
        // The first selectable area's id drives the sensor report list, whose first sensor then
        // drives the single-sensor report.
        listRequest.setAreaId(String.valueOf(areas.get().getAreaList().get(0).getAreaId()));
        listRequest.setRequestPage(1);
        Result<ReportSenserListResponse> sensers = new Result<>();
        reports.getSensorReportListData(listRequest, sensers);

        ReportSenserRequest senserRequest = new ReportSenserRequest();
        senserRequest.setSenserId(String.valueOf(sensers.get().getSenserList().get(0).getSenserId()));
        Result<ReportSenserResponse> senser = new Result<>();
        reports.getReportSenserData(senserRequest, senser);
        // The sensor's report must hold at least one entry.
        assertFalse(senser.get().getAppReportDetailValue().getReportList().isEmpty());
    }

    @Test
    public void videoListHoldsTheEntriesTheModelBuilds() {
        // No login precedes this call. It expects exactly 18 entries and checks the label of the
        // first one.
        Result<List<String>> videos = new Result<>();
        new MonitorModel(app).getVideoMonitorListData(videos);
        assertEquals(18, videos.get().size());
        assertEquals("东区1", videos.get().get(0));
    }
}
