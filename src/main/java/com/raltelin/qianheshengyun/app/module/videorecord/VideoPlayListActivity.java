/*
 * Shows a vertically paged, full-screen video feed that moves one shared VideoView into whichever
 * page ViewPagerLayoutManager selects. Each video also offers a bottom-sheet comment thread,
 * likes, follows, sharing and download. The feed is held twice: allDataList keeps every item
 * received, and allFliterDataList keeps only the items whose isAd is not "Y", in the same order.
 * The adapter and every video position here index the filtered list, while broadcasts and RxBus
 * messages to other screens carry the index in allDataList. Actions that need a login store their
 * arguments in fields, start the login screen for a result, and then repeat or re-check the action
 * in onActivityResult. An optional JSON browse task runs a countdown and reports its completion to
 * the server.
 */
package com.raltelin.qianheshengyun.app.module.videorecord;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowInsets;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.obtaren.ANSAutoPageTracker;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.SimpleLoadMoreView;
import com.dueeeke.videoplayer.player.VideoView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.dalsaza.libs.core.net.http.HttpContext;
import com.dalsaza.libs.core.net.http.HttpHelper;
import com.dalsaza.libs.core.net.http.RequestListener;
import com.dalsaza.libs.core.utils.DensityUtil;
import com.dalsaza.libs.core.utils.LogUtils;
import com.dalsaza.libs.core.utils.ToastUtils;
import com.raltelin.library.common.entity.BaseResponse;
import com.raltelin.library.common.entity.CareVideoUserResponseEntity;
import com.raltelin.library.common.entity.Login;
import com.raltelin.library.common.entity.RequestParams;
import com.raltelin.library.common.entity.VideoOperationResponseEntity;
import com.raltelin.library.constants.ServiceConfig;
import com.raltelin.library.http.JYHttpHandler;
import com.raltelin.library.utils.DownloadDialog;
import com.raltelin.library.utils.LoginUtils;
import com.raltelin.library.utils.MyPreferences;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.util.HJYConfig;
import com.raltelin.qianheshengyun.app.common.util.RxBus;
import com.raltelin.qianheshengyun.app.common.util.RxBusBaseMessage;
import com.raltelin.qianheshengyun.app.common.util.recordagent.RecordAgent2FZ;
import com.raltelin.qianheshengyun.app.entity.requestentity.CareVideoUserRequestEntity;
import com.raltelin.qianheshengyun.app.entity.requestentity.UserInfoRequestEntity;
import com.raltelin.qianheshengyun.app.entity.requestentity.VideoCaredUserRequest;
import com.raltelin.qianheshengyun.app.entity.requestentity.VideoCommonListRequest;
import com.raltelin.qianheshengyun.app.entity.requestentity.VideoOperationRequestEntity;
import com.raltelin.qianheshengyun.app.entity.requestentity.VideoPraiseCommentRequestEntity;
import com.raltelin.qianheshengyun.app.entity.requestentity.VideoUserCenterListRequest;
import com.raltelin.qianheshengyun.app.entity.responseentity.UserInfoResponseEntity;
import com.raltelin.qianheshengyun.app.entity.responseentity.VideoCaredUserResponseEntity;
import com.raltelin.qianheshengyun.app.entity.responseentity.VideoCommnetListContentEntity;
import com.raltelin.qianheshengyun.app.entity.responseentity.VideoCommonListResponseEntity;
import com.raltelin.qianheshengyun.app.entity.responseentity.VideoPersonCenterListContentEntity;
import com.raltelin.qianheshengyun.app.entity.responseentity.VideoPersonCenterListResponseEntity;
import com.raltelin.qianheshengyun.app.module.BaseFrameSwipBackActivity;
import com.raltelin.qianheshengyun.app.module.event.IntentUtils;
import com.raltelin.qianheshengyun.app.module.login.LoginNativeActivity;
import com.raltelin.qianheshengyun.app.module.product.ProductHttpHelpter;
import com.raltelin.qianheshengyun.app.module.videoliveplaying.entity.VideoCareUserBean;
import com.raltelin.qianheshengyun.app.module.videoliveplaying.entity.VideoOperationBean;
import com.raltelin.qianheshengyun.app.module.videoliveplaying.entity.VideoOperationCommentBean;
import com.raltelin.qianheshengyun.app.module.videorecord.adapter.VideoCommentAdapter;
import com.raltelin.qianheshengyun.app.module.videorecord.adapter.VideoPlayListItemAdapter;
import com.raltelin.qianheshengyun.app.module.videorecord.bean.LinkGoodsSelectBean;
import com.raltelin.qianheshengyun.app.module.videorecord.dialog.InputTextMsgDialog;
import com.raltelin.qianheshengyun.app.module.videorecord.util.FileDownloadUtil;
import com.raltelin.qianheshengyun.app.module.videorecord.util.RecyclerViewUtil;
import com.raltelin.qianheshengyun.app.module.videorecord.util.Utils;
import com.raltelin.qianheshengyun.app.module.videorecord.util.cache.PreloadManager;
import com.raltelin.qianheshengyun.app.module.videorecord.videoplay.TikTokController;
import com.raltelin.qianheshengyun.app.module.videorecord.videoplay.TikTokRenderViewFactory;
import com.raltelin.qianheshengyun.app.module.videorecord.view.VerticalCommentLayout;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.tencent.qcloud.ugckit.utils.ScreenUtils;
import com.umeng.share.ShareUtils;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoPlayListActivity extends BaseFrameSwipBackActivity implements BaseQuickAdapter.RequestLoadMoreListener, VerticalCommentLayout.CommentItemClickListener, ANSAutoPageTracker {
    /**
     * The one player instance reused by every page. startPlay releases it, detaches it from its
     * old parent and adds it at index 0 of the selected page's container.
     */
    private VideoView mVideoView;
    /**
     * Attached to mVideoView once in initView. startPlay adds the current page's TikTok view to it
     * as a control component each time a page starts.
     */
    private TikTokController mController;

    /**
     * Filtered-list position of the page now playing. It is set only after a playable URL has been
     * started, and it lets onPageSelected ignore the same page and onPageRelease release the
     * player only when its own page is recycled.
     */
    private int mCurPos;
    /**
     * Page to start playing. onCreate sets it from the selectPosition extra, converted to a
     * filtered index. A swipe refresh resets it to 0, and listner overwrites it when a new page of
     * results arrives.
     */
    private int mIndex = 0;
    private ViewPagerLayoutManager layoutManager;

    private RecyclerView rv_videoList;
    private SwipeRefreshLayout swipe_refresh_layout;
    private ImageView iv_thumb;
    /**
     * Holder of the first attached child of rv_videoList, refreshed in startPlay. The handler's
     * grow and shrink animations and the goods card all act on this holder.
     */
    private VideoPlayListItemAdapter.VideoHolder viewHolder;
    /**
     * Item and filtered position of the last like tap. They are kept so that a return from login
     * with request code 5000 can re-check that same item.
     */
    private VideoPersonCenterListContentEntity videoLikeBean;
    private int videoLikePos;
    /**
     * Recreated and made non-cancelable on every startPlay. Download progress callbacks show it
     * and update its indicator.
     */
    private DownloadDialog downloadDialog;
    private InputTextMsgDialog inputTextMsgDialog;
    /**
     * Video whose comment sheet was opened last. VideoOperation's C branch and the reply handlers
     * read its author member code.
     */
    private VideoPersonCenterListContentEntity commentVideoBean;
    private VideoPlayListItemAdapter videoPlayListItemAdapter;

    private RecyclerViewUtil mRecyclerViewUtil;
    private BottomSheetDialog bottomSheetDialog;
    private VideoCommentAdapter videoCommentAdapter;
    /**
     * Views of the comment sheet, reassigned each time showSheetDialog inflates a new sheet.
     * commentListener and commentVideo write to whichever sheet was built last.
     */
    RecyclerView rv_dialog_lists;
    TextView tv_allComment;
    /**
     * Last comment-list response. commentVideo reads and increments its evaluation count after a
     * comment is posted, so the header stays one ahead until the next reload.
     */
    private VideoCommonListResponseEntity videoCommonListResponseEntity;
    /**
     * Item and filtered position of the last follow tap. onActivityResult uses them for request
     * code 4000 after the user logs in.
     */
    private VideoPersonCenterListContentEntity videoCareBean;
    private int videoCardPosition;//关注的位置
    /**
     * Latest offset reported by onSlide. When the sheet starts settling with this at or below
     * -0.28, the dialog is dismissed.
     */
    private float slideOffset = 0f;
    /**
     * Browse-task countdown built in dealWithBrowserParams. onDestroy cancels it so its finish
     * request is not sent after the screen is gone.
     */
    private CountDownTimer mTimer;
    private TextView tv_countDown;
    private RelativeLayout ll_countDown;
    /**
     * JSON task description from the launching intent. When it is non-empty, dealWithBrowserParams
     * reads the browse seconds, award count, task code and page type from it.
     */
    private String browserParams;
    private String pageTypeFromVideoList;
    private String actTypeVideo;
    private String from;
    /**
     * Arguments of the last praiseComment call, stored before the login check. After a login
     * started for request code 3000 returns OK, onActivityResult repeats the same call with them.
     */
    private String noLoginPMember = "";
    private String noLoginvideoCode = "";
    private String noLoginstatus = "";
    private String noLogincommentId = "";
    private boolean noLoginisFirstLevel = false;
    private int noLoginfirstLevelPosition = -1;
    private View noLoginView;
    private int noLoginsecondLevelPosition = -1;
    /**
     * Like arguments that VideoOperation stores whenever doType is R, before it checks the login.
     */
    private int noLoginPraisePosition;
    private String noLoginPraiseDoType;
    private String noLoginPraiseVideoCode;
    private String noLoginPraiseCommentContent;
    private View noLoginPraisell_like;

    /**
     * Read only in onCreate, where it seeds allDataList.
     */
    private List<VideoPersonCenterListContentEntity> videoList;//该页面需要展示的数据
    private List<VideoPersonCenterListContentEntity> allDataList = new ArrayList<>();//全部的数据
    private List<VideoPersonCenterListContentEntity> allFliterDataList = new ArrayList<>();//全部的数据过滤掉广告
    /**
     * Last requested page of the video list. onPageSelected raises it before calling
     * requestVideoList, and listner lowers it again on failure or a non-1 result code, so a later
     * selection retries the same page.
     */
    private int currentPage = 1;
    private int totalPage;//总共的页数
    /**
     * Page of comments last requested. showSheetDialog and a new top-level comment reset it to 1,
     * onLoadMoreRequested raises it, and onCommentListFailed steps it back, never below 1.
     */
    private int currentCommentPage = 1;
    private int totalCommentPage;//视频评论总共的页数
    private int commentPosition = -1;//最近操作的评论位置
    /**
     * Maps an index in allCommentList to whether that comment's replies are expanded. A new page
     * adds false entries, and onMoreClick or a posted reply flips one to true. The map is not
     * cleared on a page-1 reload, so keys 0 to n-1 are overwritten while higher keys keep their
     * old values.
     */
    private HashMap<Integer, Boolean> showMoreMap = new HashMap<>();
    private VideoCommnetListContentEntity firstLevelBean;
    private String commentsLevel = "1";//评论层级  1 一级评论 2 回复  3 回复
    private String commentVideoCode = "";
    /**
     * Activity type sent when the browse countdown finishes. It stays empty unless actTypeVideo is
     * 2 or 8.
     */
    private String webActivityType = "";
    /**
     * Main-thread handler that animates the floating goods card of viewHolder. Message 1 scales
     * the card in from zero and, when that ends, schedules message 2 five seconds later to scale
     * it out and hide it. startPlay clears pending messages before each new page.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    LogUtils.e("viewHolder.ll_floatGoods.getHeight()", viewHolder.ll_floatGoods.getHeight() + "================");
                    // Measuring with unspecified specs gives a height even while the card is GONE.
                    // The pivot then sits at the bottom-left corner, so the card grows out of that
                    // corner.
                    viewHolder.ll_floatGoods.measure(0, 0);
                    viewHolder.ll_floatGoods.setPivotX(0);
                    viewHolder.ll_floatGoods.setPivotY(viewHolder.ll_floatGoods.getMeasuredHeight());
                    AnimatorSet aniSet = new AnimatorSet();
                    ObjectAnimator scaleX = ObjectAnimator.ofFloat(viewHolder.ll_floatGoods, "scaleX", 0, 1.0f);
                    ObjectAnimator scaleY = ObjectAnimator.ofFloat(viewHolder.ll_floatGoods, "scaleY", 0, 1.0f);
                    aniSet.setDuration(500);
                    aniSet.setInterpolator(new LinearInterpolator());
                    aniSet.play(scaleX).with(scaleY);
                    viewHolder.ll_floatGoods.setVisibility(View.VISIBLE);
                    aniSet.start();
                    // The end of the grow animation schedules the hide step, so the card stays
                    // fully visible for five seconds before message 2 shrinks it.
                    aniSet.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            handler.sendEmptyMessageDelayed(2, 5000);
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    });
                    break;
                case 2:
                    // Uses the same bottom-left pivot as message 1 so the card shrinks back into
                    // the corner it grew from.
                    viewHolder.ll_floatGoods.measure(0, 0);
                    viewHolder.ll_floatGoods.setPivotX(0);
                    viewHolder.ll_floatGoods.setPivotY(viewHolder.ll_floatGoods.getMeasuredHeight());
                    AnimatorSet aniSet1 = new AnimatorSet();
                    ObjectAnimator scaleX1 = ObjectAnimator.ofFloat(viewHolder.ll_floatGoods, "scaleX", 1.0f, 0);
                    ObjectAnimator scaleY1 = ObjectAnimator.ofFloat(viewHolder.ll_floatGoods, "scaleY", 1.0f, 0);
                    aniSet1.setDuration(500);
                    aniSet1.setInterpolator(new LinearInterpolator());
                    aniSet1.play(scaleX1).with(scaleY1);
                    aniSet1.start();
                    // GONE is set only once the shrink finishes, so the card stays visible during
                    // the animation and afterwards takes no layout space or clicks.
                    aniSet1.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            viewHolder.ll_floatGoods.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    });
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * First-level comments of the open sheet across all loaded pages, with each entry's info list
     * holding its replies. It is the data list of the comment adapter, and sort() re-stamps
     * positions on it after every change.
     */
    private List<VideoCommnetListContentEntity> allCommentList = new ArrayList<>();
    /**
     * Handles each comment-page response. Page 1 clears the list, new items get collapsed flags,
     * positions are re-stamped, and the video's comment count is updated in the feed and in other
     * screens from the response's evaluation number. A non-1 result code or a failed request rolls
     * the page back through onCommentListFailed.
     */
    RequestListener commentListener = new RequestListener() {
        @Override
        public void onHttpRequestSuccess(String action, HttpContext context) {
            super.onHttpRequestSuccess(action, context);
            if (context != null) {
                videoCommonListResponseEntity = (VideoCommonListResponseEntity) context.getResponseObject();
                if (videoCommonListResponseEntity != null && videoCommonListResponseEntity.getResultCode() == 1) {
                    totalCommentPage = videoCommonListResponseEntity.getTotalPage();
                    if (currentCommentPage == 1) {
                        //下拉刷新
                        allCommentList.clear();
                    }
                    List<VideoCommnetListContentEntity> infoList = videoCommonListResponseEntity.getInfoList();
                    allCommentList.addAll(infoList);
                    //设置是否展开更多评论
                    for (int i = allCommentList.size() - infoList.size(); i < allCommentList.size(); i++) {
                        showMoreMap.put(i, false);
                    }

                    videoCommentAdapter.setShowMoreMap(showMoreMap);
                    tv_allComment.setText("全部评论(" + videoCommonListResponseEntity.getEvaluationNum() + ")");
                    sort();

                    // Installed again on every page response. A tap on a comment with no uid is
                    // ignored. Otherwise the tap opens the input box at level 2 with that comment
                    // as the parent and its uid as pUid.
                    videoCommentAdapter.setOnItemClickListener(new VideoCommentAdapter.OnItemClickListener() {
                        @Override
                        public void click(int position) {
                            VideoCommnetListContentEntity videoCommnetListContentEntity = allCommentList.get(position);
                            if (TextUtils.isEmpty(videoCommnetListContentEntity.getUid())) {
                                return;
                            }
                            commentsLevel = "2";
                            initInputTextMsgDialog(null, true, commentVideoBean.getVideoCode(), videoCommnetListContentEntity, position, videoCommnetListContentEntity.getUid());
                        }

                        //点赞或取消点赞
                        @Override
                        public void clickPraise(int position, View view) {
                            VideoCommnetListContentEntity videoCommnetListContentEntity = allCommentList.get(position);
                            // Comments with no zid cannot be praised. A first-level praise passes
                            // isFirstLevel true and second-level position 0, so praiseComment
                            // updates allCommentList directly at this position.
                            if (TextUtils.isEmpty(videoCommnetListContentEntity.getZid())) {
                                return;
                            }
                            praiseComment(videoCommnetListContentEntity.getMemberCode(), commentVideoCode, videoCommnetListContentEntity.getIsPraise(), videoCommnetListContentEntity.getZid(), true, position, view, 0);
                        }
                    });
                    if (currentCommentPage == 1) {
                        // Runs only for a fresh first page. Posting the scroll with a delay runs
                        // it after the current notify pass, so the list shows the newest top of
                        // the thread.
                        rv_dialog_lists.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ((LinearLayoutManager) rv_dialog_lists.getLayoutManager()).scrollToPosition(0);
                            }
                        }, 100);
                    }

                    // commentPosition is an index from the adapter, which shows the filtered list.
                    // Other screens are sent the item's index in allDataList.
                    VideoPersonCenterListContentEntity videoPersonCenterListContentEntity = allFliterDataList.get(commentPosition);
                    // The count shown on the feed page comes from the server's evaluation number,
                    // not from the number of loaded items, because replies and later pages are not
                    // all loaded.
                    videoPersonCenterListContentEntity.setCommentNum(videoCommonListResponseEntity.getEvaluationNum() + "");
                    videoPlayListItemAdapter.notifyItemChanged(commentPosition, R.id.tv_commentNum);
                    rv_videoList.scrollToPosition(commentPosition);
                    int allPosition = allDataList.indexOf(videoPersonCenterListContentEntity);
                    Intent updateIntent = new Intent("video_item_data_changed");
                    updateIntent.putExtra("doType", "C");
                    updateIntent.putExtra("position", allPosition);
                    sendBroadcast(updateIntent);
                    RxBusBaseMessage rxBusBaseMessage = new RxBusBaseMessage(700, new VideoOperationCommentBean("C", allPosition, videoCommonListResponseEntity.getEvaluationNum() + ""));
                    RxBus.getInstance().send(313, rxBusBaseMessage);

                    // The adapter's load-more state is completed first and then ended once the
                    // last page is reached. For example, page 3 of 3 shows the end footer with no
                    // further requests.
                    videoCommentAdapter.loadMoreComplete();
                    if (currentCommentPage >= totalCommentPage) {
                        videoCommentAdapter.loadMoreEnd(false);
                    }
                } else {
                    ToastUtils.showToast(VideoPlayListActivity.this, "网络错误，请稍后重试");
                    onCommentListFailed();
                }
            }


        }

        @Override
        public void onHttpRequestFailed(String action, HttpContext context) {
            super.onHttpRequestFailed(action, context);
            onCommentListFailed();
        }

        @Override
        public void onHttpRequestComplete(String action, HttpContext context) {
            super.onHttpRequestComplete(action, context);
        }
    };

    @Override
    protected int onLayoutInflate() {
        return R.layout.activity_video_play_list;
    }

    /**
     * 更新用户信息
     */
    RequestListener requestlistener = new RequestListener() {

        @Override
        public void onHttpRequestSuccess(String action, HttpContext context) {

            // Rebuilds the stored login from the response's head photo and nickname. Phone, user
            // id, channel id, member code and token are copied from the stored login, so only the
            // display fields change.
            UserInfoResponseEntity loginMsg = (UserInfoResponseEntity) context.getResponseObject();
            if (loginMsg != null && loginMsg.getResultCode() == 1) {
                Login login = new Login();
                login.userheadphoto = loginMsg.headPhoto;
                login.username = loginMsg.nickName;
                login.setUser_phone(MyPreferences.getLoginMsg(VideoPlayListActivity.this).getUser_phone());
                login.setUserId(MyPreferences.getLoginMsg(VideoPlayListActivity.this).getUserId());
                login.setChannelId(MyPreferences.getLoginMsg(VideoPlayListActivity.this).getChannelId());
                login.setMem_code(MyPreferences.getLoginMsg(VideoPlayListActivity.this).getMem_code());
                login.setUser_token(MyPreferences.getLoginMsg(VideoPlayListActivity.this).getUser_token());
                MyPreferences.saveLoginMsg(VideoPlayListActivity.this, login);
            }
        }

        @Override
        public void onHttpRequestFailed(String action, HttpContext context) {
        }
    };
    /**
     * Video-list page handler. The total page count is taken from any non-null response, even one
     * with a failing result code. On success the new items are merged and both lists are
     * refreshed.
     */
    RequestListener listner = new RequestListener() {

        @Override
        public void onHttpRequestSuccess(String action, HttpContext context) {
            super.onHttpRequestSuccess(action, context);
            if (context != null) {
                VideoPersonCenterListResponseEntity videoPersonCenterListResponseEntity = (VideoPersonCenterListResponseEntity) context.getResponseObject();
                if (videoPersonCenterListResponseEntity != null) {
                    totalPage = videoPersonCenterListResponseEntity.getTotalPage();
                }
                Log.e("TAG1", "totalPage: ======= " + totalPage);
                if (videoPersonCenterListResponseEntity != null && videoPersonCenterListResponseEntity.getResultCode() == 1) {
                    List<VideoPersonCenterListContentEntity> infoList = videoPersonCenterListResponseEntity.getInfoList();
                    if (currentPage == 1) {
                        allDataList.clear();
                        allFliterDataList.clear();
                    }

                    // Set from the filtered size before the new items are merged. For example, 10
                    // filtered items gives 8, the page whose selection triggered the load.
                    mIndex = allFliterDataList.size() - 2;

                    // Other screens are told which page was just loaded, by broadcast and on RxBus
                    // channel 313 with code 500, before the items are merged here.
                    Intent dialogIntent = new Intent("video_operation");
                    dialogIntent.putExtra("currentPage", currentPage);
                    sendBroadcast(dialogIntent);
                    RxBus.getInstance().send(313, new RxBusBaseMessage(500, currentPage));

                    // New items are appended to allDataList, and the filtered list is rebuilt from
                    // the whole of allDataList rather than from the new page alone. The list
                    // object is cleared and refilled, not replaced, because the adapter holds this
                    // same reference.
                    allDataList.addAll(infoList);
                    allFliterDataList.clear();
                    for (int i = 0; i < allDataList.size(); i++) {
                        VideoPersonCenterListContentEntity bean = allDataList.get(i);
                        String isAd = bean.getIsAd();
                        if (!"Y".equals(isAd)) {//过滤掉广告
                            allFliterDataList.add(allDataList.get(i));
                        }
                    }

                    videoPlayListItemAdapter.notifyDataSetChanged();
                } else {
                    // A non-1 result code undoes the increment made before the request, so
                    // reaching the second-to-last page again asks for the same page.
                    currentPage--;
                }
            }
        }

        @Override
        public void onHttpRequestFailed(String action, HttpContext context) {
            super.onHttpRequestFailed(action, context);
            currentPage--;
        }

        @Override
        public void onHttpRequestComplete(String action, HttpContext context) {
            super.onHttpRequestComplete(action, context);
        }
    };
    boolean isFromLoginCare = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Expects the launching intent to carry the feed as a serializable list plus the page
        // counters. allDataList gets the whole list and allFliterDataList only items whose isAd is
        // not Y, both before initView builds the adapter on the filtered list.
        videoList = (List<VideoPersonCenterListContentEntity>) getIntent().getSerializableExtra("videoList");
        totalPage = getIntent().getIntExtra("totalPage", 1);
        currentPage = getIntent().getIntExtra("currentPage", 1);
        from = getIntent().getStringExtra("from");
        browserParams = getIntent().getStringExtra("browserParams");
        actTypeVideo = getIntent().getStringExtra("actTypeVideo");
        allDataList.addAll(videoList);
        for (int i = 0; i < allDataList.size(); i++) {
            VideoPersonCenterListContentEntity bean = allDataList.get(i);
            String isAd = bean.getIsAd();
            if (!"Y".equals(isAd)) {//过滤掉广告
                allFliterDataList.add(bean);
            }
        }

        HideTitle(false);
        setStatusBarTransparent();
        initView();
        // selectPosition indexes the unfiltered list, so the loop finds the item with the same
        // video code in the filtered list. For example, with [video A, ad item, video B] and
        // selectPosition 2, video B is filtered index 1, so mIndex becomes 1. If several entries
        // share a code, the last match wins.
        mIndex = getIntent().getIntExtra("selectPosition", -1);
        LogUtils.e("mIndex", "selectPosition ==" + mIndex);
        for (int i = 0; i < allFliterDataList.size(); i++) {
            if (allDataList.get(mIndex).getVideoCode().equals(allFliterDataList.get(i).getVideoCode())) {
                mIndex = i;
            }
        }
        LogUtils.e("mIndex", "mIndex == " + mIndex);
        if (mIndex != -1) {
            rv_videoList.scrollToPosition(mIndex);
        }
        // Created after initView and used only when a comment sheet opens. initListener checks it
        // for null.
        mRecyclerViewUtil = new RecyclerViewUtil();
        if (!TextUtils.isEmpty(browserParams)) {
            dealWithBrowserParams(browserParams);
        }
    }

    /**
     * actTypeVideo 2 or 8 picks the activity type sent at the end of the countdown and the badge
     * background. Any other value leaves webActivityType empty and the default background in
     * place.
     */
    private void dealWithBrowserParams(String browserParams) {
        if (TextUtils.equals(actTypeVideo, "2")) {
            webActivityType = HJYConfig.ProductDetailConfig.JF_SHOP;
            ll_countDown.setBackground(getResources().getDrawable(R.drawable.bg_gy_countdown_logo));
        } else if (TextUtils.equals(actTypeVideo, "8")) {
            webActivityType = HJYConfig.ProductDetailConfig.HJF_SHOP;
            ll_countDown.setBackground(getResources().getDrawable(R.drawable.bg_hjf_countdown_logo));
        }
        try {
            JSONObject jsonObject = new JSONObject(browserParams);
            String browseSecond = jsonObject.optString("browseSecond");
            String awardWaterNum = jsonObject.optString("awardWaterNum");
            final String finalTaskCode = jsonObject.optString("taskCode");
            pageTypeFromVideoList = jsonObject.optString("pagetype");

            // browseSecond, awardWaterNum and taskCode must all be present for the countdown to
            // show. awardWaterNum is only checked here and is not sent anywhere.
            if (TextUtils.isEmpty(browseSecond) || TextUtils.isEmpty(awardWaterNum) || TextUtils.isEmpty(finalTaskCode)) {
                ll_countDown.setVisibility(View.GONE);
            } else {
                ll_countDown.setVisibility(View.VISIBLE);
                int sec = Integer.parseInt(browseSecond);
                // The timer runs for sec seconds plus 50 ms, ticking every second. For
                // browseSecond 15 it runs 15050 ms, and each tick shows the remaining milliseconds
                // divided by 1000 with the fraction dropped, so the first tick shows 15.
                mTimer = new CountDownTimer((sec * 1000) + 50, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        tv_countDown.setText(millisUntilFinished / 1000 + "秒");
                    }

                    @Override
                    public void onFinish() {
                        // Reports the finished browse with webActivityType and the task code. On
                        // success the badge becomes a return button that finishes this screen with
                        // RESULT_OK. On failure the badge is hidden.
                        new ProductHttpHelpter().browseHJFProduct(VideoPlayListActivity.this, webActivityType, finalTaskCode, new RequestListener() {
                            @Override
                            public void onHttpRequestSuccess(String action, HttpContext context) {
                                super.onHttpRequestSuccess(action, context);
                                if (TextUtils.equals(actTypeVideo, "2")) {
                                    tv_countDown.setText("返回果园");
                                    tv_countDown.setTextSize(ScreenUtils.dp2px(VideoPlayListActivity.this, 4.5f));
                                } else if (TextUtils.equals(actTypeVideo, "8")) {
                                    tv_countDown.setText("返回惠积分");
                                    tv_countDown.setTextSize(ScreenUtils.dp2px(VideoPlayListActivity.this, 3.5f));
                                }
                                ll_countDown.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        Intent intent = new Intent();
                                        VideoPlayListActivity.this.setResult(RESULT_OK, intent);
                                        VideoPlayListActivity.this.finish();
                                    }
                                });
                            }

                            @Override
                            public void onHttpRequestFailed(String action, HttpContext context) {
                                super.onHttpRequestFailed(action, context);
                                ll_countDown.setVisibility(View.GONE);
                            }
                        });
                    }
                }.start();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        ll_countDown = (RelativeLayout) findViewById(R.id.ll_countDown);
        tv_countDown = (TextView) findViewById(R.id.tv_countDown);
        swipe_refresh_layout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        rv_videoList = (RecyclerView) findViewById(R.id.rv_videoList);
        // A zero change duration lets the payload updates below, such as like counts and the
        // follow icon, redraw in place without the item animator's cross-fade.
        rv_videoList.getItemAnimator().setChangeDuration(0);
        // The player is built in code rather than in the layout. It loops its video, and it is
        // inserted into whichever page is playing.
        mVideoView = new VideoView<>(this);
        TikTokRenderViewFactory tikTokRenderViewFactory = TikTokRenderViewFactory.create();
        mVideoView.setRenderViewFactory(tikTokRenderViewFactory);
        mVideoView.setLooping(true);

        mController = new TikTokController(this);
        mVideoView.setVideoController(mController);
        // The thumbnail view belongs to the controller's layout, not to a list item, so it moves
        // with the controller between pages.
        iv_thumb = (ImageView) mController.findViewById(R.id.iv_thumb);
        rv_videoList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Pull-to-refresh is enabled only when the list cannot scroll further up, that is,
                // on the first page. On any other page a downward swipe pages back instead of
                // refreshing.
                if (rv_videoList.canScrollVertically(-1)) {
                    swipe_refresh_layout.setEnabled(false);
                } else {
                    swipe_refresh_layout.setEnabled(true);
                }
            }
        });
        // The adapter shares the allFliterDataList reference, and every callback below receives
        // positions in that filtered list.
        videoPlayListItemAdapter = new VideoPlayListItemAdapter(this, allFliterDataList);
        layoutManager = new ViewPagerLayoutManager(this, RecyclerView.VERTICAL);
        rv_videoList.setLayoutManager(layoutManager);
        rv_videoList.setAdapter(videoPlayListItemAdapter);
        videoPlayListItemAdapter.setOnClickVideoFunListener(new VideoPlayListItemAdapter.OnClickVideoFunListener() {
            @Override
            public void clickLike(int position, LinearLayout ll_like) {
                // The item and position are stored before the request so that, if login is needed,
                // request code 5000 can re-check this same item.
                videoLikeBean = allFliterDataList.get(position);
                videoLikePos = position;
                VideoOperation("R", allFliterDataList.get(position).getVideoCode(), "", position, ll_like);
            }

            @Override
            public void clickComment(int position) {
                // This and the showSheetDialog call below both read allFliterDataList with the
                // same position, so they refer to the same video.
                commentVideoBean = allFliterDataList.get(position);
                commentPosition = position;
                showSheetDialog(allFliterDataList.get(position).getVideoCode(), position);
            }

            @Override
            public void clickShare(final int position) {
                // Opens the share sheet and, in the same call, reports doType F for the video. The
                // report is sent whichever option is picked, including none.
                final VideoPersonCenterListContentEntity videoPersonCenterListContentEntity = allFliterDataList.get(position);
                final VideoShareBottomFragment videoShareBottomFragment = new VideoShareBottomFragment();
                videoShareBottomFragment.show(getSupportFragmentManager(), "videoShare");
                videoShareBottomFragment.setShareBoardClickListener(new VideoShareBottomFragment.ShareBoardClickListener() {
                    @Override
                    public void shareToWechat() {
                        UMImage image = new UMImage(VideoPlayListActivity.this, videoPersonCenterListContentEntity.getVideoPic());
                        ShareUtils.shareToPlatform(VideoPlayListActivity.this, videoPersonCenterListContentEntity.getVideoTitle(), "惠家有共享舒适生活", videoPersonCenterListContentEntity.getShareUrl(), image, SHARE_MEDIA.WEIXIN);
                    }

                    @Override
                    public void shareToWechatCricle() {
                        UMImage image = new UMImage(VideoPlayListActivity.this, videoPersonCenterListContentEntity.getVideoPic());
                        ShareUtils.shareToPlatform(VideoPlayListActivity.this, videoPersonCenterListContentEntity.getVideoTitle(), "惠家有共享舒适生活", videoPersonCenterListContentEntity.getShareUrl(), image, SHARE_MEDIA.WEIXIN_CIRCLE);
                    }

                    @Override
                    public void download() {
                        // The share sheet closes before the download starts, so only the progress
                        // dialog is on screen while the file loads.
                        videoShareBottomFragment.dismiss();
                        videoDownload(position);
                    }
                });
                VideoOperation("F", allFliterDataList.get(position).getVideoCode(), "", position, null);
            }

            @Override
            public void closeActivity() {
                finish();
            }

            @Override
            public void clickHeadImg(int position) {
                IntentUtils.jumpVideoUserCenterActivity(VideoPlayListActivity.this, allFliterDataList.get(position).getMemberCode());
            }

            @Override
            public void clickLinkGoods(int position) {
                ShowLinkGoodsBottomFragment fragment = new ShowLinkGoodsBottomFragment();
                VideoPersonCenterListContentEntity videoPersonCenterListContentEntity = allFliterDataList.get(position);
                fragment.setData(videoPersonCenterListContentEntity.getInfoList());
                fragment.show(getSupportFragmentManager(), "linkGoods");
            }

            @Override
            public void clickCare(int position, ImageView iv_care) {
                // The item and position are stored before the login check so that request code
                // 4000 can re-check the same item. When the user is logged in, the follow state is
                // toggled at once.
                videoCareBean = allFliterDataList.get(position);
                videoCardPosition = position;
                if (!LoginUtils.isLoginIn(VideoPlayListActivity.this)) {
                    Intent intentLogin = new Intent(VideoPlayListActivity.this, LoginNativeActivity.class);
                    intentLogin.putExtra("from", "fromVideoCare");
                    startActivityForResult(intentLogin, 4000);
                } else {
                    careVideoUser(position, videoCareBean);
                }
            }
        });

        // Start-up plays mIndex. A released page stops the player only if it is the one playing.
        // Selecting a new page plays it and, near the end, loads the next page of the list.
        layoutManager.setOnViewPagerListener(new OnViewPagerListener() {
            @Override
            public void onInitComplete() {
                Log.e("TAG1", "onInitComplete: mIndex ==" + mIndex);
                startPlay(mIndex);
            }

            @Override
            public void onPageRelease(boolean isNext, int position) {
                Log.e("TAG1", "onPageRelease: isNext ==" + isNext + "，，，position ==" + position);
                if (mCurPos == position) {
                    mVideoView.release();
                }
            }

            @Override
            public void onPageSelected(int position, boolean isBottom, int scrollY) {
                Log.e("TAG1", "onPageSelected:position " + position + "-----scrollY ==" + scrollY + "----" + allFliterDataList.get(position).getVideoUrl());
                if (mCurPos == position) {
                    return;
                }
                startPlay(position);
                Log.e("TAG1", "currentPage: " + currentPage + " totalPage " + totalPage);
                //滑到倒数第二条时加载下一页
                if (position == allFliterDataList.size() - 2) {
                    if (currentPage >= totalPage) {
                        return;
                    }
                    currentPage++;
                    requestVideoList();
                }
            }
        });

        // Refresh sends no request. It redraws the adapter from the current lists, resets mIndex
        // to 0 and installs a replacement page listener that has no next-page loading.
        swipe_refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //刷新后调用该方法更新adapter的数据
                videoPlayListItemAdapter.notifyDataSetChanged();
                swipe_refresh_layout.setRefreshing(false);
                mIndex = 0;

                layoutManager.setOnViewPagerListener(new OnViewPagerListener() {
                    @Override
                    public void onInitComplete() {
                        startPlay(mIndex);
                    }

                    @Override
                    public void onPageRelease(boolean isNext, int position) {
                        if (mCurPos == position) {
                            mVideoView.release();
                        }
                    }

                    @Override
                    public void onPageSelected(int position, boolean isBottom, int scrollY) {
                        if (mCurPos == position) {
                            return;
                        }
                        startPlay(position);
                    }
                });
            }
        });
    }

    /**
     * Sends a follow request for the video's author, with only the member code. On result code 1
     * the local isCare flag flips between Y and N. The unfiltered index is found by video code
     * (the last match, or 0 if none) and sent on RxBus channel 313 with code 800, together with
     * the new flag and the author.
     */
    private void careVideoUser(final int position, final VideoPersonCenterListContentEntity videoPersonCenterListContentEntity) {
        final HttpHelper httpHelper = new HttpHelper(this);
        CareVideoUserRequestEntity requestEntity = new CareVideoUserRequestEntity();
        String memberCode = videoPersonCenterListContentEntity.getMemberCode();
        requestEntity.memberCode = memberCode;
        final RequestParams request = JYHttpHandler.getRequest(this, requestEntity, "com_cmall_familyhas_api_video_ApiForCareUser");
        httpHelper.doPost(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_video_ApiForCareUser", request, CareVideoUserResponseEntity.class, new RequestListener() {
            @Override
            public void onHttpRequestSuccess(String action, HttpContext context) {
                super.onHttpRequestSuccess(action, context);
                CareVideoUserResponseEntity careVideoUserResponseEntity = (CareVideoUserResponseEntity) context.getResponseObject();
                if (careVideoUserResponseEntity != null && careVideoUserResponseEntity.getResultCode() == 1) {
                    if ("Y".equals(videoPersonCenterListContentEntity.getIsCare())) {
                        videoPersonCenterListContentEntity.setIsCare("N");
                    } else {
                        videoPersonCenterListContentEntity.setIsCare("Y");
                    }
                    videoPlayListItemAdapter.notifyItemChanged(position, R.id.iv_care);
                    int truePostion = 0;
                    for (int i = 0; i < allDataList.size(); i++) {
                        if (videoPersonCenterListContentEntity.getVideoCode().equals(allDataList.get(i).getVideoCode())) {
                            truePostion = i;
                        }
                    }
                    RxBus.getInstance().send(313, new RxBusBaseMessage(800, (new VideoCareUserBean(truePostion, videoPersonCenterListContentEntity.getIsCare(), videoPersonCenterListContentEntity.getMemberCode()))));
                }
            }

            @Override
            public void onHttpRequestFailed(String action, HttpContext context) {
                super.onHttpRequestFailed(action, context);

            }
        });
    }

    /**
     * Takes a filtered-list position and indexes allFliterDataList with it.
     */
    private void videoDownload(final int position) {
        // The video URL is downloaded into a file named from the video code. Every callback
        // captures this filtered position, so the share count below updates the item that was
        // shared.
        FileDownloadUtil.downloadFile(allFliterDataList.get(position).getVideoUrl(), this, allFliterDataList.get(position).getVideoCode(), new FileDownloadUtil.ProgressListener() {
            @Override
            public void progressChanged(final int downloadProgress) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Progress callbacks run their dialog work on the UI thread. show() is
                        // called on every update, so the first progress report opens the dialog.
                        if (downloadDialog != null) {
                            downloadDialog.show();
                            downloadDialog.setProgressIndicator(downloadProgress);
                        }
                    }
                });
            }

            @Override
            public void downloadComplete(final File file) {

                if (downloadDialog != null) {
                    downloadDialog.dismiss();
                }

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(VideoPlayListActivity.this, "下载完成", Toast.LENGTH_SHORT).show();
                        VideoPersonCenterListContentEntity videoPersonCenterListContentEntity = allFliterDataList.get(position);
                        String shareNum = videoPersonCenterListContentEntity.getShareNum();
                        // The share count is raised locally only when it is non-empty and contains
                        // no w, so a value such as 41 is parsed and becomes 42. The unfiltered
                        // index and the new count then go out on RxBus channel 313 with code 600.
                        if (!TextUtils.isEmpty(shareNum) && !shareNum.contains("w")) {
                            int shareNum1 = Integer.parseInt(shareNum);
                            videoPersonCenterListContentEntity.setShareNum((shareNum1 + 1) + "");
                            videoPlayListItemAdapter.notifyItemChanged(position, R.id.tv_shareNum);
                            RxBusBaseMessage rxBusBaseMessage1 = new RxBusBaseMessage(600, new VideoOperationBean("share", allDataList.indexOf(videoPersonCenterListContentEntity), "", "N", videoPersonCenterListContentEntity.getShareNum()));
                            RxBus.getInstance().send(313, rxBusBaseMessage1);
                        }
                        // The file's duration is read first so the media-store row can include it.
                        // The scan broadcast then asks the system to index the same file.
                        int localVideoDuration = getLocalVideoDuration(file.getAbsolutePath());
                        LogUtils.e("localVideoDuration", localVideoDuration + "-----");
                        insertIntoMediaStore(VideoPlayListActivity.this, true, file, System.currentTimeMillis(), localVideoDuration);
                        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        Uri uri;
                        // From API 24, file URIs in intents throw FileUriExposedException, so a
                        // content URI from the FileProvider is used instead. The authority string
                        // must match the provider declared in the manifest.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            uri = FileProvider.getUriForFile(VideoPlayListActivity.this, "com.hjy.android.app.fileprovider", file);
                        } else {
                            uri = Uri.fromFile(file);
                        }
                        intent.setData(uri);
                        sendBroadcast(intent);
                    }
                });
            }

            @Override
            public void downloadFail() {
                if (downloadDialog != null) {
                    downloadDialog.dismiss();
                }
                ToastUtils.showToast(VideoPlayListActivity.this, "下载失败，请稍后重试");
            }
        });
    }

    /**
     * 获取视频时长
     */
    public static int getLocalVideoDuration(String videoPath) {
        int duration = 0;
        try {
            MediaMetadataRetriever mmr = new MediaMetadataRetriever();
            mmr.setDataSource(videoPath);
            duration = Integer.parseInt(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return duration;
    }

    public static void insertIntoMediaStore(final Context context, boolean isVideo, File file, long dateTaken, int duration) {
        ContentResolver contentResolver = context.getContentResolver();
        if (dateTaken == 0) {
            dateTaken = System.currentTimeMillis();
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.Audio.Media.TITLE, file.getName());//文件显示的名称
        values.put(MediaStore.Audio.Media.DISPLAY_NAME, file.getName());
        values.put(MediaStore.Audio.Media.DATE_TAKEN, dateTaken);//（以毫秒为单位）
        values.put(MediaStore.Audio.Media.DATE_MODIFIED, System.currentTimeMillis());
        values.put(MediaStore.Audio.Media.DATE_ADDED, System.currentTimeMillis());
        if (duration > 0) {
            values.put(MediaStore.Video.Media.DURATION, duration);
        }

        if (!isVideo) {
            values.put(MediaStore.Images.ImageColumns.ORIENTATION, 0);
        }

        values.put(MediaStore.Audio.Media.DATA, file.getAbsolutePath());//路径
        values.put(MediaStore.Audio.Media.SIZE, file.length());//大小
        values.put(MediaStore.Audio.Media.MIME_TYPE, isVideo ? "video/*" : "image/jpeg");//文件类型

        Uri uriSave = isVideo ?
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI :
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        contentResolver.insert(uriSave, values);
    }

    /**
     * Sends one operation on a video, where doType R is a like, F a share report and C a comment.
     * For R the arguments are stored first. A logged-out R opens login for request code 5000, so
     * the like state is re-checked on return. Other types just open login and are dropped.
     */
    private void VideoOperation(final String doType, String videoCode, final String comments, int position, final View ll_like) {
        final HttpHelper httpHelper = new HttpHelper(this);
        final VideoOperationRequestEntity requestEntity = new VideoOperationRequestEntity();
        if ("R".equals(doType)) {
            noLoginPraiseDoType = doType;
            noLoginPraiseVideoCode = videoCode;
            noLoginPraiseCommentContent = comments;
            noLoginPraisePosition = position;
            noLoginPraisell_like = ll_like;
        }

        if (LoginUtils.isLoginIn(this)) {
            final String mem_code = LoginUtils.getLoginMsg(this).getMem_code();
            if ("C".equals(doType)) {
                requestEntity.commentsUser = mem_code;
                requestEntity.comments = comments;
                requestEntity.pCommentsUser = commentVideoBean.getMemberCode();
                requestEntity.pUid = "";
            }
            requestEntity.doType = doType;
            requestEntity.videoCode = videoCode;

            // The like view stays unclickable until success or failure, so a double tap cannot
            // send two toggles.
            if (ll_like != null) {
                ll_like.setClickable(false);
            }
            final RequestParams request = JYHttpHandler.getRequest(this, requestEntity, "com_cmall_familyhas_api_video_ApiForVideoOperation");
            httpHelper.doPost(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_video_ApiForVideoOperation", request, VideoOperationResponseEntity.class, new RequestListener() {
                @Override
                public void onHttpRequestBegin(String action) {
                    super.onHttpRequestBegin(action);

                }

                @Override
                public void onHttpRequestSuccess(String action, HttpContext context) {
                    super.onHttpRequestSuccess(action, context);
                    if (ll_like != null) {
                        ll_like.setClickable(true);
                    }
                    VideoOperationResponseEntity operationResponseEntity = (VideoOperationResponseEntity) context.getResponseObject();
                    // Only likes change local state. isPraise and afterNum come from the server,
                    // so the shown count follows the server rather than a local plus or minus one.
                    if (operationResponseEntity != null && operationResponseEntity.getResultCode() == 1 && "R".equals(doType)) {
                        VideoPersonCenterListContentEntity videoPersonCenterListContentEntity = allFliterDataList.get(position);
                        if (videoPersonCenterListContentEntity != null) {
                            //通过response判断该条数据是否已经赞过
                            videoPersonCenterListContentEntity.setIsPraise(operationResponseEntity.isPraise);
                            videoPersonCenterListContentEntity.setPraiseNum(operationResponseEntity.afterNum);
                            videoPlayListItemAdapter.notifyItemChanged(position, R.id.iv_like);
                        }
                        int truePostion = 0;
                        // Finds the unfiltered index by video code for other screens, keeping the
                        // last match, or 0 if none matches.
                        for (int i = 0; i < allDataList.size(); i++) {
                            if (videoPersonCenterListContentEntity.getVideoCode().equals(allDataList.get(i).getVideoCode())) {
                                truePostion = i;
                            }
                        }
                        //服务器调用成功之后通知主页更新主页数据
                        Intent updateIntent = new Intent("video_item_data_changed");
                        updateIntent.putExtra("doType", "R");
                        updateIntent.putExtra("position", truePostion);
                        sendBroadcast(updateIntent);
                        RxBusBaseMessage rxBusBaseMessage = new RxBusBaseMessage(600, new VideoOperationBean("R", truePostion, videoPersonCenterListContentEntity.getPraiseNum(), videoPersonCenterListContentEntity.getIsPraise(), ""));
                        RxBus.getInstance().send(313, rxBusBaseMessage);
                    }
                }

                @Override
                public void onHttpRequestFailed(String action, HttpContext context) {
                    super.onHttpRequestFailed(action, context);
                    if (ll_like != null) {
                        ll_like.setClickable(true);
                    }
                }

                @Override
                public void onHttpRequestComplete(String action, HttpContext context) {
                    super.onHttpRequestComplete(action, context);
                }
            });
        } else {
            if ("R".equals(doType)) {
                Intent intentLogin = new Intent(this, LoginNativeActivity.class);
                intentLogin.putExtra("from", "videoPraise");
                startActivityForResult(intentLogin, 5000);
            } else {
                Intent intentLogin = new Intent(this, LoginNativeActivity.class);
                startActivity(intentLogin);
            }
        }
    }

    /**
     * Requests page currentCommentPage, which every caller sets first. Storing the video code lets
     * onLoadMoreRequested and the praise handlers target the same video later.
     */
    public void getCommentList(String videoCode) {
        this.commentVideoCode = videoCode;
        VideoCommonListRequest videoCommonListRequest = new VideoCommonListRequest();
        videoCommonListRequest.setVideoCode(videoCode);
        videoCommonListRequest.setPage(currentCommentPage);
        HttpHelper videoCommonListHttp = new HttpHelper(this);
        RequestParams requestParams = JYHttpHandler.getRequest(this, videoCommonListRequest, "com_cmall_familyhas_api_video_ApiGetVideoComments");
        videoCommonListHttp.doPost(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_video_ApiGetVideoComments", requestParams, VideoCommonListResponseEntity.class, commentListener);
    }

    /**
     * The player resumes where it paused. A logged-in user's nickname and head photo are refreshed
     * on every resume so a comment posted later shows the current values.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (mVideoView != null) {
            mVideoView.resume();
        }

        if (LoginUtils.isLoginIn(VideoPlayListActivity.this)) {
            // 通过 token，更新用户信息
            UserInfoRequestEntity requestEntity = new UserInfoRequestEntity();
            requestEntity.headPhoto = "";
            requestEntity.nickName = "";
            RequestParams requestParms = JYHttpHandler.getNativeRequest(VideoPlayListActivity.this, requestEntity, ServiceConfig.GET_NICK_HEAD);
            HttpHelper httpHelper = new HttpHelper(VideoPlayListActivity.this);
            httpHelper.doPost(ServiceConfig.LOGIN_URL, requestParms, UserInfoResponseEntity.class, requestlistener);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mVideoView != null) {
            mVideoView.pause();
        }
    }

    /**
     * Releasing the player frees its decoder. Cancelling the timer stops onFinish from sending the
     * browse report after the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mVideoView != null) {
            mVideoView.release();
        }
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    /**
     * The player gets the first chance to consume back, and the activity closes only when it
     * declines.
     */
    @Override
    public void onBackPressed() {
        if (mVideoView == null || !mVideoView.onBackPressed()) {
            super.onBackPressed();
        }
    }

    /**
     * Zeroes the top inset so content draws under the now transparent status bar, while the left,
     * right and bottom insets stay as the system gave them.
     */
    protected void setStatusBarTransparent() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            decorView.setOnApplyWindowInsetsListener((v, insets) -> {
                WindowInsets defaultInsets = v.onApplyWindowInsets(insets);
                return defaultInsets.replaceSystemWindowInsets(
                        defaultInsets.getSystemWindowInsetLeft(),
                        0,
                        defaultInsets.getSystemWindowInsetRight(),
                        defaultInsets.getSystemWindowInsetBottom());
            });
            ViewCompat.requestApplyInsets(decorView);
            getWindow().setStatusBarColor(ContextCompat.getColor(this, android.R.color.transparent));
        }
    }

    /**
     * The holder is taken from the first attached child of rv_videoList, and the data from the
     * given filtered position. The dialog, player attachment, goods card and follow state are all
     * reset for that page.
     */
    private void startPlay(int position) {
        LogUtils.e("startPlay-----------", position + "=============");
        viewHolder = (VideoPlayListItemAdapter.VideoHolder) rv_videoList.getChildAt(0).getTag();
        downloadDialog = new DownloadDialog(this);
        downloadDialog.setCancelable(false);
        mVideoView.release();
        Utils.removeViewFormParent(mVideoView);
        final VideoPersonCenterListContentEntity videoPersonCenterListContentEntity = allFliterDataList.get(position);
        // Drops pending card messages from the previous page so its delayed grow or shrink step
        // does not fire on the new holder.
        handler.removeCallbacksAndMessages(null);
        final List<LinkGoodsSelectBean> infoList = videoPersonCenterListContentEntity.getInfoList();
        if (infoList != null && infoList.size() > 0) {
            viewHolder.ll_showGoods.setVisibility(View.VISIBLE);
            viewHolder.tv_recommendGoodsNum.setText("推荐商品 " + infoList.size());
            // A card with goods starts the grow animation at once. The card shows only the first
            // linked product, with the count of all products in the header.
            handler.sendEmptyMessage(1);
            final LinkGoodsSelectBean firstLinkGoodsSelectBean = infoList.get(0);
            if (firstLinkGoodsSelectBean != null) {
                Glide.with(this).load(firstLinkGoodsSelectBean.getImgUrl()).placeholder(R.drawable.icon_default).error(R.drawable.icon_default).centerCrop().into(viewHolder.iv_goodslistitem_goodsicon);
                viewHolder.tv_goodslist_goodsname.setText(firstLinkGoodsSelectBean.getProductName());
                viewHolder.tv_goodslistitem_vipuserprice.setPriceText(firstLinkGoodsSelectBean.getCurrentPrice() + "", DensityUtil.dip2px(this, 13), DensityUtil.dip2px(this, 17), DensityUtil.dip2px(this, 17), false);
                if (TextUtils.isEmpty(firstLinkGoodsSelectBean.getSkuPrice())) {
                    viewHolder.tv_goodslistitem_normalprice.setVisibility(View.GONE);
                } else {
                    viewHolder.tv_goodslistitem_normalprice.setVisibility(View.VISIBLE);
                    viewHolder.tv_goodslistitem_normalprice.setPriceText(firstLinkGoodsSelectBean.getSkuPrice() + "", DensityUtil.dip2px(this, 13), DensityUtil.dip2px(this, 13), DensityUtil.dip2px(this, 13), true);
                }
                viewHolder.ll_floatGoods.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Marks this screen as the source page before opening the product detail,
                        // so the detail screen's analytics can attribute the visit.
                        HashMap<String, Object> stringObjectHashMap = new HashMap<>();
                        stringObjectHashMap.put("$url", "VideoPlayListActivity");
                        RecordAgent2FZ.getInstance().setFromPageResourceMsg(stringObjectHashMap);

                        IntentUtils.jumpGoodsDetailFromVideoList(VideoPlayListActivity.this, firstLinkGoodsSelectBean.getProductCode(), pageTypeFromVideoList);
                    }
                });
            }
        } else {
            viewHolder.ll_floatGoods.setVisibility(View.GONE);
            viewHolder.ll_showGoods.setVisibility(View.GONE);
        }
        // PreloadManager supplies the playable URL, possibly from its cache. When the URL is empty
        // the method returns before mCurPos changes, leaving the player detached.
        String playUrl = PreloadManager.getInstance(this).getPlayUrl(videoPersonCenterListContentEntity.getVideoUrl());
        LogUtils.e("position  playUrl", position + "====" + playUrl);
        if (TextUtils.isEmpty(playUrl)) {
            return;
        }
        mVideoView.setUrl(playUrl);
        mController.addControlComponent(viewHolder.mTikTokView, true);
        viewHolder.mPlayerContainer.addView(mVideoView, 0);
        mVideoView.start();
        mCurPos = position;
        if (LoginUtils.isLoginIn(this)) {
            checkIfCared(videoPersonCenterListContentEntity, position);
        } else {//未登录
            // Logged-out users see the item as not followed. Posting defers the notify out of the
            // current layout-manager callback.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    videoPersonCenterListContentEntity.setIsCare("N");
                    videoPlayListItemAdapter.notifyItemChanged(position, R.id.iv_care);
                }
            });
        }
    }

    /**
     * Asks the server whether the user follows the video's uid. If the author is the logged-in
     * user, the adapter is put in self mode and nothing else changes. Otherwise result code 1 sets
     * isPraise and isCare from fields equal to 1, mapped to Y or N, and posts code 800, while a
     * non-1 result only clears isCare.
     */
    private void checkIfCared(final VideoPersonCenterListContentEntity videoPersonCenterListContentEntity, final int position) {
        VideoCaredUserRequest videoCaredUserRequest = new VideoCaredUserRequest();
        videoCaredUserRequest.setuId(videoPersonCenterListContentEntity.getUid());
        final HttpHelper httpHelper = new HttpHelper(this);
        final RequestParams request = JYHttpHandler.getRequest(this, videoCaredUserRequest, "com_cmall_familyhas_api_video_ApiForIsConcernUser");
        httpHelper.doPost(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_video_ApiForIsConcernUser", request, VideoCaredUserResponseEntity.class, new RequestListener() {
            @Override
            public void onHttpRequestSuccess(String action, HttpContext context) {
                super.onHttpRequestSuccess(action, context);
                if (context != null) {
                    if (LoginUtils.isLoginIn(VideoPlayListActivity.this) && LoginUtils.getLoginMsg(VideoPlayListActivity.this).getMem_code().equals(videoPersonCenterListContentEntity.getMemberCode())) {
                        // setIsSelf is a single adapter-wide flag, so it reflects only the video
                        // most recently checked.
                        videoPlayListItemAdapter.setIsSelf(true);
                        videoPlayListItemAdapter.notifyItemChanged(position, R.id.iv_care);

                    } else {
                        videoPlayListItemAdapter.setIsSelf(false);
                        final VideoCaredUserResponseEntity caredResponseEntity = (VideoCaredUserResponseEntity) context.getResponseObject();
                        if (caredResponseEntity != null && caredResponseEntity.getResultCode() == 1) {
                            String isConcern = caredResponseEntity.getIsConcern();
                            if ("1".equals(caredResponseEntity.getIsPraise())) {
                                videoPersonCenterListContentEntity.setIsPraise("Y");
                            } else {
                                videoPersonCenterListContentEntity.setIsPraise("N");
                            }
                            if ("1".equals(isConcern)) {
                                videoPersonCenterListContentEntity.setIsCare("Y");
                            } else {
                                videoPersonCenterListContentEntity.setIsCare("N");
                            }
                            videoPlayListItemAdapter.notifyItemChanged(position, R.id.iv_care);
                            LogUtils.e("VideoPlayListItemAdapte", "notifyItemChanged");
                            VideoPersonCenterListContentEntity filterEntity = allFliterDataList.get(position);
                            // Finds the unfiltered index by video code for RxBus channel 313 code
                            // 800, keeping the last match, or 0 when none matches.
                            int truePostion = 0;
                            for (int i = 0; i < allDataList.size(); i++) {
                                if (filterEntity.getVideoCode().equals(allDataList.get(i).getVideoCode())) {
                                    truePostion = i;
                                }
                            }
                            RxBus.getInstance().send(313, new RxBusBaseMessage(800, (new VideoCareUserBean(truePostion, videoPersonCenterListContentEntity.getIsCare(), videoPersonCenterListContentEntity.getMemberCode()))));

                        } else {
                            videoPersonCenterListContentEntity.setIsCare("N");
                            videoPlayListItemAdapter.notifyItemChanged(position, R.id.iv_care);
                        }
                    }


                }
            }

            @Override
            public void onHttpRequestFailed(String action, HttpContext context) {
                super.onHttpRequestFailed(action, context);
            }
        });
    }

    /**
     * 弹出评论区域的dialog
     */
    private void showSheetDialog(String videoCode, int i) {
        final View bottomSheetView = View.inflate(this, R.layout.dialog_bottomsheet, null);
        ImageView iv_close = (ImageView) bottomSheetView.findViewById(R.id.dialog_bottomsheet_iv_close);
        rv_dialog_lists = (RecyclerView) bottomSheetView.findViewById(R.id.dialog_bottomsheet_rv_lists);
        RelativeLayout rl_comment = (RelativeLayout) bottomSheetView.findViewById(R.id.rl_comment);
        tv_allComment = (TextView) bottomSheetView.findViewById(R.id.tv_allComment);
        iv_close.setOnClickListener(v -> {
            bottomSheetDialog.dismiss();
        });
        rl_comment.setOnClickListener(view -> {
            commentsLevel = "1";
            // A tap on the bar at the bottom of the sheet writes a first-level comment on the
            // video, with no parent comment, position -1 and an empty uid.
            initInputTextMsgDialog(null, false, videoCode, null, -1, "");
        });
        videoCommentAdapter = new VideoCommentAdapter(this, allCommentList, this);
        videoCommentAdapter.setNewData(allCommentList);
        rv_dialog_lists.setHasFixedSize(true);
        rv_dialog_lists.setLayoutManager(new LinearLayoutManager(this));
        rv_dialog_lists.setItemAnimator(new DefaultItemAnimator());
        rv_dialog_lists.setAdapter(videoCommentAdapter);
        initListener();
        videoCommentAdapter.setLoadMoreView(new SimpleLoadMoreView());
        videoCommentAdapter.setOnLoadMoreListener(this, rv_dialog_lists);
        //从第一页重新加载
        currentCommentPage = 1;
        getCommentList(videoCode);
        bottomSheetDialog = new BottomSheetDialog(this, R.style.dialog);
        bottomSheetDialog.setContentView(bottomSheetView);
        bottomSheetDialog.setCanceledOnTouchOutside(true);
        bottomSheetDialog.show();
        // The behaviour is read from the dialog's container, available only after show(). A peek
        // height equal to the screen height makes the sheet open fully.
        final BottomSheetBehavior mDialogBehavior = BottomSheetBehavior.from((View) bottomSheetView.getParent());
        mDialogBehavior.setPeekHeight(ScreenUtils.getScreenHeight(this));
        mDialogBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View view, int newState) {
                // A swipe that hides the sheet is returned to collapsed. Closing happens instead
                // when settling starts with the last offset at or below -0.28, which is more than
                // a quarter of the sheet dragged below collapsed.
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    boolean canScroll = rv_dialog_lists.canScrollVertically(+1);
                    LogUtils.e("canScroll---", !canScroll + "---------STATE_HIDDEN");
                    mDialogBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                } else if (newState == BottomSheetBehavior.STATE_SETTLING) {
                    LogUtils.e("canScroll---", slideOffset + "---------STATE_SETTLING");
                    if (slideOffset <= -0.28) {
                        bottomSheetDialog.dismiss();
                    }
                }
            }

            @Override
            public void onSlide(View view, float slide) {
                slideOffset = slide;
            }
        });
    }

    /**
     * 初始化评论列表的滚动监听
     */
    private void initListener() {
        if (mRecyclerViewUtil != null) {
            mRecyclerViewUtil.initScrollListener(rv_dialog_lists);
        }
    }

    /**
     * 加载更多数据
     */
    private void requestVideoList() {
        Log.e("TAG1", "requestVideoList: ======= " + currentPage);
        VideoUserCenterListRequest videoUserCenterListRequest = new VideoUserCenterListRequest();
        if (LoginUtils.isLoginIn(this)) {
            videoUserCenterListRequest.setUserCode(LoginUtils.getLoginMsg(this).getMem_code());
        } else {
            videoUserCenterListRequest.setUserCode("");
        }
        videoUserCenterListRequest.setPage(currentPage);
        HttpHelper videoList = new HttpHelper(this);
        if (!TextUtils.isEmpty(from)) {
            if (TextUtils.equals(actTypeVideo, "2") || TextUtils.equals(actTypeVideo, "8")) {
                videoUserCenterListRequest.setIsRandom(1);
                videoUserCenterListRequest.setPage(-1);
            }
            RequestParams params = JYHttpHandler.getRequest(this, videoUserCenterListRequest, "com_cmall_familyhas_api_video_ApiGetVideoList");
            videoList.doPost(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_video_ApiGetVideoList", params, VideoPersonCenterListResponseEntity.class, listner);
        } else {
            RequestParams params = JYHttpHandler.getRequest(this, videoUserCenterListRequest, "com_cmall_familyhas_api_video_ApiGetVideoListPersonal");
            videoList.doPost(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_video_ApiGetVideoListPersonal", params, VideoPersonCenterListResponseEntity.class, listner);
        }

    }


    /**
     * 评论
     *
     * @param view     点击的view
     * @param commentV true 表示回复评论  false 表示评论视频
     */
    private void initInputTextMsgDialog(View view, final boolean commentV, final String videoCode, final VideoCommnetListContentEntity videoCommnetListContentEntity, final int position, final String uid) {
        // Logged-out users go to login without a result, so the intended comment is not replayed
        // afterwards.
        if (!LoginUtils.isLoginIn(VideoPlayListActivity.this)) {
            Intent intentLogin = new Intent(VideoPlayListActivity.this, LoginNativeActivity.class);
            startActivity(intentLogin);
            return;
        }
        dismissInputDialog();
        if (view != null) {
            offsetY = view.getTop();
            scrollLocation(offsetY);
        }
        // Always true here, because dismissInputDialog has just cleared the field. The send
        // listener therefore captures this call's video, parent, position and uid.
        if (inputTextMsgDialog == null) {
            inputTextMsgDialog = new InputTextMsgDialog(VideoPlayListActivity.this, R.style.dialog_center);
            if ("1".equals(commentsLevel)) {
                inputTextMsgDialog.setHint("写写你的看法吧~");
            } else {
                if (videoCommnetListContentEntity != null) {
                    inputTextMsgDialog.setHint("回复 @" + videoCommnetListContentEntity.getNickName() + ":");
                }
            }
            inputTextMsgDialog.setmOnTextSendListener(new InputTextMsgDialog.OnTextSendListener() {
                @Override
                public void onTextSend(String msg) {
                    if (TextUtils.isEmpty(msg)) {
                        ToastUtils.showToast(VideoPlayListActivity.this, "请输入内容");
                        return;
                    }
                    // commentsLevel is read from the field when Send is pressed, not when the box
                    // opened, so it carries whatever level the last comment or reply tap set.
                    commentVideo(videoCode, msg, commentV, videoCommnetListContentEntity, position, uid, commentsLevel);
                }

                @Override
                public void dismiss() {

                    scrollLocation(-offsetY);
                }
            });
        }
        showInputTextMsgDialog();
    }

    /**
     * Posts a comment as doType C. With a parent comment it sends the parent's member code and the
     * given uid as pUid; otherwise both are empty. On success a reply is added locally, while a
     * top-level comment triggers a reload of page 1.
     */
    private void commentVideo(String videoCode, final String commentContent, final boolean isReply, final VideoCommnetListContentEntity commentBean, final int position, String uid, String commentsLevel) {
        final HttpHelper httpHelper = new HttpHelper(this);
        final VideoOperationRequestEntity requestEntity = new VideoOperationRequestEntity();
        final Login loginMsg = MyPreferences.getLoginMsg(this);
        final String mem_code = loginMsg.getMem_code();
        requestEntity.commentsUser = mem_code;
        requestEntity.comments = commentContent;
        if (commentBean != null) {
            requestEntity.pCommentsUser = commentBean.getMemberCode();
            requestEntity.pUid = uid;
        } else {
            requestEntity.pCommentsUser = "";
            requestEntity.pUid = "";
        }
        requestEntity.commentsLevel = commentsLevel;
        requestEntity.doType = "C";
        requestEntity.videoCode = videoCode;
        final RequestParams request = JYHttpHandler.getRequest(this, requestEntity, "com_cmall_familyhas_api_video_ApiForVideoOperation");
        httpHelper.doPost(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_video_ApiForVideoOperation", request, VideoOperationResponseEntity.class, new RequestListener() {
            @Override
            public void onHttpRequestBegin(String action) {
                super.onHttpRequestBegin(action);

            }

            @Override
            public void onHttpRequestSuccess(String action, HttpContext context) {
                super.onHttpRequestSuccess(action, context);
                VideoOperationResponseEntity operationResponseEntity = (VideoOperationResponseEntity) context.getResponseObject();
                if (operationResponseEntity != null && operationResponseEntity.getResultCode() == 1) {
                    //回复成功之后在本地临时添加数据
                    inputTextMsgDialog.dismiss();
                    // A reply is appended to the parent's reply list with "just now" as its date
                    // and the stored nickname and avatar, so it shows without refetching the
                    // thread.
                    if (isReply) {
                        VideoCommnetListContentEntity videoCommnetListContentEntity = allCommentList.get(position);
                        List<VideoCommnetListContentEntity> infoList = videoCommnetListContentEntity.getInfoList();
                        VideoCommnetListContentEntity insertData = new VideoCommnetListContentEntity();
                        insertData.setContent(commentContent);
                        insertData.setNickName(loginMsg.getUsername());
                        insertData.setPnickName(commentBean.getNickName());
                        insertData.setAvatar(loginMsg.getUserheadphoto());
                        insertData.setMemberCode(loginMsg.getMem_code());
                        insertData.setDateformat("刚刚");
                        insertData.setIsReply(1);
                        insertData.setCommentsLevel(commentsLevel);
                        insertData.setUid(uid);
                        infoList.add(insertData);
                        // Expands the parent's replies only if the parent already has an entry.
                        // For example, a reply under comment 3 sets key 3 to true so the new reply
                        // is visible.
                        for (Map.Entry<Integer, Boolean> entry : showMoreMap.entrySet()) {
                            if (position == entry.getKey()) {
                                showMoreMap.put(position, true);
                            }
                        }
                        videoCommentAdapter.setShowMoreMap(showMoreMap);
                        sort();
                    } else {
                        // A new top-level comment reloads from page 1 so it appears in the
                        // server's order, and the jump to the top shows it.
                        currentCommentPage = 1;
                        getCommentList(videoCode);
                        rv_dialog_lists.scrollToPosition(0);
                    }
                    if (currentCommentPage >= totalCommentPage) {
                        videoCommentAdapter.loadMoreEnd(false);
                    }
                    // The feed page's count comes from afterNum in this response, while the sheet
                    // header adds one locally.
                    VideoPersonCenterListContentEntity videoPersonCenterListContentEntity = allFliterDataList.get(commentPosition);
                    videoPersonCenterListContentEntity.setCommentNum(operationResponseEntity.afterNum);
                    videoPlayListItemAdapter.notifyItemChanged(commentPosition, R.id.tv_commentNum);
                    rv_videoList.scrollToPosition(commentPosition);
                    // The header and the cached total are raised by one at once. For a top-level
                    // comment, the page-1 reload then rewrites the header from the server's count.
                    tv_allComment.setText("全部评论(" + (videoCommonListResponseEntity.getEvaluationNum() + 1) + ")");
                    videoCommonListResponseEntity.setEvaluationNum(videoCommonListResponseEntity.getEvaluationNum() + 1);
                    // other screens are sent the item's index in allDataList
                    int allPosition = allDataList.indexOf(videoPersonCenterListContentEntity);
                    Intent updateIntent = new Intent("video_item_data_changed");
                    updateIntent.putExtra("doType", "C");
                    updateIntent.putExtra("position", allPosition);
                    sendBroadcast(updateIntent);
                    RxBusBaseMessage rxBusBaseMessage = new RxBusBaseMessage(700, new VideoOperationCommentBean("C", allPosition, videoCommonListResponseEntity.getEvaluationNum() + ""));
                    RxBus.getInstance().send(313, rxBusBaseMessage);
                } else {
                    ToastUtils.showToast(VideoPlayListActivity.this, operationResponseEntity.getResultMessage());
                }
            }

            @Override
            public void onHttpRequestFailed(String action, HttpContext context) {
                super.onHttpRequestFailed(action, context);
                ToastUtils.showToast(VideoPlayListActivity.this, "网络错误，请稍后重试");
            }

            @Override
            public void onHttpRequestComplete(String action, HttpContext context) {
                super.onHttpRequestComplete(action, context);

            }
        });
    }

    /**
     * Nothing is reordered. Each first-level comment is stamped with its index and isReply 0, and
     * each reply with its parent's index, its own index and isReply 1, before the whole adapter
     * redraws. onItemClick reads the stamped parent position back.
     */
    private void sort() {
        int size = allCommentList.size();
        for (int i = 0; i < size; i++) {
            VideoCommnetListContentEntity videoCommnetListContentEntity = allCommentList.get(i);
            videoCommnetListContentEntity.setIsReply(0);
            videoCommnetListContentEntity.setPosition(i);
            List<VideoCommnetListContentEntity> infoList = videoCommnetListContentEntity.getInfoList();
            if (infoList == null || infoList.isEmpty()) {
                continue;
            }
            int replyCount = infoList.size();
            for (int j = 0; j < replyCount; j++) {
                VideoCommnetListContentEntity reply = infoList.get(j);
                reply.setPosition(i);
                reply.setChildPosition(j);
                reply.setIsReply(1);
            }
        }
        videoCommentAdapter.notifyDataSetChanged();
    }

    /**
     * 显示输入对话框
     */
    private void showInputTextMsgDialog() {
        inputTextMsgDialog.show();
    }

    /**
     * 隐藏输入对话框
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
     * 评论列表加载更多
     */
    @Override
    public void onLoadMoreRequested() {
        int page = currentCommentPage;
        if (page >= totalCommentPage) {
            videoCommentAdapter.loadMoreEnd(false);
            return;
        }
        page++;
        currentCommentPage = page;
        getCommentList(commentVideoCode);
    }

    private void onCommentListFailed() {
        // A failed page 1 keeps the counter at 1, while a later page steps back so the next
        // load-more retries it.
        if (currentCommentPage > 1) {
            currentCommentPage--;
        }
        videoCommentAdapter.loadMoreFail();
    }

    /**
     * Top of the view the input box was opened for. scrollLocation moves the comment list by it,
     * and the dialog's dismiss moves back by the negative.
     */
    private int offsetY;

    /**
     * Scrolls the comment list by the given pixels. Before any sheet has been opened the list is
     * null, and the resulting exception is caught and logged.
     */
    public void scrollLocation(int top) {

        try {
            rv_dialog_lists.smoothScrollBy(0, top);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected String initPageCode() {
        return null;
    }

    @Override
    public String registerPageUrl() {
        return null;
    }

    @Override
    public Map<String, Object> registerPageProperties() {
        // Page properties for the auto page tracker are looked up by this class's simple name.
        return RecordAgent2FZ.getInstance().getPageProperties(VideoPlayListActivity.class.getSimpleName());
    }

    @Override
    public void onMoreClick(View v, int firstLevelPosition) {
        for (Integer key : showMoreMap.keySet()) {

            if (key == firstLevelPosition) {
                showMoreMap.put(key, true);
            }
        }

        videoCommentAdapter.setShowMoreMap(showMoreMap);
        sort();
    }

    @Override
    public void onItemClick(View v, VideoCommnetListContentEntity secondLevelBean, int secondLevelPosition, VideoCommnetListContentEntity firstLevelBean) {
        this.firstLevelBean = firstLevelBean;
        LogUtils.e("onItemClick", " //评论 点击二级评论 ---" + secondLevelPosition + "----" + secondLevelBean.getContent());
        if (TextUtils.isEmpty(secondLevelBean.getUid())) {
            return;
        }
        commentsLevel = "3";
        initInputTextMsgDialog(null, true, commentVideoCode, secondLevelBean, firstLevelBean.getPosition(), firstLevelBean.getUid());
    }

    @Override
    public void onLikeClick(View view, final VideoCommnetListContentEntity secondLevelBean, int secondLevelPosition, final View ll_like, int firstLevelPosition) {
        // Replies without a zid cannot be praised. The parent's index and the reply's index are
        // passed so praiseComment can find the reply inside the parent's reply list.
        if (TextUtils.isEmpty(secondLevelBean.getZid())) {
            return;
        }
        praiseComment(secondLevelBean.getMemberCode(), commentVideoCode, secondLevelBean.getIsPraise(), secondLevelBean.getZid(), false, firstLevelPosition, ll_like, secondLevelPosition);
    }

    public void praiseComment(String pMember, String videoCode, final String status, String commentId, final boolean isFirstLevel, final int firstLevelPosition, final View view, final int secondLevelPosition) {
        // All arguments are stored before the login check so that request code 3000 can replay
        // this exact call.
        noLoginPMember = pMember;
        noLoginvideoCode = videoCode;
        noLoginstatus = status;
        noLogincommentId = commentId;
        noLoginisFirstLevel = isFirstLevel;
        noLoginfirstLevelPosition = firstLevelPosition;
        noLoginView = view;
        noLoginsecondLevelPosition = secondLevelPosition;
        if (!LoginUtils.isLoginIn(VideoPlayListActivity.this)) {
            Intent intentLogin = new Intent(this, LoginNativeActivity.class);
            intentLogin.putExtra("from", "fromVideoComment");
            startActivityForResult(intentLogin, 3000);
            return;
        }

        if (view != null) {
            view.setClickable(false);
        }
        final HttpHelper httpHelper = new HttpHelper(this);
        VideoPraiseCommentRequestEntity praiseCommentRequestEntity = new VideoPraiseCommentRequestEntity();
        praiseCommentRequestEntity.praiseMember = LoginUtils.getLoginMsg(VideoPlayListActivity.this).getMem_code();
        praiseCommentRequestEntity.pMember = pMember;
        // The status sent is the opposite of the current one: "0" sends "1", and any other value,
        // including null, sends "0".
        if ("0".equals(status)) {
            praiseCommentRequestEntity.status = "1";
        } else {
            praiseCommentRequestEntity.status = "0";
        }
        praiseCommentRequestEntity.commentId = commentId;
        praiseCommentRequestEntity.videoCode = videoCode;
        final RequestParams request = JYHttpHandler.getRequest(VideoPlayListActivity.this, praiseCommentRequestEntity, "com_cmall_familyhas_api_video_ApiForVideoCommentPraise");
        httpHelper.doPost(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_video_ApiForVideoCommentPraise", request, BaseResponse.class, new RequestListener() {
            @Override
            public void onHttpRequestSuccess(String action, HttpContext context) {
                super.onHttpRequestSuccess(action, context);
                if (view != null) {
                    view.setClickable(true);
                }
                BaseResponse baseResponse = (BaseResponse) context.getResponseObject();
                if (baseResponse != null && baseResponse.getResultCode() == 1) {
                    // Praise counts change locally. When status was 1 the count drops by one,
                    // floored at 0, and otherwise rises by one. For example, status "1" with a
                    // count of "1" gives "0", and status "0" with "5" gives "6". isPraise then
                    // flips from the item's own flag.
                    if (isFirstLevel) {
                        VideoCommnetListContentEntity videoCommnetListContentEntity = allCommentList.get(firstLevelPosition);
                        int int1 = Integer.parseInt(videoCommnetListContentEntity.getPraiseNum());
                        if ("1".equals(status)) {
                            int i = (int1 - 1);
                            if (i > 0) {
                                videoCommnetListContentEntity.setPraiseNum(i + "");
                            } else {
                                videoCommnetListContentEntity.setPraiseNum("0");
                            }
                        } else {
                            videoCommnetListContentEntity.setPraiseNum((int1 + 1) + "");
                        }
                        if ("1".equals(videoCommnetListContentEntity.getIsPraise())) {
                            videoCommnetListContentEntity.setIsPraise("0");
                        } else {
                            videoCommnetListContentEntity.setIsPraise("1");
                        }
                        videoCommentAdapter.notifyItemChanged(firstLevelPosition, R.id.tv_praise_num);
                    } else {
                        VideoCommnetListContentEntity firstLevelBean = allCommentList.get(firstLevelPosition);
                        VideoCommnetListContentEntity secondLevelBean = firstLevelBean.getInfoList().get(secondLevelPosition);
                        int int1 = Integer.parseInt(secondLevelBean.getPraiseNum());
                        if ("1".equals(status)) {
                            int i = (int1 - 1);
                            if (i > 0) {
                                secondLevelBean.setPraiseNum(i + "");
                            } else {
                                secondLevelBean.setPraiseNum("0");
                            }
                        } else {
                            secondLevelBean.setPraiseNum((int1 + 1) + "");
                        }

                        if ("1".equals(secondLevelBean.getIsPraise())) {
                            secondLevelBean.setIsPraise("0");
                        } else {
                            secondLevelBean.setIsPraise("1");
                        }

                        // The adapter is told which reply changed before the parent row is
                        // notified with the commentLayout payload, so only that reply needs
                        // redrawing.
                        videoCommentAdapter.setSecondLevelPosition(secondLevelPosition);
                        videoCommentAdapter.notifyItemChanged(firstLevelPosition, R.id.commentLayout);
                    }
                } else {
                    ToastUtils.showToast(VideoPlayListActivity.this, "网络错误 请稍后重试");
                }
            }

            @Override
            public void onHttpRequestFailed(String action, HttpContext context) {
                super.onHttpRequestFailed(action, context);
                if (view != null) {
                    view.setClickable(true);
                }
                ToastUtils.showToast(VideoPlayListActivity.this, "网络错误 请稍后重试");
            }
        });


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each request code matches a login started above. 3000 replays the comment praise, 4000
        // re-checks the follow state of the tapped item rather than following it, and 5000
        // re-checks the like state of the liked item. A cancelled login does nothing.
        if (requestCode == 3000 && resultCode == RESULT_OK) {
            praiseComment(noLoginPMember, noLoginvideoCode, noLoginstatus, noLogincommentId, noLoginisFirstLevel, noLoginfirstLevelPosition, noLoginView, noLoginsecondLevelPosition);
        } else if (requestCode == 4000 && resultCode == RESULT_OK) {
            isFromLoginCare = true;
            checkIfCared(videoCareBean, videoCardPosition);
        } else if (requestCode == 5000 && resultCode == RESULT_OK) {
            checkIfCared(videoLikeBean, videoLikePos);
        }
    }
}
