/*
 * Shows a paged list of buyer-show posts, with a comment panel, a prompt to go leave reviews, and
 * video autoplay on wifi. onCreate binds views and listeners in initView, then initData reads the
 * intent extras, wires the adapter and callbacks, and asks for page 1. Every list request goes
 * through httpBuyerShowListPost and ends in the shared requestListener, which fills mDataList,
 * advances curPage, and on the first successful page sets up the review prompt and tagType. When
 * scrolling stops, autoPlayVideo looks through the visible rows for the first fully shown player
 * and starts it, going on to the next row when one finishes.
 */
package com.raltelin.qianheshengyun.app.module.firstpage.buyershow;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obtaren.ANSAutoPageTracker;
import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.dalsaza.libs.core.net.http.HttpContext;
import com.dalsaza.libs.core.net.http.HttpHelper;
import com.dalsaza.libs.core.net.http.RequestListener;
import com.dalsaza.libs.core.utils.NetUtil;
import com.dalsaza.libs.core.utils.ToastUtils;
import com.raltelin.library.constants.ServiceConfig;
import com.raltelin.library.http.JYHttpHandler;
import com.raltelin.library.utils.LoginUtils;
import com.raltelin.library.utils.RecordAgent;
import com.raltelin.library.view.TwoBallRotationProgressBar;
import com.raltelin.qianheshengyun.app.AppApplication;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.util.GlideRoundTransform;
import com.raltelin.qianheshengyun.app.common.util.RxBus;
import com.raltelin.qianheshengyun.app.common.util.RxBusBaseMessage;
import com.raltelin.qianheshengyun.app.common.util.recordagent.RecordAgent2FZ;
import com.raltelin.qianheshengyun.app.module.BaseActivity;
import com.raltelin.qianheshengyun.app.module.evaluation.CompleteCenterListActivity;
import com.raltelin.qianheshengyun.app.module.firstpage.buyershow.adapter.BuyerShowAdapter;
import com.raltelin.qianheshengyun.app.module.firstpage.buyershow.entity.BuyerShowCommentRep;
import com.raltelin.qianheshengyun.app.module.firstpage.buyershow.entity.BuyerShowEntity;
import com.raltelin.qianheshengyun.app.module.firstpage.buyershow.entity.BuyerShowRequest;
import com.raltelin.qianheshengyun.app.module.firstpage.buyershow.entity.BuyerShowResp;
import com.raltelin.qianheshengyun.app.module.login.LoginNativeActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 *
 * 买家秀 页面
 *
 */
public class BuyerShowActivity extends BaseActivity implements ANSAutoPageTracker {

