package com.ixvetia.wisefarm.http;

import com.ixvetia.wisefarm.bean.WFHttpResult;
import com.ixvetia.wisefarm.bean.response.AlarmCountResponse;
import com.ixvetia.wisefarm.bean.response.AlarmListResponse;
import com.ixvetia.wisefarm.bean.response.ChangePwdResponse;
import com.ixvetia.wisefarm.bean.response.FarmListResponse;
import com.ixvetia.wisefarm.bean.response.HomeResponse;
import com.ixvetia.wisefarm.bean.response.HomeToBigfarmListResponse;
import com.ixvetia.wisefarm.bean.response.LoginOutResponse;
import com.ixvetia.wisefarm.bean.response.LoginResponse;
import com.ixvetia.wisefarm.bean.response.MonitorAreaListResponse;
import com.ixvetia.wisefarm.bean.response.MonitorEquipmDetailResponse;
import com.ixvetia.wisefarm.bean.response.MonitorEquipmGetwayListResponse;
import com.ixvetia.wisefarm.bean.response.MonitorEquipmValveListResponse;
import com.ixvetia.wisefarm.bean.response.MonitorSameTypeSensorListResponse;
import com.ixvetia.wisefarm.bean.response.MonitorSenserCommandResponse;
import com.ixvetia.wisefarm.bean.response.MonitorSensorListResponse;
import com.ixvetia.wisefarm.bean.response.MonitorTypeListResponse;
import com.ixvetia.wisefarm.bean.response.MonitorVirtualDeviceListResponse;
import com.ixvetia.wisefarm.bean.response.ProcessCommandResponse;
import com.ixvetia.wisefarm.bean.response.ProcessDetailResponse;
import com.ixvetia.wisefarm.bean.response.ProcessListResponse;
import com.ixvetia.wisefarm.bean.response.ProcessTaskDetailResponse;
import com.ixvetia.wisefarm.bean.response.ProcessTaskListResponse;
import com.ixvetia.wisefarm.bean.response.ReportAlarmListResponse;
import com.ixvetia.wisefarm.bean.response.ReportAlarmMessageReadResponse;
import com.ixvetia.wisefarm.bean.response.ReportSenserListResponse;
import com.ixvetia.wisefarm.bean.response.ReportSenserResponse;
import com.ixvetia.wisefarm.bean.response.SelectAreaListResponse;
import com.ixvetia.wisefarm.bean.response.SelectFacilityTypeListResponse;
import com.ixvetia.wisefarm.bean.response.SelectSenserTypeListResponse;
import com.ixvetia.wisefarm.bean.response.SelectStratrgyListResponse;
import com.ixvetia.wisefarm.bean.response.SingleControlReportResponse;
import com.ixvetia.wisefarm.bean.response.StrategyControlReportResponse;
import com.ixvetia.wisefarm.bean.response.SwitchFarmResponse;
import com.ixvetia.wisefarm.bean.response.TriggerCommandResponse;
import com.ixvetia.wisefarm.bean.response.TriggerDetailResponse;
import com.ixvetia.wisefarm.bean.response.TriggerListResponse;
import com.ixvetia.wisefarm.bean.response.UserInfoResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import rx.Observable;

/**
 * 服务端接口：查询用GET，指令用POST表单；参数名与请求体字段名相同
 */
public interface Api {

    // 登录
    @FormUrlEncoded
    @POST("login")
    Observable<WFHttpResult<LoginResponse>> login(@Field("userAccount") String userAccount, @Field("password") String password);

    // 退出登录
    @POST("loginOut")
    Observable<WFHttpResult<LoginOutResponse>> loginOut();

    // 修改密码
    @FormUrlEncoded
    @POST("changePwd")
    Observable<WFHttpResult<ChangePwdResponse>> changePwd(@Field("oldPassword") String oldPassword,
                                                          @Field("newPassword") String newPassword,
                                                          @Field("confirmNewPassword") String confirmNewPassword);

    // 当前用户信息
    @GET("getUserInfo")
    Observable<WFHttpResult<UserInfoResponse>> getUserInfo();

