/*
 * Builds a search bar that sits above a sort strip and a filter panel. The text field reports
 * edits and focus changes to an optional listener and posts messages on the RxBus, while the
 * search, back, clear, grid-toggle, sort and filter controls all go through one onClick switch.
 * The constructor inflates the layout, then init binds the views, wires the listeners and
 * subscribes to three RxBus topics; those subscriptions are dropped on detach and renewed on
 * reattach. The sort state lives in type, mSort and isFirstClickPrice, which both the price button
 * and the filter panel's success callback read to tell the sort listener which order to use.
 */
package com.raltelin.qianheshengyun.app.common.view;

import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalsaza.libs.core.utils.LogUtils;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.util.RxBus;
import com.raltelin.qianheshengyun.app.common.util.RxBusBaseMessage;
import com.raltelin.qianheshengyun.app.common.util.sptool.SPUtil;
import com.raltelin.qianheshengyun.app.entity.responseentity.SearchFilterCheckModel;
import com.raltelin.qianheshengyun.app.module.search.SearchDefaultFragment;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

/**
 * 搜索view,带排序
 */
public class SearchViewSort extends RelativeLayout implements View.OnClickListener {
    /**
     * Context the view was inflated with; used below to read colors, load the fade animations and
     * look up the input method service.
     */
    private Context mContext;
    private RelativeLayout topSortView;
    private ImageView back;
    private EditText serachContent;
    private TextView sreachBtn;
    private ImageView clear;

    private TextWatcher serachWatcher;
    private ImageView serachIcon;
    private onSerachTextChangeListener mSerachTextChangeListener;
    private onSerachButtonClickListener mOnSerachButtonClickListener;
    private onChangeZoneButtonClickListener mChangeZoneButtonClickListener;

    private onBackButtonClickListener mOnBackButtonClickListener;

    private TextView scanBigViewBtn;
    private LinearLayout sortLayout;

    private Button mMultipleButton;
    private Button mSalesButton;
    private TextView mPriceButton;
    private Button mPopularityButton;
    private ImageView mSortFlagImageView;
    private RelativeLayout mPriceLayout;
    /**
     * Sort kinds passed as the first argument of SortClickListener and stored in type.
     */
    public final static int MULTIPLE_TYPE = 10;
    public final static int SALES_TYPE = 11;
    public final static int PRICE_TYPE = 12;
    public final static int POPULARITY_TYPE = 13;
    /**
     * Last sort kind chosen in onClick; the filter panel's success callback resends it so the list
     * reloads under the same order.
     */
    public int type = MULTIPLE_TYPE;

    /**
     * Styles accepted by setSerachViewStyle; any other value leaves the view as it is.
     */
    public final static int BEFORE_SERACH = 0;
    public final static int AFTER_SERACH = 1;

    private onClearButtonClickListener mOnClearButtonClickListener;

    /**
     * 本地筛选条件
     */
    private RelativeLayout rl_search_select;
    private ImageView iv_search_select;
    private TextView tv_search_select;
    private SearchFilterView search_filter_view;

    /**
     * 筛选view的item
     */
    TextView tv_reset;  //重置
    TextView tv_sure;   //确定
    TextView tv_service;    //服务
    TextView tv_price_section;  //价格区间
    GridView gridView;
    LinearLayout ll_place_hold;
    EditText et_min_price;
    EditText et_max_price;


    public static boolean isDefaultSort = true;

    /**
     * hidden() does its work only while this is true and then sets it false; nothing here sets it
     * back.
     */
    private boolean isShow = true;

    private SortClickListener mSortClickListener;

    /**
     * Holds the three RxBus subscriptions so they can be cancelled together; onAttachedToWindow
     * also uses its size to tell whether it is already subscribed.
     */
    private final CompositeDisposable mBusDisposables = new CompositeDisposable();

    /**
     * Mirrors the text field's TextWatcher callbacks. afterSerachTextChanged is also called from
     * the focus listener when the field is empty, so it can fire without any edit.
     */
    public interface onSerachTextChangeListener {
        void onSerachTextChanged(CharSequence s, int start, int before, int count);

        void beforeSerachTextChanged(CharSequence s, int start, int count, int after);

