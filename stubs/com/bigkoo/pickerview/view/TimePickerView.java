// Stand-in for Android-PickerView's TimePickerView (not served on a registry): d() shows a date
// dialog starting at today; the chosen day goes to the listener.
package com.bigkoo.pickerview.view;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;

import com.bigkoo.pickerview.d.g;

import java.util.Calendar;

public class TimePickerView {
    private final Context context;
    private final g listener;

    public TimePickerView(Context context, g listener) {
        this.context = context;
        this.listener = listener;
    }

    /** show */
    public void d() {
        Calendar today = Calendar.getInstance();
        new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                Calendar chosen = Calendar.getInstance();
                chosen.clear();
                chosen.set(year, month, dayOfMonth);
                listener.a(chosen.getTime(), view);
            }
        }, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH)).show();
    }
}
