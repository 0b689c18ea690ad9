/*
 * Search bar that inflates its own layout into this RelativeLayout, wires one internal TextWatcher
 * and its click handlers, and forwards events to optional listener fields that callers set after
 * construction. Typing toggles the clear icon and relays every text and focus change. The search
 * button checks for non-blank input, reports it, and switches the bar to its after-search style,
 * where back replaces the search button. Style changes only through setSerachViewStyle and the
 * search button, so callers restore BEFORE_SERACH themselves, for example from the back listener.
 */
package com.raltelin.qianheshengyun.app.common.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltelin.library.utils.ToastUtils;
import com.raltelin.qianheshengyun.app.R;

/**
 * 首页搜索控件
 *
 */
public class SearchView extends RelativeLayout {
    // 搜索前
    public static final int BEFORE_SERACH = 0;
    // 点击过搜索后
    public static final int AFTER_SERACH = 1;
    // 搜索按钮
    TextView sreachBtn;
    // 清除所有内容按钮
    ImageView clear;
    // 返回按钮【点击后状态】
    ImageView back;
    // 搜索栏根局
    RelativeLayout view;
    // 搜索内容
    EditText serachContent;
    private ImageView serachIcon;
    // 监听搜索框文字改变的接口
    onSerachTextChangeListener mSerachTextChangeListener;
    private TextWatcher serachWatcher;
    /**
     * Starts true and is only ever set to false by hidden(), so hidden acts at most once per
     * instance.
     */
    private boolean isShow = true;
    /**
     * 点击返回按钮的监听
     */
    onBackButtonClickListener mOnBackButtonClickListener;
    /**
     * 点击清除按钮的监听
     */
    onClearButtonClickListener mOnClearButtonClickListener;
    /**
     * 点击搜索按钮的监听
     */
    onSerachButtonClickListener mOnSerachButtonClickListener;