        void afterSerachTextChanged(Editable s, EditText editText);

        void onFocusChange(boolean isFocus);
    }

    /**
     * onSerachButtonClick receives the untrimmed field text; onSearchContentNull is called instead
     * when the trimmed text is empty.
     */
    public interface onSerachButtonClickListener {
        void onSerachButtonClick(String time);

        void onSearchContentNull();
    }

    public interface onBackButtonClickListener {
        void onBackButtonClick();
    }

    public interface onClearButtonClickListener {
        void onClearButtonClick();
    }

    /**
     * sort is one of the *_TYPE codes. orderType is 2 for every kind except price, where it is the
     * current mSort (1 or 2).
     */
    public interface SortClickListener {
        void onSortClickListener(int sort, int orderType);
    }

    public interface onChangeZoneButtonClickListener {
        void onChangeZoneButtonClick();
    }

    /**
     * The layout is inflated into this view before init, because init finds every child by id and
     * would get nulls otherwise.
     */
    public SearchViewSort(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.searchview_sort, this);
        init();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // init already subscribes during construction, so the first attach sees three disposables
        // and skips this step. After a detach has cleared the set, the next attach finds it empty
        // and subscribes again.
        if (mBusDisposables.size() == 0) {
            subscribeBus();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // clear() rather than dispose() keeps the CompositeDisposable able to take new
        // subscriptions, which the resubscribe on reattach depends on.
        mBusDisposables.clear();
        super.onDetachedFromWindow();
    }

