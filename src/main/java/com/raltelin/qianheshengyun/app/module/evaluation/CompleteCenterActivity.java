/*
 * Shows a review form for a single ordered product: a rating bar, a text box, a photo/video picker
 * and a buyer-show share checkbox. The "orderStatus" extra decides which parts are editable: first
 * review, adding pictures, appending to a finished review, or editing. Media picked in the picture
 * selector comes back through onActivityResult into both the grid adapter and the PhotoPickerView
 * path list, and the preview screen's delete broadcast keeps the two in step. The send button runs
 * onClick, then updateImg, which uploads local files, merges URLs that are already remote,
 * validates rating and text, and builds AddCommentRequestModel entries that sendCommentProductInfo
 * posts. The send button stays unclickable while a submission runs, and the validation,
 * upload-error and request-failure branches enable it again.
 */
package com.raltelin.qianheshengyun.app.module.evaluation;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.core.content.PermissionChecker;

import com.obtaren.ANSAutoPageTracker;
import com.dalsaza.libs.core.imageload.ImageLoadManager;
import com.dalsaza.libs.core.net.http.HttpContext;
import com.dalsaza.libs.core.net.http.HttpHelper;
import com.dalsaza.libs.core.net.http.RequestListener;
import com.dalsaza.libs.core.utils.DeviceUtil;
import com.dalsaza.libs.core.utils.NetUtil;
import com.dalsaza.libs.core.utils.ToastUtils;
import com.dalsaza.libs.core.view.dialog.JYDialog;
import com.raltelin.library.common.entity.BaseResponse;
import com.raltelin.library.common.entity.RequestParams;
import com.raltelin.library.constants.ServiceConfig;
import com.raltelin.library.http.JYHttpHandler;
import com.raltelin.library.utils.ProgressDialogUtils;
import com.raltelin.library.utils.RecordAgent;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.adapter.PhotoPickerAdapter;
import com.raltelin.qianheshengyun.app.common.util.DgUtils;
import com.raltelin.qianheshengyun.app.common.util.PermissionDialogUtils;
import com.raltelin.qianheshengyun.app.common.util.Utf8Utils;
import com.raltelin.qianheshengyun.app.common.util.recordagent.RecordAgent2FZ;
import com.raltelin.qianheshengyun.app.common.util.sptool.SPUtil;
import com.raltelin.qianheshengyun.app.common.view.BaseRecyclerView;
import com.raltelin.qianheshengyun.app.common.view.CustomGridView;
import com.raltelin.qianheshengyun.app.common.view.PhotoPickerView;
import com.raltelin.qianheshengyun.app.common.view.ShadowContainer;
import com.raltelin.qianheshengyun.app.common.view.videopicselector.picselector.FullyGridLayoutManager;
import com.raltelin.qianheshengyun.app.common.view.videopicselector.picselector.VideoUtils;
import com.raltelin.qianheshengyun.app.common.view.videopicselector.picselector.adapter.GridImageAdapter;
import com.raltelin.qianheshengyun.app.entity.CcVideo;
import com.raltelin.qianheshengyun.app.entity.CdogProductComment;
import com.raltelin.qianheshengyun.app.entity.CompleteCenterViewSetter;
import com.raltelin.qianheshengyun.app.entity.PicAllInfo;
import com.raltelin.qianheshengyun.app.entity.PicInfos;
import com.raltelin.qianheshengyun.app.entity.requestentity.AddCommentRequestModel;
import com.raltelin.qianheshengyun.app.entity.requestentity.AddProductCommentRequest;
import com.raltelin.qianheshengyun.app.entity.responseentity.OrderCommentRspEntity;
import com.raltelin.qianheshengyun.app.module.BaseFrameSwipBackActivity;
import com.raltelin.qianheshengyun.app.module.person.photo.PhotoActionSheet;
import com.raltelin.qianheshengyun.app.module.person.photo.UpdateUtil;
import com.raltelin.qianheshengyun.app.module.product.ProductHttpHelpter;
import com.raltelin.qianheshengyun.app.module.product.comment.ProductCommenGridViewImgAdapter;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.decoration.GridSpacingItemNotBothDecoration;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.luck.picture.lib.tools.ScreenUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 追加晒单评论
 */
public class CompleteCenterActivity extends BaseFrameSwipBackActivity implements View.OnClickListener, ANSAutoPageTracker {

    public static final int RESULT_CODE = 100;
    public static final String SER_OBJ = "ser_obj";

    /**
     * Values of the "orderStatus" extra that createLayout compares against to choose the form
     * mode. Any other value, including null, gets the new-review layout with an empty rating. The
     * same string is sent unchanged as the request flag, and updateImg compares against the
     * literal "2" for the picture-upload mode.
     */
    private final String WAIT_COMPLETE = "1";
    private final String WAIT_UPLOADING_PICTURES = "2";
    private final String HAD_COMPLETE = "3";
    private final String EDIT_COMPLETE_COMMENT = "4";
    /**
     * Limit checked by the TextWatcher in createLayout, counted on the trimmed text rather than
     * the raw editor content.
     */
    private final int MAX_LENGTH = 500;// 最大输入字数

    private Activity mActivity;
    private TextView mSendTextView;
    private LinearLayout mCommentContainerLayout;
    private List<CompleteCenterViewSetter> mOrderCommentViewSetter;
    private String[] commentLevels;

