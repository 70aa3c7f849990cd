/*
 * Builds a new AlertDialog on each show call, holding a system DatePicker bounded by the parsed
 * start and end dates and, when showSpecificTime is on, a 24-hour TimePicker. The initial value,
 * the bounds and the result all pass through the same text formats: parse reads them in, and the
 * confirm button formats the picked values back before calling the ResultHandler. The flag is read
 * both when the dialog is built and when confirm is pressed.
 */
package com.mirilor.appacc.utils.time;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期(时间)选择对话框：在 startDate 与 endDate 之间选择，结果以 "yyyy-MM-dd HH:mm" 交给 ResultHandler，
 * 点击"清空"时交给它 "清空"。
 */
public class CustomDatePicker {

    private static final String FORMAT = "yyyy-MM-dd HH:mm";

    private final Context context;
    private final ResultHandler handler;
    private final String title;
    private final Date startDate;
    private final Date endDate;
    private boolean showSpecificTime = true;

    public interface ResultHandler {
        void handle(String time);
    }

    /**
     * @param startDate 最早可选时间 "yyyy-MM-dd HH:mm"
     * @param endDate   最晚可选时间 "yyyy-MM-dd HH:mm"
     */
    public CustomDatePicker(Context context, ResultHandler handler, String startDate, String endDate, String title) {
        this.context = context;
        this.handler = handler;
        this.title = title;
        // A value that fails to parse leaves the bound null, and show then sets no limit on that
        // side.
        this.startDate = parse(startDate);
        this.endDate = parse(endDate);
    }

    /** 是否显示时和分 */
    public void showSpecificTime(boolean show) {
        showSpecificTime = show;
    }

    /** 是否允许循环滚动；系统日期/时间控件自行决定，此处无需设置 */
    public void setIsLoop(boolean isLoop) {
    }

    /**
     * 弹出对话框，初始定位到 time("yyyy-MM-dd HH:mm" 或 "yyyy-MM-dd")
     */
    public void show(String time) {
        Calendar calendar = Calendar.getInstance();
        // A null or unparseable time leaves the calendar at the current moment.
        Date current = parse(time);
        if (current != null) {
            calendar.setTime(current);
        }
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        final DatePicker datePicker = new DatePicker(context);
        if (startDate != null) {
            datePicker.setMinDate(startDate.getTime());
        }
        if (endDate != null) {
            datePicker.setMaxDate(endDate.getTime());
        }
        datePicker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        layout.addView(datePicker);
        final TimePicker timePicker = new TimePicker(context);
        timePicker.setIs24HourView(true);
        timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
        timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));
        if (showSpecificTime) {
            layout.addView(timePicker);
        }
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(layout)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Calendar selected = Calendar.getInstance();
                        // Calendar months are 0-based like the DatePicker's, so the values pass
                        // straight through. Without the time row the result is midnight of the
                        // picked day, formatted as "yyyy-MM-dd 00:00"; the seconds left over from
                        // getInstance are dropped by the format.
                        selected.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
                                showSpecificTime ? timePicker.getCurrentHour() : 0,
                                showSpecificTime ? timePicker.getCurrentMinute() : 0);
                        handler.handle(new SimpleDateFormat(FORMAT, Locale.CHINA).format(selected.getTime()));
                    }
                })
                .setNeutralButton("清空", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Clearing is reported as the literal text "清空" instead of a time, so the
                        // handler has to check for it.
                        handler.handle("清空");
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    private static Date parse(String time) {
        if (time == null) {
            return null;
        }
        try {
            // The pattern is chosen by length: text longer than 10 characters uses the full
            // pattern, while a 10-character "yyyy-MM-dd" string uses the date-only one and parses
            // to midnight. Text that does not match gives null.
            return new SimpleDateFormat(time.length() > 10 ? FORMAT : "yyyy-MM-dd", Locale.CHINA).parse(time);
        } catch (ParseException e) {
            return null;
        }
    }
}
