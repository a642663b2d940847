/*
 * Stacks a date picker above a time picker and keeps the chosen moment in one Calendar. Both
 * pickers report their changes to this view, which writes the changed fields into the calendar and
 * passes the listener the new time in milliseconds.
 */
package com.dravevel.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import java.util.Calendar;

/**
 * 日期时间选择; setViewType(1) 只选日期
 */
public class PickTimeView extends LinearLayout implements DatePicker.OnDateChangedListener, TimePicker.OnTimeChangedListener {
    /**
     * Starts at the current moment, so fields the user never changes keep their values from
     * creation, seconds and milliseconds included.
     */
    private final Calendar calendar = Calendar.getInstance();
    private final TimePicker timePicker;
    private onSelectedChangeListener listener;

    public PickTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        DatePicker datePicker = new DatePicker(context);
        // The initial date is today and this view is the listener; no listener call happens until
        // the user changes something.
        datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), this);
        addView(datePicker);
        timePicker = new TimePicker(context);
        timePicker.setOnTimeChangedListener(this);
        addView(timePicker);
    }

    public void setViewType(int viewType) {
        // Only 1 hides the time row; hour and minute then keep their values from creation.
        timePicker.setVisibility(viewType == 1 ? GONE : VISIBLE);
    }

    public void setOnSelectedChangeListener(onSelectedChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // monthOfYear is zero-based, as Calendar expects, so March arrives as 2; hour and minute
        // are left as they were.
        calendar.set(year, monthOfYear, dayOfMonth);
        notifySelected();
    }

    @Override
    public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        calendar.set(Calendar.MINUTE, minute);
        notifySelected();
    }

    private void notifySelected() {
        if (listener != null) {
            // Fires after every single change, so editing the date and then the time notifies
            // twice.
            listener.onSelected(this, calendar.getTimeInMillis());
        }
    }

    public interface onSelectedChangeListener {
        void onSelected(PickTimeView view, long timeMillis);
    }
}