    /**
     * Index into mOrderCommentViewSetter of the item whose pictures are being uploaded. onClick
     * resets it to 0, and onUpdateComplate advances it until it reaches the last item.
     */
    private int position;
    /**
     * Uploaded picture/video URLs keyed by item index, filled by onUpdateComplate and read back
     * when each item's request model is built.
     */
    private Map<Integer, List<String>> map;
    /**
     * Request models collected during one send; a new list is created on every press of the send
     * button.
     */
    private List<AddCommentRequestModel> comments;
    private ProgressDialog mProgressDialog;
    /**
     * Height of the item view plus a divider, measured in a delayed post so layout has already
     * run; it starts at 0 so the measurement is scheduled only once.
     */
    private int childLayoutHeight = 0;
    private String orderStatus;
    private String mHintText;
    /**
     * Product being reviewed, taken from a serializable extra. The layout code reads it without a
     * null check, so the extra must be present.
     */
    private OrderCommentRspEntity.ProductItemListBean itemListBean;
    private String mTaskCode;
    private String mFrom;

    /**
     * Media chosen in the picture selector. The grid adapter, the image preview and the selector's
     * preselection all read this list. onActivityResult replaces it with a new list, which is why
     * the adapter is given the list again there.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Gallery selection limit; it matches the six-item limit set on PhotoPickerView in
     * createLayout.
     */
    private int maxSelectNum = 6;
    /**
     * Lets the gallery offer every media type the selector library supports, not only still
     * images.
     */
    private int chooseMode = PictureMimeType.ofAll();
    private GridImageAdapter adapter;
    private BaseRecyclerView recyclerView;
    private int themeId;
    /**
     * Index of the item whose picker receives selector results. It is copied from the picker's tag
     * on clicks and stays 0 when only one item exists.
     */
    private int clickPosition;
    CheckBox cb_buyershow;
    TextView tv_share_buyershow;
    LinearLayout ll_buyershow;
    ShadowContainer shadow_layout;
    TextView tv_integral_num;
    String buyerShowIntegral;
    /**
     * Buyer-show flag sent as is_share: "1" means share and "0" means don't. It starts from the
     * intent extra and is then overwritten by the checkbox listener or by the mode set in
     * createLayout.
     */
    String isShare;
    /**
     * Points text passed in by the caller and shown in tv_integral_num without any formatting.
     */
    String integral;

    @Override
    protected String initPageCode() {
        return "";
    }

    @Override
    public String registerPageUrl() {
        return null;
    }

    @Override
    public Map<String, Object> registerPageProperties() {
        // Page analytics properties are looked up by this class's simple name.
        return RecordAgent2FZ.getInstance().getPageProperties(CompleteCenterActivity.class.getSimpleName());
    }

    @Override
    protected int onLayoutInflate() {

        return R.layout.order_comment;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // init must run before intUploadUI, because createLayout assigns recyclerView and
        // shadow_layout, which intUploadUI and notifyUploadView use.
        super.onCreate(savedInstanceState);
        mActivity = this;
        init();
        setListener();
        intUploadUI();
    }

    /**
     * 上传图片初始化
     */
    private void intUploadUI() {
        themeId = R.style.picture_default_style;
        // Four-column grid; the third argument is the vertical orientation constant.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 4, 1, false);
        recyclerView.setLayoutManager(manager);
        // Eight dp gaps between the four columns.
        recyclerView.addItemDecoration(new GridSpacingItemNotBothDecoration(4, ScreenUtils.dip2px(this, 8), true, false));
        // The adapter's "add" cell calls onAddPicClickListener, and the adapter reads selectList
        // directly for its items.
        adapter = new GridImageAdapter(this, onAddPicClickListener, 0);
        adapter.setList(selectList);
        adapter.setSelectMax(maxSelectNum);
        recyclerView.setAdapter(adapter);
        // Tapping a thumbnail opens the matching external preview: a video player, an audio
        // player, or the image viewer positioned at the tapped index.
        adapter.setOnItemClickListener((position, viewType, v) -> {
            if (selectList.size() > 0) {
                LocalMedia media = selectList.get(position);
                String pictureType = media.getPictureType();
                int mediaType = PictureMimeType.getMimeType(pictureType);
                switch (mediaType) {
                    case PictureConfig.TYPE_VIDEO:
                        // 预览视频
                        PictureSelector.create(CompleteCenterActivity.this)
                                .externalPictureVideo(media.getPath());
                        break;
                    case PictureConfig.TYPE_AUDIO:
                        // 预览音频
                        PictureSelector.create(CompleteCenterActivity.this)
                                .externalPictureAudio(media.getPath());
                        break;
                    default:
                        // 预览图片
                        SPUtil.putBoolean("HJY_MEDIA", "isOpenVolume", false);
                        PictureSelector.create(CompleteCenterActivity.this)
                                .themeStyle(themeId) // 设置相册Activity方式
                                .openExternalPreview(position, selectList);
                        break;
                }
            }
        });


        // 清空图片缓存，包括裁剪、压缩后的图片，需要已获取存储权限
        if (PermissionChecker.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PermissionChecker.PERMISSION_GRANTED) {
            PictureFileUtils.deleteCacheDirFile(this);
        }
        IntentFilter intentFilter = new IntentFilter("com.luck.picture.lib.action.delete_preview_position");
        // Registered here and unregistered in onDestroy. Without it, deletions made inside the
        // image preview would not reach selectList or the picker's path list.
        registerReceiver(broadcastReceiver, intentFilter);
    }

