/*
 * Builds a review screen with one row per product of the order passed in the intent. Each row has
 * a star rating, a text box capped at 500 trimmed characters, and a media grid fed by
 * PictureSelector. Per-row state lives in maps keyed by row index: dataListHashMap holds the
 * picked media, the other maps hold the row's views, and mOrderCommentViewSetter keeps rating,
 * text and upload paths in the same order. Tapping publish uploads each row's media through
 * UpdateUtil one row at a time, then validates every row, builds one AddCommentRequestModel per
 * product and posts them all with the share flag. Picker results arrive in onActivityResult under
 * request code 188, and preview deletions arrive through a broadcast receiver.
 */
package com.raltelin.qianheshengyun.app.module.order;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.core.content.PermissionChecker;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obtaren.ANSAutoPageTracker;
import com.dalsaza.libs.core.imageload.ImageLoadManager;
import com.dalsaza.libs.core.net.http.HttpContext;
import com.dalsaza.libs.core.net.http.HttpHelper;
import com.dalsaza.libs.core.net.http.RequestListener;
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
import com.raltelin.qianheshengyun.app.common.util.PermissionDialogUtils;
import com.raltelin.qianheshengyun.app.common.util.Utf8Utils;
import com.raltelin.qianheshengyun.app.common.util.recordagent.RecordAgent2FZ;
import com.raltelin.qianheshengyun.app.common.util.sptool.SPUtil;
import com.raltelin.qianheshengyun.app.common.view.BaseRecyclerView;
import com.raltelin.qianheshengyun.app.common.view.PhotoPickerView;
import com.raltelin.qianheshengyun.app.common.view.ShadowContainer;
import com.raltelin.qianheshengyun.app.common.view.videopicselector.picselector.FullyGridLayoutManager;
import com.raltelin.qianheshengyun.app.common.view.videopicselector.picselector.VideoUtils;
import com.raltelin.qianheshengyun.app.common.view.videopicselector.picselector.adapter.GridImageAdapter;
import com.raltelin.qianheshengyun.app.entity.OrderCommentViewSetter;
import com.raltelin.qianheshengyun.app.entity.OrderGoodsInfoEntity;
import com.raltelin.qianheshengyun.app.entity.OrderInfoEntity;
import com.raltelin.qianheshengyun.app.entity.requestentity.AddCommentRequestModel;
import com.raltelin.qianheshengyun.app.entity.requestentity.AddProductCommentRequest;
import com.raltelin.qianheshengyun.app.module.BaseFrameSwipBackActivity;
import com.raltelin.qianheshengyun.app.module.person.photo.PhotoActionSheet;
import com.raltelin.qianheshengyun.app.module.person.photo.UpdateUtil;
import com.kf5.sdk.system.utils.SPUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.decoration.GridSpacingItemNotBothDecoration;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.luck.picture.lib.tools.ScreenUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderCommentActivity extends BaseFrameSwipBackActivity implements OnClickListener, ANSAutoPageTracker {

	/**
	 * Upper bound on the trimmed comment length enforced by each row's TextWatcher; longer input
	 * is cut back at the cursor.
	 */
	private final int MAX_LENGTH = 500;
	private LinearLayout mCommentContainerLayout;
	private TextView mSendTextView;// 发布
	private String mHint;// 提示框
	private ProgressDialog mProgressDialog;
	private List<OrderCommentViewSetter> mOrderCommentViewSetter;
	public final static String SER_OBJ = "ser_obj";
	private String[] commentLevels;// 评价等级文字
	public static final int RESULT_CODE = 100;
	private OrderInfoEntity mOrderInfoEntity;
	/**
	 * Uploaded media URLs per row index, filled as each row's upload completes; rebuilt empty on
	 * every publish tap.
	 */
	private Map<Integer, List<String>> map;
	/**
	 * Index of the row whose media is currently uploading; reset to 0 on publish and advanced by
	 * updateImg until it reaches the last row.
	 */
	private int position;
	/**
	 * Written by runnables posted in createLayout as a row's measured height plus the inflated
	 * divider view's measured height; stays 0 until they run.
	 */
	private int childLayoutHeight = 0;
	/**
	 * Request models gathered for one publish attempt; each tap creates a new list, so rows added
	 * before a failed validation are dropped on the next try.
	 */
	private List<AddCommentRequestModel> comments;
	private int clickPosition;
	CheckBox cb_buyershow;
	LinearLayout ll_buyershow;
	/**
	 * 上传图片或视频
	 */

	private BaseRecyclerView recyclerView;
	/**
	 * Caps media per row, both in each row's grid adapter and in the gallery picker.
	 */
	private int maxSelectNum = 6;
	/**
	 * Lets the gallery offer every media type it supports, so a row may hold images and videos
	 * together.
	 */
	private int chooseMode = PictureMimeType.ofAll();
	private int themeId;
	/**
	 * Latest media list returned by the picker; intUploadUI also uses it to seed each row's empty
	 * list.
	 */
	private List<LocalMedia> selectList;
	/**
	 * Row whose media is being added or removed; onActivityResult and notifyUploadView act on this
	 * row, so it must be set before the picker opens.
	 */
	public int selectPosition;

	/**
	 * Per-row maps keyed by the product's index in the seller list; the list stored here is the
	 * same object the row's GridImageAdapter shows, so changes must be made in place.
	 */
	HashMap<Integer, List<LocalMedia>> dataListHashMap = new HashMap<>();
	HashMap<Integer, RecyclerView> recyclerViewHashMap = new HashMap<>();
	HashMap<Integer, ShadowContainer> shadow_layoutHashMap = new HashMap<>();
	HashMap<Integer, GridImageAdapter> adapterHashMap = new HashMap<>();
	ShadowContainer shadow_layout;
	TextView tv_share_buyershow;
	private GridImageAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mHint = getIntent().getStringExtra("hint");
		init();
		// Registered once, after init() has built every product row; onDestroy unregisters it.
		registerReceiver(broadcastReceiver, new IntentFilter("com.luck.picture.lib.action.delete_preview_position"));
		// mSendTextView only exists after init() has inflated it, so the click listener is
		// attached last.
		setListener();
	}
    /**
     * Configures whichever grid the recyclerView field currently points at, so createLayout must
     * assign the row's grid to the field first. It registers a fresh adapter and an empty media
     * list under the row index, opens previews on item click, and, if storage write is granted,
     * clears PictureSelector's cache directory, once per row.
     */
    private void intUploadUI(final int position){
		themeId = R.style.picture_default_style;
		FullyGridLayoutManager manager = new FullyGridLayoutManager(this,
				4, GridLayoutManager.VERTICAL, false);
		recyclerView .setLayoutManager(manager);
		recyclerView.addItemDecoration(new GridSpacingItemNotBothDecoration(4, ScreenUtils.dip2px(this, 8), true, false));
		adapter = new GridImageAdapter(this, onAddPicClickListener,position);
		adapterHashMap.put(position,adapter);
		selectList = new ArrayList<>();
		dataListHashMap.put(position,selectList);
		adapter.setList(dataListHashMap.get(position));
		adapter.setSelectMax(maxSelectNum);
		recyclerView .setAdapter(adapter);
		// The adapter reports the tapped item index first and its row index second; the row index
		// selects the list, the item index the media within it. Videos and audio open in
		// PictureSelector's external players; anything else stops JCVideoPlayer playback and opens
		// the image preview over the whole row list.
		adapter.setOnItemClickListener((postion, innerPosition, v) -> {
			List<LocalMedia> mediaList = dataListHashMap.get(innerPosition);
			if (mediaList.size() > 0) {
				LocalMedia media = mediaList.get(postion);
				int pictureType = PictureMimeType.getMimeType(media.getPictureType());
				switch (pictureType) {
					case PictureConfig.TYPE_VIDEO:
						PictureSelector.create(OrderCommentActivity.this).externalPictureVideo(media.getPath());
						break;
					case PictureConfig.TYPE_AUDIO:
						PictureSelector.create(OrderCommentActivity.this).externalPictureAudio(media.getPath());
						break;
					default:
						JCVideoPlayer.releaseAllVideos();
						SPUtils.putBoolean("isOpenVolume", true);
						PictureSelector.create(OrderCommentActivity.this)
								.themeStyle(themeId)
								.openExternalPreview(postion, mediaList);
						break;
				}
			}
		});
		int checkPermissionWriteSD = PermissionChecker
				.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE");

		if (checkPermissionWriteSD == PermissionChecker.PERMISSION_GRANTED) {
			PictureFileUtils.deleteCacheDirFile(this);
		}
	}
    /**
     * Shows the add placeholder when the row has no media and the grid otherwise. The emptiness
     * check reads position, but the views toggled are those at selectPosition, so callers set
     * selectPosition to the same row first, as onActivityResult and the receiver do.
     */
    public void notifyUploadView(int position){
		if(dataListHashMap.get(position).size()==0){
			shadow_layoutHashMap.get(selectPosition).setVisibility(View.VISIBLE);
			recyclerViewHashMap.get(selectPosition).setVisibility(View.GONE);
		}else{
			shadow_layoutHashMap.get(selectPosition).setVisibility(View.GONE);
			recyclerViewHashMap.get(selectPosition).setVisibility(View.VISIBLE);
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreate; the receiver works on this activity's row maps.
		unregisterReceiver(broadcastReceiver);
	}
	/**
	 * Disables swipe-back, loads the rating labels, installs the publish text view as the title
	 * bar's right button, then builds the product rows.
	 */
	private void init() {
        setSwipeBackEnable(false);
		commentLevels = getResources().getStringArray(R.array.comment_levels);
		mOrderCommentViewSetter = new ArrayList<OrderCommentViewSetter>();
		mCommentContainerLayout = (LinearLayout) findViewById(R.id.order_comment_ll_container);

		navigationController.setTitle("评价");
		mSendTextView = (TextView) android.view.View.inflate(this, R.layout.browsehistory_clear_textview, null);
		mSendTextView.setText("发布");
		navigationController.setRightButton(mSendTextView);
		createLayout();
	}

	/**
	 * Builds one row per entry in the order's seller list; with a null order or an empty list, no
	 * rows are added and publish does nothing. For row i, every map and the
	 * mOrderCommentViewSetter list get index i, which later code treats as the row index
	 * throughout.
	 */
	private void createLayout() {
		mOrderInfoEntity = (OrderInfoEntity) getIntent().getSerializableExtra(OrderInfoEntity.class.getName());
		final String confirmReceipt = getIntent().getStringExtra("confirmReceipt");
		if (mOrderInfoEntity != null && mOrderInfoEntity.getApiSellerList().size() > 0) {
			for (int i = 0; i < mOrderInfoEntity.getApiSellerList().size(); i++) {
			    final OrderGoodsInfoEntity entity = mOrderInfoEntity.getApiSellerList().get(i);
				final View childView = View.inflate(this, R.layout.product_comment_item, null);

				final EditText commentContent = (EditText) childView.findViewById(R.id.product_comment_edit_content);
				editTextList.clear();
				editTextList.add(commentContent);
				commentContent.setHint("评价+晒单可得积分,写下您的购物体验吧");
				TextView commentName = (TextView) childView.findViewById(R.id.product_comment_name);
				final TextView tvLevel = (TextView) childView.findViewById(R.id.product_comment_level);

				ImageView ivProuctImage = (ImageView) childView.findViewById(R.id.iv_product_pic);

				final RatingBar commentRatingBar = (RatingBar) childView.findViewById(R.id.product_comment_ratingbar);
				// The shared recyclerView field is pointed at this row's grid so that intUploadUI
				// below configures it; after the loop it holds the last row's grid.
				recyclerView  = (BaseRecyclerView) childView.findViewById(R.id.recycler);
				recyclerViewHashMap.put(i,recyclerView);
				shadow_layout = (ShadowContainer)childView.findViewById(R.id.shadow_layout);
				TextView tv_integral_num = (TextView) childView.findViewById(R.id.tv_integral_num);
				cb_buyershow =  (CheckBox) childView.findViewById(R.id.cb_buyershow);
				ll_buyershow =  (LinearLayout) childView.findViewById(R.id.ll_buyershow);
				// The buyer-show share option appears only on the last row, though every row's
				// checkbox writes the same isShare field.
				if(i == mOrderInfoEntity.getApiSellerList().size()-1){
					ll_buyershow.setVisibility(View.VISIBLE);
				}else{
					ll_buyershow.setVisibility(View.GONE);
				}
				tv_share_buyershow  = (TextView) childView.findViewById(R.id.tv_share_buyershow);
				cb_buyershow.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                      if(isChecked){
						  isShare = "1";
					  }else{
						  isShare = "0";
					  }
					}
				});
				int size = mOrderInfoEntity.getApiSellerList().size();
				StringBuffer sb = new StringBuffer("好评+晒单分享到买家秀得");
				// Points shown equal the per-product buyer-show points times the number of
				// products, e.g. "10" with 3 products shows 30; a non-numeric value makes parseInt
				// throw NumberFormatException.
				String  temp = "<font color='#f37121'>"+Integer.parseInt(entity.getBuyerShowIntegral())*size+"</font>";
				sb.append(temp);
				sb.append("积分");
				String str = sb.toString();
				tv_share_buyershow.setText(Html.fromHtml(str));
				tv_integral_num.setText(entity.getIntegral());
				shadow_layoutHashMap.put(i,shadow_layout);
				// The tag carries the row index so the click handler knows which row to open the
				// picker for.
				shadow_layout.setTag(i);
				shadow_layout.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View view) {
						selectPosition = (int)view.getTag();
						goAddPicOrVideo(selectPosition);
					}
				});
				// Must come after recyclerView is set to this row's grid above.
				intUploadUI(i);
				final PhotoPickerView mPhotoPickerView = (PhotoPickerView) childView.findViewById(R.id.product_comment_view_photopicker);
				mPhotoPickerView.setTag(i);
				mPhotoPickerView.mMaxPhotoSelectNumber = 6;
				mPhotoPickerView.setOnImageClickListener(new PhotoPickerAdapter.OnImageClickListener() {
					@Override
					public void onImageDeleteClick(int position) {
						mPhotoPickerView.onImageDeleteClick(position);
					}

					@Override
					public void onImageClick(int position) {
						mPhotoPickerView.onImageClick(position);
						clickPosition = (int) mPhotoPickerView.getTag();

					}

					@Override
					public void onImageAddClick() {
						mPhotoPickerView.onImageAddClick();

					}
				});
				mPhotoPickerView.setPhotosActionSheetListener(new PhotoActionSheet.PhotosActionSheetListener() {
					@Override
					public void onPhotosActionSheetClick(int id) {
						mPhotoPickerView.onPhotosActionSheetClick(id);
						clickPosition = (int) mPhotoPickerView.getTag();
					}
				});
				commentRatingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
					@Override
					public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
						// Logs an analytics event on every rating change, then updates the label
						// and colour; a zero rating is raised to one there.
						RecordAgent.onEvent(OrderCommentActivity.this, "1770");
						changeLevelText(ratingBar, (int) rating, tvLevel);
					}
				});

				// On the first touch of an unrated bar, the rating is raised to one star before
				// the bar handles the gesture; returning false lets RatingBar still process the
				// touch, so the drag sets the final value.
				commentRatingBar.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						if (event.getAction() == MotionEvent.ACTION_DOWN) {
							if (commentRatingBar.getRating() <= 0) {
								commentRatingBar.setRating(1);
								changeLevelText(commentRatingBar, 1, tvLevel);
							}
						}
						return false;
					}
				});

				// A non-empty confirmReceipt extra sets the rating to 0 and shows a prompt label
				// in the red used for high ratings.
				if (!TextUtils.isEmpty(confirmReceipt)) {
					commentRatingBar.setRating(0);
					tvLevel.setText("赏个5星");
					tvLevel.setTextColor(getResources().getColor(R.color.color_ff5050));
				}
				commentName.setText(entity.getProduct_name());
				ImageLoadManager.getInstance().getFrame().loadImage(this, entity.getMainpic_url(), ivProuctImage, R.drawable.bg_loading_index);
				// Bundles the row's text box, rating bar, product and photo picker; its position
				// in mOrderCommentViewSetter equals i, which updateImg and the receiver rely on.
				OrderCommentViewSetter mOrderCommentViewSetter_child = new OrderCommentViewSetter(commentContent, commentRatingBar, entity, mPhotoPickerView);
				mOrderCommentViewSetter.add(mOrderCommentViewSetter_child);
				// Without the container the build stops here, leaving later rows unbuilt.
				if (mCommentContainerLayout == null) {
					return;
				}
				mCommentContainerLayout.addView(childView);
				View dividerView = null;
				// i is always below the row count inside the loop, so a divider is added after
				// every row, including the last.
				if(i != mOrderInfoEntity.getApiSellerList().size()) {
					dividerView = View.inflate(this, R.layout.comment_item_devide, null);
					mCommentContainerLayout.addView(View.inflate(this, R.layout.comment_item_devide, null));
					// The loop finishes before any posted runnable runs, so the field is still 0
					// for every row; each row posts one, and the last row's value is the one that
					// remains.
					if(childLayoutHeight == 0) {
						final View finalDividerView = dividerView;
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								childLayoutHeight = childView.getMeasuredHeight() + finalDividerView.getMeasuredHeight();
							}
						}, 10);
					}
				}
				// 字数限制提示框
				commentContent.addTextChangedListener(new TextWatcher() {

					private int selectionStart;
					private int selectionEnd;
					private CharSequence temp;

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
               temp=charSequence.toString().trim();
                    }

                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    }

					@Override
					public void afterTextChanged(Editable s) {
						selectionStart = commentContent.getSelectionStart();
						selectionEnd = commentContent.getSelectionEnd();
						// The limit is checked on the trimmed text, so surrounding whitespace does
						// not count toward the 500 characters. Past the limit, the excess
						// characters before the cursor are deleted.
						if (temp.length() > MAX_LENGTH) {
							ToastUtils.showToast(getApplicationContext(), OrderCommentActivity.this.getString(R.string.comment_content_more));
							// Example: trimmed length 505 with the cursor at 505 gives deleteStart
							// 500, removing the five characters just typed; Math.max keeps the
							// start at 0 when the cursor sits near the beginning.
							int deleteStart = Math.max(selectionStart - (temp.length() - MAX_LENGTH), 0);
							s.delete(deleteStart, selectionEnd);
							int tempSelection = deleteStart;
							// setText fires this watcher again, but the text is now within the
							// limit, so no second cut happens; the cursor is then put back where
							// the deletion began.
							commentContent.setText(s);
							commentContent.setSelection(tempSelection);
						}

					}
				});
			}
		}
	}
    /**
     * Opens the gallery directly when storage write, camera and audio recording are all granted.
     * Otherwise it shows an explanation dialog, then requests those three plus storage read; the
     * picker opens and a preference flag is stored only when all four are granted, and a denial
     * leaves the screen as is.
     */
    private void goAddPicOrVideo(final int position){
		int checkPermissionWriteSD = PermissionChecker
				.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE");
		int checkPermissionCamera = PermissionChecker
				.checkSelfPermission(this, "android.permission.CAMERA");
		int checkPermissionRecordAudio = PermissionChecker
				.checkSelfPermission(this, "android.permission.RECORD_AUDIO");
		if (checkPermissionWriteSD == PermissionChecker.PERMISSION_GRANTED && checkPermissionCamera == PermissionChecker.PERMISSION_GRANTED && checkPermissionRecordAudio == PermissionChecker.PERMISSION_GRANTED) {
			creatPicVideo(position);
		} else {
			PermissionDialogUtils mPermissionDialogUtils = new PermissionDialogUtils();

			mPermissionDialogUtils.showTakePhotoDialog(this,
					"惠家有需申请摄像头和读写权限以便您能通过相册或拍照上传照片。拒绝或取消授权不影响使用其他服务",
					new PermissionDialogUtils.TipListener() {
                        @Override
                        public void tipComplete() {
                            new RxPermissions(OrderCommentActivity.this)
                                    .request("android.permission.READ_EXTERNAL_STORAGE",
                                            "android.permission.CAMERA",
                                            "android.permission.WRITE_EXTERNAL_STORAGE",
                                            "android.permission.RECORD_AUDIO")
                                    .subscribe(new Consumer<Boolean>() {
                                        @Override
                                        public void accept(Boolean b) throws Exception {
                                            if (b) {
                                                SPUtil.putBoolean("isGetCameraPermissions", true);
                                                creatPicVideo(position);
                                            }
                                        }
                                    });

                        }
                    });
		}
	}
	/**
	 * Launches a multi-select gallery with camera for up to maxSelectNum items, preselecting the
	 * row's current media so the result replaces rather than appends. Cropping and compression are
	 * off. The result returns in onActivityResult under request code 188, which files it under
	 * selectPosition rather than under this parameter.
	 */
	private void creatPicVideo(int position) {
		PictureSelector.create(OrderCommentActivity.this)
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
				.selectionMedia(dataListHashMap.get(position))
				.minimumCompressSize(100)
				.forResult(188);
	}
	/**
	 * Share-to-buyer-show flag sent with the request as "1" or "0"; it starts as "1" and changes
	 * only when a buyer-show checkbox is toggled.
	 */
	String isShare = "1";
	/**
	 * Clamps the rating to at least one star, writing 1 back to the bar, then labels it with
	 * commentLevels[rating - 1]; a 4-star rating shows the fourth label in red. A rating above the
	 * array's length would index out of bounds.
	 */
	private void changeLevelText(RatingBar ratingBar, int rating, TextView tvLevel) {
		final String level_str;
		int color_id;
		if (rating <= 0) {
			ratingBar.setRating(1);
			rating = 1;
		}

		color_id = getColorResId(rating);
		level_str = commentLevels[rating - 1];

		tvLevel.setText(level_str);
		tvLevel.setTextColor(getResources().getColor(color_id));
	}

	/**
	 * 1 maps to grey, 2 and 3 to orange, 4 and above to red.
	 */
	private int getColorResId(final int rating) {
		int color_id;
		if (rating == 1) {
			color_id = R.color.text_color_999999;
		} else if (rating > 1 && rating <= 3) {
			color_id = R.color.color_f37121;
		} else {
			color_id = R.color.color_ff5050;
		}
		return color_id;
	}

	private void setListener() {
		mSendTextView.setClickable(true);
		mSendTextView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.tv_text:
			if (!NetUtil.checkNetWork(this)) {
				ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.net_exception));
				return;
			}

			if (mOrderCommentViewSetter == null || mOrderCommentViewSetter.size() == 0) {
				return;
			}
			// Publish stays disabled until an upload error, a failed validation, or a failed
			// request re-enables it. When the server rejects the comment, it is re-enabled too.
			mSendTextView.setClickable(false);
			RecordAgent.onEvent(this, "1769");
			position = 0;
			map = new HashMap<Integer, List<String>>();
			map.clear();
			comments = new ArrayList<>();
			mProgressDialog = ProgressDialogUtils.getProgressDialog(getString(R.string.loading), this, false);
			mProgressDialog.show();
			updateImg(mOrderCommentViewSetter.get(0).getPhotopickerview().getBitmapPath());
			break;
		default:
			break;
		}
	}

	/***
	 * 发表评价的方法
	 * 
	 */
	private void sendCommentProductInfo(List<AddCommentRequestModel> commentsList) {
		HttpHelper mHttpHelper = new HttpHelper(this);
		AddProductCommentRequest model = new AddProductCommentRequest();
		model.comments = commentsList;
		model.is_share = isShare;
		RequestParams params = JYHttpHandler.getRequest(this, model, "com_cmall_familyhas_api_ApiProductCommentAddCf");
		mHttpHelper.doPost(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_ApiProductCommentAddCf", params, BaseResponse.class, new RequestListener() {

			@Override
			public void onHttpRequestSuccess(String requestUrl, HttpContext context) {
				super.onHttpRequestSuccess(requestUrl, context);
				BaseResponse baseResponse = (BaseResponse) context.getResponseObject();
				if (baseResponse == null) {
					ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.net_exception));
					hideKeyBoode(OrderCommentActivity.this);
					mSendTextView.setClickable(true);
				} else {
					if (baseResponse.getResultCode() != 1) {
						ToastUtils.showToast(getApplicationContext(), baseResponse.getResultMessage());
						hideKeyBoode(OrderCommentActivity.this);
						mSendTextView.setClickable(true);
					} else {
						ToastUtils.showToast(getApplicationContext(), getString(R.string.comment_success));
						setResult(102);
						finish();
					}
				}
			}

			@Override
			public void onHttpRequestFailed(String requestUrl, HttpContext context) {
				super.onHttpRequestFailed(requestUrl, context);
				mSendTextView.setClickable(true);
				ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.net_exception));
				hideKeyBoode(OrderCommentActivity.this);
			}
		});
	}

	/**
	 * Text boxes whose keyboard showCancelDialog hides; createLayout clears it before each add, so
	 * it holds one entry after the rows are built.
	 */
	private List<EditText> editTextList  = new ArrayList<>();

	@Override
	public void onBackPressed() {
		showCancelDialog();
	}
	@Override
	public void popBack() {
		showCancelDialog();
	}

	/**
	 * Hides the keyboard, then asks whether to abandon the review; the negative button logs an
	 * event and just dismisses. If building or showing the dialog throws, the stack trace is
	 * printed and the screen stays open.
	 */
	private void showCancelDialog() {
		// 隐藏虚拟键盘
		for(EditText editText: editTextList) {
			((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(editText.getWindowToken(),
					0);
		}
		try {

			final JYDialog jyDialog = new JYDialog(this,null,true);
			jyDialog.setTitleIsVisible(false);
			jyDialog.setContentGravity(getString(R.string.cancel_comment_text));
			jyDialog.setRightButtonTextColor(getResources().getColor(R.color.color_d10e4c));

			jyDialog.setRightButtonTextStyle();
			jyDialog.setCancelText(getString(R.string.is_negative), new OnClickListener() {

				@Override
				public void onClick(View v) {

					RecordAgent.onEvent(OrderCommentActivity.this, "1773");
					jyDialog.dismiss();
				}
			}).setOkText(getString(R.string.is_positive), new OnClickListener() {

				@Override
				public void onClick(View v) {
					RecordAgent.onEvent(OrderCommentActivity.this, "1772");
					jyDialog.dismiss();
					finish();
				}
			}).show();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Handles only a successful picker result under request code 188, applied to the row in
		// selectPosition.
		if (resultCode == RESULT_OK && requestCode == 188) {
			//图片选择结果回调
			selectList = PictureSelector.obtainMultipleResult(data);
			// The row's list is refilled in place because the adapter and the delete receiver hold
			// the same list object; replacing it would leave them on the old one.
			dataListHashMap.get(selectPosition).clear();
			dataListHashMap.get(selectPosition).addAll(selectList);
			adapterHashMap.get(selectPosition).setList(dataListHashMap.get(selectPosition));
			adapterHashMap.get(selectPosition).notifyDataSetChanged();
			// Paths are collected in picker order, so the photo picker's path list lines up index
			// by index with dataListHashMap, which the delete receiver depends on.
			ArrayList<String> images = new ArrayList<>();
			for(LocalMedia localMedia:selectList) {
				images.add(localMedia.getPath());
			}
			notifyUploadView(selectPosition);
			// These paths are what publish uploads for this row.
			mOrderCommentViewSetter.get(selectPosition).getPhotopickerview().setBitmapPath(images);
		}
	}

	/**
	 * 一张一张上传图片
	 * 
	 * @param paths
	 *            所有用户选择的图片
	 */
	private void updateImg(final List<String> paths) {

		UpdateUtil.getInstance().updateImages(paths, new UpdateUtil.ImageUpdateListener() {
			@Override
			public void onUpdateComplate(List<String> UpdateList, boolean is) {
				if (!is) {
					return;
				}

				map.put(position, UpdateList);

				if (position == mOrderCommentViewSetter.size() - 1) {
					for (int i = 0; i < mOrderCommentViewSetter.size(); i++) {

						OrderCommentViewSetter orderCommentViewSetter = mOrderCommentViewSetter.get(i);
						float rating = orderCommentViewSetter.getRatingBar().getRating();
						String str = orderCommentViewSetter.getEditText().getText().toString();
						String contentString = str.trim();
						// Validation runs row by row; the first unrated or blank row stops the
						// whole publish, dismisses progress and re-enables the button, and nothing
						// is sent.
						if (rating == 0) {
							ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.please_productcomment));

							hideKeyBoode(OrderCommentActivity.this);
							mProgressDialog.dismiss();
							mSendTextView.setClickable(true);
							return;
						} else {
							if (TextUtils.isEmpty(str) || TextUtils.isEmpty(contentString)) {
								ToastUtils.showToast(getApplicationContext(), OrderCommentActivity.this.getString(R.string.comment_content_can_not_empty));

								hideKeyBoode(OrderCommentActivity.this);
								mProgressDialog.dismiss();
								mSendTextView.setClickable(true);
								return;
							} else {

								// Newlines become spaces both for the character check and in the
								// submitted text.
								contentString = contentString.replaceAll("\n", " ");
								int length = contentString.length();
								for (int j = 0; j < length; j++) {
									char charAt = contentString.charAt(j);
									String charString = new String(new char[] { charAt });
									// Each character is encoded alone with the default charset and
									// passed to Utf8Utils.isUTF8; a character it rejects is still
									// accepted when its code is 0 to 128, otherwise the emoji
									// message aborts publishing.
									if (!Utf8Utils.isUTF8(charString.getBytes())) {
										if (charAt >= 0 && charAt <= 128) {

										} else {
											ToastUtils.showToast(getApplicationContext(), OrderCommentActivity.this.getString(R.string.comment_content_not_support_emoji));

											hideKeyBoode(OrderCommentActivity.this);
											mSendTextView.setClickable(true);
											mProgressDialog.dismiss();
											return;
										}
									}
								}
								AddCommentRequestModel addCommentRequestModel = new AddCommentRequestModel();
								addCommentRequestModel.product_code = orderCommentViewSetter.getOrderGoodsInfoEntity().getProduct_code();
								// The float rating is truncated to an int string, e.g. 4.0 becomes
								// "4".
								addCommentRequestModel.grade = (int) orderCommentViewSetter.getRatingBar().getRating() + "";
								addCommentRequestModel.comment_content = TextUtils.isEmpty(contentString)?"没有填写评价！":contentString;
								addCommentRequestModel.sku_code = orderCommentViewSetter.getOrderGoodsInfoEntity().sku_code;
								addCommentRequestModel.order_code = mOrderInfoEntity.getOrder_code();
								List<String> comment_photo = new ArrayList<>();
								String ccvid ="";
								if(map.get(i)!=null) {
									comment_photo.addAll(map.get(i));
								}
								// Example: uploaded URLs [p, v] where VideoUtils.isPictrue(v) is
								// false give comment_photo [p] and ccvid v; if several URLs are
								// not pictures, all leave the photos and the last becomes ccvid.
								// Rows with no map entry keep the model's default photo and ccvid
								// values.
								List<String> stringList = map.get(i);
								if(stringList!=null) {
									// 非图片的地址作为视频提交
									for (String url : stringList) {
										if (!VideoUtils.isPictrue(url)) {
											comment_photo.remove(url);
											ccvid = url;
										}
									}
									addCommentRequestModel.comment_photo = comment_photo;
									addCommentRequestModel.ccvid = ccvid;
								}
								comments.add(addCommentRequestModel);
							}
						}
					}
					// Reached only when every row passed; progress is dismissed before the network
					// request starts.
					mProgressDialog.dismiss();
					sendCommentProductInfo(comments);
				} else {

					// Advance to the next row and upload its media; its completion comes back
					// through a new listener of this same kind.
					position++;
					updateImg(mOrderCommentViewSetter.get(position).getPhotopickerview().getBitmapPath());
				}
			}

			@Override
			public void onError(String errorMsg) {
				mSendTextView.setClickable(true);
				mProgressDialog.dismiss();
				ToastUtils.showToast(getApplicationContext(), errorMsg);
			}

			@Override
			public void onProgress(int done, int total) {

			}

			@Override
			public void onBegin() {

			}
		});
	}

	@Override
	public Map<String, Object> registerPageProperties() {
		// Page properties for auto page tracking are looked up by this class's simple name.
		return RecordAgent2FZ.getInstance().getPageProperties(OrderCommentActivity.class.getSimpleName());

	}

	@Override
	public String registerPageUrl() {
		return null;
	}

	@Override
	protected String initPageCode() {
		return "";
	}

	@Override
	protected int onLayoutInflate() {
		return R.layout.order_comment;
	}
	/**
	 * The adapter's add cell reports the row index it was constructed with; that becomes
	 * selectPosition before the picker opens, so onActivityResult files the result under that row.
	 */
	private GridImageAdapter.onAddPicClickListener onAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {
		@Override
		public void onAddPicClick(int position) {
			selectPosition = position;
			goAddPicOrVideo(selectPosition);
		}
	};
	/**
	 * Handles deletions made in PictureSelector's preview: the extras give the row as
	 * selectPosition and the item as innerPosition, both defaulting to 0.
	 */
	private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// The hash switch is followed by an exact equals check, so only that action string is
			// processed.
			switch (action.hashCode()) {
				case 55418757:
					if (action.equals("com.luck.picture.lib.action.delete_preview_position")) {
						int position = intent.getIntExtra("selectPosition", 0);
						int innerPosition = intent.getIntExtra("innerPosition", 0);
						// Out-of-range rows or items are ignored, so a stale or mismatched
						// broadcast changes nothing.
						if (position < 0 || position >= mOrderCommentViewSetter.size()
								|| dataListHashMap.get(position) == null) {
							return;
						}
						List<String> bitmapPaths = mOrderCommentViewSetter.get(position).getPhotopickerview().getBitmapPath();
						if (bitmapPaths == null || innerPosition < 0 || innerPosition >= bitmapPaths.size()) {
							return;
						}
						selectPosition = position;
						// The item leaves the picker's upload paths, the row's list and its grid.
						// The row's visibility is then recomputed from dataListHashMap.
						bitmapPaths.remove(innerPosition) ;
						// The same index is removed from both lists, which relies on them being in
						// the same order, as onActivityResult builds them.
						dataListHashMap.get(position).remove(innerPosition);
						adapterHashMap.get(position).notifyDataSetChanged();
						notifyUploadView(position);
					}
			}
		}
	};

}