    // 首页
    @GET("getHome")
    Observable<WFHttpResult<HomeResponse>> getHome();

    // 首页跳转大棚
    @GET("getHomeToBigfarm")
    Observable<WFHttpResult<HomeToBigfarmListResponse>> getHomeToBigfarm(@Query("pagingId") String pagingId, @Query("areaType") String areaType);

    // 农场列表
    @GET("getFarmList")
    Observable<WFHttpResult<FarmListResponse>> getFarmList();

    // 切换农场
    @FormUrlEncoded
    @POST("switchFarm")
    Observable<WFHttpResult<SwitchFarmResponse>> switchFarm(@Field("farmId") String farmId);

    // 报警历史列表
    @GET("getAlarmList")
    Observable<WFHttpResult<AlarmListResponse>> getAlarmList(@Query("requestPage") int requestPage, @Query("pagingId") String pagingId);

    // 报警数量
    @GET("getAlarmCount")
    Observable<WFHttpResult<AlarmCountResponse>> getAlarmCount();

    // 监控：参数
    @GET("getMonitorSensorList")
    Observable<WFHttpResult<MonitorSensorListResponse>> getMonitorSensorList();

    // 监控：设备详情
    @GET("getMonitorEquipmDetail")
    Observable<WFHttpResult<MonitorEquipmDetailResponse>> getMonitorEquipmDetail(@Query("equipmId") String equipmId);

    // 监控：同类型传感器列表
    @GET("getMonitorSameTypeSensorList")
    Observable<WFHttpResult<MonitorSameTypeSensorListResponse>> getMonitorSameTypeSensorList(@Query("areaId") String areaId,
                                                                                             @Query("senserTypeId") String senserTypeId,
                                                                                             @Query("senserValueType") String senserValueType);

    // 监控：网关列表
    @GET("getMonitorEquipmGetwayList")
    Observable<WFHttpResult<MonitorEquipmGetwayListResponse>> getMonitorEquipmGetwayList(@Query("areaId") String areaId,
                                                                                         @Query("requestPage") int requestPage,
                                                                                         @Query("pagingId") String pagingId);

    // 监控：阀控列表
    @GET("getMonitorEquipmValveList")
    Observable<WFHttpResult<MonitorEquipmValveListResponse>> getMonitorEquipmValveList(@Query("areaId") String areaId,
                                                                                       @Query("requestPage") int requestPage,
                                                                                       @Query("pagingId") String pagingId);

    // 监控：虚拟点列表
    @GET("getMonitorVirtualDeviceList")
    Observable<WFHttpResult<MonitorVirtualDeviceListResponse>> getMonitorVirtualDeviceList(@Query("areaId") String areaId,
                                                                                           @Query("requestPage") int requestPage,
                                                                                           @Query("pagingId") String pagingId);

    // 监控：区域列表
    @GET("getMonitorAreaList")
    Observable<WFHttpResult<MonitorAreaListResponse>> getMonitorAreaList();

    // 监控：分类列表
    @GET("getMonitorTypeList")
    Observable<WFHttpResult<MonitorTypeListResponse>> getMonitorTypeList();

    // 控制传感器
    @FormUrlEncoded
    @POST("setMonitorSenserCommand")
    Observable<WFHttpResult<MonitorSenserCommandResponse>> setMonitorSenserCommand(@Field("senserId") String senserId,
                                                                                   @Field("senserName") String senserName,
                                                                                   @Field("deviceId") String deviceId,
                                                                                   @Field("redAddr") String redAddr,
                                                                                   @Field("action") String action);

    // 生产策略列表
    @GET("getProcessList")
    Observable<WFHttpResult<ProcessListResponse>> getProcessList(@Query("requestPage") int requestPage, @Query("pagingId") String pagingId);

    // 生产策略任务列表
    @GET("getProcessTaskList")
    Observable<WFHttpResult<ProcessTaskListResponse>> getProcessTaskList(@Query("processId") String processId);

    // 生产策略详情
    @GET("getProcessDetail")
    Observable<WFHttpResult<ProcessDetailResponse>> getProcessDetail(@Query("processId") String processId);

