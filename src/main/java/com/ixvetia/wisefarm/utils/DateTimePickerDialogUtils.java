/*
 * Opens platform date and time picker dialogs that start at a given Calendar's value. When the
 * user confirms, they write the choice back into that same Calendar and into a TextView. An
 * optional extra listener runs after both updates, so it already sees the changed Calendar. The
 * Calendar is changed in place, so the caller can read it later instead of parsing the text.
 */
package com.ixvetia.wisefarm.utils;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import com.ixvetia.wisefarm.R;

import java.util.Calendar;

public class DateTimePickerDialogUtils {

    /**
     * Convenience overload with no extra listener.
     */
    public static void showDatePickerDialog(Context context, final Calendar calendar, final TextView showView) {
        showDatePickerDialog(context, calendar, showView, null);
    }

    public static void showDatePickerDialog(final Context context, final Calendar calendar, final TextView showView,
                                            final DatePickerDialog.OnDateSetListener onDateSetListener) {
        // The dialog opens on the calendar's current year, month and day.
        DatePickerDialog datePickerDialog = new DatePickerDialog(context,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        // The picker's months are zero-based, hence month + 1 in the text while
                        // Calendar.MONTH takes the raw value. A picker month of 3 with day 7 ends
                        // in -4-7, without zero padding.
                        showView.setText(year + "-" + (month + 1) + "-" + dayOfMonth);
                        // Only year, month and day are set, so the hour and minute already in the
                        // calendar are kept.
                        calendar.set(Calendar.YEAR, year);
                        calendar.set(Calendar.MONTH, month);
                        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        // The caller's listener is optional and runs last, after the text and
                        // calendar are updated.
                        if (onDateSetListener != null) {
                            onDateSetListener.onDateSet(view, year, month, dayOfMonth);
                        }
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();
    }

    /**
     * Convenience overload with no extra listener.
     */
    public static void showTimePickerDialog(Context context, final Calendar calendar, final TextView showView) {
        showTimePickerDialog(context, calendar, showView, null);
    }

    public static void showTimePickerDialog(final Context context, final Calendar calendar, final TextView showView,
                                            final TimePickerDialog.OnTimeSetListener onTimeSetListener) {
        // Opens on the calendar's current hour and minute; the final true selects 24-hour mode.
        TimePickerDialog timePickerDialog = new TimePickerDialog(context,
                new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        // Hour and minute are each formatted with the format_time string resource,
                        // then joined with a colon.
                        showView.setText(
                                String.format(context.getString(R.string.format_time), hourOfDay)
                                        + ":"
                                        + String.format(context.getString(R.string.format_time), minute));
                        // Only hour and minute change; the date, seconds and milliseconds stay as
                        // they were.
                        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                        calendar.set(Calendar.MINUTE, minute);
                        if (onTimeSetListener != null) {
                            onTimeSetListener.onTimeSet(view, hourOfDay, minute);
                        }
                    }
                }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true);
        timePickerDialog.show();
    }
}
