/*
 * Shows one member's video page: a header loaded from the person-center API, a paged list of that
 * member's videos below it, and a bottom sheet for reading, posting and liking comments on one
 * video. onCreate registers two broadcast receivers and builds the views, then initData fetches
 * the header; whatever that request returns, its listener chains requestVideoList, so the list
 * always loads after the header. List pages accumulate in allDataList, which the list adapter
 * reads directly; every row refresh adds one to a list index to skip the header row. Comment pages
 * accumulate in allCommentList, and clickComment must run first because commentPosition and
 * commentVideoBean are read when comments arrive or are posted. A comment like attempted while
 * logged out stores its arguments and is replayed from onActivityResult after the login screen
 * returns.
 */
package com.raltelin.qianheshengyun.app.module.videorecord;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obtaren.ANSAutoPageTracker;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.SimpleLoadMoreView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.dalsaza.libs.core.net.http.HttpContext;
import com.dalsaza.libs.core.net.http.HttpHelper;
import com.dalsaza.libs.core.net.http.RequestListener;
import com.dalsaza.libs.core.utils.LogUtils;
import com.dalsaza.libs.core.utils.ToastUtils;
import com.dalsaza.libs.core.view.dialog.JYDialog;
import com.raltelin.library.common.entity.BaseResponse;
import com.raltelin.library.common.entity.Login;
import com.raltelin.library.common.entity.RequestParams;
import com.raltelin.library.common.entity.VideoOperationResponseEntity;
import com.raltelin.library.constants.ServiceConfig;
import com.raltelin.library.http.JYHttpHandler;
import com.raltelin.library.utils.LoginUtils;
import com.raltelin.library.utils.MyPreferences;
import com.raltelin.library.utils.ProgressDialogUtils;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.util.recordagent.RecordAgent2FZ;
import com.raltelin.qianheshengyun.app.entity.requestentity.VideoCommonListRequest;
import com.raltelin.qianheshengyun.app.entity.requestentity.VideoOperationRequestEntity;
import com.raltelin.qianheshengyun.app.entity.requestentity.VideoPraiseCommentRequestEntity;
import com.raltelin.qianheshengyun.app.entity.requestentity.VideoUserCenterListRequest;
import com.raltelin.qianheshengyun.app.entity.requestentity.VideoUserCenterRequest;
import com.raltelin.qianheshengyun.app.entity.responseentity.VideoCommnetListContentEntity;
import com.raltelin.qianheshengyun.app.entity.responseentity.VideoCommonListResponseEntity;
import com.raltelin.qianheshengyun.app.entity.responseentity.VideoPersonCenterListContentEntity;
import com.raltelin.qianheshengyun.app.entity.responseentity.VideoPersonCenterListResponseEntity;
import com.raltelin.qianheshengyun.app.entity.responseentity.VideoPersonCenterResponseEntity;
import com.raltelin.qianheshengyun.app.module.BaseFrameSwipBackActivity;
import com.raltelin.qianheshengyun.app.module.login.LoginNativeActivity;
import com.raltelin.qianheshengyun.app.module.videorecord.adapter.VideoCommentAdapter;
import com.raltelin.qianheshengyun.app.module.videorecord.adapter.VideoUserCenterListAdapter;
import com.raltelin.qianheshengyun.app.module.videorecord.dialog.InputTextMsgDialog;
import com.raltelin.qianheshengyun.app.module.videorecord.dialog.VideoStateFailDialog;
import com.raltelin.qianheshengyun.app.module.videorecord.view.VerticalCommentLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.tencent.qcloud.ugckit.utils.ScreenUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the comment adapter's load-more listener through onLoadMoreRequested, and as the nested
 * comment layout's listener through onMoreClick, onItemClick and onLikeClick.
 */
public class VideoUserCenterActivity extends BaseFrameSwipBackActivity implements BaseQuickAdapter.RequestLoadMoreListener, VerticalCommentLayout.CommentItemClickListener, ANSAutoPageTracker {

    /**
     * Handed to the list adapter by reference in initView, so every add, remove or clear here must
     * be followed by a notify call. List index i is drawn at adapter position i + 1.
     */
    private List<VideoPersonCenterListContentEntity> allDataList = new ArrayList<>();
    /**
     * Read once from the launching intent and reused for the header request, every list page
     * request and the extras passed to the player and to a nested user center. It stays null when
     * the extra is absent.
     */
    private String memberCode;
    private RecyclerView rv_videoList;
    private SmartRefreshLayout smartRefreshLayout;
    private VideoUserCenterListAdapter videoUserCenterListAdapter;
    /**
     * Set from every list response that parses, even when its result code is not 1. currentPage is
     * 1-based: it is raised before a load-more request and lowered again by onVideoListFailed.
     */
    private int totalPage;
    private int currentPage = 1;

    @Override
    protected String initPageCode() {
        return null;
    }

