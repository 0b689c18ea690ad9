/*
 * Builds a date picker from a row of day radio buttons and a popup calendar. The buttons cover
 * consecutive days ending at the anchor date mDateTime, and each button's tag holds its DateTime.
 * Checking a button reports its date to the CallbackTimer. The month button opens a reused popup
 * holding a CalendarView and three month tabs. A calendar pick that is not in the future either
 * moves the check to the matching day button, or re-anchors mDateTime on that date and rebuilds
 * the buttons.
 */
package com.raltelin.qianheshengyun.app.common.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.raltelin.library.utils.RecordAgent;
import com.raltelin.library.utils.ToastUtils;
import com.raltelin.qianheshengyun.app.R;

import java.util.Date;

import org.joda.time.DateTime;
import org.joda.time.Interval;

/**
 * 日历布局
 */
public class CalendarViewLayout extends LinearLayout implements PopupWindow.OnDismissListener {

    /**
     * Indexed by getMonthOfYear() - 1, so January maps to index 0 and December to index 11.
     */
    public String[] mMonthText;
    /**
     * Inflated without a parent, so it sits outside this view's hierarchy and only appears as the
     * popup's content.
     */
    LinearLayout mCalendarLayout;
    CalendarView mCalendarView;
    CallbackTimer mCallbackTimer;
    /**
     * Anchor date: the last radio button shows this day, and each earlier button shows one day
     * before the next.
     */
    DateTime mDateTime;
    RadioGroup mDaysRadioGroup;
    /**
     * 触发选择月份布局
     */
    View mPositionView;
    /**
     * Lives inside the popup content; it is faded in when the popup opens, faded out on dismiss,
     * and tapping it closes the popup.
     */
    View mSpaceView;

    /* 选择月份*/
    private Button mSelectorMonth;
    /* popwindow*/
    private PopupWindow mPopWindow;
    /* 上上个月 */
    private TextView mLastLastMonth;
    /* 上个月 */
    private TextView mLastMonth;
    /* 本月 */
    private TextView mThisMonth;


    public CalendarViewLayout(Context context) {
        this(context, null, 0);
    }