    // 任务详情
    @GET("getProcessTaskDetail")
    Observable<WFHttpResult<ProcessTaskDetailResponse>> getProcessTaskDetail(@Query("taskId") String taskId);

    // 触发策略列表
    @GET("getTriggerList")
    Observable<WFHttpResult<TriggerListResponse>> getTriggerList(@Query("requestPage") int requestPage, @Query("pagingId") String pagingId);

    // 触发策略详情
    @GET("getTriggerDetail")
    Observable<WFHttpResult<TriggerDetailResponse>> getTriggerDetail(@Query("triggerId") String triggerId);

    // 触发策略控制指令
    @FormUrlEncoded
    @POST("setTriggerCommand")
    Observable<WFHttpResult<TriggerCommandResponse>> setTriggerCommand(@Field("triggerId") String triggerId,
                                                                       @Field("command") String command,
                                                                       @Field("triggerName") String triggerName);

    // 生产策略控制指令
    @FormUrlEncoded
    @POST("setProcessCommand")
    Observable<WFHttpResult<ProcessCommandResponse>> setProcessCommand(@Field("processId") String processId,
                                                                       @Field("processName") String processName,
                                                                       @Field("command") String command);

    // 报表：区域传感器列表
    @GET("getReportSenserList")
    Observable<WFHttpResult<ReportSenserListResponse>> getReportSenserList(@Query("areaId") String areaId,
                                                                           @Query("requestPage") int requestPage,
                                                                           @Query("pagingId") String pagingId,
                                                                           @Query("senserTypeId") String senserTypeId);

    // 报表：策略控制
    @GET("getStrategyControlReport")
    Observable<WFHttpResult<StrategyControlReportResponse>> getStrategyControlReport(@Query("strategyId") String strategyId,
                                                                                     @Query("strategyType") String strategyType,
                                                                                     @Query("startTime") String startTime,
                                                                                     @Query("endTime") String endTime,
                                                                                     @Query("requestPage") int requestPage,
                                                                                     @Query("pagingId") String pagingId);

    // 报表：设备控制
    @GET("getSingleControlReport")
    Observable<WFHttpResult<SingleControlReportResponse>> getSingleControlReport(@Query("equipmTypeId") String equipmTypeId,
                                                                                 @Query("startTime") String startTime,
                                                                                 @Query("endTime") String endTime,
                                                                                 @Query("requestPage") int requestPage,
                                                                                 @Query("pagingId") String pagingId);

    // 报表：历史报警
    @GET("getReportAlarmList")
    Observable<WFHttpResult<ReportAlarmListResponse>> getReportAlarmList(@Query("startTime") String startTime,
                                                                         @Query("endTime") String endTime,
                                                                         @Query("requestPage") int requestPage,
                                                                         @Query("pagingId") String pagingId);

    // 报表：传感器详细信息
    @GET("getReportSenser")
    Observable<WFHttpResult<ReportSenserResponse>> getReportSenser(@Query("senserId") String senserId,
                                                                   @Query("startTime") String startTime,
                                                                   @Query("endTime") String endTime);

    // 报警信息设为已读
    @FormUrlEncoded
    @POST("setReportAlarmMessageRead")
    Observable<WFHttpResult<ReportAlarmMessageReadResponse>> setReportAlarmMessageRead(@Field("alarmId") String alarmId);

    // 选择器：区域
    @GET("getSelectAreaList")
    Observable<WFHttpResult<SelectAreaListResponse>> getSelectAreaList();

    // 选择器：传感器类型
    @GET("getSelectSenserTypeList")
    Observable<WFHttpResult<SelectSenserTypeListResponse>> getSelectSenserTypeList();

    // 选择器：策略
    @GET("getSelectStratrgyList")
    Observable<WFHttpResult<SelectStratrgyListResponse>> getSelectStratrgyList();

    // 选择器：设备类型
    @GET("getSelectFacilityTypeList")
    Observable<WFHttpResult<SelectFacilityTypeListResponse>> getSelectFacilityTypeList();
}