    ListView buyerShowListView;//买家秀 列表
    BuyerShowCommentLayout buyerShowCommentLayout;//留言评论 布局
    LinearLayout ll_comment_prompt;//评论 提示 layout
    TextView tv_comment_integer;//可获积分
    TextView tv_goto_comment;//立即评论
    ImageView iv_goods;//商品图片
    ImageView iv_close;//关闭 评论提示区
    private SmartRefreshLayout buyerShowRefreshLayout;
    TwoBallRotationProgressBar twoball_loading;//loading view 进度条
    BuyerShowAdapter buyershowAdapter;//买家秀 适配器
    /**
     * Number of the next page to ask for; it starts at 1 and is moved only by the request
     * listener, refresh and the no-network retry.
     */
    private int curPage = 1;
    /**
     * Filled in place with clear and addAll rather than replaced, so the same instance handed to
     * the adapter at creation is the one edited before each notifyDataSetChanged.
     */
    private List<BuyerShowEntity> mDataList = new ArrayList<>();
    ImageView iv_backtree;
    TextView tv_nodata;
    LinearLayout no_data_layout;
    RelativeLayout no_net_layout;
    /**
     * Turns false after the first page that comes back with result code 1, so the review prompt
     * and tagType are set up once per screen.
     */
    boolean isFirstLoad = true;
    /**
     * Read from the "actType" intent extra; the RxBus consumer below checks it for "2" or "8".
     */
    private String mActType;
    /**
     * Read from the "taskCode" intent extra and passed to the adapter when it is built.
     */
    public String mTaskCode;
    private Disposable mRxBusDisposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buyer_show);

        ImmersionBar.with(this)
                .keyboardEnable(true)
                .statusBarDarkFont(false)
                .navigationBarColor(R.color.white)
                .init();

        // initView must run first: initData sets listeners on views such as iv_close and the list,
        // which are looked up there.
        initView();
        initData();
    }

    private void initData() {
        // The extras are read before the adapter is built because mTaskCode goes into its
        // constructor.
        if (getIntent() != null) {
            mActType = getIntent().getStringExtra("actType");
            mTaskCode = getIntent().getStringExtra("taskCode");
        }
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the prompt only for this screen; nothing records the choice.
                ll_comment_prompt.setVisibility(View.GONE);

            }
        });
        tv_goto_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A logged-out user is sent to login instead; the tap is not replayed after login.
                if (!LoginUtils.isLoginIn(BuyerShowActivity.this)) {
                    startActivity(new Intent(BuyerShowActivity.this, LoginNativeActivity.class));
                } else {
                    Intent intent = new Intent(BuyerShowActivity.this, CompleteCenterListActivity.class);
                    // Sends tagType minus one, so a tagType of "3" from the first response opens
                    // the list with 2.
                    intent.putExtra("tagType", Integer.parseInt(tagType) - 1);
                    startActivity(intent);
                    // The "2117" event is logged only on the logged-in path.
                    RecordAgent.onEvent(BuyerShowActivity.this, "2117");
                }
            }
        });

        buyershowAdapter = new BuyerShowAdapter(this, mDataList, mTaskCode);
        buyerShowListView.setAdapter(buyershowAdapter);
        buyerShowListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE) {
                    // Autoplay is checked only once the list comes to rest, always starting from
                    // child 0, the topmost visible row.
                    autoPlayVideo(buyerShowListView, VideoTagEnum.TAG_AUTO_PLAY_VIDEO, 0);
                }
            }


            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Kept so autoPlayVideo knows how many visible rows it may step through.
                visibleCount = visibleItemCount;

            }
        });

        buyershowAdapter.setOperationClickCallBackListner(new BuyerShowAdapter.OperationClickCallBackListner() {
            @Override
            public void callBackBuyerShowOpenComment(String topic_code, BuyerShowCommentRep itemEntity) {
                // The panel is given the topic and entity before it is made visible, so it never
                // shows stale data.
                buyerShowCommentLayout.notifyChangeData(BuyerShowActivity.this, topic_code, itemEntity);
                buyerShowCommentLayout.setVisibility(View.VISIBLE);
            }
        });

        buyerShowCommentLayout.setCallBackDissMissLayoutListener(new BuyerShowCommentLayout.CallBackDissMissLayoutListener() {
            @Override
            public void dissmiss() {
                buyerShowCommentLayout.setVisibility(View.GONE);
            }
        });

        // 数据请求
        httpBuyerShowListPost(curPage);
    }

    /**
     * The parameter shadows the field of the same name; callers pass the field, and the listener
     * reads the field, not this argument.
     */
    private void httpBuyerShowListPost(int curPage) {

        // Without a network no request is made, so both refresh and load-more are ended as failed
        // here; otherwise their indicators would keep spinning.
        if (!NetUtil.checkNetWork(this)) {
            no_net_layout.setVisibility(View.VISIBLE);
            buyerShowRefreshLayout.finishRefresh(false);
            buyerShowRefreshLayout.finishLoadMore(false);
            return;
        }
        no_net_layout.setVisibility(View.GONE);
        HttpHelper helper = new HttpHelper(this);
        BuyerShowRequest rpb = new BuyerShowRequest();
        rpb.setPage(curPage);
        // The same API name builds the request parameters and is appended to ERP_URL for the
        // endpoint.
        com.raltelin.library.common.entity.RequestParams param = JYHttpHandler.getRequest(this, rpb, "com_cmall_familyhas_api_ApiForGetBuyerShowList");
        helper.doPost(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_ApiForGetBuyerShowList", param, BuyerShowResp.class, requestListener);
    }

    private void showNodata() {
        // Only shows the no-data view; the list contents are left as they are.
        tv_nodata.setText("暂无数据");
        tv_nodata.getPaint().setFakeBoldText(true);
        no_data_layout.setVisibility(View.VISIBLE);
    }

    private void initView() {

        buyerShowListView = (ListView) findViewById(R.id.listView);
        ll_comment_prompt = findViewById(R.id.ll_comment_prompt);
        tv_comment_integer = findViewById(R.id.tv_comment_integer);
        tv_goto_comment = findViewById(R.id.tv_goto_comment);
        iv_goods = findViewById(R.id.iv_goods);
        iv_close = findViewById(R.id.iv_close);
        buyerShowCommentLayout = findViewById(R.id.buyerShowCommentLayout);

        ImageView tittle_back = findViewById(R.id.tittle_back);
        TextView tv_optionName = findViewById(R.id.tv_optionName);
        tittle_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        tv_optionName.setText("买家秀");

        twoball_loading = findViewById(R.id.twoball_loading);
        buyerShowRefreshLayout = findViewById(R.id.refreshLayout);
        tv_nodata = findViewById(R.id.tv_nodata);
        iv_backtree = findViewById(R.id.iv_backtree);
        no_data_layout = findViewById(R.id.no_data_layout);
        no_net_layout= findViewById(R.id.no_net_layout);
        // Tapping the no-network view retries from page 1.
        no_net_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                curPage = 1;
                httpBuyerShowListPost(curPage);
            }
        });

        buyerShowRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh( RefreshLayout refreshlayout) {
                // Pull-to-refresh always restarts at page 1; the listener then replaces the list
                // rather than appending.
                curPage = 1;
                httpBuyerShowListPost(curPage);
            }
        });

        buyerShowRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // curPage already names the next page after each success, so it is sent as it is.
                httpBuyerShowListPost(curPage);
            }
        });
        
        iv_backtree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ends the screen with RESULT_OK, unlike the title back button, which goes through
                // onBackPressed.
                setResult(RESULT_OK);
                finish();
            }
        });

        // 根据来源类型控制返回按钮显隐
        mRxBusDisposable = RxBus.getInstance().tObservable(10203, RxBusBaseMessage.class).subscribe(new Consumer<RxBusBaseMessage>() {
            @Override
            public void accept(RxBusBaseMessage mRxBusBaseMessage) throws Exception {

                // Checked on each event with code 10203, so it uses whatever mActType holds at
                // that time, even though initData sets it after this subscription is made.
                if ((mActType != null && mActType.equals("2")) || (mActType != null && mActType.equals("8"))) {
                    iv_backtree.setVisibility(View.VISIBLE);
                } else {
                    iv_backtree.setVisibility(View.GONE);
                }

            }
        });
    }

    /**
     * Empty until the first successful page supplies it.
     */
    String tagType = "";

    /**
     * One listener serves every list request, so its callbacks tell a first page from a later one
     * by reading the curPage field.
     */
    RequestListener requestListener = new RequestListener() {
        @Override
        public void onHttpRequestBegin(String mRequestID) {
            super.onHttpRequestBegin(mRequestID);
            // The full-screen spinner appears only for page 1; load-more relies on the refresh
            // layout's own footer.
            if (curPage == 1) {
                twoball_loading.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onHttpRequestComplete(String mRequestID, HttpContext mHttpContext) {
            // Hidden again however the request ended.
            twoball_loading.setVisibility(View.GONE);
        }

        @Override
        public void onHttpRequestSuccess(String mRequestID, HttpContext mHttpContext) {
            super.onHttpRequestSuccess(mRequestID, mHttpContext);
            BuyerShowResp itemEntity = (BuyerShowResp) mHttpContext.getResponseObject();

            if (itemEntity != null) {
                // Result code 1 counts as success; any other code takes the toast branch below.
                if (itemEntity.getResultCode() == 1) {
                    if (curPage == 1) {
                        // An empty first page shows the no-data view without clearing mDataList. A
                        // refresh that comes back empty keeps the rows already listed; one with
                        // shows hides the no-data view again.
                        if (itemEntity.getBuyerShowList().size() == 0) {
                            showNodata();
                        } else {
                            no_data_layout.setVisibility(View.GONE);
                            mDataList.clear();
                            mDataList.addAll(itemEntity.getBuyerShowList());
                        }
                    } else {
                        // Later pages are appended after the rows already shown.
                        mDataList.addAll(itemEntity.getBuyerShowList());
                    }

                    buyershowAdapter.notifyDataSetChanged();

                    // With totalPage 3, page 2 finishes load-more with more data left, while page
                    // 3 sets noMoreData, so the layout stops offering load-more; both finish after
                    // a 1000 ms delay.
                    if (curPage < itemEntity.getTotalPage()) {
                        buyerShowRefreshLayout.finishLoadMore(1000, true, false);
                    } else {
                        buyerShowRefreshLayout.finishLoadMore(1000, true, true);
                    }

                    //仅首次加载数据时，处理评论提示
                    if (isFirstLoad) {
                        // An isRemind of "1" shows the prompt; any other value, including null,
                        // hides it.
                        if ("1".equals(itemEntity.getIsRemind())) {
                            ll_comment_prompt.setVisibility(View.VISIBLE);
                            // The total integral is wrapped in a colored font tag, and
                            // Html.fromHtml turns that markup into styled text.
                            String comment_integer = "最高可获得<font color='#f37121'>" + itemEntity.getTotal_integral() + "</font>积分";

                            tv_comment_integer.setText(Html.fromHtml(comment_integer));

                            // Glide is bound to the application instance, not this activity, and
                            // the image gets rounded corners through GlideRoundTransform with 10.
                            Glide.with(AppApplication.getInstance())
                                    .load(itemEntity.getCanEvaluateMainpic())
                                    .placeholder(R.drawable.icon_default)
                                    .transform(new GlideRoundTransform(BuyerShowActivity.this, 10))
                                    .into(iv_goods);
                        } else {
                            ll_comment_prompt.setVisibility(View.GONE);
                        }

                        BuyerShowActivity.this.tagType = itemEntity.getTagType();
                        isFirstLoad = false;
                    }

                    // curPage advances only when the page came back, so it always names the next
                    // page to ask for. Refresh and the no-network retry reset it to 1; load-more
                    // sends it unchanged, so a refused page is asked for again.
                    curPage++;
                } else {
                    // On a refused page the server message is shown, load-more is ended as failed,
                    // and curPage stays where it was.
                    ToastUtils.showToast(BuyerShowActivity.this, itemEntity.getResultMessage());
                    buyerShowRefreshLayout.finishLoadMore(false);
                }
            }
            // Runs on every success callback, including a null response, so pull-to-refresh always
            // ends.
            buyerShowRefreshLayout.finishRefresh();
        }

        @Override
        public void onHttpRequestFailed(String mRequestID, HttpContext mHttpContext) {
            super.onHttpRequestFailed(mRequestID, mHttpContext);
            twoball_loading.setVisibility(View.GONE);
            // A failed request ends both refresh and load-more as failed; curPage does not move.
            buyerShowRefreshLayout.finishRefresh(false);
            buyerShowRefreshLayout.finishLoadMore(false);
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing stops the RxBus consumer from touching iv_backtree after the activity is gone.
        if (mRxBusDisposable != null && !mRxBusDisposable.isDisposed()) {
            mRxBusDisposable.dispose();
        }
        // Stops and releases every player the list started.
        JCVideoPlayer.releaseAllVideos();
    }

    int visibleCount = 0;

    /**
     * i is an index among the list's visible children, not an adapter position; the method finds
     * the first fully visible player at or after i and plays it, and only on wifi.
     */
    private void autoPlayVideo(final ListView lv, final VideoTagEnum tag, final int i) {
        if (!"wifi".equals(NetUtil.getCurrentNetworkType(this))) {
            return;
        }
        // A missing child means i has run past the visible rows.
        if (lv == null || lv.getChildAt(i) == null) {
            return;
        }
        final JCVideoPlayerStandard videoPlayer = lv.getChildAt(i).findViewById(R.id.videoPlayer);
        if (videoPlayer == null) {
            return;
        }
        // When this player finishes, the search goes on from the next visible child, so visible
        // videos play one after another.
        videoPlayer.setAutoCompleteListener(new JCVideoPlayerStandard.AutoCompleteListener() {
            @Override
            public void onAutoComplete() {
                if (i >= visibleCount) {
                    return;
                }
                autoPlayVideo(lv, VideoTagEnum.TAG_AUTO_PLAY_VIDEO, i + 1);
            }
        });
        Rect rect = new Rect();
        videoPlayer.getLocalVisibleRect(rect);
        int videoheight = videoPlayer.getHeight();
        // The whole player is on screen only if its local visible rect spans it completely: with
        // height 400, a rect of 0 to 400 plays, while 120 to 400 means the top is clipped and the
        // next child is tried.
        if (rect.top == 0 && rect.bottom == videoheight) {
            handleVideo(tag, videoPlayer);
        } else {
            // The walk stops at the visible count reported by the last onScroll.
            if (i >= visibleCount) {
                return;
            }
            autoPlayVideo(lv, VideoTagEnum.TAG_AUTO_PLAY_VIDEO, i + 1);
        }
    }

    @Override
    public String registerPageUrl() {
        return null;
    }

    @Override
    public Map<String, Object> registerPageProperties() {
        // Page properties come from RecordAgent2FZ, keyed by this class's simple name.
        return RecordAgent2FZ.getInstance().getPageProperties(BuyerShowActivity.class.getSimpleName());
    }

    private enum VideoTagEnum {
        TAG_AUTO_PLAY_VIDEO, TAG_PAUSE_VIDEO
    }

    private void handleVideo(VideoTagEnum tag, JCVideoPlayerStandard videoPlayer) {
        switch (tag) {
            case TAG_AUTO_PLAY_VIDEO:
                // Starting is skipped when the player is already playing, so a second idle scroll
                // does not restart it.
                if (videoPlayer.currentState != JCVideoPlayer.CURRENT_STATE_PLAYING) {
                    videoPlayer.startPlayLogic();
                }
                break;
            case TAG_PAUSE_VIDEO:
                if (videoPlayer.currentState != JCVideoPlayer.CURRENT_STATE_PAUSE) {
                    videoPlayer.startButton.performClick();
                }
                this.releaseAllVideosResource();
                break;
            default:
                break;
        }
    }

    public void releaseAllVideosResource() {
        // Releases every JCVideoPlayer instance at once, not only the one passed to handleVideo.
        JCVideoPlayer.releaseAllVideos();
    }

}
