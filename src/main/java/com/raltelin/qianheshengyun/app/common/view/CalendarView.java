package com.raltelin.qianheshengyun.app.common.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Date;

/**
 * 月历：显示本月或前一、两个月的日期格（周日在第一列），点某天回调 OnItemClickListener
 */
public class CalendarView extends LinearLayout {

    public interface OnItemClickListener {
        void OnItemClick(Date date);
    }

    private static final String[] WEEK_NAMES = {"日", "一", "二", "三", "四", "五", "六"};

    private int monthOffset;
    private OnItemClickListener onItemClickListener;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // A new view starts on the current month.
        showMonth(0);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    /** 上个月 */
    public void clickLeft1Month() {
        showMonth(-1);
    }

    /** 上上个月 */
    public void clickLeft2Month() {
        showMonth(-2);
    }

    public void clickThisMonth() {
        showMonth(0);
    }


    /**
     * The day is set to 1 before shifting months, so a date like the 31st never rolls over into
     * the wrong month.
     */
    private Calendar firstDayOfShownMonth() {
        Calendar month = Calendar.getInstance();
        month.set(Calendar.DAY_OF_MONTH, 1);
        month.set(Calendar.HOUR_OF_DAY, 0);
        month.set(Calendar.MINUTE, 0);
        month.set(Calendar.SECOND, 0);
        month.set(Calendar.MILLISECOND, 0);
        month.add(Calendar.MONTH, monthOffset);
        return month;
    }

    private void showMonth(int offset) {
        monthOffset = offset;
        // Every switch rebuilds all rows, and the old cells and their listeners are dropped.
        removeAllViews();
        Calendar month = firstDayOfShownMonth();
        TextView title = cell(month.get(Calendar.YEAR) + "年" + (month.get(Calendar.MONTH) + 1) + "月");
        addView(title, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        LinearLayout week = row();
        for (String name : WEEK_NAMES) {
            week.addView(cell(name), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        // SUNDAY is 1, so a month starting on Wednesday (4) gets 3 blank leading cells.
        int lead = month.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        int days = month.getActualMaximum(Calendar.DAY_OF_MONTH);
        LinearLayout line = null;
        // lead + days cells are split into rows of 7. For example, lead 3 with 31 days gives 34
        // cells in 5 rows.
        for (int i = 0; i < lead + days; i++) {
            if (i % 7 == 0) {
                line = row();
            }
            TextView day = cell(i < lead ? "" : String.valueOf(i - lead + 1));
            if (i >= lead) {
                // Each cell gets its own clone, so a click reports that cell's day at midnight.
                final Calendar date = (Calendar) month.clone();
                date.set(Calendar.DAY_OF_MONTH, i - lead + 1);
                day.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemClickListener != null) {
                            onItemClickListener.OnItemClick(date.getTime());
                        }
                    }
                });
            }
            line.addView(day, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        // Pads the last row to 7 cells, so its weighted cells keep the same width as full rows.
        while (line != null && line.getChildCount() < 7) {
            line.addView(cell(""), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    /**
     * The row is added to this view immediately, so rows appear in the order they are created.
     */
    private LinearLayout row() {
        LinearLayout row = new LinearLayout(getContext());
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return row;
    }

    private TextView cell(String text) {
        TextView cell = new TextView(getContext());
        cell.setGravity(Gravity.CENTER);
        cell.setText(text);
        cell.setTextColor(Color.parseColor("#333333"));
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        cell.setPadding(0, pad, 0, pad);
        return cell;
    }
}