    private DataChangeBroadCast dataChangeBroadCast;
    private ProgressDialog mLoadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shown in initData and closed only by the list listener, so it stays up through both the
        // header request and the first list page.
        mLoadingDialog = ProgressDialogUtils.getProgressDialog(getString(R.string.loading),
                this, true);
        memberCode = getIntent().getStringExtra("memberCode");
        dataChangeBroadCast = new DataChangeBroadCast();
        // Both receivers are registered here and unregistered in onDestroy. A "video_operation"
        // broadcast reloads a list page, and a "video_item_data_changed" broadcast patches the
        // like or comment count of one row.
        registerReceiver(dataChangeBroadCast, new IntentFilter("video_operation"));
        videoItemDataChangedBroadcast = new VideoItemDataChangedBroadcast();
        registerReceiver(videoItemDataChangedBroadcast, new IntentFilter("video_item_data_changed"));
        HideTitle(false);
        // initView has to run before initData: both response listeners use
        // videoUserCenterListAdapter and smartRefreshLayout, which initView assigns.
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unregisterReceiver throws when a receiver is not registered; the catch swallows that, so
        // teardown never fails here.
        try {
            if (dataChangeBroadCast != null) {
                unregisterReceiver(dataChangeBroadCast);
            }
            if (videoItemDataChangedBroadcast != null) {
                unregisterReceiver(videoItemDataChangedBroadcast);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Holds the header from the first load only; the onResume refresh uses a local variable of the
     * same name and leaves this field alone.
     */
    private VideoPersonCenterResponseEntity videoPersonCenterResponseEntity;

    /**
     * Used only for the first header request. On success with result code 1, on a bad result code
     * and on a transport failure alike, it clears isFrist and requests the current list page. If
     * the success callback gets a null context, neither happens and the loading dialog stays open.
     */
    RequestListener requestListener = new RequestListener() {
        @Override
        public void onHttpRequestSuccess(String response, HttpContext context) {
            super.onHttpRequestSuccess(response, context);
            if (context != null) {
                videoPersonCenterResponseEntity = (VideoPersonCenterResponseEntity) context.getResponseObject();
                if (videoPersonCenterResponseEntity != null && videoPersonCenterResponseEntity.getResultCode() == 1) {
                    videoUserCenterListAdapter.setHeadData(videoPersonCenterResponseEntity);
                    // Clearing the flag here, once the first header request finishes, is what lets
                    // later onResume calls refetch the header.
                    isFrist = false;
                    requestVideoList();
                } else {//请求失败
                    ToastUtils.showToast(VideoUserCenterActivity.this, "网络错误，请稍后重试");
                    isFrist = false;
                    requestVideoList();
                }
            }
        }

        @Override
        public void onHttpRequestFailed(String response, HttpContext context) {
            super.onHttpRequestFailed(response, context);
            ToastUtils.showToast(VideoUserCenterActivity.this, "请求失败，请重试");
            isFrist = false;
            requestVideoList();
        }

        @Override
        public void onHttpRequestComplete(String response, HttpContext context) {
            super.onHttpRequestComplete(response, context);
        }
    };

    /**
     * Shows the loading dialog, then posts the header request for memberCode. The response goes to
     * requestListener, which starts the list load.
     */
    private void initData() {
        if (null != mLoadingDialog) {
            mLoadingDialog.show();
        }

        VideoUserCenterRequest videoUserCenterRequest = new VideoUserCenterRequest();
        videoUserCenterRequest.setMemberCode(memberCode);

        HttpHelper httpHelper = new HttpHelper(this);
        // The same API name goes into the signed parameters and onto the end of ERP_URL; every
        // request in this class follows that pattern.
        RequestParams params = JYHttpHandler.getRequest(this, videoUserCenterRequest, "com_cmall_familyhas_api_video_ApiForPersonCenter");
        httpHelper.doPost(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_video_ApiForPersonCenter",
                params, VideoPersonCenterResponseEntity.class, requestListener);
    }

    /**
     * Cleared once the first header request finishes. From then on onResume refetches the header,
     * for example after returning from the player or from a nested user center.
     */
    private boolean isFrist = true;

    @Override
    protected void onResume() {
        super.onResume();

        // onResume runs right after onCreate, while the first header request is still pending and
        // isFrist is still true, so this branch skips a duplicate header fetch. Later it refreshes
        // only the header; the video list is not reloaded, and failures are ignored without a
        // toast.
        if (!isFrist) {//第一次进来不需要在onResume中再次请求数据
            VideoUserCenterRequest videoUserCenterRequest = new VideoUserCenterRequest();
            videoUserCenterRequest.setMemberCode(memberCode);

            HttpHelper httpHelper = new HttpHelper(this);
            RequestParams params = JYHttpHandler.getRequest(this, videoUserCenterRequest, "com_cmall_familyhas_api_video_ApiForPersonCenter");
            httpHelper.doPost(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_video_ApiForPersonCenter",
                    params, VideoPersonCenterResponseEntity.class, new RequestListener() {
                        @Override
                        public void onHttpRequestSuccess(String response, HttpContext context) {
                            super.onHttpRequestSuccess(response, context);
                            VideoPersonCenterResponseEntity videoPersonCenterResponseEntity = (VideoPersonCenterResponseEntity) context.getResponseObject();
                            if (videoPersonCenterResponseEntity != null && videoPersonCenterResponseEntity.getResultCode() == 1) {
                                videoUserCenterListAdapter.setHeadData(videoPersonCenterResponseEntity);
                            }
                        }

                        @Override
                        public void onHttpRequestFailed(String response, HttpContext context) {
                            super.onHttpRequestFailed(response, context);
                        }
                    });
        }
    }

    @Override
    protected int onLayoutInflate() {
        return R.layout.activity_video_user_center;
    }

    private void initView() {
        smartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.smartRefreshLayout);
        rv_videoList = (RecyclerView) findViewById(R.id.rv_videoList);
        // With the item animator removed, the payload-based notifyItemChanged calls for like and
        // comment counts rebind rows without any change animation.
        rv_videoList.setLayoutManager(new LinearLayoutManager(this));
        rv_videoList.setItemAnimator(null);
        videoUserCenterListAdapter = new VideoUserCenterListAdapter(this, allDataList);
        rv_videoList.setAdapter(videoUserCenterListAdapter);
        // Pulling past the end asks for the next page. For example, with totalPage 3 and
        // currentPage 2, currentPage becomes 3 and page 3 is requested. When currentPage already
        // equals totalPage, nothing is sent, and the list listener has already marked the layout
        // as having no more data.
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                if (currentPage >= totalPage) {
                    return;
                }
                currentPage++;
                requestVideoList();
            }
        });

        videoUserCenterListAdapter.setOnItemClickListener(new VideoUserCenterListAdapter.OnItemClickListener() {
            @Override
            public void clickComment(int position) {
                if (!LoginUtils.isLoginIn(VideoUserCenterActivity.this)) {
                    startActivity(new Intent(VideoUserCenterActivity.this, LoginNativeActivity.class));
                    return;
                }
                // These two fields tie the comment sheet to a list row: the comment listener and
                // commentVideo write the new comment count back to allDataList at commentPosition.
                commentPosition = position;
                commentVideoBean = allDataList.get(position);
                showSheetDialog(allDataList.get(position).getVideoCode());
            }

            @Override
            public void clickDelete(int position) {
                if (!LoginUtils.isLoginIn(VideoUserCenterActivity.this)) {
                    startActivity(new Intent(VideoUserCenterActivity.this, LoginNativeActivity.class));
                    return;
                }
                // In this dialog the cancel-slot button carries the confirm label and runs the
                // delete, while the ok-slot button carries the cancel label and only dismisses.
                final JYDialog jyDialog = new JYDialog(VideoUserCenterActivity.this, null, false);
                jyDialog.setTitleIsVisible(false);
                jyDialog.setContent("确定删除吗？");
                jyDialog.setRightButtonTextColor(getResources().getColor(R.color.color_d10e4c));
                jyDialog.setRightButtonTextStyle();
                jyDialog.setShowCancle(true).setCancelText("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The row index is captured at click time; on success VideoOperation
                        // removes that index from allDataList.
                        VideoOperation("D", allDataList.get(position).getVideoCode(), "", position, null);
                        jyDialog.dismiss();
                    }
                }).setOkText("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        jyDialog.dismiss();
                    }
                }).show();
            }

            @Override
            public void clickItem(int position) {
                // The player gets the whole loaded list and the paging state, so it can continue
                // paging from where this screen stopped. Request code 200 is not handled in
                // onActivityResult, so any result from the player is ignored here.
                Intent intent = new Intent(VideoUserCenterActivity.this, VideoPlayListActivity.class);
                // ArrayList is Serializable, but every element must also be serializable at
                // runtime or putting the extra fails.
                intent.putExtra("videoList", (Serializable) allDataList);
                intent.putExtra("selectPosition", position);
                intent.putExtra("totalPage", totalPage);
                intent.putExtra("currentPage", currentPage);
                intent.putExtra("memberCode", memberCode);
                startActivityForResult(intent, 200);

                // Posts doType "S" for the opened video after the player is launched.
                // VideoOperation opens the login screen instead when nobody is logged in, so a
                // logged-out tap starts both activities.
                VideoOperation("S", allDataList.get(position).getVideoCode(), "", position, null);
            }

            @Override
            public void clickPraise(int position, TextView textView) {
                // Passing the tapped view lets VideoOperation disable it until the response
                // arrives, blocking repeat taps.
                VideoOperation("R", allDataList.get(position).getVideoCode(), "", position, textView);
            }

            @Override
            public void clickVideoState(int position) {
                // The status dialog opens only when the row carries approval text; otherwise the
                // tap does nothing.
                VideoPersonCenterListContentEntity entity = allDataList.get(position);
                if (TextUtils.isEmpty(entity.getApprovalContent())) {
                    return;
                }
                new VideoStateFailDialog(VideoUserCenterActivity.this, entity).show();
            }

            @Override
            public void clickHeadImg(int position) {
                // Opens another instance of this activity with this page's own memberCode, then
                // posts the same "S" operation as clickItem.
                Intent intent = new Intent(VideoUserCenterActivity.this, VideoUserCenterActivity.class);
                intent.putExtra("memberCode", memberCode);
                startActivity(intent);
                VideoOperation("S", allDataList.get(position).getVideoCode(), "", position, null);
            }
        });
    }


    /**
     * Requires a login: a logged-out user is sent to the login screen and no request is made. Only
     * doType "C" fills in commenter and text; every caller here passes another type with empty
     * comments. On success, "D" removes the row and "R" copies the returned like state and count
     * into the row. For example, afterNum 12 makes the row show "12", and only the like payload of
     * row position + 1 is rebound.
     */
    private void VideoOperation(final String doType, String videoCode, String comments, final int position, final View tv_praise) {
        HttpHelper httpHelper = new HttpHelper(this);
        VideoOperationRequestEntity entity = new VideoOperationRequestEntity();
        if (LoginUtils.isLoginIn(this)) {
            String mem_code = LoginUtils.getLoginMsg(this).getMem_code();
            if ("C".equals(doType)) {
                entity.commentsUser = mem_code;
                entity.comments = comments;
            }
            entity.doType = doType;
            entity.videoCode = videoCode;
        } else {
            startActivity(new Intent(this, LoginNativeActivity.class));
            return;
        }
        // The view is turned back on in both the success and failure callbacks, so a failed
        // request does not leave it disabled.
        if (tv_praise != null) {
            tv_praise.setClickable(false);
        }
        RequestParams params = JYHttpHandler.getRequest(this, entity, "com_cmall_familyhas_api_video_ApiForVideoOperation");
        httpHelper.doPost(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_video_ApiForVideoOperation",
                params, VideoOperationResponseEntity.class, new RequestListener() {

                    @Override
                    public void onHttpRequestBegin(String tag) {
                        super.onHttpRequestBegin(tag);
                    }


                    @Override
                    public void onHttpRequestSuccess(String response, HttpContext context) {
                        super.onHttpRequestSuccess(response, context);
                        if (tv_praise != null) {
                            tv_praise.setClickable(true);
                        }
                        VideoOperationResponseEntity responEntity = (VideoOperationResponseEntity) context.getResponseObject();
                        if (responEntity != null && responEntity.getResultCode() == 1) {
                            if ("D".equals(doType)) {
                                allDataList.remove(position);
                                // A full rebind is used after the removal because every later row
                                // shifts up by one.
                                videoUserCenterListAdapter.notifyDataSetChanged();
                            } else if ("R".equals(doType)) {
                                VideoPersonCenterListContentEntity itemEntity = allDataList.get(position);
                                if (itemEntity != null) {
                                    itemEntity.setIsPraise(responEntity.isPraise);
                                    itemEntity.setPraiseNum("" + responEntity.afterNum);
                                    videoUserCenterListAdapter.notifyItemChanged(position + 1, R.id.tv_praise);
                                }

                            }
                        }
                    }

                    @Override
                    public void onHttpRequestFailed(String response, HttpContext context) {
                        super.onHttpRequestFailed(response, context);
                        if (tv_praise != null) {
                            tv_praise.setClickable(true);
                        }
                    }

                    @Override
                    public void onHttpRequestComplete(String response, HttpContext context) {
                        super.onHttpRequestComplete(response, context);
                    }

                });
    }

    /**
     * Reloads a list page when a "video_operation" broadcast arrives. The page comes from the
     * "currentPage" extra, defaulting to 1; page 1 replaces the list, and any other page is
     * appended to what is already loaded.
     */
    class DataChangeBroadCast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("video_operation")) {
                currentPage = intent.getIntExtra("currentPage", 1);
                requestVideoList();
            }
        }
    }

    /**
     * Shared by every list page request. Page 1 clears allDataList before appending, and later
     * pages only append. When the loaded page reaches totalPage, for example page 2 of 2,
     * finishLoadMore gets noMoreData true after a 1000 ms delay; otherwise loading is simply
     * marked complete so the user can pull again.
     */
    RequestListener listner = new RequestListener() {
        @Override
        public void onHttpRequestSuccess(String response, HttpContext context) {
            super.onHttpRequestSuccess(response, context);
            // The loading dialog is closed before anything else, so it closes on success, on a bad
            // result code and on a transport failure.
            ProgressDialogUtils.CloseProgressDialog(mLoadingDialog);
            if (context != null) {
                VideoPersonCenterListResponseEntity followGoodListResponseEntity = (VideoPersonCenterListResponseEntity) context.getResponseObject();
                if (followGoodListResponseEntity != null) {
                    totalPage = followGoodListResponseEntity.getTotalPage();
                }
                if (followGoodListResponseEntity != null && followGoodListResponseEntity.getResultCode() == 1) {

                    List<VideoPersonCenterListContentEntity> contents = followGoodListResponseEntity.getInfoList();
                    if (currentPage == 1) {
                        allDataList.clear();
                    }
                    allDataList.addAll(contents);

                    // The ownership flag is refreshed from every page, so the adapter follows the
                    // latest response.
                    videoUserCenterListAdapter.setIsOwn(followGoodListResponseEntity.getIsOwn());
                    videoUserCenterListAdapter.notifyDataSetChanged();
                    if (currentPage >= totalPage) {
                        smartRefreshLayout.finishLoadMore(1000, true, true);
                    } else {
                        smartRefreshLayout.finishLoadMore();
                    }
                } else {//请求失败
                    ToastUtils.showToast(VideoUserCenterActivity.this, "网络错误，请稍后重试");
                    onVideoListFailed();
                }
            }
        }

        @Override
        public void onHttpRequestFailed(String response, HttpContext context) {
            super.onHttpRequestFailed(response, context);
            ProgressDialogUtils.CloseProgressDialog(mLoadingDialog);
            ToastUtils.showToast(VideoUserCenterActivity.this, "请求失败，请重试");
            onVideoListFailed();
        }

        @Override
        public void onHttpRequestComplete(String response, HttpContext context) {
            super.onHttpRequestComplete(response, context);
        }
    };

    /**
     * All three are replaced on every showSheetDialog call; commentListener writes into whichever
     * sheet was opened most recently.
     */
    private BottomSheetDialog bottomSheetDialog;
    RecyclerView rv_dialog_lists;
    TextView tv_allComment;

    /**
     * Builds a new bottom sheet each time it is called, bound to the shared allCommentList, then
     * requests comment page 1 for videoCode. The old list is cleared only when that page-1
     * response arrives, so comments from the previously opened video can show until then.
     */
    private void showSheetDialog(String videoCode) {
        //获取到控件  并设置监听
        View view = View.inflate(this, R.layout.dialog_bottomsheet, null);
        ImageView dialog_bottomsheet_iv_close = view.findViewById(R.id.dialog_bottomsheet_iv_close);
        rv_dialog_lists = view.findViewById(R.id.dialog_bottomsheet_rv_lists);
        tv_allComment = view.findViewById(R.id.tv_allComment);
        RelativeLayout rl_comment = view.findViewById(R.id.rl_comment);

        dialog_bottomsheet_iv_close.setOnClickListener(v -> bottomSheetDialog.dismiss());//点击关闭
        rl_comment.setOnClickListener(v -> {
            // Level "1" is a top-level comment; a reply to a first-level comment uses "2", and a
            // reply to a second-level comment uses "3". The level is sent with the comment
            // request.
            commentsLevel = "1";//一级评论
            initInputTextMsgDialog(null, false, videoCode, null, -1, "");
        });//底部总评论输入框点击弹出

        //设置数据
        videoCommentAdapter = new VideoCommentAdapter(this, allCommentList, this);
        videoCommentAdapter.setNewData(allCommentList);
        rv_dialog_lists.setHasFixedSize(true);
        rv_dialog_lists.setLayoutManager(new LinearLayoutManager(this));
        rv_dialog_lists.setItemAnimator(new DefaultItemAnimator());
        rv_dialog_lists.setAdapter(videoCommentAdapter);

        //设置加载更多
        videoCommentAdapter.setLoadMoreView(new SimpleLoadMoreView());
        // The activity itself is the load-more listener, so scrolling to the end of the sheet
        // calls onLoadMoreRequested.
        videoCommentAdapter.setOnLoadMoreListener(this, rv_dialog_lists);//检查详情可滑动查看更多评论

        //初始化第一页数据
        currentCommentPage = 1;
        getCommentList(videoCode);


        //初始化BottomSheetDialog
        bottomSheetDialog = new BottomSheetDialog(this, R.style.dialog);
        bottomSheetDialog.setContentView(view);
        bottomSheetDialog.setCanceledOnTouchOutside(true);

        //初始化BottomSheetBehavior  折叠高度设为屏幕高度
        bottomSheetDialog.show();
        // The behavior comes from the container that wraps the content view. A peek height equal
        // to the screen height makes the collapsed state show the sheet at full height.
        final BottomSheetBehavior mDialogBehavior = BottomSheetBehavior.from((View) view.getParent());
        mDialogBehavior.setPeekHeight(ScreenUtils.getScreenHeight(this));
        mDialogBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            //下滑超过一定距离时关闭弹窗
            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                // Hiding by drag is undone by forcing the sheet back to collapsed. Dismissal is
                // decided in the settling branch instead, from the last offset reported by
                // onSlide: below collapsed the offset runs from 0 down to -1, so a drag of about
                // 30 percent (-0.30 ≤ -0.28) dismisses, while 20 percent (-0.20) settles back.
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    LogUtils.e("canScroll---",  !rv_dialog_lists.canScrollVertically(1) + "---------STATE_HIDDEN");
                    mDialogBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                } else if (newState == BottomSheetBehavior.STATE_SETTLING) {
                    LogUtils.e("canScroll---", slideOffset + "---------STATE_SETTLING");
                    if (slideOffset <= -0.28) {
                        bottomSheetDialog.dismiss();
                    }
                }
            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {
                VideoUserCenterActivity.this.slideOffset = slideOffset;
            }
        });
    }

    /**
     * Kept across sheets and not reset when a new sheet opens, so the first settle of a new sheet
     * can read the previous sheet's last offset.
     */
    private float slideOffset = 0;

    /**
     * Comment paging mirrors the video list: currentCommentPage is 1-based, raised in
     * onLoadMoreRequested and lowered again by onCommentListFailed.
     */
    private int totalCommentPage;
    private int currentCommentPage = 1;
    private VideoCommonListResponseEntity videoCommonListResponseEntity;
    private VideoCommentAdapter videoCommentAdapter;
    private VideoPersonCenterListContentEntity commentVideoBean;//点击评论的那个实体
    /**
     * Stays -1 until clickComment sets it; comment responses and posted comments use it to update
     * the count on that list row.
     */
    private int commentPosition = -1;//评论点击的位置
    private String commentsLevel = "1";

    /**
     * Records the video code so that load-more, comment likes and second-level replies target the
     * same video. The page sent is whatever currentCommentPage holds, so callers set it first.
     */
    public void getCommentList(String videoCode) {
        commentVideoCode = videoCode;
        VideoCommonListRequest videoCommonListRequest = new VideoCommonListRequest();
        videoCommonListRequest.setVideoCode(videoCode);
        videoCommonListRequest.setPage(currentCommentPage);

        HttpHelper httpHelper = new HttpHelper(this);
        RequestParams params = JYHttpHandler.getRequest(this, videoCommonListRequest, "com_cmall_familyhas_api_video_ApiGetVideoComments");
        httpHelper.doPost(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_video_ApiGetVideoComments",
                params, VideoCommonListResponseEntity.class, commentListener);
    }

    private String commentVideoCode = "";
    private List<VideoCommnetListContentEntity> allCommentList = new ArrayList<>();//所有的评论数据

    /**
     * Shared by every comment page request. After appending a page it marks the new first-level
     * rows collapsed in showMoreMap, updates both the sheet's total and the list row's comment
     * count, and re-stamps positions with sort. It then replaces the item click listener and ends
     * or completes load-more.
     */
    RequestListener commentListener = new RequestListener() {
        @Override
        public void onHttpRequestSuccess(String response, HttpContext context) {
            super.onHttpRequestSuccess(response, context);

            if (context != null) {
                videoCommonListResponseEntity = (VideoCommonListResponseEntity) context.getResponseObject();
                if (videoCommonListResponseEntity != null && videoCommonListResponseEntity.getResultCode() == 1) {
                    totalCommentPage = videoCommonListResponseEntity.getTotalPage();
                    if (currentCommentPage == 1) {
                        allCommentList.clear();
                    }
                    List<VideoCommnetListContentEntity> contents = videoCommonListResponseEntity.getInfoList();
                    allCommentList.addAll(contents);

                    // Only the indices added by this page are touched. For example, with 10
                    // comments already loaded and 5 new ones, keys 10 to 14 are set to false. On
                    // page 1 the keys from 0 are overwritten, but higher keys from an earlier,
                    // longer list stay in the map.
                    for (int i = allCommentList.size() - contents.size(); i < allCommentList.size(); i++) {
                        showMoreMap.put(i, false);
                    }
                    videoCommentAdapter.setShowMoreMap(showMoreMap);

                    tv_allComment.setText("全部评论" + "(" + videoCommonListResponseEntity.getEvaluationNum() + ")");

                    allDataList.get(commentPosition).setCommentNum(videoCommonListResponseEntity.getEvaluationNum() + "");
                    // This is a row in the video list, so the index is shifted by one for the
                    // header, unlike the comment adapter's own notify calls.
                    videoUserCenterListAdapter.notifyItemChanged(commentPosition + 1, R.id.tv_comment_num);

                    sort();

                    // Set again after every page, so the callbacks always read the current
                    // allCommentList.
                    videoCommentAdapter.setOnItemClickListener(new VideoCommentAdapter.OnItemClickListener() {
                        @Override
                        public void click(int position) {
                            VideoCommnetListContentEntity commentBean = allCommentList.get(position);

                            // Comments without a uid cannot be replied to. The position passed on
                            // is the first-level index, which commentVideo uses to append the
                            // reply under that comment.
                            if (TextUtils.isEmpty(commentBean.getUid())) {
                                return;
                            }
                            commentsLevel = "2";
                            initInputTextMsgDialog(null, true, commentVideoBean.getVideoCode(), commentBean, position, commentBean.getUid());
                        }

                        @Override
                        public void clickPraise(int position, View view) {//一级评论点赞
                            VideoCommnetListContentEntity bean = allCommentList.get(position);
                            // Comments without a zid cannot be liked. secondLevelPosition is
                            // passed as 0 only to fill the argument; the first-level branch of
                            // praiseComment never reads it.
                            if (TextUtils.isEmpty(bean.getZid())) {
                                return;
                            }
                            praiseComment(bean.getMemberCode(), commentVideoCode, bean.getIsPraise(), bean.getZid(), true, position, view, 0);
                        }
                    });
                    // loadMoreEnd(false) shows the end-of-list footer instead of hiding it;
                    // loadMoreComplete leaves further pages available.
                    if (currentCommentPage >= totalCommentPage) {
                        videoCommentAdapter.loadMoreEnd(false);
                    } else {
                        videoCommentAdapter.loadMoreComplete();
                    }
                } else {//请求失败
                    ToastUtils.showToast(VideoUserCenterActivity.this, "网络错误，请稍后重试");
                    onCommentListFailed();
                }
            }
        }

        @Override
        public void onHttpRequestFailed(String response, HttpContext context) {
            super.onHttpRequestFailed(response, context);
            ToastUtils.showToast(VideoUserCenterActivity.this, "请求失败，请重试");
            onCommentListFailed();
        }

        @Override
        public void onHttpRequestComplete(String response, HttpContext context) {
            super.onHttpRequestComplete(response, context);
        }
    };

    /**
     * dismissInputDialog nulls this before every open, so the null check below always holds and
     * each open builds a new dialog whose hint and send callback use that call's arguments.
     */
    private InputTextMsgDialog inputTextMsgDialog;
    /**
     * Set only when a view is passed; every caller in this class passes null, so the value stays
     * 0.
     */
    private int offsetY;
    private VideoCommnetListContentEntity firstLevelBean;//每次点二级评论记录对应的一级评论

    /**
     * @param view
     * @param isReply  是否回复
     * @param position 一级评论position
     * @param uid      回复人的uid
     */
    private void initInputTextMsgDialog(View view, final boolean isReply, final String videoCode, VideoCommnetListContentEntity commentBean, final int position, String uid) {
        if (!LoginUtils.isLoginIn(this)) {
            startActivity(new Intent(this, LoginNativeActivity.class));
            return;
        }
        dismissInputDialog();
        if (view != null) {
            // scrollLocation has an empty body, so this call and the one in the dismiss callback
            // change nothing.
            offsetY = view.getTop();
            scrollLocation(offsetY);
        }
        if (inputTextMsgDialog == null) {
            inputTextMsgDialog = new InputTextMsgDialog(this, R.style.dialog_center);
            // Level "1" gets the generic hint; levels "2" and "3" show "reply @nickname" when a
            // target comment is given.
            if ("1".equals(commentsLevel)) {
                inputTextMsgDialog.setHint("写写你的看法吧~");
            } else {
                if (commentBean != null) {
                    inputTextMsgDialog.setHint("回复 @" + commentBean.getNickName() + ":");
                }
            }
            inputTextMsgDialog.setmOnTextSendListener(new InputTextMsgDialog.OnTextSendListener() {
                @Override
                public void onTextSend(String msg) {
                    // Empty text is rejected with a toast and the dialog stays open. commentsLevel
                    // is read from the field at send time, not when the dialog was built.
                    if (TextUtils.isEmpty(msg)) {
                        ToastUtils.showToast(VideoUserCenterActivity.this, "请输入内容");
                        return;
                    }
                    //提交评论
                    commentVideo(videoCode, msg, isReply, commentBean, position, uid, commentsLevel);
                }

                @Override
                public void dismiss() {
                    scrollLocation(-offsetY);
                }
            });
        }
        showInputTextMsgDialog();
    }

    public void scrollLocation(int offsetY) {

    }

    private void showInputTextMsgDialog() {
        inputTextMsgDialog.show();
    }

    /**
     * Dismisses a visible dialog, cancels it and drops the reference, so initInputTextMsgDialog
     * always starts from a new instance.
     */
    private void dismissInputDialog() {
        if (inputTextMsgDialog != null) {
            if (inputTextMsgDialog.isShowing()) {
                inputTextMsgDialog.dismiss();
            }
            inputTextMsgDialog.cancel();
            inputTextMsgDialog = null;
        }
    }

    /**
     * For example, with totalCommentPage 3 and currentCommentPage 1, page 2 is requested; at page
     * 3 the end footer is shown and no request is sent.
     */
    @Override
    public void onLoadMoreRequested() {
        if (currentCommentPage >= totalCommentPage) {
            videoCommentAdapter.loadMoreEnd(false);
            return;
        }
        currentCommentPage++;
        getCommentList(commentVideoCode);
    }

    //一级评论点击更多
    @Override
    public void onMoreClick(View view, int position) {
        // A row is expanded only when its index is already a key, which holds for every
        // first-level row loaded by commentListener. sort then rebinds the whole list.
        for (Integer key : showMoreMap.keySet()) {
            if (key == position) {
                showMoreMap.put(key, true);
            }
        }
        videoCommentAdapter.setShowMoreMap(showMoreMap);
        sort();
    }

    @Override
    public void onItemClick(View view, VideoCommnetListContentEntity secondLevelBean, int secondLevelPosition, VideoCommnetListContentEntity firstLevelEntity) {
        // Stored each time a second-level comment is tapped.
        firstLevelBean = firstLevelEntity;
        LogUtils.e("onItemClick", " //评论 点击二级评论 ---" + secondLevelPosition + "----" + secondLevelBean.getContent());
        if (TextUtils.isEmpty(secondLevelBean.getUid())) {
            return;
        }
        commentsLevel = "3";
        // Replies at level "3". The position comes from the first-level comment's stamped
        // position, and the uid passed is the first-level comment's, not the tapped reply's.
        initInputTextMsgDialog(null, true, commentVideoCode, secondLevelBean, firstLevelEntity.getPosition(), firstLevelEntity.getUid());
    }

    //二级评论点赞
    @Override
    public void onLikeClick(View view, VideoCommnetListContentEntity secondLevelBean, int secondLevelPosition, View textView, int firstLevelPosition) {
        // Replies without a zid cannot be liked. firstLevelPosition and secondLevelPosition locate
        // the reply inside allCommentList for the local count update.
        if (TextUtils.isEmpty(secondLevelBean.getZid())) {
            return;
        }
        praiseComment(secondLevelBean.getMemberCode(), commentVideoCode, secondLevelBean.getIsPraise(), secondLevelBean.getZid(), false, firstLevelPosition, textView, secondLevelPosition);
    }

    /**
     * Keeps the order unchanged. It stamps each first-level comment with its index and isReply 0,
     * and each reply with its parent index, its own index and isReply 1, then rebinds everything.
     * It has to run after any change to allCommentList, because click handlers read these stamped
     * positions back.
     */
    private void sort() {
        for (int i = 0, k = allCommentList.size(); i < k; i++) {
            VideoCommnetListContentEntity firstLevelEntity = allCommentList.get(i);
            firstLevelEntity.setIsReply(0);
            firstLevelEntity.setPosition(i);
            List<VideoCommnetListContentEntity> secondLevels = firstLevelEntity.getInfoList();
            if (secondLevels == null || secondLevels.isEmpty()) {
                continue;
            }
            for (int j = 0, h = secondLevels.size(); j < h; j++) {
                VideoCommnetListContentEntity secondLevelEntity = secondLevels.get(j);
                secondLevelEntity.setPosition(i);
                secondLevelEntity.setChildPosition(j);
                secondLevelEntity.setIsReply(1);
            }
        }
        videoCommentAdapter.notifyDataSetChanged();
    }

    //更多展示的map
    private HashMap<Integer, Boolean> showMoreMap = new HashMap<>();

    /**
     * @param status   0  未点赞状态
     *                 1  点赞状态
     * @param position 一级评论position
     */
    public void praiseComment(String pCode, String pValue, String status, String commentId, boolean isFirstLevel, int position, View view, int secondLevelPosition) {
        //点赞
        //点赞-评论（我（praiseMember）给他评评论点赞）
        noLoginPMember = pCode;
        // Every argument is stored before the login check, so that onActivityResult can replay the
        // same like once login returns with request code 3000.
        noLoginvideoCode = pValue;
        noLoginstatus = status;
        noLogincommentId = commentId;
        noLoginisFirstLevel = isFirstLevel;
        noLoginfirstLevelPosition = position;
        noLoginView = view;
        noLoginsecondLevelPosition = secondLevelPosition;
        if (!LoginUtils.isLoginIn(this)) {
            Intent intent = new Intent(this, LoginNativeActivity.class);
            intent.putExtra("from", "fromVideoComment");
            startActivityForResult(intent, 3000);
            return;
        }
        if (view != null) {
            view.setClickable(false);
        }
        HttpHelper httpHelper = new HttpHelper(this);
        VideoPraiseCommentRequestEntity entity = new VideoPraiseCommentRequestEntity();
        final String mem_code = LoginUtils.getLoginMsg(this).getMem_code();
        entity.praiseMember = mem_code;
        entity.pMember = pCode;
        // The request asks for the opposite of the current state: status "0" sends "1", and any
        // other value, including an empty one, sends "0".
        if ("0".equals(status)) {
            entity.status = "1";
        } else {
            entity.status = "0";
        }
        entity.commentId = commentId;
        entity.videoCode = pValue;
        RequestParams params = JYHttpHandler.getRequest(this, entity, "com_cmall_familyhas_api_video_ApiForVideoCommentPraise");
        httpHelper.doPost(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_video_ApiForVideoCommentPraise",
                params, BaseResponse.class, new RequestListener() {
                    @Override
                    public void onHttpRequestSuccess(String response, HttpContext context) {
                        super.onHttpRequestSuccess(response, context);
                        if (view != null) {
                            view.setClickable(true);
                        }
                        BaseResponse responseEntity = (BaseResponse) context.getResponseObject();
                        if (responseEntity != null && responseEntity.getResultCode() == 1) {
                            VideoCommnetListContentEntity contentEntity;
                            if (isFirstLevel) {
                                //一级评论点赞点击
                                contentEntity = allCommentList.get(position);
                                // The count is updated locally instead of refetched. For example,
                                // "5" with status "1" becomes "4", "5" with status "0" becomes
                                // "6", and "0" with status "1" is held at "0". The like flag is
                                // flipped from the entity's current value, not from status. A
                                // count that is not a plain integer makes parseInt throw.
                                int praiseNum = Integer.parseInt(contentEntity.getPraiseNum());
                                if ("1".equals(status)) {
                                    int num1 = praiseNum - 1;
                                    if (num1 > 0) {
                                        contentEntity.setPraiseNum(num1 + "");
                                    } else {
                                        contentEntity.setPraiseNum("0");
                                    }
                                } else {
                                    contentEntity.setPraiseNum((praiseNum + 1) + "");
                                }
                                if ("1".equals(contentEntity.getIsPraise())) {
                                    contentEntity.setIsPraise("0");
                                } else {
                                    contentEntity.setIsPraise("1");
                                }

                                // No offset is added here; the comment adapter has no header row,
                                // so list index and adapter position match.
                                videoCommentAdapter.notifyItemChanged(position, R.id.tv_praise_num);
                            } else {
                                //二级点赞回调刷新
                                contentEntity = allCommentList.get(position);
                                contentEntity = contentEntity.getInfoList().get(secondLevelPosition);

                                int praiseNum = Integer.parseInt(contentEntity.getPraiseNum());
                                if ("1".equals(status)) {
                                    int num1 = praiseNum - 1;
                                    if (num1 > 0) {
                                        contentEntity.setPraiseNum(num1 + "");
                                    } else {
                                        contentEntity.setPraiseNum("0");
                                    }
                                } else {
                                    contentEntity.setPraiseNum((praiseNum + 1) + "");
                                }
                                if ("1".equals(contentEntity.getIsPraise())) {
                                    contentEntity.setIsPraise("0");
                                } else {
                                    contentEntity.setIsPraise("1");
                                }

                                // The adapter is told which reply changed, and then only the
                                // parent first-level row is rebound with the comment-layout
                                // payload.
                                videoCommentAdapter.setSecondLevelPosition(secondLevelPosition);
                                videoCommentAdapter.notifyItemChanged(position, R.id.commentLayout);
                            }

                        } else {//请求成功但不成功,默认提示一次
                            ToastUtils.showToast(VideoUserCenterActivity.this, "网络错误 请稍后重试");
                        }
                    }

                    @Override
                    public void onHttpRequestFailed(String response, HttpContext context) {
                        super.onHttpRequestFailed(response, context);
                        if (view != null) {
                            view.setClickable(true);
                        }
                        ToastUtils.showToast(VideoUserCenterActivity.this, "网络错误 请稍后重试");
                    }
                });
    }

    /**
     * 对评论进行回复
     *
     * @param content           要回复的内容
     * @param isReplay：是否是回复，false是直接评论，true是回复
     * @param position          当前点击的position
     */
    private void commentVideo(String videoCode, String content, final boolean isReplay, VideoCommnetListContentEntity commentBean, final int position, String uid, final String commentsLevel) {
        // Reads the login from MyPreferences; the only caller is the input dialog, which requires
        // a login before it opens. A reply carries the target comment's member code and the given
        // uid, while a top-level comment sends both as empty strings. Replies are appended
        // locally; top-level comments reload page 1.
        HttpHelper httpHelper = new HttpHelper(this);
        VideoOperationRequestEntity entity = new VideoOperationRequestEntity();
        final Login loginMsg = MyPreferences.getLoginMsg(this);
        entity.commentsUser = loginMsg.getMem_code();
        entity.comments = content;
        if (commentBean != null) {
            entity.pCommentsUser = commentBean.getMemberCode();
            entity.pUid = uid;
        } else {
            entity.pCommentsUser = "";
            entity.pUid = "";
        }
        entity.commentsLevel = commentsLevel;
        entity.doType = "C";
        entity.videoCode = videoCode;
        RequestParams params = JYHttpHandler.getRequest(this, entity, "com_cmall_familyhas_api_video_ApiForVideoOperation");
        httpHelper.doPost(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_video_ApiForVideoOperation",
                params, VideoOperationResponseEntity.class, new RequestListener() {

                    @Override
                    public void onHttpRequestBegin(String tag) {
                        super.onHttpRequestBegin(tag);
                    }


                    @Override
                    public void onHttpRequestSuccess(String response, HttpContext context) {
                        super.onHttpRequestSuccess(response, context);

                        VideoOperationResponseEntity responEntity = (VideoOperationResponseEntity) context.getResponseObject();
                        if (responEntity != null && responEntity.getResultCode() == 1) {
                            LogUtils.e("评价成功", "评价成功");
                            // Closes the dialog only on success, so on failure the typed text
                            // stays in it for another try.
                            inputTextMsgDialog.dismiss();
                            if (isReplay) {                            //对你的回复,在列表中显示出来
                                // The reply is built locally from the login data with a fixed date
                                // label and added under the first-level comment at position, so no
                                // refetch is needed; its row is then expanded and positions are
                                // re-stamped.
                                List<VideoCommnetListContentEntity> contents = allCommentList.get(position).getInfoList();
                                VideoCommnetListContentEntity entity = new VideoCommnetListContentEntity();
                                entity.setContent(content);
                                entity.setNickName(loginMsg.getUsername());
                                entity.setPnickName(commentBean.getNickName());
                                entity.setAvatar(loginMsg.getUserheadphoto());
                                entity.setMemberCode(loginMsg.getMem_code());
                                entity.setDateformat("刚刚");
                                entity.setIsReply(1);
                                entity.setCommentsLevel(commentsLevel);
                                entity.setUid(uid);
                                contents.add(entity);

                                for (Map.Entry<Integer, Boolean> entry : showMoreMap.entrySet()) {
                                    if (position == entry.getKey()) {
                                        showMoreMap.put(position, true);
                                    }
                                }
                                videoCommentAdapter.setShowMoreMap(showMoreMap);

                                sort();
                            } else {
                                // Reloading from page 1 brings the new top-level comment back from
                                // the server, and commentListener clears the old list first.
                                currentCommentPage = 1;
                                getCommentList(videoCode);

                                rv_dialog_lists.scrollToPosition(0);
                            }
                            // This ends load-more after a posted comment only when the last page
                            // is loaded. For a top-level comment, the page-1 reload sets it again.
                            if (currentCommentPage >= totalCommentPage) {
                                videoCommentAdapter.loadMoreEnd(false);
                            }

                            // Adds one to the total from the last comment page response. For
                            // example, 20 shows as 21; for a top-level comment the page-1 reload
                            // then overwrites it with the server's count.
                            tv_allComment.setText("全部评论" + "(" + (videoCommonListResponseEntity.getEvaluationNum() + 1) + ")");

                            // The list row takes the count returned in afterNum, not a local
                            // increment.
                            allDataList.get(commentPosition).setCommentNum(responEntity.afterNum);
                            videoUserCenterListAdapter.notifyItemChanged(commentPosition + 1, R.id.tv_comment_num);

                        } else {//请求成功但不成功,默认提示一次
                            ToastUtils.showToast(VideoUserCenterActivity.this, responEntity != null ? responEntity.getResultMessage() : "网络错误，请稍后重试");
                        }
                    }

                    @Override
                    public void onHttpRequestFailed(String response, HttpContext context) {
                        super.onHttpRequestFailed(response, context);
                        ToastUtils.showToast(VideoUserCenterActivity.this, "网络错误，请稍后重试");
                    }

                    @Override
                    public void onHttpRequestComplete(String response, HttpContext context) {
                        super.onHttpRequestComplete(response, context);
                    }

                });

    }

    /**
     * Arguments of the last like attempt, stored by praiseComment and replayed once login
     * succeeds.
     */
    private String noLoginPMember = "";
    private String noLoginvideoCode = "";
    private String noLoginstatus = "";
    private String noLogincommentId = "";
    private boolean noLoginisFirstLevel = false;
    private int noLoginfirstLevelPosition = -1;
    private int noLoginsecondLevelPosition = -1;
    private View noLoginView;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the login started by praiseComment is handled; every other
        // request code, including 200 from the player, is ignored.
        if (requestCode == 3000 && resultCode == RESULT_OK) {
            praiseComment(noLoginPMember, noLoginvideoCode, noLoginstatus, noLogincommentId, noLoginisFirstLevel, noLoginfirstLevelPosition, noLoginView, noLoginsecondLevelPosition);
        }
    }

    @Override
    public Map<String, Object> registerPageProperties() {
        // Page properties come from RecordAgent2FZ, keyed by this class's simple name.
        return RecordAgent2FZ.getInstance().getPageProperties(VideoUserCenterActivity.class.getSimpleName());
    }

    @Override
    public String registerPageUrl() {
        return null;
    }

    /**
     * 视频数据回调广播
     */
    private VideoItemDataChangedBroadcast videoItemDataChangedBroadcast;

    /**
     * Keeps like and comment counts in step with changes made on another screen. The "position"
     * extra is a list index, defaulting to 1, and the rebind adds one for the header row. Counts
     * that are empty or contain "w" are not changed. When the current flag is not "Y", the flag is
     * set to "Y" only if the count could be incremented.
     */
    public class VideoItemDataChangedBroadcast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String doType = intent.getStringExtra("doType");
                int position = intent.getIntExtra("position", 1);
                if ("R".equals(doType)) {//点赞成功回调
                    VideoPersonCenterListContentEntity listContentEntity = allDataList.get(position);
                    if (listContentEntity != null) {
                        if ("Y".equals(listContentEntity.getIsPraise())) {
                            listContentEntity.setIsPraise("N");
                            String praiseNum = listContentEntity.getPraiseNum();
                            if (!TextUtils.isEmpty(praiseNum) && !praiseNum.contains("w")) {
                                int num = Integer.parseInt(praiseNum);
                                num = num - 1;
                                listContentEntity.setPraiseNum("" + (num > 0 ? num : 0));
                            }
                        } else {
                            String praiseNum = listContentEntity.getPraiseNum();
                            if (!TextUtils.isEmpty(praiseNum) && !praiseNum.contains("w")) {
                                listContentEntity.setPraiseNum("" + (Integer.parseInt(praiseNum) + 1));
                                listContentEntity.setIsPraise("Y");
                            }
                        }
                        videoUserCenterListAdapter.notifyItemChanged(position + 1, R.id.tv_praise);
                    }
                } else if ("C".equals(doType)) {//评论成功回调
                    VideoPersonCenterListContentEntity listContentEntity = allDataList.get(position);
                    String commentNum = listContentEntity.getCommentNum();
                    if (!TextUtils.isEmpty(commentNum) && !commentNum.contains("w")) {
                        listContentEntity.setCommentNum("" + (Integer.parseInt(commentNum) + 1));
                    }
                    videoUserCenterListAdapter.notifyItemChanged(position + 1, R.id.tv_comment_num);
                }

            }
        }
    }

    /**
     * 视频操作数据回调广播
     */
    public class VideoOperationBroadcast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                // Unlike DataChangeBroadCast, a missing extra keeps the current page instead of
                // returning to page 1.
                currentPage = intent.getIntExtra("currentPage", currentPage);
                requestVideoList();
            }
        }
    }

    /**
     * Requests the page held in currentPage for memberCode. Every page goes to listner, which
     * decides between replacing and appending.
     */
    private void requestVideoList() {

        VideoUserCenterListRequest videoUserCenterListRequest = new VideoUserCenterListRequest();
        videoUserCenterListRequest.setUserCode(memberCode);
        videoUserCenterListRequest.setPage(currentPage);

        HttpHelper httpHelper = new HttpHelper(this);
        RequestParams params = JYHttpHandler.getRequest(this, videoUserCenterListRequest, "com_cmall_familyhas_api_video_ApiGetVideoListPersonal");
        httpHelper.doPost(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_video_ApiGetVideoListPersonal",
                params, VideoPersonCenterListResponseEntity.class, listner);
    }

    /**
     * Rolling the page back makes the next pull retry the same page. For example, a failed page 3
     * sets currentPage back to 2, so the next load-more asks for 3 again; page 1 is never lowered.
     */
    private void onVideoListFailed() {
        smartRefreshLayout.finishLoadMore(false);
        if (currentPage > 1) {
            currentPage--;
        }
    }

    /**
     * Same rollback as the video list, followed by the adapter's failed-load footer.
     */
    private void onCommentListFailed() {
        if (currentCommentPage > 1) {
            currentCommentPage--;
        }
        videoCommentAdapter.loadMoreFail();
    }
}
