/*
 * Compound view with two tappable fields that hold a start date and an end date. Tapping either
 * field opens a picker showing only year, month and day, limited to the years from 1900 up to
 * today. answerDate cuts a picked date to midnight, and it is then checked against the other
 * bound. A valid pick is shown as yyyy年MM月dd日 and sent to OnDateSelectListener as a yyyy-MM-dd
 * string. Both bounds start as today, and setStartDateView and setEndDateView replace them without
 * checks or listener calls.
 */
package com.raltelin.qianheshengyun.app.common.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.dalsaza.libs.core.utils.ToastUtils;
import com.raltelin.qianheshengyun.app.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateSelectedView extends LinearLayout {


    /**
     * Tags passed to initDateView to say which field the picker fills; any value other than the
     * first is treated as the end field.
     */
    public static int FIRST_DATE_SELECTED_VIEW = 1;
    public static int SECOND_DATE_SELECTED_VIEW = 2;
    private LinearLayout ll_date_first;
    private LinearLayout ll_date_second;
    private TextView tv_date_first;
    private TextView tv_date_second;

    private Context context;
    /**
     * Both bounds are kept at day precision, so comparisons ignore the time of day and a range of
     * one day passes.
     */
    private Date mStartDate;
    private Date mEndDate;

    public DateSelectedView(Context context) {
        this(context, null);
    }

    public DateSelectedView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both bounds default to today before inflation, so the first pick is checked against today.
     */
    public DateSelectedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        mStartDate = answerDate(new Date());
        mEndDate = answerDate(new Date());
        init();
    }

    private void init() {
        // With attachToRoot true this returns this view itself, so the lookups below search the
        // inflated children.
        View view = LayoutInflater.from(context).inflate(R.layout.view_date_selected, this, true);

        ll_date_first = view.findViewById(R.id.ll_date_first);
        ll_date_second = view.findViewById(R.id.ll_date_second);
        tv_date_first = view.findViewById(R.id.tv_date_first);
        tv_date_second = view.findViewById(R.id.tv_date_second);

        ll_date_first.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                initDateView(FIRST_DATE_SELECTED_VIEW);
            }
        });
        ll_date_second.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                initDateView(SECOND_DATE_SELECTED_VIEW);
            }
        });
    }

    // 初始化时间控件
    private void initDateView(final int DATE_SELECTED_VIEW_TYPE) {
        // 时间选择器
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();

        // The preselected date and the upper limit are both today, so future days cannot be
        // picked.
        int year = endDate.get(Calendar.YEAR);
        int month = endDate.get(Calendar.MONTH);
        int day = endDate.get(Calendar.DAY_OF_MONTH);
        selectedDate.set(year, month, day);
        // 月份从0开始
        startDate.set(1900, 0, 1);
        endDate.set(year, month, day);
        TimePickerView pvTime = new TimePickerBuilder(context, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                Log.i("DateSelectedView", "onTimeSelect ---- " + answerDate(date).getTime());
                Log.i("DateSelectedView", "onTimeSelect mEndDate ---- " + mEndDate.getTime());
                Log.i("DateSelectedView", "onTimeSelect mStartDate ---- " + mStartDate.getTime());
                // A start later than the current end only raises a toast; the text, mStartDate and
                // the listener stay unchanged. A start on the same day as the end is accepted.
                if (DATE_SELECTED_VIEW_TYPE == FIRST_DATE_SELECTED_VIEW) {
                    if (answerDate(date).getTime() > mEndDate.getTime()) {
                        ToastUtils.showToast(context, "起始时间不能大于结束时间！");
                    } else {
                        tv_date_first.setText(getTime(date));
                        mStartDate=answerDate(date);
                        if (mOnDateSelectListener!=null){
                            mOnDateSelectListener.OnStartDateSelectListener(getStringDate(mStartDate));
                        }
                    }
                } else {
                    // Mirrors the start case: an end earlier than the current start is refused
                    // with a toast and changes nothing.
                    if (answerDate(date).getTime() < mStartDate.getTime()) {
                        ToastUtils.showToast(context, "结束时间不能小于开始时间！");
                    } else {
                        tv_date_second.setText(getTime(date));
                        mEndDate=answerDate(date);
                        if (mOnDateSelectListener!=null){
                            mOnDateSelectListener.OnEndDateBeforeSelectListener(getStringDate(mEndDate));
                        }
                    }
                }
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})//年月日时分秒 的显示与否，不设置则默认全部显示
                .setCancelText("取消")//取消按钮文字
                .setSubmitText("完成")//确认按钮文字
                .setContentTextSize(25)//滚轮文字大小
                .setTitleSize(18)//标题文字大小
                .setTitleText("请选择日期")//标题文字
                .setOutSideCancelable(true)//点击屏幕，点在控件外部范围时，是否取消显示
                .isCyclic(false)//是否循环滚动
                .setSubmitColor(Color.BLACK)//确定按钮文字颜色
                .setCancelColor(Color.parseColor("#666666"))//取消按钮文字颜色
                .setDate(selectedDate)// 如果不设置的话，默认是系统时间
                .setRangDate(startDate, endDate)//起始终止年月日设定
                .setLabel("年","月","日","时","分","秒")//默认设置为年月日时分秒
                .isCenterLabel(false) //默认为true
                .setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
                    @Override
                    public void onTimeSelectChanged(Date date) {
                        Log.i("DateSelectedView", "onTimeSelectChanged " + getTime(date));
                    }
                })
                .build();
        pvTime.show();
    }


    /**
     * Sets the start without checking it against the end and without calling the listener; the
     * text uses the raw date, the field its day-only copy.
     */
    public void setStartDateView(Date startDate) {
        mStartDate=answerDate(startDate);
        tv_date_first.setText(getTime(startDate));
    }
    public void setEndDateView(Date endDate) {
        mEndDate=answerDate(endDate);
        tv_date_second.setText(getTime(endDate));
    }

    /**
     * Optional; when it is null the notifications are skipped.
     */
    private OnDateSelectListener mOnDateSelectListener;

    public void setOnDateSelectListener(
            OnDateSelectListener mOnDateSelectListener) {
        this.mOnDateSelectListener = mOnDateSelectListener;
    }

    /**
     * Both methods receive yyyy-MM-dd strings built from the day-only dates.
     */
    public interface OnDateSelectListener {
        void OnStartDateSelectListener(String startDate);

        void OnEndDateBeforeSelectListener(String endDate);
    }


    //转化
    private Date answerDate(Date date) {
        // Formats to yyyy-MM-dd and parses the result back, which drops the time and gives
        // midnight of that day in the default time zone. Since it parses its own output, a
        // ParseException is only rethrown unchecked.
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            return sdf.parse(sdf.format(date));
        } catch (ParseException e) {
            throw new RuntimeException(e);
        }
    }


    /**
     * Display form for the two fields, for example a yyyy年MM月dd日 string.
     */
    private String getTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
        return format.format(date);
    }

    private String getStringDate(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

}