    public CalendarViewLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * init must run before setLister because the listeners attach to views that init looks up.
     */
    public CalendarViewLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
        setLister();
    }

    /**
     * 显示所选择的东西在RadioButton
     *
     * @param dateTime 需要显示的时间
     */
    final void getNeedSelectedBtn(DateTime dateTime) {
        // Compares yyyy-MM-dd strings, so time of day is ignored; a matching button is clicked,
        // which checks it and fires the group's change listener, and if none matches nothing
        // changes.
        for (int i = 0; i < mDaysRadioGroup.getChildCount(); i++) {
            Button button = (Button) mDaysRadioGroup.getChildAt(i);
            if (formatDateTime((DateTime) button.getTag()).equals(formatDateTime(dateTime))) {
                button.performClick();
            }
        }
    }

    /**
     * 初始化
     */
    private void init(Context context) {
        mMonthText = new String[]{"一月", "二月", "三月", "四月", "五月", "六月", "七月", "八月", "九月", "十月", "十一月", "十二月"};

        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Attached to this view, so findViewById on this finds tv_month, rg_days and
        // view_position, while the popup's views must be looked up on mCalendarLayout.
        mInflater.inflate(R.layout.calendar_layout, this);
        mCalendarLayout = (LinearLayout) mInflater.inflate(R.layout.tvview_calendarview, null);

        mCalendarView = (CalendarView) mCalendarLayout.findViewById(R.id.mycalendar);
        mSelectorMonth = (Button) findViewById(R.id.tv_month);
        mDaysRadioGroup = (RadioGroup) findViewById(R.id.rg_days);
        mPositionView = findViewById(R.id.view_position);
        mLastLastMonth = (TextView) mCalendarLayout.findViewById(R.id.pre1month);
        mLastMonth = (TextView) mCalendarLayout.findViewById(R.id.pre2month);
        mThisMonth = (TextView) mCalendarLayout.findViewById(R.id.thismonth);
        mSpaceView = mCalendarLayout.findViewById(R.id.view_space);
        mDateTime = new DateTime();
        // Has to follow the mDateTime assignment, because the button labels and tags are computed
        // from it and the change listener later casts those tags.
        updateView();

        //最上面三个选择月份
        setText(mMonthText[mDateTime.minusMonths(1).getMonthOfYear() - 1], mLastLastMonth);
        // With a March anchor, mLastLastMonth gets month one back (二月), mLastMonth two back (一月)
        // and mThisMonth March; minusMonths crosses the year, so a January anchor yields 十二月 and
        // 十一月.
        setText(mMonthText[mDateTime.minusMonths(2).getMonthOfYear() - 1], mLastMonth);
        setText(mMonthText[mDateTime.getMonthOfYear() - 1], mThisMonth);

        //选中最后一个
        mDaysRadioGroup.getChildAt(mDaysRadioGroup.getChildCount() - 1).performClick();
        // The last-button click just above runs before setLister attaches the change listener, so
        // construction reports no date; the current-month tab starts highlighted.
        setMonthColor(Color.GRAY, Color.GRAY, getResources().getColor(R.color.color_global_colorscheme));
    }

    /**
     * 选择查看要查看的月份
     */
    private void monthSelect(View view, final int position) {
        // Positions 0, 1 and 2 are the ones setLister passes for the three tabs, and any other
        // value does nothing; each click recolors all three so only the chosen tab uses the scheme
        // color.
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (position) {
                    case 0:
                        mCalendarView.clickLeft1Month();
                        setMonthColor(getResources().getColor(R.color.color_global_colorscheme), Color.GRAY, Color.GRAY);
                        break;
                    case 1:
                        mCalendarView.clickLeft2Month();
                        setMonthColor(Color.GRAY, getResources().getColor(R.color.color_global_colorscheme), Color.GRAY);
                        break;
                    case 2:
                        mCalendarView.clickThisMonth();
                        setMonthColor(Color.GRAY, Color.GRAY, getResources().getColor(R.color.color_global_colorscheme));
                        break;

                }
            }
        });
    }


    final boolean overFiveDays(Date date) {
        // Range spans the days the buttons show: with 5 buttons and an anchor of the 10th at
        // 15:00, it runs from the 6th at 15:00 to the 10th at 15:00.
        DateTime startDay = mDateTime.minusDays(mDaysRadioGroup.getChildCount() - 1);
        DateTime endDay = mDateTime.minusDays(0);

        Interval interval = new Interval(startDay, endDay);
        // Joda's Interval includes its start and excludes its end, and the comparison uses the
        // full time of day; true means the date falls among the shown days.
        return interval.contains(new DateTime(date));
    }

    /**
     * pop消失
     */
    final void popDismiss() {
        // Can be called before the popup has ever been created.
        if (mPopWindow != null && mPopWindow.isShowing()) {
            mPopWindow.dismiss();
        }
    }

    /**
     * 设置透明度渐变动画
     *
     * @param view        设置的view
     * @param fromAlpha   开始渐变透明度
     * @param toAlpha     结束渐变透明度
     * @param duration    动画时长
     * @param startOffset 开始延迟
     */
    final void setAlphaAnimotion(View view, float fromAlpha, float toAlpha, int duration, int startOffset) {
        // Clearing first makes a running fade stop so the new one starts from fromAlpha;
        // fill-after keeps the end alpha once the animation finishes.
        view.clearAnimation();
        AlphaAnimation anim = new AlphaAnimation(fromAlpha, toAlpha);
        anim.setDuration(duration);
        anim.setStartOffset(startOffset);
        anim.setFillAfter(true);
        view.startAnimation(anim);
    }

    /**
     * 设置单选按钮Text值
     */
    private void setFiveText() {
        for (int i = 0; i < mDaysRadioGroup.getChildCount(); i++) {
            // Button i shows the anchor minus (count - i - 1) days, so with 5 buttons, i = 0 is
            // four days back and the last is the anchor; setText appends 号 on RadioButtons.
            setText(mDateTime.minusDays(mDaysRadioGroup.getChildCount() - i - 1).getDayOfMonth() + "",
                    (RadioButton) mDaysRadioGroup.getChildAt(i));
            ((Button) mDaysRadioGroup.getChildAt(i)).setTag(mDateTime.minusDays(mDaysRadioGroup.getChildCount() - i - 1));
        }
    }

    /***
     * 设置监听器
     */
    private void setLister() {

        //选择日期
        mDaysRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RecordAgent.onEvent(getContext(), "1022");
                // Tag was stored by setFiveText and carries the anchor's time of day; it becomes a
                // Date through its epoch milliseconds.
                DateTime dateTime = (DateTime) findViewById(checkedId).getTag();
                Date date = new Date(dateTime.getMillis());
                if (mCallbackTimer != null) {
                    mCallbackTimer.selectTimeChanged(date);
                }
            }
        });

        //选择月份
        mSelectorMonth.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                setAlphaAnimotion(mSpaceView, 0.1f, 1.0f, 1000, 0);
                showPopWindow(mPositionView, mCalendarLayout);
            }
        });

        //Calendar选中的时间
        mCalendarView.setOnItemClickListener(new CalendarView.OnItemClickListener() {
            @Override
            public void OnItemClick(Date date) {

                // Only dates later than the current moment are rejected; they get a toast and
                // leave the popup open.
                if (!new DateTime(date).isAfter(new DateTime(new Date()))) {
                    if (!overFiveDays(date)) {
                        //不在当前显示的日期内，以所选日期为准重新生成
                        mDateTime = new DateTime(date);
                        mDaysRadioGroup.getChildAt(mDaysRadioGroup.getChildCount() - 1).performClick();

                        if (mCallbackTimer != null) {
                            mCallbackTimer.selectTimeChanged(date);
                        }

                        updateView();
                    } else {
                        //当存在时，只要转移一下对应的position就行了
                        // The buttons stay as they are; only the check moves to the one whose tag
                        // matches the picked date.
                        getNeedSelectedBtn(new DateTime(date));
                    }

                    // Runs for both in-range and re-anchored picks.
                    popDismiss();
                } else {
                    if (getContext() != null) {
                        ToastUtils.showToast(getContext(),"您选的日期超前啦");
                    }
                }
            }
        });
        // Positions here select which month action and highlight each tab gets in monthSelect.
        monthSelect(mLastLastMonth, 0);
        monthSelect(mLastMonth, 1);
        monthSelect(mThisMonth, 2);

        mSpaceView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                popDismiss();
            }
        });
    }

    /**
     * 设置月份背景颜色
     *
     * @param lastLastMonthColor 上上个月颜色
     * @param lastMonthColor     上个月颜色
     * @param thismonthcolor     本月颜色
     */
    final void setMonthColor(int lastLastMonthColor, int lastMonthColor, int thismonthcolor) {
        mLastLastMonth.setBackgroundColor(lastLastMonthColor);
        mLastMonth.setBackgroundColor(lastMonthColor);
        mThisMonth.setBackgroundColor(thismonthcolor);
    }

    //设置文字
    private void setText(String text, View tv) {
        // RadioButton is tested first because it is itself a TextView; otherwise day buttons would
        // miss the 号 suffix.
        if (tv != null) {
            if (tv instanceof RadioButton) {
                ((RadioButton) tv).setText(text + "号");
            } else if (tv instanceof TextView) {
                ((TextView) tv).setText(text);
            }
        }
    }

    /**
     * 更新显示
     */
    final void updateView() {
        // Month button shows the anchor's month name.
        mSelectorMonth.setText(mMonthText[mDateTime.getMonthOfYear() - 1]);
        setFiveText();
    }

    /**
     * Null gives "", so an untagged button never matches a real date string.
     */
    public String formatDateTime(DateTime timeStamp) {
        if (timeStamp == null) {
            return "";
        }
        String pattern = "yyyy-MM-dd";
        return timeStamp.toString(pattern);
    }

    /**
     * Popup dismiss callback: a 50 ms fade to alpha 0, held there by fill-after.
     */
    @Override
    public void onDismiss() {
        setAlphaAnimotion(mSpaceView, 1.0f, 0, 50, 0);
    }

    /**
     * 设置回调
     *
     * @param callBack 时间选择回调
     */
    public void setCallbackTimer(CallbackTimer callBack) {
        this.mCallbackTimer = callBack;
    }

    /**
     * Receives the picked day as a Date.
     */
    public interface CallbackTimer {
        void selectTimeChanged(Date date);
    }


    /**
     * 在指定View下方显示弹窗
     *
     * @param parent 弹窗依附的View
     * @param view   弹窗内容
     */
    protected void showPopWindow(View parent, View view) {
        // Created once with the first content view and reused afterwards, so later calls' view
        // argument is not used; the empty background drawable together with outside-touchable lets
        // taps outside close the popup.
        if (mPopWindow == null) {
            mPopWindow = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
            mPopWindow.setTouchable(true);
            mPopWindow.setOutsideTouchable(true);
            mPopWindow.setOnDismissListener(this);
            mPopWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
            mPopWindow.setAnimationStyle(R.style.anim_menu_bottombar);
        }

        // 显示窗口
        mPopWindow.showAsDropDown(parent);
        // Shows the popup below the parent view.
        mPopWindow.update();
    }

}
