/*
 * Runs the search screen: it reads the launch extras, shows one of three fragments in a single
 * container (default, suggestion words, results) and switches between them as the search box text,
 * focus, search button and back key change. It also runs hold-to-talk voice search: the recorder
 * button drives a SpeechRecognizer, printResult merges each result chunk by its sn into
 * searchContent, and the last chunk shows the recognized word in the overlay and then runs
 * onSerachButtonClick after timed delays. replaceFragment(FragmentManager, ...) records the
 * current and previous fragment class names, and the back, clear and text-change paths read them;
 * isReplace decides whether typing or focusing swaps in the suggestion fragment. RxBus channels
 * and a "ControllerDialog" broadcast connect the screen to other components, and onDestroy
 * releases both. onCreate builds the fragments and the recognizer before getSearchData and init,
 * because both of those use them.
 */
package com.raltelin.qianheshengyun.app.module.search;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.obtaren.ANSAutoPageTracker;
import com.obtaren.ObtarenAgent;
import com.dalsaza.libs.core.centerbus.EventSubBus;
import com.dalsaza.libs.core.intentbus.DalsazaIntent;
import com.dalsaza.libs.core.utils.LogUtils;
import com.dalsaza.libs.core.utils.ToastUtils;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.raltelin.library.params.WapParams;
import com.raltelin.library.utils.PreferencesUtils;
import com.raltelin.library.utils.ProgressDialogUtils;
import com.raltelin.library.utils.RecordAgent;
import com.raltelin.qianheshengyun.app.AppApplication;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.util.JsonParser;
import com.raltelin.qianheshengyun.app.common.util.RxBus;
import com.raltelin.qianheshengyun.app.common.util.RxBusBaseMessage;
import com.raltelin.qianheshengyun.app.common.util.recordagent.RecordAgent2FZ;
import com.raltelin.qianheshengyun.app.common.util.sptool.SPUtil;
import com.raltelin.qianheshengyun.app.common.view.SearchViewSort;
import com.raltelin.qianheshengyun.app.common.view.recorder.AudioRecorderButton;
import com.raltelin.qianheshengyun.app.common.view.wave.ItemWave;
import com.raltelin.qianheshengyun.app.common.view.wave.WaveHelper;
import com.raltelin.qianheshengyun.app.common.view.wave.WaveView;
import com.raltelin.qianheshengyun.app.entity.responseentity.SearchHintWordsBean;
import com.raltelin.qianheshengyun.app.module.BaseActivity;
import com.raltelin.qianheshengyun.app.module.login.LoginConstants;
import com.raltelin.qianheshengyun.app.module.product.MyRelativeLayout;
import com.raltelin.qianheshengyun.app.module.search.adpater.RecommandVoiceAdapter;
import com.kf5.sdk.system.utils.Utils;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives every callback from the SearchViewSort search bar, which setListener wires to it, and
 * supplies page properties for automatic page tracking through ANSAutoPageTracker.
 */