    //初始化所有view
    private void init() {
        topSortView = (RelativeLayout) findViewById(R.id.rl_search_view);
        back = (ImageView) findViewById(R.id.iv_serach_back);
        serachContent = (EditText) findViewById(R.id.et_serach_content);
        sreachBtn = (TextView) findViewById(R.id.tv_serachtext);
        clear = (ImageView) findViewById(R.id.iv_serach_clear);
        serachIcon = (ImageView) findViewById(R.id.iv_serach_icon);
        search_filter_view = (SearchFilterView) findViewById(R.id.search_filter_view);
        tv_reset = (TextView) findViewById(R.id.tv_reset);
        tv_sure = (TextView) findViewById(R.id.tv_sure);
        tv_service = (TextView) findViewById(R.id.tv_service);
        tv_price_section = (TextView) findViewById(R.id.tv_price_section);
        gridView = (GridView) findViewById(R.id.gridView);
        ll_place_hold = (LinearLayout) findViewById(R.id.ll_place_hold);
        et_min_price = (EditText) findViewById(R.id.et_min_price);
        et_max_price = (EditText) findViewById(R.id.et_max_price);

        scanBigViewBtn = (TextView) findViewById(R.id.tv_scanbigview);
        sortLayout = (LinearLayout) findViewById(R.id.ll_sort);


        mMultipleButton = (Button) findViewById(R.id.btn_multiple);
        mSalesButton = (Button) findViewById(R.id.btn_sales);
        mPriceLayout = (RelativeLayout) findViewById(R.id.rl_price);
        mPriceButton = (TextView) findViewById(R.id.btn_price);
        mSortFlagImageView = (ImageView) findViewById(R.id.iv_sortflag);
        mPopularityButton = findViewById(R.id.btn_popularity);
        rl_search_select = findViewById(R.id.rl_search_select);
        tv_search_select = findViewById(R.id.tv_search_select);
        iv_search_select = findViewById(R.id.iv_search_select);

        // Starts in the before-search look. This call needs back, scanBigViewBtn, sortLayout and
        // search_filter_view to be bound above it.
        setSerachViewStyle(BEFORE_SERACH);
        serachWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (mSerachTextChangeListener != null)
                    mSerachTextChangeListener.onSerachTextChanged(s, start, before, count);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (mSerachTextChangeListener != null)
                    mSerachTextChangeListener.beforeSerachTextChanged(s, start, count, after);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon shows only while there is text. INVISIBLE keeps its space in the
                // layout. An emptied field also posts code 103 on topic 10012.
                if (s.length() > 0) {
                    clear.setVisibility(VISIBLE);
                } else {
                    clear.setVisibility(INVISIBLE);
                    // 清空搜索框发送广播
                    RxBus.getInstance().send(10012, new RxBusBaseMessage(103, ""));
                }
                // The listener runs before the topic 10110 post. Every change ends with that post,
                // including setText calls from the bus, the clear button or setSerachContent.
                if (mSerachTextChangeListener != null)
                    mSerachTextChangeListener.afterSerachTextChanged(s, serachContent);

                // 搜索内容变化，发送广播
                RxBus.getInstance().send(10110, new RxBusBaseMessage(102, ""));
            }
        };
        serachContent.addTextChangedListener(serachWatcher);
        setListener();

        // Touching the field posts code 102 on topic 10110, then on topic 10002, which this view
        // itself subscribes to, so a touch forces focus and the keyboard. Returning false lets
        // normal touch handling, such as placing the cursor, go on.
        serachContent.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 发送广播
                RxBus.getInstance().send(10110, new RxBusBaseMessage(102, ""));
                // 软键盘出现
                RxBus.getInstance().send(10002, new RxBusBaseMessage(102, ""));
                return false;
            }
        });

        // The first subscription happens here at construction, before the view is attached.
        subscribeBus();
    }

    private void subscribeBus() {
        // 添加关键词
        mBusDisposables.add(RxBus.getInstance().tObservable(10001, RxBusBaseMessage.class).subscribe(new Consumer<RxBusBaseMessage>() {
            @Override
            public void accept(RxBusBaseMessage integerRxBusBaseMessage) throws Exception {
                if (integerRxBusBaseMessage.getCode() == 103) {
                    serachContent.setText(integerRxBusBaseMessage.getObject().toString());
                }
            }
        }));

        // 显示或隐藏软键盘
        mBusDisposables.add(RxBus.getInstance().tObservable(10002, RxBusBaseMessage.class).subscribe(new Consumer<RxBusBaseMessage>() {
            @Override
            public void accept(RxBusBaseMessage rxBusBaseMessage) throws Exception {
                if (rxBusBaseMessage.getCode() == 102) {
                    //让EditText获取焦点
                    serachContent.setFocusable(true);//设置输入框可聚集
                    serachContent.setFocusableInTouchMode(true);//设置触摸聚焦
                    serachContent.requestFocus();//请求焦点
                    InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(serachContent, InputMethodManager.SHOW_FORCED);
                    imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
                } else if (rxBusBaseMessage.getCode() == 105) {
                    InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(serachContent.getWindowToken(), 0);
                }

            }
        }));

        // 打开筛选
        mBusDisposables.add(RxBus.getInstance().tObservable(10051, RxBusBaseMessage.class).subscribe(new Consumer<RxBusBaseMessage>() {
            @Override
            public void accept(RxBusBaseMessage rxBusBaseMessage) throws Exception {
                if (rxBusBaseMessage.getCode() == 102) {
                    rl_search_select.performClick();
                }

            }
        }));
    }

    //初始化所有view的事件监听
    private void setListener() {
        serachIcon.setOnClickListener(this);
        back.setOnClickListener(this);
        clear.setOnClickListener(this);
        sreachBtn.setOnClickListener(this);
        scanBigViewBtn.setOnClickListener(this);

        // Every focus change is forwarded. When the field is empty, afterSerachTextChanged is also
        // called, so the listener can refresh its empty-state view when focus is gained or lost.
        serachContent.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (mSerachTextChangeListener != null) {
                    mSerachTextChangeListener.onFocusChange(hasFocus);
                }
                if (TextUtils.isEmpty(serachContent.getText().toString())) {
                    if (mSerachTextChangeListener != null)
                        mSerachTextChangeListener.afterSerachTextChanged(serachContent.getEditableText(), serachContent);
                }
            }
        });
        // The price tap target is the surrounding mPriceLayout, so onClick matches rl_price and
        // not btn_price.
        mMultipleButton.setOnClickListener(this);
        mSalesButton.setOnClickListener(this);
        mPriceLayout.setOnClickListener(this);
        mPopularityButton.setOnClickListener(this);
        rl_search_select.setOnClickListener(this);
    }

    /**
     * 设置View的样式
     */
    public void setSerachViewStyle(int style) {
        // Logs every call at error level, whatever the style.
        LogUtils.e("setSerachViewStyle", style + "-----------------");
        switch (style) {
            case BEFORE_SERACH:
                back.setVisibility(GONE);
                scanBigViewBtn.setVisibility(GONE);
                sreachBtn.setVisibility(VISIBLE);
                // Replaces this view's layout params with new RelativeLayout params, MATCH_PARENT
                // wide and WRAP_CONTENT high, so any margins set before are lost.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                this.setLayoutParams(layoutParams);

                // Before search, the sort strip and the filter panel are both hidden. After
                // search, only the strip comes back; the panel stays hidden until the filter entry
                // is tapped.
                sortLayout.setVisibility(GONE);
                search_filter_view.setVisibility(GONE);
                break;

            case AFTER_SERACH:
                back.setVisibility(VISIBLE);
                sreachBtn.setVisibility(GONE);
                scanBigViewBtn.setVisibility(VISIBLE);
                sortLayout.setVisibility(VISIBLE);
                // Passing null is fine because the false branch never touches the fragment.
                setSerachFocus(false, null);
                break;

            default:
                break;
        }
    }

    /**
     * 设置搜索内容
     *
     * @param content
     */
    public void setSerachContent(String content) {
        // setText runs through the watcher, which sets the clear icon and posts the bus messages.
        // Focus then moves to topSortView, so the field does not keep it.
        serachContent.setText(content);
        topSortView.setFocusable(true);
        topSortView.setFocusableInTouchMode(true);
        topSortView.requestFocus();
    }

    public String getSerachContent() {
        return serachContent.getText().toString();
    }

    /**
     * 搜索框是否获取焦点
     */
    public void setSerachFocus(boolean isFocus, final SearchDefaultFragment mSearchDefaultFg) {
        // With true, focus is requested 200 ms later and the keyboard is toggled only if the
        // fragment reports search history, so the fragment must be non-null. new Handler() binds
        // to the calling thread's Looper, so this must be called from a thread that has one.
        if (isFocus) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    serachContent.requestFocus();
                    if (mSearchDefaultFg.isHasSearchHistory()) {
                        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    }

                }
            }, 200);
        } else {
            topSortView.requestFocus();
        }
    }

    /**
     * 隐藏top view
     */
    public void hidden() {
        // Hides the top view at once and builds an upward translation over 700 ms from top to top
        // minus height (top 0, height 120 gives 0 to -120). isShow then turns false, so later
        // calls change nothing.
        if (isShow) {
            topSortView.setVisibility(GONE);
            TranslateAnimation animation = new TranslateAnimation(0, 0, topSortView.getTop(), topSortView.getTop() - topSortView.getHeight());
            animation.setInterpolator(new AccelerateInterpolator());
            animation.setRepeatCount(0);
            animation.setFillAfter(true);
            animation.setDuration(700);
            AnimationSet animationSet = new AnimationSet(false);
            animationSet.addAnimation(animation);
            animationSet.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    topSortView.setVisibility(INVISIBLE);
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    topSortView.setVisibility(GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            isShow = false;
        }
    }

    public void setSerachWatcher(TextWatcher serachWatcher) {
        this.serachWatcher = serachWatcher;
    }

    public void setOnSerachTextChangeListener(onSerachTextChangeListener mSerachTextChangeListener) {
        this.mSerachTextChangeListener = mSerachTextChangeListener;
    }

    public void setOnSerachButtonClickListener(onSerachButtonClickListener mOnSerachButtonClickListener) {
        this.mOnSerachButtonClickListener = mOnSerachButtonClickListener;
    }

    public void setOnBackButtonClickListener(onBackButtonClickListener mOnBackButtonClickListener) {
        this.mOnBackButtonClickListener = mOnBackButtonClickListener;

    }

    public void setOnClearButtonClickListener(onClearButtonClickListener mOnClearButtonClickListener) {
        this.mOnClearButtonClickListener = mOnClearButtonClickListener;
    }

    public void setOnChangeZoneButtonClickListener(onChangeZoneButtonClickListener mChangeZoneButtonClickListener) {
        this.mChangeZoneButtonClickListener = mChangeZoneButtonClickListener;
    }

    public void setOnSortClickListener(SortClickListener listener) {
        this.mSortClickListener = listener;
    }

    /**
     * Drops the callbacks so clicks and text changes after this point reach no listener. Clicks on
     * sort, grid toggle or an empty search are then ignored.
     */
    public void clearAllListener() {
        serachWatcher = null;
        mSerachTextChangeListener = null;
        mOnSerachButtonClickListener = null;
        mChangeZoneButtonClickListener = null;
        mOnBackButtonClickListener = null;
        mSortClickListener = null;
        mOnClearButtonClickListener = null;
    }


    /**
     * The first price tap sends the current mSort without flipping it; later taps flip between 1
     * and 2 first.
     */
    private boolean isFirstClickPrice = true;
    private int mSort = 1; //1:升序,2:降序
    /**
     * Static, so every instance shares the grid/list choice the toggle flips.
     */
    public static boolean isGridView;
    /**
     * The filter panel's initData and success callback are set up only on its first opening.
     */
    boolean isShowSearchFilter = true;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_serachtext:
                // Clickable is switched off only while this synchronous case runs and is set back
                // at its end.
                sreachBtn.setClickable(false);
                // Text that trims to empty, such as "  ", goes to onSearchContentNull and keeps
                // the current style. Only a non-empty search switches to the after-search look.
                if (serachContent.getText().toString().trim().length() > 0) {
                    if (mOnSerachButtonClickListener != null) {
                        mOnSerachButtonClickListener.onSerachButtonClick(serachContent.getText().toString());
                    }
                    setSerachViewStyle(SearchViewSort.AFTER_SERACH);
                } else if (mOnSerachButtonClickListener != null) {
                    mOnSerachButtonClickListener.onSearchContentNull();
                }
                sreachBtn.setClickable(true);
                break;

            case R.id.iv_serach_back:
                back.setClickable(false);
                if (mOnBackButtonClickListener != null)
                    mOnBackButtonClickListener.onBackButtonClick();
                back.setClickable(true);
                break;

            case R.id.iv_serach_clear:
                clear.setClickable(false);
                // setText("") fires the watcher, which posts topics 10012 and 10110 before the
                // clear listener runs. Topic 10011 is posted last.
                serachContent.setText("");
                if (mOnClearButtonClickListener != null) {
                    mOnClearButtonClickListener.onClearButtonClick();
                }
                clear.setClickable(true);
                // 发送广播
                RxBus.getInstance().send(10011, new RxBusBaseMessage(102, ""));
                break;

            case R.id.tv_scanbigview:
                // Flips the shared flag before setting the icon, so true shows the list drawable.
                isGridView = !isGridView;
                setButtonBackground(isGridView);
                if (mChangeZoneButtonClickListener != null)
                    mChangeZoneButtonClickListener.onChangeZoneButtonClick();
                break;

            case R.id.btn_multiple:
                // Each sort case does the same steps: reset the filter entry if no filter is
                // saved, highlight its own button, show the current mSort arrow in its normal
                // look, notify, store type, then fade out the panel. mSort and isFirstClickPrice
                // are left as they are.
                setSearchFilterUnselected();
                mMultipleButton.setTextColor(mContext.getResources().getColor(R.color.color_d10e4c));
                mSalesButton.setTextColor(mContext.getResources().getColor(R.color.text_color_000000));
                mPriceButton.setTextColor(mContext.getResources().getColor(R.color.text_color_000000));
                mPopularityButton.setTextColor(mContext.getResources().getColor(R.color.text_color_000000));
                setDefaultPriceIcon(mSort);
                if (mSortClickListener != null)
                    mSortClickListener.onSortClickListener(MULTIPLE_TYPE, 2);
                type = MULTIPLE_TYPE;
                hiddenAnimation(search_filter_view);
                break;

            case R.id.btn_sales:
                setSearchFilterUnselected();
                mMultipleButton.setTextColor(mContext.getResources().getColor(R.color.text_color_000000));
                mSalesButton.setTextColor(mContext.getResources().getColor(R.color.color_d10e4c));
                mPriceButton.setTextColor(mContext.getResources().getColor(R.color.text_color_000000));
                mPopularityButton.setTextColor(mContext.getResources().getColor(R.color.text_color_000000));
                setDefaultPriceIcon(mSort);
                if (mSortClickListener != null)
                    mSortClickListener.onSortClickListener(SALES_TYPE, 2);
                type = SALES_TYPE;
                hiddenAnimation(search_filter_view);
                break;

            case R.id.rl_price:
                setSearchFilterUnselected();
                mMultipleButton.setTextColor(mContext.getResources().getColor(R.color.text_color_000000));
                mSalesButton.setTextColor(mContext.getResources().getColor(R.color.text_color_000000));
                mPriceButton.setTextColor(mContext.getResources().getColor(R.color.color_d10e4c));
                mPopularityButton.setTextColor(mContext.getResources().getColor(R.color.text_color_000000));

                //设置价格的升降
                if (isFirstClickPrice) {
                    if (mSortClickListener != null)
                        mSortClickListener.onSortClickListener(PRICE_TYPE, mSort);
                    mSortFlagImageView.setImageResource(R.drawable.btn_up);
                    isFirstClickPrice = false;
                } else {
                    if (mSort == 1) {
                        mSort = 2;
                        mSortFlagImageView.setImageResource(R.drawable.btn_down);
                    } else if (mSort == 2) {
                        mSort = 1;
                        mSortFlagImageView.setImageResource(R.drawable.btn_up);
                    }
                    if (mSortClickListener != null)
                        mSortClickListener.onSortClickListener(PRICE_TYPE, mSort);
                }
                type = PRICE_TYPE;
                hiddenAnimation(search_filter_view);
                break;

            case R.id.btn_popularity:
                setSearchFilterUnselected();
                mMultipleButton.setTextColor(mContext.getResources().getColor(R.color.text_color_000000));
                mSalesButton.setTextColor(mContext.getResources().getColor(R.color.text_color_000000));
                mPriceButton.setTextColor(mContext.getResources().getColor(R.color.text_color_000000));
                mPopularityButton.setTextColor(mContext.getResources().getColor(R.color.color_d10e4c));
                setDefaultPriceIcon(mSort);
                if (mSortClickListener != null)
                    mSortClickListener.onSortClickListener(POPULARITY_TYPE, 2);
                type = POPULARITY_TYPE;
                hiddenAnimation(search_filter_view);
                break;
            case R.id.rl_search_select:
                // Toggles the panel. An open panel is hidden at once without a fade and the entry
                // is recolored; a closed one gets the highlighted icon and color, then opens.
                if (search_filter_view.getVisibility() == View.VISIBLE) {
                    search_filter_view.setVisibility(View.GONE);
                    setSearchFilterUnselected();
                } else {
                    iv_search_select.setImageResource(R.drawable.icon_search_select_light);
                    tv_search_select.setTextColor(mContext.getResources().getColor(R.color.color_d10e4c));
                    setDefaultPriceIcon(mSort);
                    // The success callback closes the panel and resends the current type's sort so
                    // results reload with the new filter. Price resends mSort without flipping it.
                    // The isSuccess flag is not read.
                    if (isShowSearchFilter) {
                        search_filter_view.initData();
                        search_filter_view.setSimpleCallback(new SearchFilterView.Callback() {
                            @Override
                            public void success(boolean isSuccess) {
                                hiddenAnimation(search_filter_view);
                                setSearchFilterUnselected();
                                switch (type) {
                                    case MULTIPLE_TYPE:
                                        mSortClickListener.onSortClickListener(MULTIPLE_TYPE, 2);
                                        break;
                                    case SALES_TYPE:
                                        mSortClickListener.onSortClickListener(SALES_TYPE, 2);
                                        break;
                                    case PRICE_TYPE:
                                        mSortClickListener.onSortClickListener(PRICE_TYPE, mSort);
                                        break;
                                    case POPULARITY_TYPE:
                                        mSortClickListener.onSortClickListener(POPULARITY_TYPE, 2);
                                        break;
                                }
                            }
                        });
                        isShowSearchFilter = false;
                    }
                    // The panel's data is refreshed on every opening, not just the first, before
                    // it fades in.
                    search_filter_view.notifyDataAndAdapter();
                    showAnimationVisibility(search_filter_view);
                }
                break;
        }
    }

    /**
     * 无本地筛选条件时恢复筛选未选中状态
     */
    private void setSearchFilterUnselected() {

        // With no saved model under this key, the filter entry goes grey. With a model, it goes
        // grey only when content, max price and min price all equal "". A null field does not
        // match "", so the entry stays highlighted.
        SearchFilterCheckModel searchFilterCheckModel = SPUtil.getObject("search_filter_contents_checked", SearchFilterCheckModel.class);
        if (searchFilterCheckModel == null) {
            iv_search_select.setImageResource(R.drawable.icon_search_select_gray);
            tv_search_select.setTextColor(mContext.getResources().getColor(R.color.text_color_000000));
            return;
        }

        if ("".equals(searchFilterCheckModel.getContent()) && "".equals(searchFilterCheckModel.getMaxPrice()) && "".equals(searchFilterCheckModel.getMinPrice())) {
            iv_search_select.setImageResource(R.drawable.icon_search_select_gray);
            tv_search_select.setTextColor(mContext.getResources().getColor(R.color.text_color_000000));
        }

    }

    /**
     * 隐藏边栏动画
     */
    private void hiddenAnimation(View view) {
        // Returns early for a panel that is already GONE, so closing twice does not attach the
        // fade again.
        if (view.getVisibility() == View.GONE) {
            return;
        }

        view.setVisibility(View.GONE);

        Animation hiddenAction = AnimationUtils.loadAnimation(mContext, R.anim.fade_out);
        view.setAnimation(hiddenAction);
    }

    /**
     * Same guard as hiddenAnimation: an already visible panel gets no second fade-in.
     */
    private void showAnimationVisibility(View view) {
        if (view.getVisibility() == View.VISIBLE) {
            return;
        }

        view.setVisibility(View.VISIBLE);

        Animation showAction = AnimationUtils.loadAnimation(mContext, R.anim.fade_in);
        view.setAnimation(showAction);
    }

    /**
     * 设置切换样式按钮背景
     */
    public void setButtonBackground(boolean isList) {
        // false shows icon_changestyle and true shows the list drawable; isGridView is not changed
        // here.
        if (!isList) {
            scanBigViewBtn.setBackgroundResource(R.drawable.icon_changestyle);
        } else {
            scanBigViewBtn.setBackgroundResource(R.drawable.icon_changestyle_list);
        }
    }

    /**
     * reset综合按钮状态
     */
    public void resetMultipleButton() {
        // Highlights the multiple button and resets mSort to 1 with the normal up arrow. type and
        // isFirstClickPrice are not changed and no listener is called.
        mMultipleButton.setTextColor(mContext.getResources().getColor(R.color.color_d10e4c));
        mSalesButton.setTextColor(mContext.getResources().getColor(R.color.text_color_000000));
        mPriceButton.setTextColor(mContext.getResources().getColor(R.color.text_color_000000));
        mPopularityButton.setTextColor(mContext.getResources().getColor(R.color.text_color_000000));
        mSort = 1;

        setDefaultPriceIcon(mSort);
    }

    /**
     * reset切换样式按钮状态
     */
    public void resetScanBitViewBtn() {
        // Same drawable as setButtonBackground(false), but the shared isGridView flag is not
        // touched.
        scanBigViewBtn.setBackgroundResource(R.drawable.icon_changestyle);
    }

    /**
     * 设置切换样式按钮为列表样式
     */
    public void setScanBitViewBtnListStyle() {
        scanBigViewBtn.setBackgroundResource(R.drawable.icon_changestyle_list);
    }

    /**
     * 价格排序图标恢复到默认状态
     */
    private void setDefaultPriceIcon(int mSort) {
        // Values other than 1 or 2 leave the arrow image as it is.
        switch (mSort) {
            case 1:// 升序
                mSortFlagImageView.setImageResource(R.drawable.btn_up_normal);
                break;

            case 2://降序
                mSortFlagImageView.setImageResource(R.drawable.btn_down_normal);
                break;
        }
    }

    public int getmSort() {
        return mSort;
    }

    /**
     * The arrow image is not updated. A value other than 1 or 2 matches neither flip branch, so
     * each later price tap resends that same value.
     */
    public void setmSort(int mSort) {
        this.mSort = mSort;
    }
}
