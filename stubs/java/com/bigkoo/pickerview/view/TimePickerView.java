package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.bigkoo.pickerview.builder.TimePickerBuilder;

import java.util.Calendar;
import java.util.Date;

/**
 * Stand-in for Android-PickerView's TimePickerView (com.bigkoo.pickerview 4.x), which the registry
 * does not serve: a bottom dialog with a cancel button (id btnCancel), a title and a submit button
 * (id btnSubmit) over the platform's date picker (when the year, month or day is shown) and time
 * picker (when the hour or minute is shown), limited to the range given. Submit hands the chosen
 * date to the select listener; each change goes to the change listener.
 */
public class TimePickerView {

    private final TimePickerBuilder builder;
    private final Dialog dialog;
    private final Calendar current = Calendar.getInstance();

    public TimePickerView(TimePickerBuilder builder) {
        this.builder = builder;
        Context context = builder.context;
        if (builder.date != null) {
            current.setTimeInMillis(builder.date.getTimeInMillis());
        }
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = button(context, builder.cancelText, builder.cancelColor, "btnCancel");
        TextView title = new TextView(context);
        title.setText(builder.titleText);
        title.setGravity(Gravity.CENTER);
        if (builder.titleSize > 0) {
            title.setTextSize(builder.titleSize);
        }
        final TextView submit = button(context, builder.submitText, builder.submitColor, "btnSubmit");
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(submit);
        root.addView(bar);

        if (shows(0) || shows(1) || shows(2)) {
            DatePicker datePicker = new DatePicker(context);
            if (builder.startDate != null) {
                datePicker.setMinDate(builder.startDate.getTimeInMillis());
            }
            if (builder.endDate != null) {
                datePicker.setMaxDate(builder.endDate.getTimeInMillis());
            }
            datePicker.init(current.get(Calendar.YEAR), current.get(Calendar.MONTH), current.get(Calendar.DAY_OF_MONTH),
                    new DatePicker.OnDateChangedListener() {
                        @Override
                        public void onDateChanged(DatePicker view, int year, int month, int day) {
                            current.set(year, month, day);
                            changed();
                        }
                    });
            root.addView(datePicker);
        }
        // Seconds (type[5]) get no picker here, unlike the library's seconds wheel, so chosen()
        // keeps the seconds of the start date or of now.
        if (shows(3) || shows(4)) {
            TimePicker timePicker = new TimePicker(context);
            timePicker.setIs24HourView(true);
            timePicker.setHour(current.get(Calendar.HOUR_OF_DAY));
            timePicker.setMinute(current.get(Calendar.MINUTE));
            timePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
                @Override
                public void onTimeChanged(TimePicker view, int hour, int minute) {
                    current.set(Calendar.HOUR_OF_DAY, hour);
                    current.set(Calendar.MINUTE, minute);
                    changed();
                }
            });
            root.addView(timePicker);
        }

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        dialog.setCanceledOnTouchOutside(builder.outSideCancelable);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (builder.selectListener != null) {
                    // This stub passes the submit button, while the library passes the view given
                    // to show(View), or null after show().
                    builder.selectListener.onTimeSelect(chosen(), submit);
                }
                dismiss();
            }
        });
    }

    private boolean shows(int field) {
        return builder.type != null && field < builder.type.length && builder.type[field];
    }

    private TextView button(Context context, String text, int color, String idName) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(color);
        view.setPadding(30, 30, 30, 30);
        int id = context.getResources().getIdentifier(idName, "id", context.getPackageName());
        view.setId(id != 0 ? id : View.generateViewId());
        return view;
    }

    /** The chosen date, with the fields that are not shown cleared. */
    private Date chosen() {
        Calendar c = (Calendar) current.clone();
        if (!shows(3)) {
            c.set(Calendar.HOUR_OF_DAY, 0);
        }
        if (!shows(4)) {
            c.set(Calendar.MINUTE, 0);
        }
        if (!shows(5)) {
            c.set(Calendar.SECOND, 0);
        }
        c.set(Calendar.MILLISECOND, 0);
        return c.getTime();
    }

    private void changed() {
        if (builder.changeListener != null) {
            builder.changeListener.onTimeSelectChanged(chosen());
        }
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public View findViewById(int id) {
        return dialog.findViewById(id);
    }
}