    /**
     * Receives item deletions from the external image preview, which runs outside this activity's
     * adapter.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case "com.luck.picture.lib.action.delete_preview_position":
                    // Falls back to index 0 when the extra is absent, so a broadcast without
                    // "innerPosition" removes the first item.
                    int deletePosition = intent.getIntExtra("innerPosition", 0);
                    // When the preview screen deletes an item, the same index is removed from
                    // selectList, the grid and the picker's path list so the submitted paths
                    // follow the preview. The upload area is then switched according to selectList.
                    mOrderCommentViewSetter.get(0).getPhotopickerview().getBitmapPath().remove(deletePosition);
                    selectList.remove(deletePosition);
                    adapter.notifyDataSetChanged();
                    notifyUploadView(selectList);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (broadcastReceiver != null) {
            unregisterReceiver(broadcastReceiver);
        }
    }

    /**
     * The type argument from the adapter is ignored; each tap on the add cell goes to the same
     * permission check and gallery launch.
     */
    private GridImageAdapter.onAddPicClickListener onAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick(int type) {
            goAddPicOrVideo();
        }
    };

    /**
     * 添加图片或视频
     */
    private void goAddPicOrVideo() {
        // The gallery opens directly only when storage, camera and microphone access are all
        // granted. Otherwise an explanation dialog is shown first, and the system request is made
        // only after the user confirms it.
        if (PermissionChecker.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PermissionChecker.PERMISSION_GRANTED
                && PermissionChecker.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PermissionChecker.PERMISSION_GRANTED
                && PermissionChecker.checkSelfPermission(this, Manifest.permission.CAMERA) == PermissionChecker.PERMISSION_GRANTED
                && PermissionChecker.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PermissionChecker.PERMISSION_GRANTED) {
            creatPicVideo();
        } else {
            new PermissionDialogUtils().showTakePhotoDialog(this, "乐购星需申请摄像头和读写权限以便您能通过相册或拍照上传照片。拒绝或取消授权不影响使用其他服务", new PermissionDialogUtils.TipListener() {
                @Override
                public void tipComplete() {
                    obtainPermission();
                }
            });
        }
    }

    @SuppressLint("CheckResult")
    private void obtainPermission() {
        // RxPermissions emits a single Boolean that is true only if every requested permission was
        // granted. On a denial nothing happens and the gallery stays closed.
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions
                .request(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.RECORD_AUDIO
                )
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (granted) {
                            // Stores a flag recording that the permissions were granted, before
                            // the gallery opens.
                            SPUtil.putBoolean("isGetCameraPermissions", true);
                            creatPicVideo();
                        }
                    }
                });
    }

    /**
     * 生成视频和图片
     */
    private void creatPicVideo() {
        // Opens a multi-select gallery with at most maxSelectNum items and at least one. It allows
        // the camera and GIFs and turns off crop and compress. selectionMedia(selectList)
        // pre-ticks the current choices, so reopening keeps them. The result comes back to
        // onActivityResult under CHOOSE_REQUEST.
        PictureSelector.create(CompleteCenterActivity.this)
                .openGallery(chooseMode)
                .theme(themeId)
                .maxSelectNum(maxSelectNum)
                .minSelectNum(1)
                .imageSpanCount(4)
                .selectionMode(PictureConfig.MULTIPLE)
                .previewImage(true)
                .previewVideo(true)
                .enablePreviewAudio(false)
                .isCamera(true)
                .isZoomAnim(true)
                .enableCrop(false)
                .compress(false)
                .synOrAsy(true)
                .withAspectRatio(1, 1)
                .hideBottomControls(false)
                .isGif(true)
                .freeStyleCropEnabled(false)
                .circleDimmedLayer(false)
                .showCropFrame(false)
                .showCropGrid(false)
                .openClickSound(true)
                .selectionMedia(selectList)
                .glideOverride(400, 400)
                .minimumCompressSize(100)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    private void init() {
        // Both of these extras must be non-empty for the task-reporting call to run after a
        // successful submit; otherwise the screen just finishes.
        mTaskCode = getIntent().getStringExtra("mTaskCode");
        mFrom = getIntent().getStringExtra("from");

        // 设置不可以滑动返回
        setSwipeBackEnable(false);
        commentLevels = this.getResources().getStringArray(R.array.comment_levels);
        mOrderCommentViewSetter = new ArrayList<CompleteCenterViewSetter>();

        navigationController.setTitle("评价");
        // onClick reacts only to a view with id tv_text, so the send action depends on that id in
        // this inflated layout.
        mSendTextView = (TextView) View.inflate(this, R.layout.browsehistory_clear_textview, null);
        mSendTextView.setText("发布");
        navigationController.setRightButton(mSendTextView);
        createLayout();
    }

    /**
     * Builds the review item, configures it for the current orderStatus, and registers the item's
     * views in mOrderCommentViewSetter. Modes "2", "3" and "4" read getProductCommentList().get(0)
     * without checks, so those modes need at least one existing comment on the product.
     */
    private void createLayout() {
        mCommentContainerLayout = (LinearLayout) findViewById(R.id.order_comment_ll_container);
        // 获取传递过来的订单状态
        orderStatus = getIntent().getStringExtra("orderStatus");
        mHintText = getIntent().getStringExtra("hint");
        integral = getIntent().getStringExtra("integral");
        buyerShowIntegral = getIntent().getStringExtra("buyerShowIntegral");
        isShare = getIntent().getStringExtra("isShare");
        itemListBean = (OrderCommentRspEntity.ProductItemListBean) getIntent().getSerializableExtra(OrderCommentRspEntity.ProductItemListBean.class.getName());// 获取传递过来的订单商品信息
        // The loop runs once, with i = 0. That index becomes the picker tag, the position in
        // mOrderCommentViewSetter and the key in map.
        for (int i = 0; i < 1; i++) {
            final View childView = View.inflate(this, R.layout.activity_complete_center_item, null);
            final EditText commentContent = (EditText) childView.findViewById(R.id.activity_complete_center_edit_content);
            cb_buyershow = (CheckBox) childView.findViewById(R.id.cb_buyershow);
            tv_share_buyershow = (TextView) childView.findViewById(R.id.tv_share_buyershow);
            ll_buyershow = (LinearLayout) childView.findViewById(R.id.ll_buyershow);
            // The checkbox is the only place the user changes isShare. Programmatic setChecked
            // calls also run this listener when the state actually changes.
            cb_buyershow.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        isShare = "1";
                    } else {
                        isShare = "0";
                    }
                }
            });
            // The points value from the extra is placed inside an orange font tag and rendered as
            // HTML. A missing extra is concatenated as the text "null".
            String share_buyershow = "好评+晒单分享到买家秀得<font color='#f37121'>" + buyerShowIntegral + "</font>积分";
            tv_share_buyershow.setText(Html.fromHtml(share_buyershow));
            commentContent.setHintTextColor(Color.parseColor("#999999"));
            if (!TextUtils.isEmpty(mHintText)) {
                commentContent.setHint(mHintText);
            } else {
                commentContent.setHint(getResources().getString(R.string.comment_hint));
            }
            TextView nameTextView = (TextView) childView.findViewById(R.id.activity_complete_center_name);
            TextView ratingBarLevleTextView = (TextView) childView.findViewById(R.id.activity_complete_center_level);
            ImageView iv_product_pic = (ImageView) childView.findViewById(R.id.iv_product_pic);
            RatingBar ratingBar = (RatingBar) childView.findViewById(R.id.activity_complete_center_ratingbar);
            recyclerView = childView.findViewById(R.id.recycler);
            shadow_layout = childView.findViewById(R.id.shadow_layout);
            tv_integral_num = childView.findViewById(R.id.tv_integral_num);
            shadow_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    goAddPicOrVideo();
                }
            });
            final PhotoPickerView mPhotoPickerView = (PhotoPickerView) childView.findViewById(R.id.activity_complete_center_view_photopicker);
            LinearLayout complete_center_compete_content_ll = (LinearLayout) childView.findViewById(R.id.activity_complete_center_compete_content_ll);
            LinearLayout complete_center_append_content_ll = (LinearLayout) childView.findViewById(R.id.activity_complete_center_append_content_ll);
            TextView complete_center_compete_content = (TextView) childView.findViewById(R.id.activity_complete_center_compete_content);
            CustomGridView complete_center_gridview = (CustomGridView) childView.findViewById(R.id.activity_complete_center_gridview);
            // Picture-upload mode: the rating is locked to the stored grade and the earlier text
            // is shown read-only while the editor is hidden. Sharing is preselected. Because the
            // editor stays empty, updateImg accepts empty text in this mode but requires at least
            // one picture.
            if (WAIT_UPLOADING_PICTURES.equals(orderStatus)) {
                setRatingBarDisable(ratingBarLevleTextView, ratingBar);
                complete_center_compete_content_ll.setVisibility(View.VISIBLE);
                commentContent.setVisibility(View.GONE);
                complete_center_compete_content.setText(itemListBean.getProductCommentList().get(0).getCommentContent());
                isShare = "1";
                cb_buyershow.setChecked(true);
                ll_buyershow.setVisibility(View.VISIBLE);
            } else if (HAD_COMPLETE.equals(orderStatus)) {
                setRatingBarDisable(ratingBarLevleTextView, ratingBar);
                complete_center_compete_content_ll.setVisibility(View.VISIBLE);
                complete_center_append_content_ll.setVisibility(View.VISIBLE);
                complete_center_compete_content.setText(itemListBean.getProductCommentList().get(0).getCommentContent());
                List<PicAllInfo> commentPhotoList = itemListBean.getProductCommentList().get(0).getCommentPhotoList();

                List<CcVideo> videoList = itemListBean.getProductCommentList().get(0).getVideoList();
                // The first video's cover image and ccvid are wrapped as a PicAllInfo and inserted
                // at index 0, so the grid shows the video before the photos. A list is created if
                // the comment had no photos.
                if (videoList != null && videoList.size() > 0) {
                    PicAllInfo info = new PicAllInfo();
                    PicInfos picInfos = new PicInfos();
                    picInfos.setPicUrl(videoList.get(0).getImg());
                    picInfos.setCcvid(videoList.get(0).getCcvid());
                    info.setSmallPicInfo(picInfos);
                    info.setBigPicInfo(picInfos);
                    info.setPicInfo(picInfos);
                    if (commentPhotoList == null) {
                        commentPhotoList = new ArrayList<PicAllInfo>();
                    }
                    commentPhotoList.add(0, info);
                }
                if (null != commentPhotoList && commentPhotoList.size() > 0) {
                    complete_center_gridview.setVisibility(View.VISIBLE);
                    complete_center_gridview.setAdapter(new ProductCommenGridViewImgAdapter(mActivity, commentPhotoList));
                } else {
                    complete_center_gridview.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(mHintText)) {
                    commentContent.setHint(mHintText);
                } else {
                    commentContent.setHint(getResources().getString(R.string.complete_append_text));
                }
                setCheckBuyerShow();
                ll_buyershow.setVisibility(View.GONE);
            } else if (EDIT_COMPLETE_COMMENT.equals(orderStatus)) {
                setRatingBarDefaultFiveDisable(ratingBarLevleTextView, ratingBar);
                commentContent.setText(itemListBean.getProductCommentList().get(0).getCommentContent());
                List<PicAllInfo> commentPhotoList = itemListBean.getProductCommentList().get(0).getCommentPhotoList();

                mPhotoPickerView.mSelectMediaBitmapPathArray.clear();
                if (commentPhotoList != null) {
                    for (PicAllInfo info : commentPhotoList) {
                        mPhotoPickerView.mSelectMediaBitmapPathArray.add(info.getSmallPicInfo().getPicUrl());
                    }
                }

                setCheckBuyerShow();
                ll_buyershow.setVisibility(View.GONE);
            } else {
                setRatingBarDefaultZero(ratingBarLevleTextView, ratingBar);
                ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                    @Override
                    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                        RecordAgent.onEvent(CompleteCenterActivity.this, "1770");// 评价商品-单个商品评分
                        changeLevelText(ratingBar, (int) rating, ratingBarLevleTextView);
                    }
                });
                ratingBar.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // Returning false below lets the RatingBar still handle the same touch, so
                        // the user can drag from the forced one star to a higher value.
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            float rating = ratingBar.getRating();
                            //若之前设置的rating==0，那么点击时默认设置rating=1
                            if (rating<=0){
                                ratingBar.setRating(1f);
                                changeLevelText(ratingBar, 1, ratingBarLevleTextView);
                            }
                        }
                        return false;
                    }
                });
                isShare = "1";
                cb_buyershow.setChecked(true);
                ll_buyershow.setVisibility(View.VISIBLE);
            }
            // The tag stores the item index, which the click callbacks copy into clickPosition so
            // selector results reach this item's picker.
            mPhotoPickerView.setTag(Integer.valueOf(i));
            //设置图片数量
            PhotoPickerView.mMaxPhotoSelectNumber = 6;
            // Every callback forwards to the picker's own handler. Image and action-sheet clicks
            // also record which item was used.
            mPhotoPickerView.setOnImageClickListener(new PhotoPickerAdapter.OnImageClickListener() {
                @Override
                public void onImageDeleteClick(int position) {
                    mPhotoPickerView.onImageDeleteClick(position);
                }

                @Override
                public void onImageClick(int position) {

                    mPhotoPickerView.onImageClick(position);// 点击图片
                    clickPosition = (int) mPhotoPickerView.getTag();
                }

                @Override
                public void onImageAddClick() {
                    mPhotoPickerView.onImageAddClick();
                }
            });

            mPhotoPickerView.setPhotosActionSheetListener(new PhotoActionSheet.PhotosActionSheetListener() {

                @Override
                public void onPhotosActionSheetClick(int number) {
                    mPhotoPickerView.onPhotosActionSheetClick(number);
                    clickPosition = (int) mPhotoPickerView.getTag();
                }
            });
            nameTextView.setText(itemListBean.getProductName());
            ImageLoadManager.getInstance().getFrame().loadImage(this, itemListBean.getPicUrl(), iv_product_pic, R.drawable.bg_loading_index);
            // The setter's index in mOrderCommentViewSetter matches i. updateImg and
            // onActivityResult rely on this to find the rating, text and paths for an item.
            CompleteCenterViewSetter setter = new CompleteCenterViewSetter(commentContent, ratingBar, itemListBean, mPhotoPickerView);
            mOrderCommentViewSetter.add(setter);
            mCommentContainerLayout.addView(childView);
            final View devideHeight = View.inflate(this, R.layout.comment_item_devide, null);
            mCommentContainerLayout.addView(View.inflate(this, R.layout.comment_item_devide, null));
            if (childLayoutHeight == 0) {
                new Handler().postDelayed(new Runnable() {// 延迟设置childLayoutHeight，解决第一次获取不到高度的问题

                    @Override
                    public void run() {
                        childLayoutHeight = childView.getMeasuredHeight() + devideHeight.getMeasuredHeight();
                    }
                }, 10);

            }

            // Caps the comment at MAX_LENGTH trimmed characters. onTextChanged stores the trimmed
            // text, and afterTextChanged cuts the excess.
            commentContent.addTextChangedListener(new TextWatcher() {
                private CharSequence trimmedText;
                private int selectionStart;
                private int selectionEnd;

                @Override
                public void onTextChanged(CharSequence s, int start,
                                          int before, int count) {
                    trimmedText = s.toString().trim();
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start,
                                              int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    selectionStart = commentContent.getSelectionStart();
                    selectionEnd = commentContent.getSelectionEnd();
                    // The length is measured on the trimmed text stored in onTextChanged. Above
                    // 500 trimmed characters, the excess characters before the cursor are deleted
                    // and the cursor is put where the deletion started.
                    if (trimmedText.length() > MAX_LENGTH) {
                        ToastUtils.showToast(getApplicationContext(), getString(R.string.comment_content_more));
                        // Example: 510 trimmed characters with the cursor at 300 gives deleteStart
                        // = max(300 - 10, 0) = 290. The range from 290 to the selection end is
                        // deleted. The setText below runs the watcher again, and with the text now
                        // within the limit nothing more happens.
                        int deleteStart = Math.max(selectionStart - (trimmedText.length() - MAX_LENGTH), 0);
                        s.delete(deleteStart, selectionEnd);
                        commentContent.setText(s);
                        commentContent.setSelection(deleteStart);
                    }
                }
            });
            // Refreshes the picker so paths seeded above, such as existing URLs in edit mode, are
            // displayed.
            mPhotoPickerView.updateUI();
            tv_integral_num.setText(integral);
        }
    }

    /**
     * 设置买家秀分享     1：要分享 ；0：不分享
     */
    private void setCheckBuyerShow() {
        if ("1".equals(isShare)) {
            cb_buyershow.setChecked(true);
        } else {
            cb_buyershow.setChecked(false);
        }
    }

    /**
     * Used in edit mode: five stars with the matching label, and the bar becomes display-only.
     */
    private void setRatingBarDefaultFiveDisable(TextView ratingBarLevleTextView, RatingBar ratingBar) {
        ratingBar.setRating(5);
        changeLevelText(ratingBar, 5, ratingBarLevleTextView);
        ratingBar.setIsIndicator(true);
    }

    // 设置评分使用不可用状态
    private void setRatingBarDisable(TextView ratingBarLevleTextView, RatingBar ratingBar) {
        // The stored grade must be a whole-number string. For example, "4" gives a rating of 4.0
        // and the label commentLevels[3]. A value such as "4.5" would make Integer.parseInt throw.
        ratingBar.setRating(Float.parseFloat(itemListBean.getProductCommentList().get(0).getGrade()));
        changeLevelText(ratingBar, Integer.parseInt(itemListBean.getProductCommentList().get(0).getGrade()), ratingBarLevleTextView);
        ratingBar.setIsIndicator(true);
    }

    // 设置评分默认五颗星
    private void setRatingBarDefaultFive(TextView ratingBarLevleTextView, RatingBar ratingBar) {
        ratingBar.setRating(5);
        changeLevelText(ratingBar, 5, ratingBarLevleTextView);
    }

    // 设置评分默认零星
    private void setRatingBarDefaultZero(TextView ratingBarLevleTextView, RatingBar ratingBar) {
        // Zero stars has no entry in commentLevels, so a fixed prompt text and red color are used
        // instead of changeLevelText.
        ratingBar.setRating(0);
        ratingBarLevleTextView.setText("赏个5星");
        ratingBarLevleTextView.setTextColor(getResources().getColor(R.color.color_ff5050));
    }

    /**
     * Maps a level from 1 upward to commentLevels[level - 1] and its color. Levels of 0 or below
     * are raised to 1 on both the label and the bar. Example: level 3 shows commentLevels[2] in
     * the orange color. The level must not exceed the array length.
     */
    private void changeLevelText(RatingBar ratingBar, int ratingBarLevel, TextView ratingBarLevleTextView) {
        //当评论等级<=0时将等级设置为1
        if (ratingBarLevel<=0){
            ratingBar.setRating(1f);
            ratingBarLevel = 1;
        }

        ratingBarLevleTextView.setText(commentLevels[ratingBarLevel - 1]);
        ratingBarLevleTextView.setTextColor(getResources().getColor(getColorResId(ratingBarLevel)));
    }

    private void setListener() {
        // The button is made clickable at start; onClick disables it during a submission, and the
        // failure branches enable it again.
        mSendTextView.setClickable(true);
        mSendTextView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.tv_text:// 发布
                // The network check runs before anything else, so an offline press neither
                // disables the button nor opens the progress dialog.
                if (!NetUtil.checkNetWork(this)) {
                    ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.net_exception));
                    return;
                }
                DeviceUtil.hidKeyBoard(mActivity, mSendTextView, true, null);
                if (mOrderCommentViewSetter == null || mOrderCommentViewSetter.size() == 0) {
                    return;
                }

                // 此处防止连点
                mSendTextView.setClickable(false);
                RecordAgent.onEvent(CompleteCenterActivity.this, "1769");// 评价商品-发布按钮
                // Upload state is reset on every press, so a retry after a failure starts again
                // from item 0 with an empty map and comment list.
                position = 0;
                map = new HashMap<Integer, List<String>>();
                map.clear();
                comments = new ArrayList<AddCommentRequestModel>();
                mProgressDialog = ProgressDialogUtils.getProgressDialog(getString(R.string.loading), CompleteCenterActivity.this, false);
                mProgressDialog.show();
                // Starts the upload chain with the first item's paths; onUpdateComplate continues
                // with any further items.
                List<String> bitmapPath = mOrderCommentViewSetter.get(0).getPhotopickerview().getBitmapPath();
                updateImg(bitmapPath);
                break;
        }
    }

    /**
     * Wraps the collected models with the share flag and mode flag and posts them. uid is copied
     * from the first existing comment when there is one, which covers the picture, append and edit
     * modes.
     */
    private void sendCommentProductInfo(List<AddCommentRequestModel> comments) {

        HttpHelper httpHelper = new HttpHelper(this);
        AddProductCommentRequest addProductCommentRequest = new AddProductCommentRequest();
        addProductCommentRequest.comments = comments;
        addProductCommentRequest.is_share = isShare;
        addProductCommentRequest.flag = orderStatus;
        if (null != itemListBean.getProductCommentList() && itemListBean.getProductCommentList().size() > 0) {
            addProductCommentRequest.uid = itemListBean.getProductCommentList().get(0).getUid();
        }

        List<String> prodCodes = new ArrayList<>();
        for (AddCommentRequestModel model : comments) {
            prodCodes.add(model.product_code);
        }

        // Passes the product codes of every model to DgUtils before the request is sent, whatever
        // its outcome.
        DgUtils.comment(prodCodes);


        RequestParams request = JYHttpHandler.getRequest(this, addProductCommentRequest,
                "com_cmall_familyhas_api_ApiProductCommentAddCf");
        httpHelper.doPost(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_ApiProductCommentAddCf", request, BaseResponse.class,
                new RequestListener() {
                    @Override
                    public void onHttpRequestSuccess(String jsonString, HttpContext httpContext) {
                        super.onHttpRequestSuccess(jsonString, httpContext);
                        // A result code of 1 counts as success. A null response or any other code
                        // shows a message and makes the button clickable again so the user can
                        // resend.
                        BaseResponse responseResult = (BaseResponse) httpContext.getResponseObject();
                        if (responseResult == null) {
                            ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.net_exception)); // 网络不给力
                            hideKeyBoode(CompleteCenterActivity.this);
                            mSendTextView.setClickable(true);
                        } else if (responseResult.getResultCode() != 1) {
                            ToastUtils.showToast(getApplicationContext(), responseResult.getResultMessage());
                            hideKeyBoode(CompleteCenterActivity.this);
                            mSendTextView.setClickable(true);
                        } else {
                            ToastUtils.showToast(getApplicationContext(), getString(R.string.comment_success));
                            setResult(102);
                            // The task-browse call runs only when both the "from" and "mTaskCode"
                            // extras are present. The screen finishes on either outcome of that
                            // call, so a failure there does not block leaving.
                            if (TextUtils.isEmpty(mFrom) || TextUtils.isEmpty(mTaskCode)) {
                                finish();
                            } else {
                                ProductHttpHelpter helper = new ProductHttpHelpter();
                                helper.browerProduct(CompleteCenterActivity.this, mTaskCode, new RequestListener() {
                                    @Override
                                    public void onHttpRequestSuccess(String jsonString, HttpContext httpContext) {
                                        super.onHttpRequestSuccess(jsonString, httpContext);
                                        finish();
                                    }

                                    @Override
                                    public void onHttpRequestFailed(String jsonString, HttpContext httpContext) {
                                        super.onHttpRequestFailed(jsonString, httpContext);
                                        finish();
                                    }
                                });
                            }
                        }
                    }

                    @Override
                    public void onHttpRequestFailed(String jsonString, HttpContext httpContext) {
                        super.onHttpRequestFailed(jsonString, httpContext);
                        // Transport failure: the button is made clickable again and a network
                        // error message is shown, while the screen stays open for a retry.
                        mSendTextView.setClickable(true);
                        ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.net_exception)); // 服务端异常
                        hideKeyBoode(CompleteCenterActivity.this);
                    }
                });
    }

    @Override
    public void onBackPressed() {

        // Both the system back key and the navigation back button show the confirmation dialog;
        // the activity finishes only when the user confirms.
        showCancelDialog();
    }

    @Override
    public void popBack() {
        showCancelDialog();
    }

    private void showCancelDialog() {
        final JYDialog jyDialog = new JYDialog(CompleteCenterActivity.this, null, true);
        jyDialog.setTitleIsVisible(false);
        jyDialog.setContentGravity(getString(R.string.cancel_comment_text));
        jyDialog.setRightButtonTextColor(getResources().getColor(R.color.color_d10e4c));
        jyDialog.setRightButtonTextStyle();
        jyDialog.setCancelText(getString(R.string.is_negative), new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                RecordAgent.onEvent(CompleteCenterActivity.this, "1773");// 评价商品-取消评价-否
                jyDialog.dismiss();
            }
        }).setOkText(getString(R.string.is_positive), new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                RecordAgent.onEvent(CompleteCenterActivity.this, "1772");// 取消评价-是
                jyDialog.dismiss();
                finish();
            }
        }).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed selector results are ignored, so the current selection stays as it
        // was.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // The selector returns a new list, so the adapter must be given it again and
                    // selectList now points to it.
                    selectList = PictureSelector.obtainMultipleResult(data);
                    adapter.setList(selectList);
                    adapter.notifyDataSetChanged();
                    ArrayList<String> picPath = new ArrayList<>();
                    for (LocalMedia item : selectList) {
                        picPath.add(item.getPath());
                    }
                    notifyUploadView(selectList);
                    // The chosen paths are handed to the picker at clickPosition, which updateImg
                    // reads as that item's paths when the user sends.
                    mOrderCommentViewSetter.get(clickPosition).getPhotopickerview().setBitmapPath(picPath);
                    break;
            }
        }
    }

    //更新图片视图
    public void notifyUploadView(List<LocalMedia> selectList) {
        if (selectList.size() == 0) {
            shadow_layout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            shadow_layout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Splits an item's paths into remote ones (containing "http"), which are kept, and local
     * files, which are uploaded. For example, one remote URL plus one local file gives one kept
     * URL and one upload. A null list counts as no paths.
     */
    private void updateImg(List<String> bitmapPath) {
        final List<String> oldPicList = new ArrayList<String>();
        final List<String> newList = new ArrayList<String>();
        if (null != bitmapPath) {
            for (String item : bitmapPath) {
                if (item.contains("http")) {
                    oldPicList.add(item);
                } else {
                    newList.add(item);
                }
            }
        }
        // Picture-upload mode needs at least one path. Without one, the send is stopped and the
        // button and progress dialog are restored.
        if ("2".equals(orderStatus) && (null == bitmapPath || bitmapPath.size() == 0)) {
            ToastUtils.showToast(mActivity, getResources().getString(R.string.comment_can_not_pics));
            mSendTextView.setClickable(true);// 此处防止连点
            mProgressDialog.dismiss();
            return;
        }

        // Uploads only the local files. The results arrive in onUpdateComplate, which either moves
        // on to the next item or validates everything and sends.
        UpdateUtil.getInstance().updateImages(newList, new UpdateUtil.ImageUpdateListener() {

            @Override
            public void onProgress(int progross, int max) {
            }

            @Override
            public void onError(String errorString) {
                mSendTextView.setClickable(true);// 此处防止连点
                mProgressDialog.dismiss();

                ToastUtils.showToast(getApplicationContext(), errorString);
            }

            @Override
            public void onBegin() {
            }

            @Override
            public void onUpdateComplate(List<String> urlPathList, boolean isSuccess) {
                // Only a successful upload continues to validation and sending.
                if (!isSuccess) {
                    return;
                }

                if (urlPathList == null) {
                    urlPathList = new ArrayList<String>();
                }
                // Remote URLs are appended after the newly uploaded ones. With one new upload and
                // one old URL, the stored list has the new URL first.
                if (oldPicList.size() > 0) {
                    urlPathList.addAll(oldPicList);
                }

                map.put(Integer.valueOf(position), urlPathList);

                // When the last item's upload finishes, every item is validated and turned into a
                // model. Otherwise the next item's paths are uploaded. With one item, position 0
                // is already the last.
                if (position == mOrderCommentViewSetter.size() - 1) { // 上传图片完毕

                    for (int i = 0; i < mOrderCommentViewSetter.size(); i++) {
                        CompleteCenterViewSetter setter = mOrderCommentViewSetter.get(i);
                        float rating = setter.getRatingBar().getRating();
                        String commentContent = setter.getEditText().getText().toString();
                        String commentContentTrim = commentContent.trim();
                        // A rating of 0 stops the whole send, because a new review's bar starts at
                        // zero until the user taps it.
                        if (rating == 0) {
                            ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.please_productcomment));
                            hideKeyBoode(CompleteCenterActivity.this);
                            mProgressDialog.dismiss();
                            mSendTextView.setClickable(true);// 此处防止连点
                            return;
                        } else if (TextUtils.isEmpty(commentContent) || TextUtils.isEmpty(commentContentTrim)) {
                            // Empty or whitespace-only text is accepted only in picture-upload
                            // mode, where the editor is hidden.
                            if (!"2".equals(orderStatus)) {
                                ToastUtils.showToast(getApplicationContext(), getString(R.string.comment_content_can_not_empty));
                                hideKeyBoode(CompleteCenterActivity.this);
                                mProgressDialog.dismiss();
                                mSendTextView.setClickable(true);// 此处防止连点
                                return;
                            }
                        }
                        // Newlines are turned into spaces before the character check and before
                        // sending.
                        String lowerCasesCommentContentTrim = commentContentTrim.replaceAll("\n", " ");
                        for (int j = 0; j < lowerCasesCommentContentTrim.length(); j++) {
                            char a = lowerCasesCommentContentTrim.charAt(j);
                            // A character is rejected only when Utf8Utils.isUTF8 fails for its
                            // default-charset bytes and its code is above 128. ASCII characters
                            // therefore always pass.
                            if (!Utf8Utils.isUTF8((new String(new char[]{a})).getBytes()) && ((a < 0) || (a > 128))) {
                                ToastUtils.showToast(getApplicationContext(), getString(R.string.comment_content_not_support_emoji));
                                hideKeyBoode(CompleteCenterActivity.this);
                                mSendTextView.setClickable(true);// 此处防止连点
                                mProgressDialog.dismiss();
                                return;
                            }
                        }


                        AddCommentRequestModel model = new AddCommentRequestModel();
                        model.product_code = setter.getOrderGoodsInfoEntity().getProductCode();
                        // The float rating is truncated to an int before being sent as text; for
                        // example, 4.0 becomes "4".
                        model.grade = (int) setter.getRatingBar().getRating() + "";
                        // Empty text can reach this point only in picture-upload mode, and it is
                        // replaced by a fixed placeholder message.
                        if(TextUtils.isEmpty(lowerCasesCommentContentTrim)){
                            lowerCasesCommentContentTrim ="没有填写评价！";
                        }
                        model.comment_content = lowerCasesCommentContentTrim;
                        model.sku_code = setter.getOrderGoodsInfoEntity().getSkuCode();
                        model.order_code = itemListBean.getOrderCode();

                        // Every URL that VideoUtils.isPictrue rejects is removed from the photo
                        // list and stored as ccvid. If there are several, the last one wins. Both
                        // fields are set only when map has an entry for this item.
                        List<String> picList = new ArrayList<>();
                        if (null != map.get(i)) {
                            picList.addAll(map.get(i));
                        }
                        String ccvid = "";
                        List<String> ccVidList = map.get(i);
                        if (ccVidList != null){
                            for (String item:ccVidList){
                                if (!VideoUtils.isPictrue(item)){
                                    picList.remove(item);
                                    ccvid = item;
                                }
                            }
                            model.comment_photo = picList;
                            model.ccvid = ccvid;
                        }


                        comments.add(model);
                    }
                    // The progress dialog closes before the post. During the network request, only
                    // the disabled button prevents a second send.
                    mProgressDialog.dismiss();
                    sendCommentProductInfo(comments);
                } else {
                    ++position;
                    // Uploads the next item's paths. The callback calls updateImg again until
                    // position reaches the last index.
                    updateImg(mOrderCommentViewSetter.get(position).getPhotopickerview().getBitmapPath());
                }
            }
        });
    }

    /**
     * Level 1 gives grey, levels 2 to 3 give orange, and any other value gives red. Example: 4 or
     * 5 is red, and 2 is orange.
     */
    private int getColorResId(int ratingBarLevle) {
        int colorResId = 0;
        if (ratingBarLevle == 1) {
            colorResId = R.color.text_color_999999;
        } else if (ratingBarLevle > 1 && ratingBarLevle <= 3) {
            colorResId = R.color.color_f37121;
        } else {
            colorResId = R.color.color_ff5050;
        }
        return colorResId;
    }
}