    /**
     * The only constructor takes an AttributeSet, so the view is built from XML; inflating with
     * this as root attaches the layout's children directly to this RelativeLayout before init
     * looks them up.
     */
    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mInflater.inflate(R.layout.serachview, this);
        init();
    }

    private void init() {
        view = (RelativeLayout) findViewById(R.id.rl_search_view);
        back = (ImageView) findViewById(R.id.iv_serach_back);
        serachContent = (EditText) findViewById(R.id.et_serach_content);
        sreachBtn = (TextView) findViewById(R.id.tv_serachtext);
        clear = (ImageView) findViewById(R.id.iv_serach_clear);
        serachIcon = (ImageView) findViewById(R.id.iv_serach_icon);
        // Must run after back and sreachBtn are found, since it changes their visibility; the bar
        // starts with the search button shown and back hidden.
        setSerachViewStyle(BEFORE_SERACH);
        serachWatcher = new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                // INVISIBLE rather than GONE keeps the clear icon's space in the layout while the
                // text is empty.
                if (s.length() > 0) {
                    clear.setVisibility(VISIBLE);
                } else {
                    clear.setVisibility(INVISIBLE);
                }
                if (mSerachTextChangeListener != null) {
                    mSerachTextChangeListener
                            .afterSerachTextChanged(s, serachContent);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                if (mSerachTextChangeListener != null) {
                    mSerachTextChangeListener
                            .beforeSerachTextChanged(s, start, count, after);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                if (mSerachTextChangeListener != null) {
                    mSerachTextChangeListener.onSerachTextChanged(s, start,
                            before, count);
                }
            }
        };
        // Registered once here; all three callbacks also fire for programmatic changes, such as
        // setSerachContent and the clear button.
        serachContent.addTextChangedListener(serachWatcher);
        setListener();
    }

    private void setListener() {
        serachIcon.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });
        back.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Clickable is switched off only while the listener runs and restored after it
                // returns; the same pattern wraps the clear and search handlers.
                back.setClickable(false);
                if (mOnBackButtonClickListener != null) {
                    mOnBackButtonClickListener.onBackButtonClick();
                }
                back.setClickable(true);
            }
        });
        clear.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                clear.setClickable(false);
                // Emptying the text fires afterTextChanged first, which hides the clear icon and
                // notifies the text listener, before onClearButtonClick runs.
                serachContent.setText("");
                if (mOnClearButtonClickListener != null) {
                    mOnClearButtonClickListener.onClearButtonClick();
                }
                clear.setClickable(true);
            }
        });
        sreachBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                sreachBtn.setClickable(false);
                // The blank check uses the trimmed text: "  " has trimmed length 0 and only shows
                // a toast, while " a " passes and the listener receives it untrimmed.
                if (serachContent.getText().toString().trim().length() > 0) {
                    if (mOnSerachButtonClickListener != null) {
                        mOnSerachButtonClickListener
                                .onSerachButtonClick(serachContent.getText()
                                        .toString());
                    }
                    // Switches to the after-search style whether or not a listener is set, hiding
                    // the search button until the style is set back.
                    setSerachViewStyle(AFTER_SERACH);
                } else {
                    ToastUtils.showToast(getContext(), "请输入搜索内容");
                }
                sreachBtn.setClickable(true);
            }
        });
        serachContent.setOnFocusChangeListener(new OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Focus changes go to the text-change listener too, so that one interface carries
                // focus events as well as text events.
                if (mSerachTextChangeListener != null) {
                    mSerachTextChangeListener.onFocusChange(hasFocus);
                }
            }
        });
    }

    /**
     * 获得搜索框的搜索内容
     */
    public String getSerachContent() {
        // Returns the raw text without trimming, unlike the check made by the search button.
        return serachContent.getText().toString();
    }

    /**
     * hidden
     */
    public void hidden() {
        // Sets the bar GONE at once and clears isShow, so later calls skip this whole block.
        if (isShow) {
            view.setVisibility(GONE);
            TranslateAnimation ani = new TranslateAnimation(0, 0,
                    view.getTop(), view.getTop() - view.getHeight());
            ani.setInterpolator(new AccelerateInterpolator());
            ani.setRepeatCount(0);
            ani.setFillAfter(true);
            ani.setDuration(700);
            AnimationSet aniSet = new AnimationSet(false);
            aniSet.addAnimation(ani);
            aniSet.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationEnd(Animation animation) {
                    view.setVisibility(GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationStart(Animation animation) {
                    view.setVisibility(INVISIBLE);
                }
            });
            isShow = false;
        }
    }

    /**
     * 点击返回按钮的监听事件
     */
    public void setOnBackButtonClickListener(
            onBackButtonClickListener mOnBackButtonClickListener) {
        this.mOnBackButtonClickListener = mOnBackButtonClickListener;
    }

    /**
     * 点击清除按钮的监听事件
     */
    public void setOnClearButtonClickListener(
            onClearButtonClickListener mOnClearButtonClickListener) {
        this.mOnClearButtonClickListener = mOnClearButtonClickListener;
    }

    /**
     * 点击搜索按钮的监听事件
     */
    public void setOnSerachButtonClickListener(
            onSerachButtonClickListener mOnSerachButtonClickListener) {
        this.mOnSerachButtonClickListener = mOnSerachButtonClickListener;
    }

    /**
     * Replaces any previous listener; passing null stops both the text and the focus callbacks.
     */
    public void setOnSerachTextChangeListener(
            onSerachTextChangeListener mSerachTextChangeListener) {
        this.mSerachTextChangeListener = mSerachTextChangeListener;
    }

    /**
     * 设置搜索框内容
     *
     * @param content
     */
    public void setSerachContent(String content) {
        serachContent.setText(content);
    }

    /**
     * 设置搜索框不同风格
     */
    public void setSerachViewStyle(int style) {
        // BEFORE_SERACH shows search and hides back, AFTER_SERACH does the reverse, and any other
        // value leaves visibility unchanged.
        switch (style) {
            case BEFORE_SERACH:
                back.setVisibility(View.GONE);
                sreachBtn.setVisibility(View.VISIBLE);
                break;
            case AFTER_SERACH:
                back.setVisibility(View.VISIBLE);
                sreachBtn.setVisibility(View.GONE);
                break;

            default:
                break;
        }
    }

    public void setSerachWatcher(TextWatcher serachWatcher) {
        this.serachWatcher = serachWatcher;
    }

    /**
     * 监听返回按钮的接口
     */
    public interface onBackButtonClickListener {
        void onBackButtonClick();
    }

    /**
     * 监听清除按钮的接口
     */
    public interface onClearButtonClickListener {
        void onClearButtonClick();
    }

    /**
     * 点击搜索按钮的监听
     */
    public interface onSerachButtonClickListener {
        void onSerachButtonClick(String serachContent);
    }

    /**
     * 监听搜索框文字的改变
     */
    public interface onSerachTextChangeListener {
        void beforeSerachTextChanged(CharSequence s, int start, int count,
                                     int after);

        void onSerachTextChanged(CharSequence s, int start, int before, int count);

        void afterSerachTextChanged(Editable s, EditText serachContentEt);

        void onFocusChange(boolean hasFocus);
    }

}
