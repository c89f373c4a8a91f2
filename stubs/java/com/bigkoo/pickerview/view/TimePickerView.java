package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;

import java.util.Calendar;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for Android-PickerView (com.bigkoo.pickerview): a date picker made of platform
 * NumberPicker wheels, one per field the builder's type array turns on, each followed by its label.
 * The container layout holds a top bar (id "rv_topbar" from the app's resources, if defined) above
 * the wheels and sits inside a root FrameLayout, as in a dialog. {@link #returnData()} reports the
 * wheels' date, kept within the builder's range, to the listener; {@link #show()} lists the range's
 * years (or months) in a dialog instead, and a tapped one is reported.
 */
public class TimePickerView {

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final TimePickerBuilder builder;
    private final NumberPicker[] wheels = new NumberPicker[FIELDS.length];
    private final LinearLayout containerLayout;

    public TimePickerView(TimePickerBuilder builder) {
        this.builder = builder;
        Context context = builder.context;
        Calendar date = builder.date != null ? (Calendar) builder.date.clone() : Calendar.getInstance();

        containerLayout = new LinearLayout(context);
        containerLayout.setOrientation(LinearLayout.VERTICAL);

        LinearLayout topBar = new LinearLayout(context);
        int topBarId = context.getResources().getIdentifier("rv_topbar", "id", context.getPackageName());
        if (topBarId != 0) {
            topBar.setId(topBarId);
        }
        containerLayout.addView(topBar);

        LinearLayout wheelsLayout = new LinearLayout(context);
        wheelsLayout.setOrientation(LinearLayout.HORIZONTAL);
        wheelsLayout.setGravity(Gravity.CENTER);
        for (int i = 0; i < FIELDS.length; i++) {
            if (builder.type == null || i >= builder.type.length || !builder.type[i]) {
                continue;
            }
            NumberPicker wheel = new NumberPicker(context);
            int min;
            int max;
            if (FIELDS[i] == Calendar.YEAR) {
                min = builder.startDate != null ? builder.startDate.get(Calendar.YEAR) : 1900;
                max = builder.endDate != null ? builder.endDate.get(Calendar.YEAR) : 2100;
            } else {
                min = date.getActualMinimum(FIELDS[i]);
                max = date.getActualMaximum(FIELDS[i]);
            }
            int offset = FIELDS[i] == Calendar.MONTH ? 1 : 0;
            wheel.setMinValue(min + offset);
            wheel.setMaxValue(max + offset);
            wheel.setValue(Math.max(min, Math.min(max, date.get(FIELDS[i]))) + offset);
            wheels[i] = wheel;
            wheelsLayout.addView(wheel);
            String label = builder.labels != null && i < builder.labels.length ? builder.labels[i] : null;
            if (label != null) {
                TextView labelView = new TextView(context);
                labelView.setText(label);
                wheelsLayout.addView(labelView);
            }
        }
        containerLayout.addView(wheelsLayout);

        FrameLayout root = new FrameLayout(context);
        root.addView(containerLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public ViewGroup getDialogContainerLayout() {
        return containerLayout;
    }

    /** The date the wheels show, kept within the range; fields without a wheel keep their start value. */
    private Date getSelectedDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        for (int i = 0; i < FIELDS.length; i++) {
            if (wheels[i] != null) {
                int offset = FIELDS[i] == Calendar.MONTH ? 1 : 0;
                int value = wheels[i].getValue() - offset;
                if (FIELDS[i] == Calendar.DAY_OF_MONTH) {
                    value = Math.min(value, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
                }
                calendar.set(FIELDS[i], value);
            }
        }
        if (builder.startDate != null && calendar.before(builder.startDate)) {
            calendar.setTimeInMillis(builder.startDate.getTimeInMillis());
        }
        if (builder.endDate != null && calendar.after(builder.endDate)) {
            calendar.setTimeInMillis(builder.endDate.getTimeInMillis());
        }
        return calendar.getTime();
    }

    public void returnData() {
        if (builder.listener != null) {
            builder.listener.onTimeSelect(getSelectedDate(), null);
        }
    }

    /**
     * Shows the choices as a list dialog: the years in the range, or its year-months when the month
     * wheel is on (type[1]); tapping one reports that date to the listener.
     */
    public void show() {
        Calendar end = builder.endDate != null ? builder.endDate : Calendar.getInstance();
        Calendar start = builder.startDate != null ? builder.startDate : end;
        boolean months = builder.type != null && builder.type.length > 1 && builder.type[1];
        final List<Date> dates = new ArrayList<>();
        List<String> labels = new ArrayList<>();
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(start.get(Calendar.YEAR), months ? start.get(Calendar.MONTH) : 0, 1);
        while (c.get(Calendar.YEAR) < end.get(Calendar.YEAR) || (c.get(Calendar.YEAR) == end.get(Calendar.YEAR)
                && (!months || c.get(Calendar.MONTH) <= end.get(Calendar.MONTH)))) {
            dates.add(c.getTime());
            labels.add(months ? String.format(Locale.CHINA, "%d-%02d", c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1)
                    : String.valueOf(c.get(Calendar.YEAR)));
            c.add(months ? Calendar.MONTH : Calendar.YEAR, 1);
        }
        new AlertDialog.Builder(builder.context)
                .setItems(labels.toArray(new String[0]), (dialog, which) -> {
                    if (builder.listener != null) {
                        builder.listener.onTimeSelect(dates.get(which), null);
                    }
                })
                .show();
    }
}