public class SearchActivity extends BaseActivity implements SearchViewSort.onSerachButtonClickListener, SearchViewSort.onBackButtonClickListener, SearchViewSort.onClearButtonClickListener,
        SearchViewSort.onSerachTextChangeListener, SearchViewSort.onChangeZoneButtonClickListener, SearchViewSort.SortClickListener, ANSAutoPageTracker {


    /**
     * The search bar. Its content, style and buttons are changed from nearly every path in this
     * class.
     */
    public SearchViewSort mSearchView;
    /**
     * Class-name string, taken from getClass().toString(), of the fragment committed most recently
     * by replaceFragment(FragmentManager, ...). It stays null until the first commit, which init
     * always performs.
     */
    private String currentFragmentName;
    /**
     * Class-name string of the fragment committed before currentFragmentName. onKeyDown and the
     * back-stack decision both compare against it.
     */
    private String proFragmentName;
    private SearchWordsFragment mSearchWordsFg;
    /**
     * Result fragment. getSearchData and onCreate configure it before its first commit, and
     * replaceFragment(String, true) replaces it with a new, unconfigured instance.
     */
    private SearchDataFragment mSearchDataFg;
    private FragmentManager fragmentManager;
    private int searchViewHeight = 0;
    /**
     * When true, the next non-empty text change or focus gain swaps in the suggestion fragment.
     * replaceFragment(Fragment, String) sets it to true whenever any fragment other than
     * SearchWordsFragment is shown.
     */
    private boolean isReplace = false;
    /**
     * Value of the FROM_PAGE extra. onSearchContentNull compares it with HOME_PAGE to choose the
     * tracked page name.
     */
    public String mFromPage;
    ReceiveBroadCast broadcastReceiver;
    /**
     * Intent extra keys that the opening screen uses to pre-set the category code, the search
     * type, the search key and the empty-key flag.
     */
    public static final String PARAMS_CATEGORY = "categoryCode";
    public static final String PARAMS_SEARCH_TYPE = "categoryOrBrand";
    public static final String PARAMS_SEARCH_KEY = "searchkey";
    public static final String PARAMS_SEARCH_KEY_EMPTY = "searchKeyEmpty";
    public static final String FROM_PAGE = "from_page";
    /**
     * When true, the screen opens straight into results with the CATEGORY type and no keyboard,
     * even though no search key was given.
     */
    private boolean mParams_search_key_empty;
    /**
     * Expected values of the FROM_PAGE extra.
     */
    public static final String HOME_PAGE = "1";
    public static final String CATEGROY_PAGE = "2";
    public static final String CATEGORY = "category";
    public static final String BRAND = "brand";
    /**
     * Set by onKeyDown just before it clears the box, so that the resulting empty-text callback
     * does not swap in the default fragment while the activity is finishing.
     */
    private boolean isBack = false;
    /**
     * Guards showSearchViews and hiddenSearchView so that the fade animation runs only on an
     * actual change of state.
     */
    private boolean isSearchViewHide = false;

    private EditText et_serach_content;
    private RelativeLayout rl_recorder;
    /**
     * Wraps the recorder area. RxBus channel 10011 toggles its isIntercept flag.
     */
    private MyRelativeLayout my_rl_recorder;

    // 语音识别
    private RecommandVoiceAdapter adapter;
    private ListView lv_recommand_search_content;
    private RelativeLayout rl_cancle_search;
    private TextView tv_voice_prompt;
    private TextView tv_check_no_voice;
    private RelativeLayout rl_progress_bar;
    private LinearLayout ll_record_no_net;
    private RelativeLayout rl_wave;
    /**
     * Backing list of the voice suggestion adapter. addSearchHintData changes it in place, so the
     * adapter must keep this same instance.
     */
    private List<String> recommandVoiceList;
    private TextView tv_record_too_short_prompt;
    private RelativeLayout rl_record_too_short;
    private RelativeLayout rl_record_no_used;
    private TextView tv_record_no_used;
    private ScrollView scroll_view;
    private ImageView iv_voice_tube;
    private AudioRecorderButton recorder_button;
    private View view_nodata;
    int ret = 0;// 函数调用返回值

    /**
     * From the "couponTypeCode" extra. When it is non-empty, the screen opens directly into
     * results and keeps the code on the result fragment until a user search clears it.
     */
    private String mCouponTypeCode;

    /**
     * Search type from the intent. replaceFragment(String, boolean) resets it to SEARCH_BY_USER
     * after passing it on, so only the first search carries it.
     */
    private String mSearchType;
    private String mSearchKey;
    private String mCategoryCode;
    /**
     * Set through setClearParams. While it is true, every replaceFragment(String, boolean) wipes
     * the category, coupon and type on the result fragment.
     */
    private boolean clear = false;
    /**
     * Optional hint word bean from the intent. init shows its words as the box hint, and
     * onSearchContentNull acts on its click_type when the user searches with an empty box.
     */
    private SearchHintWordsBean mSearchHintWordsBean;


    /**
     * Loading dialog that ReceiveBroadCast shows and hides.
     */
    ProgressDialog mLoadingDialog;

    /**
     * Holds the three RxBus subscriptions made in onCreate, so that onDestroy can dispose them
     * together.
     */
    private final CompositeDisposable mBusDisposables = new CompositeDisposable();

    /**
     * Shared placeholder passed as the search type, category code, coupon code and search key in
     * several fragment setters and fragment switches.
     */
    public static final String SEARCH_BY_USER = "";
    @Override
    public Map<String, Object> registerPageProperties() {
        // Page properties come from RecordAgent2FZ, keyed by this class's simple name.
        return RecordAgent2FZ.getInstance().getPageProperties(SearchActivity.class.getSimpleName());
    }

    @Override
    public String registerPageUrl() {
        return null;
    }

    /**
     * The order of steps matters: the fragments and mIat must exist before getSearchData and init
     * configure them and pass them to views, and the loading dialog must exist before registDialog
     * lets broadcasts reach it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.serachpage);
        // 初始化语音识别
        AppApplication.initializeMsc(this);

        // Removes the saved filter selection and resets the stored "isGrid" preference before any
        // fragment for this session is created.
        SPUtil.remove("search_filter_contents_checked");
        PreferencesUtils.putString(this, "isGrid", "");
        // All three fragments are created up front because getSearchData configures mSearchDataFg
        // and init commits one of these fragments.
        mSearchWordsFg = new SearchWordsFragment();
        mSearchDataFg = new SearchDataFragment();
        mSearchDefaultFg = new SearchDefaultFragment();
        // 初始化 识别无界面 sphRecognizer;
        mIat = SpeechRecognizer.createRecognizer(SearchActivity.this, mInitListener);
        // Must follow createRecognizer, because setParam writes straight to mIat.
        setParam();

        // Runs before init, because init chooses the first fragment from the extras read here. It
        // can also clear isShowInputMethodManager so that the first requestFoucus skips the
        // keyboard request.
        getSearchData();
        init();
        // When the keyboard appears, the recorder bar is shown and focus is requested, unless the
        // filter popup has just set its one-shot flag. When the keyboard hides, the bar is hidden
        // again.
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {

            @Override
            public void keyBoardShow(int height) {
                // 刚从筛选界面过来,不能显示键盘和获取焦点
                if (SPUtil.getBoolean("HJY_SEARCH_FILTER", "isComeSearchFilerPop", false)) {
                    // Consumes the flag, so only the first keyboard appearance after the popup is
                    // ignored.
                    SPUtil.setValue("HJY_SEARCH_FILTER", "isComeSearchFilerPop", false);
                } else {
                    requestFoucus();
                    rl_recorder.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void keyBoardHide(int height) {
                rl_recorder.setVisibility(View.GONE);
            }
        });

        // 注册一个按钮的监听, 设置这个按钮的触摸状态
        registAudioButtonTouchListener();
        // 注册一个可以隐藏的无数据页面的view
        registShowNodata();
        // 不在显示你没有说话文字
        dontShowNoVoice();
        // 请求焦点,显示键盘
        requestFoucus();

        //点击类目,品牌，专题的进入搜索页面
        //判断有没有优惠券
        if (!TextUtils.isEmpty(mCouponTypeCode) || mParams_search_key_empty) {
            //隐藏键盘
            hideKeyBoode(SearchActivity.this);
            // Entry from a coupon or with the empty-key flag: the type becomes CATEGORY for the
            // flag and the user type otherwise. The result fragment is then committed again with
            // the placeholder key, after init's own commit for this case.
            mSearchView.resetMultipleButton();
            if (mParams_search_key_empty) {
                mSearchDataFg.setSerachType(CATEGORY);
            } else {
                mSearchDataFg.setSerachType(SEARCH_BY_USER);
            }
            replaceFragment(SEARCH_BY_USER, false);
        }


        // Created before registDialog, so the receiver never finds mLoadingDialog null.
        mLoadingDialog = ProgressDialogUtils.getProgressDialog(getString(R.string.loading), this, false);


        registDialog();
    }

    /**
     * A "ControllerDialog" broadcast shows or closes the loading dialog through ReceiveBroadCast.
     * The receiver is unregistered in onDestroy.
     */
    private void registDialog() {
        broadcastReceiver = new ReceiveBroadCast();
        IntentFilter filter = new IntentFilter("ControllerDialog");
        this.registerReceiver(broadcastReceiver, filter);
    }

    // resume后的请求焦点
    private boolean isShowInputMethodManager = true;

    /**
     * When the flag is set, sends RxBus 10002 with code 102; otherwise it only hides the recorder
     * bar. The flag is then reset to true, so a launch with a search key skips the keyboard
     * request exactly once, in onCreate, and later keyboard-show events request focus normally.
     */
    private void requestFoucus() {
        if (isShowInputMethodManager) {
            RxBus.getInstance().send(10002, new RxBusBaseMessage(102, ""));
        } else {
            rl_recorder.setVisibility(View.GONE);
        }
        // 这里是改变值, 用于只在进入界面,和resume的时候才会调用
        isShowInputMethodManager = true;
    }

    // 不在显示你没有说话文字
    private void dontShowNoVoice() {
        // Channel 10110 with code 102 hides the no-voice prompt, the suggestion list and the voice
        // overlay. Any other code is ignored.
        mBusDisposables.add(RxBus.getInstance().tObservable(10110, RxBusBaseMessage.class)
                .subscribe(new Consumer<RxBusBaseMessage>() {
                    @Override
                    public void accept(RxBusBaseMessage busBaseMessage) throws Exception {
                        if (busBaseMessage.getCode() == 102) {
                            tv_check_no_voice.setVisibility(View.INVISIBLE);
                            lv_recommand_search_content.setVisibility(View.GONE);
                            rl_wave.setVisibility(View.GONE);
                        }
                    }
                }));
    }

    // 注册一个可以隐藏的无数据页面的view
    private void registShowNodata() {
        //这里的value = 103, 是隐藏 无数据页面的view
        mBusDisposables.add(RxBus.getInstance().tObservable(10012, RxBusBaseMessage.class)
                .subscribe(new Consumer<RxBusBaseMessage>() {
                    @Override
                    public void accept(RxBusBaseMessage busBaseMessage) throws Exception {
                        // On channel 10012, code 102 shows the no-data view and code 103 hides it.
                        // Other codes leave it unchanged.
                        if (busBaseMessage.getCode() == 102) {
                            view_nodata.setVisibility(View.VISIBLE);
                        } else if (busBaseMessage.getCode() == 103) {
                            view_nodata.setVisibility(View.GONE);
                        }
                    }
                }));
    }

    // 注册一个按钮的监听, 设置这个按钮的触摸状态
    private void registAudioButtonTouchListener() {
        //这里的value = 103, 是隐藏录音按钮的上下滑动操作,即按钮还不能被点击
        mBusDisposables.add(RxBus.getInstance().tObservable(10011, RxBusBaseMessage.class)
                .subscribe(new Consumer<RxBusBaseMessage>() {
                    @Override
                    public void accept(RxBusBaseMessage busBaseMessage) throws Exception {
                        // On channel 10011, code 102 clears the recorder layout's isIntercept flag
                        // and code 103 sets it. onResult sends 103 while it is applying a voice
                        // result.
                        if (busBaseMessage.getCode() == 102) {
                            my_rl_recorder.isIntercept = false;
                        } else if (busBaseMessage.getCode() == 103) {
                            my_rl_recorder.isIntercept = true;
                        }
                    }
                }));
    }

    //获取搜索内容和类型
    private void getSearchData() {
        // Reads all launch extras. A missing type is normalised to SEARCH_BY_USER. An arriving
        // key, coupon or empty-key flag clears isShowInputMethodManager, because the screen will
        // show results instead of the keyboard.
        if (getIntent() != null) {
            //优惠券
            mCouponTypeCode = getIntent().getStringExtra("couponTypeCode");
            mParams_search_key_empty = getIntent().getBooleanExtra(PARAMS_SEARCH_KEY_EMPTY, false);
            mFromPage = getIntent().getStringExtra(FROM_PAGE);
            mSearchHintWordsBean = (SearchHintWordsBean) getIntent().getSerializableExtra("searchWordsResponse");
            //搜索类目名称或者品牌
            mSearchKey = getIntent().getStringExtra(PARAMS_SEARCH_KEY);
            //类 GRID  品牌 LIST
            mSearchType = getIntent().getStringExtra(PARAMS_SEARCH_TYPE);
            //分类
            mCategoryCode = getIntent().getStringExtra(PARAMS_CATEGORY);

            if (TextUtils.isEmpty(mSearchType)) {
                mSearchType = SEARCH_BY_USER;
            }

            if (!TextUtils.isEmpty(mSearchKey) || !TextUtils.isEmpty(mCouponTypeCode) || mParams_search_key_empty) {
                isShowInputMethodManager = false;
            }

            // The category and coupon are passed to the result fragment now, before init commits
            // it, so the first result query already carries them.
            mSearchDataFg.setCategoryCode(mCategoryCode);
            mSearchDataFg.setCouponTypeCode(mCouponTypeCode);
        } else {
            // Without an intent, the key is blank, so init opens the default fragment.
            mSearchKey = "";
        }
    }

    /**
     * Binds the voice views, builds the wave animation and the recorder callbacks, wires the
     * search bar listeners, and then commits the first fragment.
     */
    private void init() {
        isBack = false;
        // Must be set before any replaceFragment call, since every fragment switch goes through
        // this manager.
        fragmentManager = getSupportFragmentManager();
        mSearchView = (SearchViewSort) findViewById(R.id.sv_serach_serachview);

        et_serach_content = (EditText) mSearchView.findViewById(R.id.et_serach_content);

        // 语音识别
        rl_wave = (RelativeLayout) findViewById(R.id.rl_wave);
        rl_cancle_search = (RelativeLayout) findViewById(R.id.rl_cancle_search);
        tv_voice_prompt = (TextView) findViewById(R.id.tv_voice_prompt);
        tv_check_no_voice = (TextView) findViewById(R.id.tv_check_no_voice);
        tv_record_too_short_prompt = (TextView) findViewById(R.id.tv_record_too_short_prompt);
        rl_record_too_short = (RelativeLayout) findViewById(R.id.rl_record_too_short);
        tv_record_no_used = (TextView) findViewById(R.id.tv_record_no_used);
        rl_record_no_used = (RelativeLayout) findViewById(R.id.rl_record_no_used);

        rl_progress_bar = (RelativeLayout) findViewById(R.id.rl_progress_bar);

        ll_record_no_net = (LinearLayout) findViewById(R.id.ll_record_no_net);
        iv_voice_tube = (ImageView) findViewById(R.id.iv_voice_tube);

        lv_recommand_search_content = (ListView) findViewById(R.id.lv_recommand_search_content);

        scroll_view = (ScrollView) findViewById(R.id.scroll_view);

        rl_recorder = (RelativeLayout) findViewById(R.id.rl_recorder);

        my_rl_recorder = (MyRelativeLayout) findViewById(R.id.my_rl_recorder);

        view_nodata = findViewById(R.id.view_nodata);

        // recommandVoiceList
        recommandVoiceList = new ArrayList<>();
        // The adapter shares recommandVoiceList, so in-place edits in addSearchHintData appear
        // after notifyDataSetChanged.
        adapter = new RecommandVoiceAdapter(this, recommandVoiceList);
        lv_recommand_search_content.setAdapter(adapter);
        // 设置默认词汇
        addSearchHintData(true, "");

        // An alpha of 240 out of 255 makes the voice overlay background slightly see-through.
        rl_wave.getBackground().setAlpha(240);

        // 语音动画
        waveView = (WaveView) findViewById(R.id.wave);
        // Three coloured wave layers, drawn at a 0.60 water level with full wave length and shift
        // ratios. WaveHelper animates the view between onResume and onPause.
        ArrayList<ItemWave> list = new ArrayList<>();
        list.add(new ItemWave(Color.rgb(254, 169, 39), 4));
        list.add(new ItemWave(Color.rgb(234, 229, 253), 3));
        list.add(new ItemWave(Color.rgb(223, 228, 253), 2));
        waveView.setWaveColor(list);
        waveView.setWaterLevelRatio(0.60f);
        waveView.setWaveLengthRatio(1.0f);
        waveView.setWaveShiftRatio(1.0f);
        mWaveHelper = new WaveHelper(waveView);

        // 画一条线
        Drawable drawable = getResources().getDrawable(R.drawable.icon_line2);
        // setCompoundDrawables uses the drawable's current bounds, so they are set explicitly to
        // 40 by 2 pixels. The same line drawable is then placed on both sides of the prompt text.
        drawable.setBounds(0, 0, 40, 2);
        tv_check_no_voice.setCompoundDrawables(drawable, null, drawable, null);

        recorder_button = (AudioRecorderButton) findViewById(R.id.recorder_button);
        // The button receives mIat and mRecognizerListener directly, so recognition results arrive
        // in mRecognizerListener and not in these UI callbacks.
        recorder_button.setAudioFinishRecorderListener(mIat, mRecognizerListener, new AudioRecorderButton.AudioRecorderListener() {
            // 语音转文字结束回调
            @Override
            public void onFinish(float seconds, String filePath) {
                // 如果网络没有连接,就直接返回
                if (!Utils.isNetworkUable(SearchActivity.this)) {
                    return;
                }

                rl_wave.setVisibility(View.GONE);
                tv_voice_prompt.setVisibility(View.GONE);
                rl_cancle_search.setVisibility(View.GONE);
                iv_voice_tube.setImageResource(R.drawable.icon_yuyin_nomal);

                mIat.stopListening();
            }

            // The previous utterance's chunks are cleared first, so the new result does not append
            // to the old one. The prompt and list are hidden even when offline, but the listening
            // overlay opens only when online and the too-short prompt is not showing.
            @Override
            public void onTouchDown() {
                // 清空数据
                mIatResults.clear();

                tv_check_no_voice.setVisibility(View.INVISIBLE);
                lv_recommand_search_content.setVisibility(View.GONE);

                waveView.setVisibility(View.VISIBLE);

                if (!Utils.isNetworkUable(SearchActivity.this)) {
                    return;
                }

                // For 1000 ms after notLongTouch, the too-short prompt stays visible, and a new
                // press during that time does not open the listening overlay.
                if (tv_record_too_short_prompt.getVisibility() == View.VISIBLE) {
                    return;
                }

                if (tv_check_no_voice.getVisibility() == View.VISIBLE) {
                    return;
                }

                rl_wave.setVisibility(View.VISIBLE);
                waveView.setVisibility(View.VISIBLE);
                rl_cancle_search.setVisibility(View.GONE);
                iv_voice_tube.setImageResource(R.drawable.icon_yuyin_play);
                tv_voice_prompt.setText("手指上滑，取消搜索");
                tv_voice_prompt.setVisibility(View.VISIBLE);

            }

            // Lifting the finger always hides the no-network bar and the overlay, whether or not a
            // result follows.
            @Override
            public void onTouchUp() {
                ll_record_no_net.setVisibility(View.GONE);
                rl_wave.setVisibility(View.GONE);
            }

            // Sliding off and releasing closes the overlay and resets the icon. Nothing is done
            // when offline or while the no-voice prompt is showing.
            @Override
            public void cancled() {
                if (!Utils.isNetworkUable(SearchActivity.this)) {
                    return;
                }

                if (tv_check_no_voice.getVisibility() == View.VISIBLE) {
                    return;
                }

                rl_wave.setVisibility(View.GONE);
                rl_cancle_search.setVisibility(View.GONE);
                iv_voice_tube.setImageResource(R.drawable.icon_yuyin_nomal);
            }

            // While the finger is slid away, the prompt switches to the release-to-cancel text and
            // the cancel area is shown.
            @Override
            public void cancling() {
                if (!Utils.isNetworkUable(SearchActivity.this)) {
                    return;
                }
                if (tv_check_no_voice.getVisibility() == View.VISIBLE) {
                    return;
                }
                tv_voice_prompt.setText("松开手指，取消搜索");
                rl_cancle_search.setVisibility(View.VISIBLE);
            }

            // A press that was too short shows the too-short message inside the overlay for 1000
            // ms. The delayed task then hides the overlay and restores the wave and prompt, so the
            // next press starts from the normal listening layout.
            @Override
            public void notLongTouch() {
                if (!Utils.isNetworkUable(SearchActivity.this)) {
                    return;
                }
                if (tv_check_no_voice.getVisibility() == View.VISIBLE) {
                    return;
                }

                iv_voice_tube.setImageResource(R.drawable.icon_yuyin_nomal);
                // 当录音时间太短时,提示录音时间太短
                rl_record_too_short.setVisibility(View.VISIBLE);
                tv_record_too_short_prompt.setVisibility(View.VISIBLE);
                tv_voice_prompt.setVisibility(View.GONE);
                waveView.setVisibility(View.GONE);

                rl_wave.setVisibility(View.VISIBLE);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        rl_wave.setVisibility(View.GONE);
                        waveView.setVisibility(View.VISIBLE);
                        tv_voice_prompt.setVisibility(View.VISIBLE);
                        tv_record_too_short_prompt.setVisibility(View.GONE);
                        rl_record_too_short.setVisibility(View.GONE);
                    }
                }, 1000);
            }
        });
        // Keeps the recorder button from taking focus away from the search box.
        recorder_button.setFocusable(false);


        // Listeners are registered before the first fragment is committed and before the box
        // content is set.
        setListener();

        // With no key, no coupon and no empty-key flag, the box gets focus and the default
        // fragment is shown. Otherwise the key is written into the box and results are committed
        // at once.
        if (TextUtils.isEmpty(mSearchKey) && TextUtils.isEmpty(mCouponTypeCode) && !mParams_search_key_empty) {
            mSearchView.setSerachFocus(true, mSearchDefaultFg);
            replaceFragment(mSearchDefaultFg, SEARCH_BY_USER);
        } else {
            mSearchView.setSerachContent(mSearchKey);
            replaceFragment(mSearchKey, false);
        }
        // The hint words from the intent replace the box hint only when they are non-empty.
        if (mSearchHintWordsBean != null) {
            String words = mSearchHintWordsBean.words;
            if (!TextUtils.isEmpty(words)) {
                et_serach_content.setHint(words);
            }
        }
    }

    /**
     * Clears the list, then fills it either with the default header line and four sample words
     * (isDefault) or with just the recognized text. The adapter is then notified so the ListView
     * redraws.
     */
    private void addSearchHintData(boolean isDefault, String voiceResult) {
        recommandVoiceList.clear();

        if (isDefault) {
            recommandVoiceList.add("您可以尝试这么说");
            recommandVoiceList.add("面膜");
            recommandVoiceList.add("洁面乳");
            recommandVoiceList.add("电动牙刷");
            recommandVoiceList.add("乳液");
        } else {
            recommandVoiceList.add(voiceResult);
        }

        adapter.notifyDataSetChanged();
    }

    // ----------------------------语音识别----------------------------------

    private final String TAG = SearchActivity.class.getSimpleName();
    // 语音识别对象
    private SpeechRecognizer mIat;
    // 用HashMap存储听写结果
    private HashMap<String, String> mIatResults = new LinkedHashMap<String, String>();
    // 引擎类型
    private String mEngineType = "cloud";

    /**
     * Concatenation of every result chunk of the current utterance, rebuilt by printResult.
     * onResult reads it when the last chunk arrives.
     */
    private String searchContent = "";
    /**
     * Started in onResume and cancelled in onPause, so the wave animation runs only while the
     * screen is in front.
     */
    private WaveHelper mWaveHelper;
    private WaveView waveView;


    /**
     * Clears earlier parameters, then sets cloud dictation with JSON results in Mandarin. It
     * allows 5000 ms of leading silence and ends after 10000 ms of trailing silence, returns no
     * punctuation, and saves a WAV copy of the audio.
     */
    public void setParam() {
        // 清空参数
        mIat.setParameter("params", null);
        mIat.setParameter("cloud_grammar", null);
        mIat.setParameter("subject", null);

        // 设置听写引擎
        mIat.setParameter("engine_type", mEngineType);

        // 设置返回结果格式
        mIat.setParameter("result_type", "json");

        // 设置语言
        mIat.setParameter("language", "zh_cn");
        // 设置语言区域
        mIat.setParameter("accent", "mandarin");

        // 置静音采样时长
        mIat.setParameter("vad_bos", "5000");

        // 设置尾端点
        mIat.setParameter("vad_eos", "10000");

        // 设置标点符号
        mIat.setParameter("asr_ptt", "0");

        // 设置音频保存路径
        mIat.setParameter("audio_format", "wav");
        // The audio copy path is built under the external storage root.
        mIat.setParameter("asr_audio_path", Environment.getExternalStorageDirectory() + "/msc/iat.wav");
    }

    /**
     * 初始化监听器。
     */
    private InitListener mInitListener = new InitListener() {

        // The init code is only logged. No failure path is taken here.
        @Override
        public void onInit(int code) {
            Log.d(TAG, "SpeechRecognizer init() code = " + code);
        }
    };


    /**
     * 听写监听器。
     */
    private RecognizerListener mRecognizerListener = new RecognizerListener() {

        // Shown when the recogniser's recorder is ready.
        @Override
        public void onBeginOfSpeech() {
            // 此回调表示：sdk内部录音机已经准备好了，用户可以开始语音输入
            ToastUtils.showLong(SearchActivity.this.mContext, "开始说话");
        }

        // Error code 10118 and any unlisted code both show the no-voice prompt and the suggestion
        // list inside the overlay, with the wave hidden. Code 11201 shows the recording-permission
        // message for 2000 ms and then restores the wave. Code 20001 shows the no-network bar and
        // closes the overlay.
        @Override
        public void onError(SpeechError error) {
            // Tips：
            // 错误码：10118(您没有说话)，可能是录音机权限被禁，需要提示用户打开应用的录音权限。
            // 如果使用本地功能（语记）需要提示用户开启语记的录音权限。
            if (error.getErrorCode() == 10118) {
                tv_check_no_voice.setVisibility(View.VISIBLE);
                rl_wave.setVisibility(View.VISIBLE);
                waveView.setVisibility(View.GONE);

                lv_recommand_search_content.setVisibility(View.VISIBLE);

            } else if (error.getErrorCode() == 11201) {
                // 这里是没有录音权限时的提示
                rl_wave.setVisibility(View.VISIBLE);
                waveView.setVisibility(View.GONE);
                tv_record_no_used.setVisibility(View.VISIBLE);
                rl_record_no_used.setVisibility(View.VISIBLE);

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        rl_wave.setVisibility(View.GONE);
                        waveView.setVisibility(View.VISIBLE);
                        tv_record_no_used.setVisibility(View.GONE);
                        rl_record_no_used.setVisibility(View.GONE);
                    }
                }, 2000);
            } else if (error.getErrorCode() == 20001) {
                // 没有连接网络提示
                ll_record_no_net.setVisibility(View.VISIBLE);
                rl_wave.setVisibility(View.GONE);
            } else {
                tv_check_no_voice.setVisibility(View.VISIBLE);
                rl_wave.setVisibility(View.VISIBLE);
                waveView.setVisibility(View.GONE);

                lv_recommand_search_content.setVisibility(View.VISIBLE);
            }
        }

        // Intentionally empty. The final text is handled in onResult.
        @Override
        public void onEndOfSpeech() {
            // 此回调表示：检测到了语音的尾端点，已经进入识别过程，不再接受语音输入

        }

        // Every chunk is merged into searchContent, but only the last chunk triggers the UI. If
        // that text is empty, nothing more happens. Otherwise a spinner shows and recorder
        // gestures are locked through 10011. At 1000 ms the recognized word appears as the only
        // list entry. At 2000 ms the defaults return, the text is broadcast on 10001, and the
        // search runs as if typed.
        @Override
        public void onResult(RecognizerResult results, boolean isLast) {
            Log.d(TAG, results.getResultString());
            printResult(results);


            if (isLast) {
                if (TextUtils.isEmpty(searchContent)) {
                    return;
                }

                waveView.setVisibility(View.GONE);
                rl_progress_bar.setVisibility(View.VISIBLE);
                rl_wave.setVisibility(View.VISIBLE);

                RxBus.getInstance().send(10011, new RxBusBaseMessage(103, ""));

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        rl_progress_bar.setVisibility(View.GONE);
                        // 设置需要显示的词
                        addSearchHintData(false, searchContent);
                        lv_recommand_search_content.setVisibility(View.VISIBLE);
                        rl_wave.setVisibility(View.VISIBLE);
                    }
                }, 1000);

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // 再次设置默认词
                        addSearchHintData(true, "");
                        rl_wave.setVisibility(View.GONE);
                        lv_recommand_search_content.setVisibility(View.GONE);
                        RxBus.getInstance().send(10001,
                                new RxBusBaseMessage(103, searchContent));
                        // Sets the fragment's isFirstLoad flag before the search this voice result
                        // triggers.
                        mSearchDataFg.isFirstLoad = true;
                        onSerachButtonClick(searchContent);
                    }
                }, 2000);

            }

        }

        @Override
        public void onVolumeChanged(int volume, byte[] data) {
            Log.d(TAG, "当前正在说话，音量大小：" + volume);

            // Maps the reported volume to a wave amplitude of 0.03 plus 0.3 percent per volume
            // unit. For example, volume 0 gives 0.03, volume 10 gives 0.06 and volume 30 gives
            // 0.12.
            float progress = (0.03f + Float.valueOf(volume) * 0.30f / 100f);
            waveView.setAmplitudeRatio(progress);

            Log.i(TAG, "振幅为：" + progress);

        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
        }
    };

    /**
     * Extracts the text of one chunk and stores it under the chunk's sn, so a chunk delivered
     * again with the same sn replaces the earlier one instead of duplicating it. The
     * insertion-ordered map then rebuilds searchContent; for example, chunks sn 1 "面" and sn 2 "膜"
     * give "面膜". If the JSON cannot be parsed, sn stays null and the text is stored under a null
     * key.
     */
    private void printResult(RecognizerResult results) {
        String text = JsonParser.parseIatResult(results.getResultString());

        String sn = null;
        // 读取json结果中的sn字段
        try {
            JSONObject resultJson = new JSONObject(results.getResultString());
            sn = resultJson.optString("sn");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        mIatResults.put(sn, text);

        StringBuffer resultBuffer = new StringBuffer();
        for (String key : mIatResults.keySet()) {
            resultBuffer.append(mIatResults.get(key));
        }

        searchContent = resultBuffer.toString();
    }


    // class end----------------------------语音识别----------------------------------//


    private void setListener() {
        // set listeners
        mSearchView.setOnBackButtonClickListener(this);
        // These registrations make this activity the handler for search, clear, text-change,
        // zone-change and sort events from the search bar.
        mSearchView.setOnSerachButtonClickListener(this);
        mSearchView.setOnClearButtonClickListener(this);
        mSearchView.setOnSerachTextChangeListener(this);
        mSearchView.setOnChangeZoneButtonClickListener(this);
        mSearchView.setOnSortClickListener(this);
    }

    /**
     * Sets the clear flag; every later replaceFragment(String, boolean) reads it until it is
     * reset.
     */
    public void setClearParams(boolean isClear) {
        this.clear = isClear;
    }

    /**
     * With isClean, the result fragment is replaced by a new instance, which drops the category,
     * coupon and type set earlier, and the scan button is reset. The key is then set, together
     * with the pending search type when one is present, and the clear flag can wipe the category,
     * coupon and type before the commit.
     */
    public void replaceFragment(String searchkey, boolean isClean) {

        if (isClean) {
            mSearchDataFg = null;
            mSearchView.resetScanBitViewBtn();
            mSearchDataFg = new SearchDataFragment();
        }

        if (TextUtils.isEmpty(mSearchType)) {
            mSearchDataFg.setSerachKey(searchkey);
        } else {
            mSearchDataFg.setSerachKey(searchkey, mSearchType);
            mSearchType = SEARCH_BY_USER;
        }
        if (clear) {
            mSearchDataFg.setCategoryCode("");
            mSearchDataFg.setCouponTypeCode("");
            mSearchDataFg.setSerachType("");
        }

        replaceFragment(mSearchDataFg, searchkey);
    }

    // 可以调用这个方法替换fragment
    public void replaceFragment(Fragment fg, String searchkey) {
        replaceFragment(fragmentManager, fg, searchkey);
        String str = fg.getClass().toString();
        // 判断显示搜索页还是详细商品列表
        if (str.equals(mSearchDataFg.getClass().toString())) {
            mSearchView.setSerachViewStyle(1);
        } else {
            mSearchView.setSerachViewStyle(0);
        }

        if (str.equals(SearchWordsFragment.class.toString())) {
            setIsSerachWordsReplace(false);
        } else {
            setIsSerachWordsReplace(true);
        }
    }

    public void setSerachViewContent(String serachkey) {
        this.mSearchView.setSerachContent(serachkey);

    }

    /**
     * Passes another text-change listener to the search bar, which setListener otherwise points at
     * this activity.
     */
    public void setSerachTextChangeListener(SearchViewSort.onSerachTextChangeListener serachTextChangeListener) {
        mSearchView.setOnSerachTextChangeListener(serachTextChangeListener);
    }

    /**
     * Lets fragments re-arm or disarm the suggestion-fragment swap.
     */
    public void setIsSerachWordsReplace(boolean replace) {
        this.isReplace = replace;
    }

    /**
     * Clears the box only when the result fragment is current, then closes the screen.
     */
    @Override
    public void onBackButtonClick() {
        if (mSearchDataFg.getClass().toString().equals(currentFragmentName)) {
            mSearchView.setSerachContent("");
        }
        finish();
    }

    /**
     * Also used by the voice path. It logs event 1217 with the keyword under "38", hides the
     * keyboard and resets the bar's multiple button. It then blanks the type, category and coupon,
     * so a typed search is not narrowed by how the screen was opened, and commits results for the
     * keyword.
     */
    @Override
    public void onSerachButtonClick(String keyword) {
        rl_wave.setVisibility(View.GONE);
        //统计
        Map<String, String> map = new HashMap<String, String>();
        map.put("38", keyword);
        RecordAgent.onEvent(getApplicationContext(), "1217", map);

        //隐藏键盘
        hideKeyBoode(SearchActivity.this);
        mSearchView.resetMultipleButton();
        mSearchDataFg.setSerachType(SEARCH_BY_USER);
        mSearchDataFg.setCategoryCode(SEARCH_BY_USER);
        mSearchDataFg.setCouponTypeCode(SEARCH_BY_USER);
        LogUtils.e("搜索按钮的回调", "搜索按钮的回调");
        replaceFragment(keyword, false);
    }

    /**
     * Tracking properties, cleared and refilled on each onSearchContentNull call.
     */
    HashMap<String, Object> infoMap = new HashMap<>();

    /**
     * Runs when search is pressed with an empty box. Without a hint bean, a prompt toast appears.
     * With one, the first click_type value searches the hint words, blanking only the type, so
     * category and coupon stay. The second value opens click_value as a WAP page through the event
     * bus and is the only branch tracked. Any other click_type does nothing.
     */
    @Override
    public void onSearchContentNull() {
        infoMap.clear();
        // Any mFromPage other than HOME_PAGE, including null, is tracked with the category page
        // name.
        infoMap.put("page_name", TextUtils.equals(mFromPage, HOME_PAGE) ? "首页" : "分类");
        infoMap.put("key_word", "");

        rl_wave.setVisibility(View.GONE);

        if (mSearchHintWordsBean == null) {
            //判断如果是搜索内容为空
            ToastUtils.showToast(getApplicationContext(), getApplication().getResources().getString(R.string.input_search_content));
        } else {
            //mSearchHintWordsBean
            String click_type = mSearchHintWordsBean.click_type;
            if ("449748360001".equals(click_type)) {
                Map<String, String> map = new HashMap<String, String>();
                map.put("38", mSearchHintWordsBean.words);
                RecordAgent.onEvent(getApplicationContext(), "1217", map);

                //隐藏键盘
                hideKeyBoode(SearchActivity.this);
                mSearchView.resetMultipleButton();
                mSearchDataFg.setSerachType(SEARCH_BY_USER);
                mSearchView.setSerachContent(mSearchHintWordsBean.words);
                replaceFragment(mSearchHintWordsBean.words, false);
            } else if ("449748360002".equals(click_type)) {//打开专题
                infoMap.put("search_type", "专题");
                infoMap.put("type", "推荐关键词");
                infoMap.put("has_result", true);

                ObtarenAgent.track(this, "search", infoMap);
                Intent targetIntent = new Intent();
                targetIntent.putExtra("url", mSearchHintWordsBean.click_value);
                DalsazaIntent intent = new DalsazaIntent("", targetIntent, mSearchHintWordsBean.click_value);
                WapParams wapParams = new WapParams("WAP_MANAGER", "openWap", this, null);
                wapParams.setDalsazaIntent(intent);
                EventSubBus.getInstance().postTask("WAP_MANAGER", wapParams);
            }
        }
    }

    private SearchDefaultFragment mSearchDefaultFg;

    /**
     * Clearing the box always returns to the default fragment, whichever fragment was showing.
     */
    @Override
    public void onClearButtonClick() {
        // 当点击清空按钮的时候，编辑框为空，点击事件为返回到默认样式的fragment
        replaceFragment(mSearchDefaultFg, SEARCH_BY_USER);
    }

    /**
     * Releases the search bar listeners, the broadcast receiver registered in registDialog and the
     * RxBus subscriptions before the base class tears down.
     */
    @Override
    protected void onDestroy() {
        // 清除点击事件，清除页面资源
        mSearchView.clearAllListener();
        unregisterReceiver(broadcastReceiver);
        mBusDisposables.clear();
        super.onDestroy();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 恢复语音波浪动画
        mWaveHelper.start();
    }

    /**
     * Stops the wave animation, closes the overlay and cancels any recognition in progress, so no
     * result arrives while the screen is hidden. It then sends code 105 on channel 10002.
     */
    @Override
    protected void onPause() {
        super.onPause();
        // 停止语音波浪动画
        mWaveHelper.cancel();
        rl_wave.setVisibility(View.GONE);
        // 停止识别
        mIat.cancel();
        iv_voice_tube.setImageResource(R.drawable.icon_yuyin_nomal);

        RxBus.getInstance().send(10002, new RxBusBaseMessage(105, ""));
    }


    @Override
    public void beforeSerachTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onSerachTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Resets the bar to style 0 first. Text with a leading space is trimmed and written back with
     * the cursor at its end; for example, "  ab" becomes "ab" with the cursor at 2. Other
     * non-empty text swaps in the suggestion fragment when isReplace is set, then goes either to
     * the registered text-finished listener or into the suggestion fragment. Empty text returns to
     * the default fragment, unless a back action is finishing the screen or the default fragment
     * is already current.
     */
    @Override
    public void afterSerachTextChanged(Editable s, EditText editText) {
        // 如果是从非默认的界面请求的SearchWordsFragment时，触发了textchanged事件,因为不是默认样式,所以替换成默认样式
        mSearchView.setSerachViewStyle(0);
        if (s.length() > 0) { // 如果输入框中的内容长度大于0
            String input = s.toString();
            if (input.startsWith(" ")) {
                mSearchView.setSerachContent(input.trim());
                editText.setSelection(input.trim().length());
            } else {
                //判断是否替换提示性搜索界面
                if (isReplace) {
                    //替换提示性搜索界面
                    replaceFragment(mSearchWordsFg, mSearchView.getSerachContent());
                    mSearchWordsFg.setKeyWords(mSearchView.getSerachContent());
                    // 替换完之后设置成false,避免重复替换
                    setIsSerachWordsReplace(false);
                }
                if (mTextFinishedListener != null) {
                    mTextFinishedListener.onTextFinished(s.toString());
                } else {
                    replaceFragment(mSearchWordsFg, s.toString());
                    mSearchWordsFg.setKeyWords(mSearchView.getSerachContent());
                }
            }
        } else {
            if (!isBack) {
                // 特殊处理default界面和default界面替换自身时的逻辑
                if (!SearchDefaultFragment.class.toString().equals(currentFragmentName)) {
                    replaceFragment(mSearchDefaultFg, SEARCH_BY_USER);
                }
            }
        }
    }

    /**
     * When set, non-empty typed text goes to this listener instead of to the suggestion fragment.
     */
    private onTextFinishedListener mTextFinishedListener;

    public void setTextFinishedListener(onTextFinishedListener listener) {
        this.mTextFinishedListener = listener;
    }

    /**
     * Receives the box text after each non-empty change that does not start with a space.
     */
    public interface onTextFinishedListener {
        public void onTextFinished(String content);
    }

    /**
     * Gaining focus logs event 1213. When the box already has text, or the screen was opened by
     * coupon or flag, and isReplace is set, the suggestion fragment is shown for the current text
     * and the swap is disarmed. For example, tapping the box over results for "乳液" shows
     * suggestions for "乳液".
     */
    @Override
    public void onFocusChange(boolean hasFocus) {
        if (hasFocus) {
            LogUtils.e("搜索框点击", "搜索框点击------------------");
            RecordAgent.onEvent(getApplicationContext(), "1213");
            if (!TextUtils.isEmpty(mSearchView.getSerachContent()) || !TextUtils.isEmpty(mCouponTypeCode) || mParams_search_key_empty) {
                // 这里主要是双重的判断是否是从分类页直接提交搜索内容跳转到当前页面的
                if (isReplace) {
                    replaceFragment(mSearchWordsFg, mSearchView.getSerachContent());
                    mSearchWordsFg.setKeyWords(mSearchView.getSerachContent());
                    // 替换完之后设置成false,避免重复替换,
                    mSearchView.setSerachViewStyle(0);
                    isReplace = false;
                }
            }
        }
    }

    /**
     * Handles only the first back press, not repeats. From suggestions that were opened over
     * results, the two names are swapped back, isReplace is re-armed and style 1 is restored, and
     * the default handling then runs and may pop the back-stack entry added in replaceFragment. In
     * every other case, the box is cleared with isBack set, the activity finishes and the event is
     * consumed.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (currentFragmentName.equals(SearchWordsFragment.class.toString()) && proFragmentName.equals(mSearchDataFg.getClass().toString())) {
                proFragmentName = currentFragmentName;
                currentFragmentName = mSearchDataFg.getClass().toString();
                setIsSerachWordsReplace(true);
                mSearchView.setSerachViewStyle(1);
                return super.onKeyDown(keyCode, event);
            }
            isBack = true;
            mSearchView.setSerachContent("");
            finish();
            return true;

        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Fades the search bar back in only if hiddenSearchView hid it.
     */
    public void showSearchViews() {
        if (!isSearchViewHide)
            return;
        showAnimationVisibility(mSearchView);
        isSearchViewHide = false;
    }

    /**
     * Fades the search bar out once; repeated calls do nothing until showSearchViews runs.
     */
    public void hiddenSearchView() {
        if (isSearchViewHide)
            return;
        hiddenAnimation(mSearchView);
        isSearchViewHide = true;
    }

    /**
     * The view is set to GONE first and the fade-out animation is then attached to it; a view that
     * is already gone is left alone.
     */
    private void hiddenAnimation(View view) {
        if (view.getVisibility() == View.GONE) {
            return;
        }
        view.setVisibility(View.GONE);
        view.setAnimation(AnimationUtils.loadAnimation(this, R.anim.fade_out));
    }

    private void showAnimationVisibility(View view) {
        if (view.getVisibility() == View.VISIBLE) {
            return;
        }
        view.setVisibility(View.VISIBLE);
        view.setAnimation(AnimationUtils.loadAnimation(this, R.anim.fade_in));
    }

    /**
     * Both callbacks are null until set by another component. onChangeZoneButtonClick and
     * onSortClickListener do nothing while they are null.
     */
    private ChangeZoneCallBack mChangeZoneCallBack;
    private SearchSortTypeCallBack mSearchSortTypeCallBack;

    public void setChangeZoneListener(ChangeZoneCallBack callBack) {
        this.mChangeZoneCallBack = callBack;
    }

    /**
     * Receives the grid/list state when the zone button is pressed.
     */
    public interface ChangeZoneCallBack {
        void changeZone(boolean isList);
    }

    public void setSearchSortTypeListener(SearchSortTypeCallBack searchSortCallBack) {
        this.mSearchSortTypeCallBack = searchSortCallBack;
    }

    /**
     * Receives the clicked sort id, its mapped sort type and the is_min value unchanged.
     */
    public interface SearchSortTypeCallBack {
        void searchType(int typeId, int sortType, int is_min);
    }

    /**
     * An isShow value of "1" shows the loading dialog if it is not already showing. Any other
     * value, including a missing extra, closes it.
     */
    class ReceiveBroadCast extends BroadcastReceiver {

        @Override
        public void onReceive(Context arg0, Intent intent) {

            String isShow = intent.getStringExtra("isShow");

            if ("1".equals(isShow)) {
                if (!mLoadingDialog.isShowing()) {
                    mLoadingDialog.show();
                }
            } else {
                ProgressDialogUtils.CloseProgressDialog(mLoadingDialog);
            }

        }
    }

    /**
     * Passes the static SearchViewSort.isGridView flag as the changeZone argument.
     */
    @Override
    public void onChangeZoneButtonClick() {
        if (mChangeZoneCallBack != null) {
            mChangeZoneCallBack.changeZone(SearchViewSort.isGridView);
        }
    }

    /**
     * Maps sort ids 10 to 13 onto sort types 1 to 4; for example, id 12 is sent as type 3. Any
     * other id, or a missing callback, sends nothing.
     */
    @Override
    public void onSortClickListener(int typeId, int is_min) {

        if (mSearchSortTypeCallBack != null) {
            switch (typeId) {
                case 10:
                    //综合
                    mSearchSortTypeCallBack.searchType(10, 1, is_min);
                    break;
                case 11:
                    //销量
                    mSearchSortTypeCallBack.searchType(11, 2, is_min);
                    break;
                case 12:
                    //新品
                    mSearchSortTypeCallBack.searchType(12, 3, is_min);
                    break;
                case 13:
                    //价格
                    mSearchSortTypeCallBack.searchType(13, 4, is_min);
                    break;
            }
        }

    }

    /**
     * Replaces the container content with an open transition. The first call only records the
     * current name. Later calls add a back-stack entry once a previous name exists, then shift the
     * names. For example, default, then results, then suggestions: the second commit adds no
     * entry, and the third adds one, leaving previous = results and current = suggestions.
     */
    public void replaceFragment(FragmentManager fragmentManager, Fragment fragment, String searchkey) {
        String currentTempFragmentName = fragment.getClass().toString();

        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        fragmentTransaction.replace(R.id.fl_serach_serachpagecontent, fragment);

        // 判断currentFragment是否为空，如果为空，将他赋值为当前类名
        if (TextUtils.isEmpty(currentFragmentName)) {
            currentFragmentName = currentTempFragmentName;
        } else {
            // 为了过滤掉searchkey为空跳过来的逻辑
            if (!TextUtils.isEmpty(proFragmentName)) {
                fragmentTransaction.addToBackStack(mSearchDataFg.getClass().toString());
            }

            proFragmentName = currentFragmentName;
            currentFragmentName = currentTempFragmentName;
        }
        // commitAllowingStateLoss lets a switch happen even after the activity state is saved, at
        // the cost of that switch not being restored.
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Null-guarded, so a call made before init binds the search bar is ignored.
     */
    public void setScanBitViewBtnListStyle() {
        if (mSearchView != null) {
            mSearchView.setScanBitViewBtnListStyle();
        }

    }

    /**
     * Successful login results for grid or list collect requests are passed on to the result
     * fragment, so it can finish the collect action that needed a login.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == LoginConstants.LOGIN_REQUEST_SEARCH_DATA_GRID_COLLECT && resultCode == Activity.RESULT_OK) {
            if (mSearchDataFg != null) {
                mSearchDataFg.onActivityResult(requestCode, resultCode, data);
                return;
            }
        }
        if (requestCode == LoginConstants.LOGIN_REQUEST_SEARCH_DATA_LIST_COLLECT && resultCode == Activity.RESULT_OK) {
            mSearchDataFg.onActivityResult(requestCode, resultCode, data);
        }
    }
}
