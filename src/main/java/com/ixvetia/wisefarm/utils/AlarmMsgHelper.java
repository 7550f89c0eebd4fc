/*
 * Decides whether an incoming MQTT alarm message should alert the user, using the per-user
 * quiet-hours settings that MsgConfig loads once in the constructor. promptMsg checks the receive
 * flag and the current time against the configured window, then may post a system notification and
 * plays the default notification sound. Tapping the notification opens MenuActivity. Settings
 * saved after construction are not seen until a new helper is made.
 */
package com.ixvetia.wisefarm.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v7.app.NotificationCompat;

import com.ixvetia.wisefarm.R;
import com.ixvetia.wisefarm.bean.mqtt.MqttBean;
import com.ixvetia.wisefarm.ui.MenuActivity;

import java.util.Calendar;

public class AlarmMsgHelper {

    /**
     * Snapshot of the user's settings taken at construction; promptMsg reads it on every call.
     */
    private MsgConfig.ConfigObj configObj;
    private Context context;

    public AlarmMsgHelper(Context context, String userId) {
        this.context = context;
        this.configObj = MsgConfig.readConfig(context, userId);
    }

    /**
     * 根据设置选择消息提示方式
     *
     * @param bean
     * @param intent
     */
    public void promptMsg(MqttBean bean, Intent intent) {
        // The current time is reduced to minutes since midnight so it can be compared with the
        // window as one number, e.g. 14:30 gives 870.
        Calendar nowCalendar = Calendar.getInstance();
        int nowHour = nowCalendar.get(Calendar.HOUR_OF_DAY);
        int nowMinute = nowCalendar.get(Calendar.MINUTE);
        // readConfig returns false for this flag when nothing is stored, so a user whose defaults
        // were never written gets no alerts.
        if (!configObj.isReceiveMsg())
            return;
        // Continues only when now is strictly after the start and strictly before the end. With
        // start 07:00 (420) and end 23:00 (1380), 07:00 itself is dropped and 07:01 passes. A
        // window that wraps midnight, such as 22:00 to 06:00, lets no time through.
        if (configObj.getStartHour() * 60 + configObj.getStartMinute() >= nowHour * 60 + nowMinute)
            return;
        if (configObj.getEndHour() * 60 + configObj.getEndMinute() <= nowHour * 60 + nowMinute)
            return;
        // Only the action of the caller's Intent is changed; this method does not send it.
        intent.setAction(Constants.ACTION_ALARM_MSG);
        // The banner is optional, while the sound below plays whenever the time checks pass.
        if (configObj.isShowNav()) {
            showNotification(bean);
        }
        // A sound failure is printed and swallowed so it does not escape promptMsg.
        try {
            ring();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示通知导航提示
     */
    private void showNotification(MqttBean bean) {
        // Any failure while building or posting is printed and the notification skipped, including
        // a message id that is not an integer. The message id is also the notification id, so a
        // later message with the same id replaces the earlier one.
        try {
            // 从系统服务中获得通知管理器
            NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // 将要推送的消息内容封装
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);
            // Auto-cancel removes the notification once tapped, and vibration is the only default
            // enabled.
            mBuilder.setContentTitle(bean.getMsgTitle())
                    .setContentText(bean.getMsg())
                    .setContentIntent(getDefaultIntent(Notification.FLAG_AUTO_CANCEL))
                    .setTicker(bean.getMsgTitle())
                    .setWhen(System.currentTimeMillis())
                    .setPriority(Notification.PRIORITY_DEFAULT)
                    .setAutoCancel(true)
                    .setOngoing(false)
                    .setDefaults(Notification.DEFAULT_VIBRATE)
                    .setSmallIcon(R.mipmap.icon);
            // 获得一个Notification类的引用
            Notification notification = mBuilder.build();
            // 调用系统的通知服务打开通知
            mNotificationManager.notify(Integer.parseInt(bean.getMsgId()), notification);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Request code 1 is fixed and the intent has no extras, so each notification opens the same
     * MenuActivity intent.
     */
    private PendingIntent getDefaultIntent(int flags) {
        Intent intent = new Intent(context, MenuActivity.class);
        return PendingIntent.getActivity(context, 1, intent, flags);
    }

    /**
     * 调用铃声
     *
     * @throws Exception
     */
    private void ring() throws Exception {
        // Plays the default notification sound once; a null ringtone makes play throw, and
        // promptMsg catches it.
        Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        Ringtone ringtone = RingtoneManager.getRingtone(context.getApplicationContext(), notification);
        ringtone.play();
    }
}
