/*
 * A product-comments page that lives inside a host activity's layout and is shown over the product
 * detail by VisibleCommentPage and hidden by GoneCommentPage. onStart creates the
 * CommentViewHolder that every other method reads, and findView and setListener then fill it with
 * widgets and click handlers. Showing the page resets the filter and offset and calls
 * requestCommentList, whose requestListener either shows the empty state or passes the data to
 * setCommentdata. The first successful load labels the two filter tabs, sizes the indicator line
 * and registers the tab and paging listeners. Later taps and page requests all go back through
 * requestCommentList, and once scrolling stops on wifi the first fully visible comment video plays
 * automatically.
 */
package com.raltelin.qianheshengyun.app.module.product.comment;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalsaza.libs.core.net.http.HttpContext;
import com.dalsaza.libs.core.net.http.HttpHelper;
import com.dalsaza.libs.core.net.http.RequestListener;
import com.dalsaza.libs.core.swipeback.SwipeBackActivity;
import com.dalsaza.libs.core.utils.DensityUtil;
import com.dalsaza.libs.core.utils.DeviceUtil;
import com.dalsaza.libs.core.utils.NetUtil;
import com.dalsaza.libs.core.utils.ToastUtils;
import com.dalsaza.libs.core.view.adapter.BasePagingFrameAdapter;
import com.raltelin.library.common.entity.RequestParams;
import com.raltelin.library.constants.GlobalValue;
import com.raltelin.library.constants.ServiceConfig;
import com.raltelin.library.http.JYHttpHandler;
import com.raltelin.library.utils.LoginUtils;
import com.raltelin.library.utils.ProgressDialogUtils;
import com.raltelin.library.utils.RecordAgent;
import com.raltelin.qianheshengyun.app.AppApplication;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.util.BaseViewHolder;
import com.raltelin.qianheshengyun.app.common.util.RxBus;
import com.raltelin.qianheshengyun.app.common.util.RxBusBaseMessage;
import com.raltelin.qianheshengyun.app.common.view.BaseView;
import com.raltelin.qianheshengyun.app.entity.CdogProductComment;
import com.raltelin.qianheshengyun.app.entity.requestentity.PageOption;
import com.raltelin.qianheshengyun.app.entity.requestentity.ProductCommentRequestEntity;
import com.raltelin.qianheshengyun.app.entity.responseentity.ProduceCommentResponseEntity;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class ProductCommentView extends BaseView {


    /**
     * Host references set through setReceiveParams; the show, hide and request paths dereference
     * it without null checks, so it must be set before VisibleCommentPage is called.
     */
    private ReceiveParams mReceiveParams;

    /**
     * Created in onStart, so findView, setListener and every later method depend on onStart having
     * run first.
     */
    private CommentViewHolder mCommentViewHolder;

    /**
     * Bus subscription made in onStart and disposed in onDetachedFromWindow.
     */
    private Disposable mRefreshDisposable;

    /**
     * Only ALL_TYPE and PHOTO_TYPE have cases in changeBtnstyle; any other value only resets both
     * tab colours.
     */
    enum CommentType {
        ALL_TYPE, GOOD_TYPE, MIDDLE_TYPE, BAD_TYPE, PHOTO_TYPE
    }


    /**
     * activity gets swipe-back turned off while comments show, mFromGoodsNum is the product code
     * sent to the server and to RecordAgent, the title bar and container are hidden while the page
     * is visible, and mFromWhere picks the analytics page id.
     */
    public class ReceiveParams {
        public SwipeBackActivity activity;
        public String mFromGoodsNum;
        public RelativeLayout mTitleBarLayout;
        public View mContainerLayout;
        public String mFromWhere;
    }

    /**
     * gradeType is the server-side filter ("全部" or "有图" in this code); requestpage is the paging
     * offset, and 0 means first load (progress dialog shown, adapter data replaced);
     * isFirstInflate gates one-time tab setup; currType is "left" or "right" for where the
     * indicator line sits.
     */
    class CommentViewHolder {
        ListView mCommentListView;
        LinearLayout mBtnLinearLayout;
        RelativeLayout mBtnLayout;
        TextView mAllCommentBtn;
        TextView mPhotoCommentBtn;
        View mNodataView;
        ImageView mNodataImg;
        ImageView mCommentback;
        TextView mNodataText;
        ProductCommentListViewAdapter mCommentListViewAdapter;
        boolean isCommentPage = false;
        ProgressDialog mProgressDialog;
        List<CdogProductComment> commentlist;
        String gradeType = "全部";
        int requestpage = 0;
        boolean isFirstInflate = true;
        private String currType = "left";

        int leftWidth; // left tab width
        int rightWidth; // right tab width
        LinearLayout view_line;
        /**
         * Half the window width, i.e. the slot each of the two tabs occupies; set on first inflate
         * and used for indicator margins and translation.
         */
        int displayWidth;
    }

    public ProductCommentView(Context context) {
        super(context);
    }

    public ProductCommentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProductCommentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setReceiveParams(ReceiveParams params) {
        mReceiveParams = params;
    }

    @Override
    protected void onStart() {
        // The holder must exist before subscribing because the bus consumer reads it.
        mCommentViewHolder = new CommentViewHolder();

        // Events with tag 20003 and code 102 only redraw the current rows; the adapter comes from
        // findView, so this relies on findView having run before such an event arrives.
        mRefreshDisposable = RxBus.getInstance().tObservable(20003, RxBusBaseMessage.class).subscribe(new Consumer<RxBusBaseMessage>() {
            @Override
            public void accept(RxBusBaseMessage rxBusBaseMessage) throws Exception {
                if (rxBusBaseMessage.getCode() == 102) {
                    mCommentViewHolder.mCommentListViewAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Disposing releases the bus's reference to this view; clearing the field keeps a second
        // detach harmless.
        if (mRefreshDisposable != null) {
            mRefreshDisposable.dispose();
            mRefreshDisposable = null;
        }
    }

    @Override
    protected void findView() {
        ((TextView) BaseViewHolder.get(mRootView, R.id.tv_optionName)).setText(getResources().getString(R.string.productcomment));
        mCommentViewHolder.mCommentback = (ImageView) BaseViewHolder.get(mRootView, R.id.tittle_back);
        mCommentViewHolder.mBtnLinearLayout = (LinearLayout) BaseViewHolder.get(mRootView, R.id.layout_productcomment_button);
        mCommentViewHolder.mBtnLayout = (RelativeLayout) BaseViewHolder.get(mRootView, R.id.layout_productcomment_rl);
        mCommentViewHolder.mCommentListView = (ListView) BaseViewHolder.get(mRootView, R.id.productcomment_listview);
        mCommentViewHolder.mNodataView = BaseViewHolder.get(mRootView, R.id.productcomment_nodata);
        mCommentViewHolder.mNodataImg = (ImageView) BaseViewHolder.get(mRootView, R.id.img_nodata);
        mCommentViewHolder.mNodataText = (TextView) BaseViewHolder.get(mRootView, R.id.tv_nodata);
        // The adapter starts with this empty list; setCommentdata later swaps in each response
        // list through resetData or addData.
        mCommentViewHolder.commentlist = new ArrayList<CdogProductComment>();
        mCommentViewHolder.mCommentListViewAdapter = new ProductCommentListViewAdapter(getContext(), mCommentViewHolder.commentlist, true);
        mCommentViewHolder.mCommentListView.setAdapter(mCommentViewHolder.mCommentListViewAdapter);
        // Autoplay is tried only when scrolling settles, starting from child 0, the first visible
        // row.
        mCommentViewHolder.mCommentListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    case SCROLL_STATE_IDLE:
                        autoPlayVideo(mCommentViewHolder.mCommentListView, VideoTagEnum.TAG_AUTO_PLAY_VIDEO, 0);
                        break;
                    case SCROLL_STATE_TOUCH_SCROLL:
                        break;
                    case SCROLL_STATE_FLING:
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Records how many rows are on screen so the autoplay chain knows where to stop.
                visibleCount = visibleItemCount;
            }
        });
    }

    int visibleCount = 0;

    /**
     * Works on ListView child indexes, which count visible rows and not adapter positions. A row
     * qualifies only if it contains both the photo grid and a videoPlayer; a child without the
     * grid ends the search there and does not move on. Example with visibleCount 3: child 0 is
     * partly scrolled off, so child 1 is tried; if it is fully visible it plays, and when it
     * finishes its listener tries child 2.
     */
    private void autoPlayVideo(ListView view, VideoTagEnum orderTag, final int position) {
        if (!"wifi".equals(NetUtil.getCurrentNetworkType(getContext()))) {
            return;
        }

        if (view != null && view.getChildAt(position) != null && view.getChildAt(position).findViewById(R.id.gridview_commentphoto) != null) {
            final JCVideoPlayerStandard videoPlayerStandard = (JCVideoPlayerStandard) view.getChildAt(position).findViewById(R.id.videoPlayer);
            //判断view是否为空，不然当前view不是视频视频 ，会空指针
            if (videoPlayerStandard == null) {
                return;
            }

            //监听：当前视频播放完毕，顺延到下一个视频播放
            videoPlayerStandard.setAutoCompleteListener(new JCVideoPlayerStandard.AutoCompleteListener() {
                @Override
                public void onAutoComplete() {
                    // Stops the chain at the last visible row; one step past it, getChildAt
                    // returns null and the outer check ends the call.
                    if (position >= visibleCount) {
                        return;
                    }
                    autoPlayVideo(mCommentViewHolder.mCommentListView, VideoTagEnum.TAG_AUTO_PLAY_VIDEO, position + 1);
                }
            });

            // getLocalVisibleRect gives the on-screen part in the player's own coordinates, so
            // full visibility means top 0 and bottom equal to height: height 400 with bottom 400
            // plays, while bottom 250 is clipped and the next row is tried.
            Rect rect = new Rect();
            videoPlayerStandard.getLocalVisibleRect(rect);
            int height = videoPlayerStandard.getHeight();

            //判断视频可见程度
            if (rect.top == 0 && rect.bottom == height) {
                handleVideo(orderTag, videoPlayerStandard);
            } else {
                if (position >= visibleCount) {
                    return;
                }

                autoPlayVideo(mCommentViewHolder.mCommentListView, VideoTagEnum.TAG_AUTO_PLAY_VIDEO, position + 1);
            }
        }
    }

    /**
     * Auto-play starts playback unless the player is in state 2. Pause clicks the start button
     * unless the state is 5, then releases all players.
     */
    private void handleVideo(VideoTagEnum orderTag, JCVideoPlayerStandard videoPlayerStandard) {
        switch (orderTag) {
            case TAG_AUTO_PLAY_VIDEO:
                //还未播放，避免点击重新开始播放
                if (videoPlayerStandard.currentState != 2) {
                    videoPlayerStandard.startPlayLogic();
                }
                break;
            case TAG_PAUSE_VIDEO:
                if (videoPlayerStandard.currentState != 5) {
                    videoPlayerStandard.startButton.performClick();
                }

                releaseAllVideosResource();
                break;
        }
    }

    private enum VideoTagEnum {
        TAG_AUTO_PLAY_VIDEO,
        TAG_PAUSE_VIDEO;
    }

    /**
     * JCVideoPlayer.releaseAllVideos is static, so it releases every player and not just those in
     * this list.
     */
    public void releaseAllVideosResource() {
        JCVideoPlayer.releaseAllVideos();
    }

    @Override
    protected void setListener() {
        // The title-bar back icon leaves comments and restores the product detail.
        mCommentViewHolder.mCommentback.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                GoneCommentPage();
            }
        });

        // Retries the load. VisibleCommentPage makes this view clickable only in the offline
        // state, and setCommentNodata makes it unclickable for empty results.
        mCommentViewHolder.mNodataView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                requestCommentList();
            }
        });
    }

    /**
     * 标签按钮监听
     */
    private void registerBtnListener() {
        // Called once from setCommentdata on first inflate, because the tab TextViews are looked
        // up there. Each tab tap logs an event, switches tab (setting gradeType and resetting
        // requestpage to 0) and reloads from the first page.
        mCommentViewHolder.mAllCommentBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                RecordAgent.recode_5003(getContext(), "1797", mReceiveParams.mFromGoodsNum);
                changeBtnstyle(CommentType.ALL_TYPE,true);
                requestCommentList();
            }
        });
        mCommentViewHolder.mPhotoCommentBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                RecordAgent.recode_5003(getContext(), "1801", mReceiveParams.mFromGoodsNum);
                changeBtnstyle(CommentType.PHOTO_TYPE,true);
                requestCommentList();
            }
        });
        mCommentViewHolder.mCommentListViewAdapter.setOnPagingListener(new BasePagingFrameAdapter.PagingListener<CdogProductComment>() {
            @Override
            public void onNextPageRequest(BasePagingFrameAdapter<CdogProductComment> adapterView, int requestpage) {
                RecordAgent.recode_5003(getContext(), "1802",
                        mReceiveParams.mFromGoodsNum);
                // Page 0 is ignored here because first loads come from opening the page or tapping
                // a tab; a positive value is stored and sent as the PageOption offset.
                if (requestpage > 0) {
                    mCommentViewHolder.requestpage = requestpage;
                    requestCommentList();
                }
            }
        });
    }

    private void requestCommentList() {
        // When offline, mayHaveNextPage keeps the adapter able to ask for the same page again
        // later.
        if (!NetUtil.checkNetWork(getContext())) {
            ToastUtils.showToast(getContext(), getContext().getResources().getString(R.string.net_exception));
            mCommentViewHolder.mCommentListViewAdapter.mayHaveNextPage();
            return;
        }
        // The dialog is built once and reused for the life of the holder.
        if (mCommentViewHolder.mProgressDialog == null) {
            mCommentViewHolder.mProgressDialog = ProgressDialogUtils.getProgressDialog(getContext().getResources()
                    .getString(R.string.loading), getContext(), true);
        }
        // Only first-page loads block with a dialog; later pages load silently under the list.
        if (0 == mCommentViewHolder.requestpage) {
            mCommentViewHolder.mProgressDialog.show();

        }
        // Request carries product code, current filter, logged-in member code, screen width, and
        // paging of limit 10 at offset requestpage.
        ProductCommentRequestEntity entity = new ProductCommentRequestEntity();
        entity.setProductCode(mReceiveParams.mFromGoodsNum);

        entity.setGradeType(mCommentViewHolder.gradeType);
        entity.setUserCode(LoginUtils.getLoginMsg(AppApplication.instance).getMem_code());
        entity.setScreenWidth(((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth());

        PageOption option = new PageOption();
        option.setLimit(10);
        option.setOffset(mCommentViewHolder.requestpage);
        entity.setPaging(option);
        RequestParams request = JYHttpHandler.getRequest(getContext(), entity, "com_cmall_familyhas_api_ApiGetProductCommentListCf");
        HttpHelper helper = new HttpHelper(getContext());
        // The response arrives asynchronously in requestListener, parsed as
        // ProduceCommentResponseEntity.
        helper.doPost(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_ApiGetProductCommentListCf", request,
                ProduceCommentResponseEntity.class, requestListener);
    }

    RequestListener requestListener = new RequestListener() {

        @Override
        public void onHttpRequestSuccess(String url, HttpContext context) {
            // Callbacks are matched by URL, so only the comment-list endpoint is handled here.
            if (url.equals(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_ApiGetProductCommentListCf")) {
                // The dialog is dismissed before the result checks so it closes whatever the
                // outcome.
                if (mCommentViewHolder.mProgressDialog != null && mCommentViewHolder.mProgressDialog.isShowing()) {
                    mCommentViewHolder.mProgressDialog.dismiss();
                }
                ProduceCommentResponseEntity responseobj = (ProduceCommentResponseEntity) context.getResponseObject();
                if (TextUtils.isEmpty(url) || responseobj == null) {
                    ToastUtils.showToast(getContext(), getResources().getString(R.string.net_exception));
                    return;
                }
                // Any result code other than 1 shows the server's message and leaves the list
                // unchanged.
                if (responseobj.getResultCode() != 1) {
                    ToastUtils.showToast(getContext(), responseobj.getResultMessage());
                    return;
                }
                // A null or empty comment list switches to the empty state instead of the list.
                if (responseobj.getProductComment() == null || responseobj.getProductComment().size() == 0) {
                    setCommentNodata();
                } else {
                    setCommentdata(responseobj);
                }
            }
        }

        @Override
        public void onHttpRequestFailed(String url, HttpContext context) {
            // A failed request closes the dialog and shows the network-error toast, leaving the
            // list as it was.
            if (url.equals(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_ApiGetProductCommentListCf")) {
                if (mCommentViewHolder.mProgressDialog != null && mCommentViewHolder.mProgressDialog.isShowing()) {
                    mCommentViewHolder.mProgressDialog.dismiss();
                }
                ToastUtils.showToast(getContext(), getResources().getString(R.string.net_exception));
            }
        }
    };

    /**
     * 回退至商品详情页
     */
    public void GoneCommentPage() {
        // currType becomes "right" only after a photo-tab tap, so the tab views exist here; this
        // resets the tab to "全部" with the slide animation for the next opening.
        if ("right".equals(mCommentViewHolder.currType)) {
            changeBtnstyle(CommentType.ALL_TYPE, true);
        }
        mCommentViewHolder.mCommentListView.setVisibility(View.GONE);
        mCommentViewHolder.isCommentPage = false;
        // Forces setCommentdata to rebuild tab counts and listeners the next time the page opens.
        mCommentViewHolder.isFirstInflate = true;
        mReceiveParams.activity.setSwipeBackEnable(true);
        mRootView.setVisibility(View.GONE);
        mReceiveParams.mTitleBarLayout.setVisibility(View.VISIBLE);
        mReceiveParams.mContainerLayout.setVisibility(View.VISIBLE);
        // Ends the comments analytics page and resumes the detail page, using "1033" for push
        // entries and "1005" for any other or null source.
        RecordAgent.onPause(mReceiveParams.activity, "1094");
        if (null != mReceiveParams.mFromWhere) {
            if (mReceiveParams.mFromWhere.equals(GlobalValue.FROM_PUSH)) {
                // 如果页面是从推送进入的则记录进入商品详情
                RecordAgent.onResume(mReceiveParams.activity, "1033");
            } else {
                RecordAgent.onResume(mReceiveParams.activity, "1005");
            }
        } else {
            RecordAgent.onResume(mReceiveParams.activity, "1005");
        }
    }

    /**
     * 显示商品评价页
     */
    public void VisibleCommentPage() {
        // The filter and offset are reset before the request so each opening starts at page 0 of
        // all comments.
        mRootView.setVisibility(View.VISIBLE);
        mCommentViewHolder.isCommentPage = true;
        mReceiveParams.activity.setSwipeBackEnable(false);
        mReceiveParams.mTitleBarLayout.setVisibility(View.GONE);
        mReceiveParams.mContainerLayout.setVisibility(View.GONE);
        mCommentViewHolder.gradeType = "全部";
        mCommentViewHolder.requestpage = 0;
        // Offline shows the no-network image and text on a clickable empty view, hiding tabs and
        // list, so a tap retries through setListener.
        if (!NetUtil.checkNetWork(getContext())) {
            mCommentViewHolder.mBtnLinearLayout.setVisibility(View.GONE);
            mCommentViewHolder.mCommentListView.setVisibility(View.GONE);
            mCommentViewHolder.mNodataImg.setBackgroundResource(R.drawable.icon_no_network);
            mCommentViewHolder.mNodataText.setText(getResources().getString(R.string.net_exception));
            mCommentViewHolder.mNodataView.setBackgroundColor(getResources().getColor(R.color.color_f9f9f9));
            mCommentViewHolder.mNodataView.setVisibility(View.VISIBLE);
            mCommentViewHolder.mNodataView.setClickable(true);
        } else {
            mCommentViewHolder.mNodataView.setVisibility(View.GONE);
            requestCommentList();
        }
        // Mirrors GoneCommentPage: pauses the detail analytics page ("1033" for push, "1005"
        // otherwise) and resumes "1094" for comments.
        if (null != mReceiveParams.mFromWhere) {
            if (GlobalValue.FROM_PUSH.equals(mReceiveParams.mFromWhere)) {
                // 如果页面是从推送进入的则记录离开商品详情
                RecordAgent.onPause(mReceiveParams.activity, "1033");
            } else {
                RecordAgent.onPause(mReceiveParams.activity, "1005");
            }
        } else {
            RecordAgent.onPause(mReceiveParams.activity, "1005");
        }
        RecordAgent.onResume(mReceiveParams.activity, "1094");
    }

    /**
     * 显示无评论暂无数据界面
     */
    private void setCommentNodata() {
        mCommentViewHolder.mNodataImg.setBackgroundResource(R.drawable.image_no_data);
        // With the "全部" filter there are no comments at all, so the whole tab bar is hidden; for a
        // specific filter the tab row stays visible so another tab can be chosen.
        if (mCommentViewHolder.gradeType.equals("全部")) {
            mCommentViewHolder.mNodataView.setBackgroundColor(getResources().getColor(R.color.color_f9f9f9));
            mCommentViewHolder.mBtnLayout.setVisibility(View.GONE);
            mCommentViewHolder.mNodataText.setText("暂无评价");
        } else {
            if (mCommentViewHolder.gradeType.equals("好评")) {
                mCommentViewHolder.mNodataView.setBackgroundColor(getResources().getColor(R.color.white));
                mCommentViewHolder.mBtnLinearLayout.setVisibility(View.VISIBLE);
                mCommentViewHolder.mNodataText.setText("暂无好评");
            } else if (mCommentViewHolder.gradeType.equals("中评")) {
                mCommentViewHolder.mNodataView.setBackgroundColor(getResources().getColor(R.color.white));
                mCommentViewHolder.mBtnLinearLayout.setVisibility(View.VISIBLE);
                mCommentViewHolder.mNodataText.setText("暂无中评");
            } else if (mCommentViewHolder.gradeType.equals("差评")) {
                mCommentViewHolder.mNodataView.setBackgroundColor(getResources().getColor(R.color.white));
                mCommentViewHolder.mBtnLinearLayout.setVisibility(View.VISIBLE);
                mCommentViewHolder.mNodataText.setText("暂无差评");
            } else if (mCommentViewHolder.gradeType.equals("有图")) {
                mCommentViewHolder.mNodataView.setBackgroundColor(getResources().getColor(R.color.white));
                mCommentViewHolder.mBtnLinearLayout.setVisibility(View.VISIBLE);
                mCommentViewHolder.mNodataText.setText("暂无"+"有图评价");
            }
        }

        // The empty view is made unclickable because tapping would only repeat the same empty
        // query.
        mCommentViewHolder.mCommentListView.setVisibility(View.GONE);
        mCommentViewHolder.mNodataView.setVisibility(View.VISIBLE);
        mCommentViewHolder.mNodataView.setClickable(false);
    }

    /**
     * 设置评论列表
     */
    private void setCommentdata(ProduceCommentResponseEntity responseobj) {
        // One-time setup on the first data of each opening: the tab views are looked up, labelled
        // with server counts, highlighted without animation (the indicator already starts on the
        // left) and given listeners.
        if (mCommentViewHolder.isFirstInflate) {
            mCommentViewHolder.displayWidth = DeviceUtil.getWindowWidth(mReceiveParams.activity) / 2;
            mCommentViewHolder.mAllCommentBtn = (TextView) BaseViewHolder.get(mCommentViewHolder.mBtnLinearLayout,
                    R.id.layout_productcomment_allcommit);
            mCommentViewHolder.mAllCommentBtn.setText("  全部(" + responseobj.getCommentSumCounts() + ")  ");
            mCommentViewHolder.mPhotoCommentBtn = (TextView) BaseViewHolder.get(mCommentViewHolder.mBtnLinearLayout,
                    R.id.layout_productcomment_photocommit);
            // Picture counts above 999 are capped in the label: 1500 shows "有图(999+)", while 42
            // shows "有图(42)".
            if (responseobj.getPictureCounts().intValue() > 999) {
                mCommentViewHolder.mPhotoCommentBtn.setText("  有图(999+)  ");
            } else {
                mCommentViewHolder.mPhotoCommentBtn.setText("  有图(" + responseobj.getPictureCounts() + ")  ");
            }
            // This also sets gradeType "全部" and requestpage 0, which match the first-page load
            // that led here.
            changeBtnstyle(CommentType.ALL_TYPE,false);
            registerBtnListener();
            mCommentViewHolder.isFirstInflate = false;

            mCommentViewHolder.view_line = (LinearLayout) BaseViewHolder.get(mRootView, R.id.layout_productcomment_view_line);
            // Tab widths are measured directly because the tabs may not be laid out yet when the
            // first data arrives.
            mCommentViewHolder.leftWidth = getViewWidth(mCommentViewHolder.mAllCommentBtn);
            mCommentViewHolder.rightWidth = getViewWidth(mCommentViewHolder.mPhotoCommentBtn);
            //设置活动线
            RelativeLayout.LayoutParams lineLp = (RelativeLayout.LayoutParams) mCommentViewHolder.view_line.getLayoutParams();
            lineLp.width = mCommentViewHolder.leftWidth;
            // Centres the line under the left tab: with displayWidth 540 and leftWidth 160 the
            // left margin is (540-160)/2 = 190, with a 4dp bottom margin.
            lineLp.setMargins(
                    (mCommentViewHolder.displayWidth - mCommentViewHolder.leftWidth) / 2,
                    0,
                    0, DensityUtil.dip2px(getContext(), 4));
            mCommentViewHolder.view_line.setLayoutParams(lineLp);
        }
        mCommentViewHolder.commentlist = responseobj.getProductComment();
        // Offset 0 replaces the adapter's rows; any later page appends to them.
        if (0 == mCommentViewHolder.requestpage) {
            mCommentViewHolder.mCommentListViewAdapter.resetData(mCommentViewHolder.commentlist);
        } else {
            mCommentViewHolder.mCommentListViewAdapter.addData(mCommentViewHolder.commentlist);
        }

        // A more flag of 1 lets the adapter request another page; any other value ends paging.
        if (responseobj.getPaged().getMore() == 1) {
            mCommentViewHolder.mCommentListViewAdapter.mayHaveNextPage();
        } else {
            mCommentViewHolder.mCommentListViewAdapter.noMorePage();
        }
        mCommentViewHolder.mBtnLinearLayout.setVisibility(View.VISIBLE);
        mCommentViewHolder.mCommentListView.setVisibility(View.VISIBLE);
        mCommentViewHolder.mBtnLayout.setVisibility(View.VISIBLE);
        mCommentViewHolder.mNodataView.setVisibility(View.GONE);
    }

    /**
     * Measuring with UNSPECIFIED specs on both axes gives the view's natural size whatever its
     * parent allows, so the result is its text-driven width.
     */
    public int getViewWidth(View view) {
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        view.measure(w, h);
        return view.getMeasuredWidth();
    }

    /**
     * @param type 改变标签按钮样式
     */
    private void changeBtnstyle(CommentType type, boolean isAnim) {
        // Both tabs are reset to the normal colour first, so only the chosen tab ends up
        // highlighted.
        resetTabStatus();
        switch (type) {
            case ALL_TYPE: {
                if (isAnim) {
                    transformAnim(mCommentViewHolder.view_line, "left");
                }
                mCommentViewHolder.gradeType = "全部";
                // Resetting the offset makes the following request show the dialog and replace the
                // list instead of appending.
                mCommentViewHolder.requestpage = 0;
                mCommentViewHolder.mAllCommentBtn.setTextColor(getResources().getColor(R.color.color_d10e4c));
                break;
            }

            case PHOTO_TYPE: {
                if (isAnim) {
                    transformAnim(mCommentViewHolder.view_line, "right");
                }
                mCommentViewHolder.gradeType = "有图";
                mCommentViewHolder.requestpage = 0;
                mCommentViewHolder.mPhotoCommentBtn.setTextColor(getResources().getColor(R.color.color_d10e4c));
                break;
            }

            default:
                break;
        }
    }

    /**
     * 重置文字颜色
     */
    private void resetTabStatus() {
        mCommentViewHolder.mAllCommentBtn.setTextColor(getResources().getColor(R.color.text_color_222222));
        mCommentViewHolder.mPhotoCommentBtn.setTextColor(getResources().getColor(R.color.text_color_222222));
    }

    private void transformAnim(View view, String close) {
        // Does nothing when the line is already at the requested side, so repeat taps on the
        // current tab do not animate.
        if (view == null || close.equals(mCommentViewHolder.currType)) {
            return;
        }
        mCommentViewHolder.currType = close;
        // transformCloseValue is the left tab's centring margin, and transformLeftValue is where
        // the right tab's line would start: with displayWidth 540, leftWidth 160 and rightWidth
        // 200, these are 190 and 540+170 = 710, so the line slides 520px.
        int transformCloseValue = (mCommentViewHolder.displayWidth - mCommentViewHolder.leftWidth) / 2;
        int transformLeftValue = mCommentViewHolder.displayWidth + (mCommentViewHolder.displayWidth - mCommentViewHolder.rightWidth) / 2;
        if ("right".equals(close)) {
            // Translation runs relative to the layout margin set in setCommentdata, so 0 is the
            // left position and the difference is the right one.
            PropertyValuesHolder translationX = PropertyValuesHolder.ofFloat("translationX", 0f, transformLeftValue - transformCloseValue);
            PropertyValuesHolder width = PropertyValuesHolder.ofFloat("width", mCommentViewHolder.leftWidth, mCommentViewHolder.rightWidth);
            ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view, translationX, width);
            animator.setDuration(300).start();
        } else if ("left".equals(close)) {
            PropertyValuesHolder translationX = PropertyValuesHolder.ofFloat("translationX", transformLeftValue - transformCloseValue, 0f);
            PropertyValuesHolder width = PropertyValuesHolder.ofFloat("width", mCommentViewHolder.rightWidth, mCommentViewHolder.leftWidth);
            ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view, translationX, width);
            animator.setDuration(300).start();
        }
    }

    public boolean isCommentPage() {
        // True from VisibleCommentPage until GoneCommentPage.
        return mCommentViewHolder.isCommentPage;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_productcomment;
    }

}
