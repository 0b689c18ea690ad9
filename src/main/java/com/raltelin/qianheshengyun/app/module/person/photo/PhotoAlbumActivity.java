/*
 * Lets the user browse device images and either pick one, returned as "userheadphoto", or pick
 * several up to a limit, returned as the "images" list; it also shows a given list of image paths
 * full-screen, with or without deletion. One activity moves among six screen states by calling
 * initLayout, which records the current and previous state, sets which of the grid, album list and
 * pager are visible, and loads that state's data. Grid taps, album taps, pager callbacks, title
 * buttons and the back key each turn the current state into the next initLayout call or a finish.
 * Selection lives in mSelectImageMap and mSelectImageUrlList, which the grid check callback and
 * the full-screen check button both update.
 */
package com.raltelin.qianheshengyun.app.module.person.photo;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.dalsaza.libs.core.utils.ToastUtils;
import com.dalsaza.libs.core.utils.ViewUtil;
import com.raltelin.library.utils.RecordAgent;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.entity.ImageDirectoryEntity;
import com.raltelin.qianheshengyun.app.entity.ImageFileEntity;
import com.raltelin.qianheshengyun.app.module.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 相册页面
 */
public class PhotoAlbumActivity extends BaseActivity implements View.OnClickListener,
		DeleteActionSheet.PhotosDeleteActionSheetListener, GridViewPhotoAdapter.CheckPhotoListener,
		BigPhotoAdapter.ClickBigPhotoListener {

	/**
	 * Intent extra keys for the list of image paths to show full-screen and the index to open at.
	 * initData reads them, and initLayout uses the list only in the two comment states.
	 */
	public static final String INTENT_BIGPICTURE_LIST = "intent_bigpicture_list";
	public static final String INTENT_BIGPICTURE_POSITION = "intent_bigpicture_position";
	/** 跳转页面表示 */
	public static final String INTENT_STATE = "intent_state";
	/*
	 * 页面状态:
	 * 1. 最近照片
	 * 2. 选择相册
	 * 3. 相册相片
	 * 4. 查看大图
	 * 5. 查看评论大图(可删除)
	 * 6. 查看评论列表大图
	 */
	public static final int STATE_COMMENTLIST_BIGPICTURE = 6;

	/** 上下文 */
	private Context mContext;

	/** selectDirectoryEntity 当前选中的相册 */
	private ImageDirectoryEntity selectDirectoryEntity;

	/** imageGridList 图片模式收集数据 */
	private List<ImageFileEntity> imageGridList;
	/** imageDirectoryList 相册数据收集 */
	private List<ImageDirectoryEntity> imageDirectoryList;
	/** beforestate 设置之前界面 */
	private int beforestate;
	/** selectImagePosition viewpager当前图片位置 */
	private int selectImagePosition;
	/** imageBigList 查看大图模式的图片集合 */
	private ArrayList<String> imageBigList;
	/** mSelectImageUrlList 多选模式,选择图片集合 */
	private ArrayList<String> mSelectImageUrlList;

	/** 图片选中状态集合 */
	private HashMap<String, Boolean> mSelectImageMap;

	/** mSelectImageListSize 已选图片数量 */
	private int mSelectImageListSize;

	/** imageCommentBigList 控制评论大图集合 */
	private ArrayList<String> imageCommentBigList;
	/** imageCommentBigPosition 控制评论大图位置 */
	private int imageCommentBigPosition;

	/** mMaxSelectNumber 最多可选图片张数,由intent传入 */
	private int mMaxSelectNumber = 6;

	// 当前页面状态
	private int currentState;

	/** 两侧,左右 */
	private TextView mTitleLeftText, mTitleRightText;
	/** 右侧 */
	private ImageView mTitleRightImg;
	/** 标题 */
	private TextView mTitleText;
	/** 确定 */
	private Button mSureBtn;
	/** 选择图片数量 */
	private TextView mSelectCountText;
	/** 所有图片数量 */

	private TextView mAllCountText;
	/** 底部 */
	private RelativeLayout mBottomLayout;
	/** 选择相册集合 */
	private ListView mDirectoryListView;
	/** 最近照片集合 */
	private GridView mPhotoGridView;
	/** viewpager */
	private ViewPager mViewPager;
	/** viewpager容器 */
	private RelativeLayout mViewPagerLayout;
	/** dotlayout 底部界面 */
	private LinearLayout mDotlayout;
	/** imgDelete 底部删除 */
	private TextView mDeletImg;
	/** cancel 底部删除,取消 */
	private TextView mCancelText;
	/** adapter,2中集合adapter */
	private GridViewPhotoAdapter mImageGridAdapter;
	/**
	 * Pager adapter, built anew each time a full-screen state is entered; the delete handler
	 * reloads it in place with the shortened list.
	 */
	private BigPhotoAdapter mBigImageAdpter;

	/**
	 * Bottom container made visible in the two comment states and hidden in the grid full-screen
	 * state.
	 */
	private RelativeLayout mLayoutDelete;

	/**
	 * Title bar, hidden in the two comment states.
	 */
	private RelativeLayout mTitleLyaout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Order matters: registerListener and initData use the views that initView looks up, and
		// initData ends by calling initLayout to draw the first state.
		setContentView(R.layout.activity_photoalbum);
		initView();
		registerListener();
		initData();

	}

	/**
	 * Looks up every view once; later code uses these fields without null checks, so each id must
	 * exist in activity_photoalbum.
	 */
	private void initView() {
		mTitleLyaout = (RelativeLayout) findViewById(R.id.layout_titlebar);
		mTitleLeftText = (TextView) findViewById(R.id.tv_titleleft);
		mTitleRightText = (TextView) findViewById(R.id.tv_titleright);
		mTitleRightImg = (ImageView) findViewById(R.id.img_titleright);
		mTitleText = (TextView) findViewById(R.id.tv_title);

		mSureBtn = (Button) findViewById(R.id.btn_sure);
		mSelectCountText = (TextView) findViewById(R.id.tv_select_count);
		mAllCountText = (TextView) findViewById(R.id.tv_all_count);
		mBottomLayout = (RelativeLayout) findViewById(R.id.layout_bottombar);

		mDirectoryListView = (ListView) findViewById(R.id.listview);
		mPhotoGridView = (GridView) findViewById(R.id.gridview);

		mViewPagerLayout = (RelativeLayout) findViewById(R.id.layout_viewpager);
		mViewPager = (ViewPager) findViewById(R.id.viewpager);

		mLayoutDelete = (RelativeLayout) findViewById(R.id.photoalbum_bottom_layout);
		mDotlayout = (LinearLayout) findViewById(R.id.layout_dot);
		mDeletImg = (TextView) findViewById(R.id.img_delete);
		mCancelText = (TextView) findViewById(R.id.tv_cancel);
	}

	/**
	 * Routes every clickable view to onClick and sets item listeners on the album list, the grid
	 * and the pager.
	 */
	private void registerListener() {
		mTitleLeftText.setOnClickListener(this);
		mTitleRightText.setOnClickListener(this);
		mTitleRightImg.setOnClickListener(this);
		mSureBtn.setOnClickListener(this);
		mDeletImg.setOnClickListener(this);
		mCancelText.setOnClickListener(this);

		// 相册直接跳到选择相片
		mDirectoryListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// A max-select count of 1 means single-pick mode; each mode records its own
				// RecordAgent event code.
				if (mMaxSelectNumber == 1) {
					RecordAgent.onEvent(PhotoAlbumActivity.this, "1817");
				} else {
					RecordAgent.onEvent(PhotoAlbumActivity.this, "1794");
				}
				// The chosen album is kept so that leaving its full-screen view can rebuild the
				// album grid with the same name and files.
				selectDirectoryEntity = imageDirectoryList.get(position);
				initLayout(currentState, PhotoGlobaValue.STATE_DIRECTORY_GRID,
						selectDirectoryEntity.name, selectDirectoryEntity.files, null, -1);

			}
		});

		mPhotoGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Title is the 1-based position over the count, e.g. tapping the third of 40
				// images gives "3/40"; the whole grid list is passed so the pager can swipe
				// through all of it.
				initLayout(currentState, PhotoGlobaValue.STATE_GRID_BIGPICTURE, (position + 1)
						+ "/" + imageGridList.size(), imageGridList, null, position);
			}
		});

		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				// onPageScrolled reports the index of the first page currently displayed, so
				// selectImagePosition, the title and the dots update during a drag, not only once
				// a page settles.
				selectImagePosition = position;
				if (currentState == PhotoGlobaValue.STATE_GRID_BIGPICTURE) {
					mTitleText.setText((selectImagePosition + 1) + "/" + imageGridList.size());
					// The map holds only paths the user has toggled; a missing entry is treated as
					// unchecked, the same as false.
					if (null != mSelectImageMap.get(imageBigList.get(selectImagePosition))) {
						mTitleRightImg.setBackgroundResource(mSelectImageMap.get(imageBigList
								.get(selectImagePosition)) ? R.drawable.icon_photo_title_check
								: R.drawable.icon_photo_title_uncheck);
					} else {
						mTitleRightImg
								.setBackgroundResource(R.drawable.icon_photo_title_uncheck);
					}
				} else if (currentState == PhotoGlobaValue.STATE_COMMENT_BIGPICTURE) {
					RecordAgent.onEvent(mContext, "1779");
					// Colours the dot at the current index red and all others white; this relies
					// on addDotView having made exactly one dot child per image in
					// imageCommentBigList.
					for (int i = 0; i < imageCommentBigList.size(); i++) {
						if (i == position) {
							mDotlayout.getChildAt(i).findViewById(R.id.add_round_phtot_image)
									.setBackgroundResource(R.drawable.icon_reddot);
						} else {
							mDotlayout.getChildAt(i).findViewById(R.id.add_round_phtot_image)
									.setBackgroundResource(R.drawable.icon_whitedot);
						}
					}
				} else if (currentState == STATE_COMMENTLIST_BIGPICTURE) {
					// Same dot update as the deletable comment state, but no event is recorded
					// here.
					for (int i = 0; i < imageCommentBigList.size(); i++) {
						if (i == position) {
							mDotlayout.getChildAt(i).findViewById(R.id.add_round_phtot_image)
									.setBackgroundResource(R.drawable.icon_reddot);
						} else {
							mDotlayout.getChildAt(i).findViewById(R.id.add_round_phtot_image)
									.setBackgroundResource(R.drawable.icon_whitedot);
						}
					}
				}
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
	}

	/**
	 * Returns the map itself, not a copy, so changes made through it are seen by this activity.
	 */
	public HashMap<String, Boolean> getSelectImageMap() {
		return mSelectImageMap;
	}

	private void initData() {
		// Must be set before the adapters, toasts and RecordAgent calls below use it.
		mContext = this;

		if (null != getIntent()) {
			// "intent_max_select" overrides the default of 6; "intent_select_images_size" is how
			// many images the caller already holds, and setSelect counts them against the limit.
			mMaxSelectNumber = getIntent().getIntExtra("intent_max_select", mMaxSelectNumber);
			mSelectImageListSize = getIntent().getIntExtra("intent_select_images_size", 0);
			// 页面状态
			currentState = getIntent().getIntExtra(INTENT_STATE, PhotoGlobaValue.STATE_RECENTLY);
			// 看评论大图
			imageCommentBigList = (ArrayList<String>) getIntent().getSerializableExtra(
					INTENT_BIGPICTURE_LIST);
			// The list may be null when the extra is absent; it is read only in the comment
			// states.
			imageCommentBigPosition = getIntent().getIntExtra(INTENT_BIGPICTURE_POSITION, 0);
		}

		// The counter is filled only in multi-pick mode, e.g. with 2 already held and a limit of 6
		// it shows "2" and "/6".
		if (mMaxSelectNumber > 1) {
			mSelectCountText.setText(mSelectImageListSize + "");
			mAllCountText.setText("/" + mMaxSelectNumber);
		}
		// The grid adapter starts on this list, and getRecenlyPhotos fills this same list object
		// in place.
		imageGridList = new ArrayList<ImageFileEntity>();
		mSelectImageUrlList = new ArrayList<String>();
		mSelectImageMap = new HashMap<String, Boolean>();
		mImageGridAdapter = new GridViewPhotoAdapter(mContext, imageGridList);
		mPhotoGridView.setAdapter(mImageGridAdapter);
		mImageGridAdapter.setSelectNumber(mMaxSelectNumber);

		mImageGridAdapter.setClickListener(this);
		// Passes STATE_RECENTLY as the previous state whatever the starting state is, along with
		// the comment list and index from the intent.
		initLayout(PhotoGlobaValue.STATE_RECENTLY, currentState, "最近照片", null,
				imageCommentBigList, imageCommentBigPosition);
	}

	/**
	 * Sets currentState and beforestate first, so the listeners and back handling that read them
	 * see the new state, then sets visibility and loads data for it. title,
	 * selectDirectoryImageData, bigImageDataList and imagePosition are read only by the states
	 * that need them, so callers pass null or -1 for the rest.
	 */
	private void initLayout(int beforeState, int currentState, String title,
			List<ImageFileEntity> selectDirectoryImageData, ArrayList<String> bigImageDataList,
			int imagePosition) {

		this.currentState = currentState;
		this.beforestate = beforeState;

		switch (currentState) {

		// 1. 最近照片(跳转和头像选择)
		case PhotoGlobaValue.STATE_RECENTLY:
			mTitleText.setText(title);
			ViewUtil.setViewVisibility(View.GONE, mDirectoryListView, mViewPagerLayout,
					mTitleRightImg);
			ViewUtil.setViewVisibility(View.VISIBLE, mTitleLeftText, mTitleRightText, mPhotoGridView);
			// The bottom bar with the counter and confirm button appears only in multi-pick mode.
			ViewUtil.setViewVisibility(mMaxSelectNumber > 1 ? View.VISIBLE : View.GONE, mBottomLayout);
			// Reloads from the media store each time this state is entered.
			getRecenlyPhotos();
			break;
		// 2. 选择相册
		case PhotoGlobaValue.STATE_DIRECTORY:
			mTitleText.setText(title);
			ViewUtil.setViewVisibility(View.GONE, mBottomLayout, mPhotoGridView,
					mViewPagerLayout, mTitleRightImg);
			ViewUtil.setViewVisibility(View.VISIBLE, mTitleRightText, mDirectoryListView);
			// INVISIBLE hides the left title text while keeping its space reserved.
			ViewUtil.setViewVisibility(View.INVISIBLE, mTitleLeftText);
			// Rebuilds the album list from a fresh media-store query.
			getDirectoryData();
			break;
		// 3. 相册相片
		case PhotoGlobaValue.STATE_DIRECTORY_GRID:
			mTitleText.setText(title);
			ViewUtil.setViewVisibility(View.GONE, mDirectoryListView, mViewPagerLayout,
					mTitleRightImg);
			ViewUtil.setViewVisibility(View.VISIBLE, mTitleLeftText, mTitleRightText, mPhotoGridView);
			ViewUtil.setViewVisibility(mMaxSelectNumber > 1 ? View.VISIBLE : View.GONE,
					mBottomLayout);

			// The field now refers to the album's own file list, which the grid click listener and
			// the title counter then use.
			imageGridList = selectDirectoryImageData;
			showDirectoryImages(imageGridList);
			break;
		// 4. 查看大图
		case PhotoGlobaValue.STATE_GRID_BIGPICTURE:
			// Single-pick mode never shows the pager: the tapped image's path goes back as
			// "userheadphoto" and the activity closes.
			if (mMaxSelectNumber == 1) {
				RecordAgent.onEvent(this, "1816");
				Intent intent = new Intent();
				intent.putExtra("userheadphoto", selectDirectoryImageData.get(imagePosition).data);
				setResult(RESULT_OK, intent);
				finish();
			} else {
				// Builds a path list parallel to the entity list, so pager index i and
				// imageBigList index i are the image at grid position i.
				imageBigList = new ArrayList<String>();
				for (ImageFileEntity fileEntity : selectDirectoryImageData) {
					imageBigList.add(fileEntity.data);
				}
				mBigImageAdpter = new BigPhotoAdapter(mContext, imageBigList, this.currentState);
				mViewPager.setAdapter(mBigImageAdpter);
				mBigImageAdpter.setClickListener(this);
				mViewPager.setCurrentItem(imagePosition);
				mTitleText.setText(title);
				ViewUtil.setViewVisibility(View.GONE, mDirectoryListView, mPhotoGridView,
						mDotlayout,mLayoutDelete);
				ViewUtil.setViewVisibility(View.VISIBLE, mTitleLeftText, mTitleRightImg,
						mViewPagerLayout);
				ViewUtil.setViewVisibility(mMaxSelectNumber > 1 ? View.VISIBLE : View.GONE,
						mBottomLayout);
				ViewUtil.setViewVisibility(View.INVISIBLE, mTitleRightText);
				// The check icon starts unchecked; the page-scroll callback then redraws it from
				// mSelectImageMap as pages move.
				mTitleRightImg.setBackgroundResource(R.drawable.icon_photo_title_uncheck);

			}
			break;
		// 5. 评论大图(可删除)
		case PhotoGlobaValue.STATE_COMMENT_BIGPICTURE:
			// One dot per image is inflated before the pager is set up, since the scroll callback
			// looks dots up by page index.
			addDotView(bigImageDataList);
			ViewUtil.setViewVisibility(View.GONE, mTitleLyaout, mBottomLayout, mDirectoryListView,
					mPhotoGridView);
			ViewUtil.setViewVisibility(View.VISIBLE, mCancelText, mDeletImg, mViewPagerLayout,
					mDotlayout,mLayoutDelete);
			// The delete and cancel texts are visible only in this state; state 6 below shows the
			// same pager without them.
			mBigImageAdpter = new BigPhotoAdapter(mContext, bigImageDataList, this.currentState);
			mViewPager.setAdapter(mBigImageAdpter);
			mBigImageAdpter.setClickListener(this);
			mViewPager.setCurrentItem(imagePosition);
			break;
		// 6. 评论列表大图
		case STATE_COMMENTLIST_BIGPICTURE:
			addDotView(bigImageDataList);
			ViewUtil.setViewVisibility(View.GONE, mTitleLyaout, mBottomLayout, mDirectoryListView,
					mPhotoGridView, mCancelText, mDeletImg);
			ViewUtil.setViewVisibility(View.VISIBLE, mViewPagerLayout, mDotlayout,mLayoutDelete);
			mBigImageAdpter = new BigPhotoAdapter(mContext, bigImageDataList, this.currentState);
			mViewPager.setAdapter(mBigImageAdpter);
			mBigImageAdpter.setClickListener(this);
			mViewPager.setCurrentItem(imagePosition);
			break;
		default:
			break;
		}

	}

	@Override
	public void onClick(View v) {
		// Dispatches on the tapped view id and, for the title and confirm buttons, on
		// currentState.
		switch (v.getId()) {
		case R.id.tv_titleleft:
			switch (currentState) {

			case PhotoGlobaValue.STATE_RECENTLY:
				if (mMaxSelectNumber == 1) {
					RecordAgent.onEvent(this, "1814");
				} else {
					RecordAgent.onEvent(this, "1786");
				}

				// 最近照片--->选择相册
				initLayout(currentState, PhotoGlobaValue.STATE_DIRECTORY, "选择相册", null, null, -1);
				break;
			case PhotoGlobaValue.STATE_DIRECTORY:
				break;
			case PhotoGlobaValue.STATE_DIRECTORY_GRID:
				RecordAgent.onEvent(this, "1792");
				// 相册照片--->选择相册
				initLayout(currentState, PhotoGlobaValue.STATE_DIRECTORY, "选择相册", null, null, -1);
				break;
			case PhotoGlobaValue.STATE_GRID_BIGPICTURE:
				// Goes back to the grid the full-screen view came from, using beforestate from
				// initLayout; for an album grid the stored selectDirectoryEntity supplies the
				// title and files.
				int beforeState = this.beforestate;
				if (beforeState == PhotoGlobaValue.STATE_RECENTLY) {
					// 最近照片--->最近照片
					initLayout(currentState, beforeState, "最近照片", null, null, -1);
				} else {
					// 相册照片--->相册照片
					initLayout(currentState, beforeState, selectDirectoryEntity.name,
							selectDirectoryEntity.files, null, -1);
				}

				break;
			default:
				break;
			}
			break;
		case R.id.tv_titleright:
			switch (currentState) {

			case PhotoGlobaValue.STATE_RECENTLY:
				// 最近照片
				if (mMaxSelectNumber == 1) {
					RecordAgent.onEvent(this, "1815");
				} else {
					RecordAgent.onEvent(this, "1785");
				}
				break;
			case PhotoGlobaValue.STATE_DIRECTORY:
				// 选择相册
				if (mMaxSelectNumber == 1) {
					RecordAgent.onEvent(this, "1818");
				} else {
					RecordAgent.onEvent(this, "1795");
				}
				break;
			default:
				break;
			}
			// The right title text closes the activity from any state without a result; only the
			// recorded event depends on the state.
			finish();
			break;
		// 点击确定发送
		case R.id.btn_sure:
			switch (currentState) {

			case PhotoGlobaValue.STATE_RECENTLY:
				RecordAgent.onEvent(this, "1789");
				// 最近照片
				break;
			case PhotoGlobaValue.STATE_DIRECTORY_GRID:
				// 相册照片
				RecordAgent.onEvent(this, "1793");
				break;
			default:
				break;
			}
			// With nothing picked in this session the activity closes without setResult, so the
			// caller gets the default RESULT_CANCELED.
			if (mSelectImageUrlList.size() == 0) {
				this.finish();
				return;
			}
			Intent intent = new Intent();
			// Only paths picked in this session are returned; images already counted through
			// "intent_select_images_size" are not in the list.
			intent.putStringArrayListExtra("images", mSelectImageUrlList);
			setResult(RESULT_OK, intent);

			finish();
			break;
		// 大图标题栏勾选
		case R.id.img_titleright:
			// checkbox点击事件
			if (mMaxSelectNumber == 1) {
				// In single-pick mode the check returns the current page's path at once.
				mTitleRightImg.setBackgroundResource(R.drawable.icon_photo_title_check);
				Intent headPhotoIntent = new Intent();
				headPhotoIntent.putExtra("userheadphoto", imageBigList.get(selectImagePosition));
				setResult(RESULT_OK, headPhotoIntent);
				finish();
				return;
			}
			// setSelect toggles the current page's path and may refuse at the limit; the icon is
			// then redrawn from the map, so it shows whether the toggle took effect.
			setSelect(imageBigList.get(selectImagePosition));
			if (mSelectImageMap.get(imageBigList.get(selectImagePosition)) != null) {
				mTitleRightImg
						.setBackgroundResource(mSelectImageMap.get(imageBigList
								.get(selectImagePosition)) ? R.drawable.icon_photo_title_check
								: R.drawable.icon_photo_title_uncheck);
			} else {
				mTitleRightImg.setBackgroundResource(R.drawable.icon_photo_title_uncheck);
			}
			// The counter and button colour add earlier-held and newly picked images, e.g. 2 held
			// plus 3 picked shows "5", and the button turns white once the total is above zero.
			mSelectCountText.setText((mSelectImageListSize + mSelectImageUrlList.size()) + "");
			if (mSelectImageListSize + mSelectImageUrlList.size() > 0) {
				mSureBtn.setTextColor(getResources().getColor(R.color.white));
			} else {
				mSureBtn.setTextColor(getResources().getColor(R.color.recently_photos_sure));
			}
			break;
		// 点击删除
		case R.id.img_delete:
			RecordAgent.onEvent(mContext, "1780");
			// The sheet reports the chosen option back through onPhotosDeleteActionSheetClick.
			DeleteActionSheet.getInstance(mContext).showSheet(this, null);
			break;
		// 点击取消
		case R.id.tv_cancel:
			RecordAgent.onEvent(mContext, "1783");
			// Closes with the comment list as the result, the same as the back key in this state.
			cancel();
			break;

		default:
			break;
		}
	}

	/**
	 * 获取最近照片
	 */
	private void getRecenlyPhotos() {
		// Clears first, so entering this state again does not duplicate entries; a null cursor
		// leaves the list empty.
		imageGridList.clear();
		// Rows come newest first by date_added, so the grid shows the latest images at the top.
		Cursor cursor = MediaStore.Images.Media.query(getContentResolver(),
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI, PhotoGlobaValue.STORE_IMAGES, null, "date_added DESC ");
		if (cursor == null) {
			return;
		}
		while (cursor.moveToNext()) {
			// Reads column index 1 of PhotoGlobaValue.STORE_IMAGES as the path, so the
			// projection's second column must be the file path.
			String data = cursor.getString(1);
			ImageFileEntity fileEntity = new ImageFileEntity();
			fileEntity.data = data;
			imageGridList.add(fileEntity);
		}
		cursor.close();
	}

	/**
	 * 获取相册数据
	 */
	private void getDirectoryData() {
		// Groups every image by its parent folder. instertDirectory returns the existing album for
		// the folder, or creates one that already holds this file and returns null, so the file is
		// appended here only for an existing album. Example: "/x/DCIM/a.jpg" creates album
		// "/x/DCIM" holding a.jpg; "/x/DCIM/b.jpg" then finds it and b.jpg is appended.
		imageDirectoryList = new ArrayList<>();
		List<ImageFileEntity> imageFileList = new ArrayList<>();
		Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				PhotoGlobaValue.STORE_IMAGES, null, null, MediaStore.Images.Media.DATE_ADDED+" DESC");
		if (cursor != null) {
			// moveToFirst, then a loop of getCount steps with moveToNext at the end, reads each
			// row once; on an empty cursor the count is 0 and the body never runs.
			cursor.moveToFirst();
			int count = cursor.getCount();
			for (int i = 0; i < count; i++) {
				ImageFileEntity file = new ImageFileEntity();
				file.id = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media._ID));
				file.data = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
				// Each path must contain a "/"; the folder is everything before the last one, e.g.
				// "/x/DCIM/a.jpg" gives "/x/DCIM".
				String path = file.data.substring(0, file.data.lastIndexOf("/"));
				ImageDirectoryEntity directoryEntity = new ImageDirectoryEntity();
				directoryEntity.path = path;
				directoryEntity.filePath = file.data;
				// 获得相册实体
				ImageDirectoryEntity entity = instertDirectory(directoryEntity);
				if (entity != null) {
					ImageFileEntity fileEntity = new ImageFileEntity();
					fileEntity.data = directoryEntity.filePath;
					entity.files.add(fileEntity);
				}
				cursor.moveToNext();
				imageFileList.add(file);
			}
			cursor.close();
		}
		// Since rows arrive newest first, albums are listed in order of their newest image.
		ImageDirectoryAdapter adapter = new ImageDirectoryAdapter(mContext, imageDirectoryList);

		mDirectoryListView.setAdapter(adapter);

	}

	/**
	 * 查找已有相册,没有则新建并加入相册集合
	 * 
	 * @param directoryEntity
	 * @return 已有的相册,新建时返回null
	 */
	private ImageDirectoryEntity instertDirectory(ImageDirectoryEntity directoryEntity) {
		// Linear search by folder path; each row scans the album list, so the cost grows with rows
		// times albums.
		for (int i = 0; i < imageDirectoryList.size(); i++) {
			ImageDirectoryEntity entity = imageDirectoryList.get(i);
			if (entity.path.equals(directoryEntity.path)) {
				return entity;
			}
		}
		directoryEntity.files = new ArrayList<>();
		ImageFileEntity fileEntity = new ImageFileEntity();
		fileEntity.data = directoryEntity.filePath;
		directoryEntity.files.add(fileEntity);
		// The external-storage root prefix is removed and the last path segment kept, e.g. folder
		// "<root>/DCIM/Camera" is named "Camera"; the root folder itself gets an empty name.
		String substring = directoryEntity.path.replace(Environment.getExternalStorageDirectory()
				.getAbsolutePath(), "");
		directoryEntity.name = substring.substring(substring.lastIndexOf("/") + 1,
				substring.length());

		imageDirectoryList.add(directoryEntity);
		// Returning null tells the caller the file was already added to the new album.
		return null;
	}

	/**
	 * 显示相册相片
	 * 
	 * @param images
	 */
	private void showDirectoryImages(final List<ImageFileEntity> images) {
		// The adapter is created in initData, which runs before any initLayout call, so the else
		// branch is the one taken there; resetData swaps in the list and notifyDataSetInvalidated
		// makes the grid redraw every item.
		if (mImageGridAdapter == null) {
			mImageGridAdapter = new GridViewPhotoAdapter(mContext, images);
			mPhotoGridView.setAdapter(mImageGridAdapter);
			mImageGridAdapter.setSelectNumber(mMaxSelectNumber);
		} else {
			mPhotoGridView.setSelection(1);
			mImageGridAdapter.resetData(images);
			mImageGridAdapter.notifyDataSetInvalidated();
			mImageGridAdapter.setSelectNumber(mMaxSelectNumber);
		}
	}

	/**
	 * Rebuilds the dot row from scratch, one inflated add_round_photo view per image, so the child
	 * count matches the list; the scroll callback sets the colours.
	 */
	private void addDotView(List<String> imgs) {
		mDotlayout.removeAllViews();
		for (int i = 0; i < imgs.size(); i++) {
			View view = View.inflate(mContext, R.layout.add_round_photo, null);
			mDotlayout.addView(view);
		}
	}

	/**
	 * Returns the comment list, including any deletions made here, as "images" with RESULT_OK.
	 */
	private void cancel() {
		Intent intent = new Intent();
		intent.putStringArrayListExtra("images", imageCommentBigList);
		setResult(RESULT_OK, intent);
		finish();
	}

	/**
	 * 点击回来
	 * 更改选择list
	 * 更改 对应 集合数据
	 */
	public void setSelect(String img) {
		// A path that is currently true is set false and taken out of the list; the map keeps the
		// false entry. Otherwise the path is added unless the limit is reached.
		if (mSelectImageMap.get(img) != null && mSelectImageMap.get(img)) {
			mSelectImageMap.put(img, false);
			if (currentState == PhotoGlobaValue.STATE_RECENTLY) {
				RecordAgent.onEvent(this, "1788");
			} else if (currentState == PhotoGlobaValue.STATE_DIRECTORY_GRID) {
				RecordAgent.onEvent(this, "1791");
			}
			if(mSelectImageUrlList.contains(img)){
				mSelectImageUrlList.remove(img);
			}
		} else {
			if (currentState == PhotoGlobaValue.STATE_RECENTLY) {
				RecordAgent.onEvent(this, "1787");
			} else if (currentState == PhotoGlobaValue.STATE_DIRECTORY_GRID) {
				RecordAgent.onEvent(this, "1790");
			}
			// The room left is the limit minus images already held, e.g. limit 6, 2 held and 4
			// picked gives 4 >= 4, so the toast shows and nothing changes.
			if (mSelectImageUrlList.size() >= mMaxSelectNumber - mSelectImageListSize) {
				ToastUtils.showToast(mContext, "最多只能上传" + mMaxSelectNumber + "张图片");
				return;
			}
			mSelectImageMap.put(img, true);
			mSelectImageUrlList.add(img);
		}
	}

	/**
	 * 手机返回按钮监听类
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Keys other than back get the default handling.
		if (keyCode != KeyEvent.KEYCODE_BACK) {
			return super.onKeyDown(keyCode, event);
		}
		switch (currentState) {
		// 最近照片
		case PhotoGlobaValue.STATE_RECENTLY:
			finish();
			break;
		// 选择相册
		case PhotoGlobaValue.STATE_DIRECTORY:
			finish();
			break;
		// 相册照片
		case PhotoGlobaValue.STATE_DIRECTORY_GRID:
			// Back from an album grid returns to the album list instead of closing.
			initLayout(currentState, PhotoGlobaValue.STATE_DIRECTORY, "选择相册", null, null, -1);
			break;
		// 查看大图
		case PhotoGlobaValue.STATE_GRID_BIGPICTURE:
			int beforeState = this.beforestate;
			if (beforeState == PhotoGlobaValue.STATE_RECENTLY) {
				// 最近照片--->最近照片
				initLayout(currentState, beforeState, "最近照片", null, null, -1);
			} else {
				// 相册照片--->相册照片
				initLayout(currentState, beforeState, selectDirectoryEntity.name,
						selectDirectoryEntity.files, null, -1);
			}
			break;
		// 查看评论大图
		case PhotoGlobaValue.STATE_COMMENT_BIGPICTURE:
			cancel();
			break;
		// 查看评论列表大图
		case STATE_COMMENTLIST_BIGPICTURE:
			finish();
			break;
		default:
			break;
		}
		// The back key is consumed in every state, so the system default back handling never runs.
		// States that should close call finish() themselves.
		return true;
	}

	@Override
	protected void onResume() {
		// The three grid and list states each pass their own code to RecordAgent.onPause, and
		// onPause below passes the same codes; the full-screen states record nothing here.
		switch (currentState) {
		case PhotoGlobaValue.STATE_RECENTLY:
			RecordAgent.onPause(this, "1095");
			break;
		case PhotoGlobaValue.STATE_DIRECTORY:
			RecordAgent.onPause(this, "1097");
			break;
		case PhotoGlobaValue.STATE_DIRECTORY_GRID:
			RecordAgent.onPause(this, "1096");
			break;
		default:
			break;
		}
		super.onResume();
	}

	@Override
	protected void onPause() {
		switch (currentState) {
		case PhotoGlobaValue.STATE_RECENTLY:
			RecordAgent.onPause(this, "1095");
			break;
		case PhotoGlobaValue.STATE_DIRECTORY:
			RecordAgent.onPause(this, "1097");
			break;
		case PhotoGlobaValue.STATE_DIRECTORY_GRID:
			RecordAgent.onPause(this, "1096");
			break;
		default:
			break;
		}
		super.onPause();
	}

	@Override
	public void onPhotosDeleteActionSheetClick(int index) {
		// Option 0 removes the image at selectImagePosition; removing the last one closes through
		// cancel, so the caller gets an empty list. Otherwise the dots are rebuilt and the pager
		// reloaded. Option 1 only records an event.
		switch (index) {
		case 0:
			RecordAgent.onEvent(mContext, "1781");
			imageCommentBigList.remove(selectImagePosition);
			if (imageCommentBigList.size() == 0) {
				cancel();
				return;
			}
			addDotView(imageCommentBigList);
			mBigImageAdpter.notifywithData(imageCommentBigList);
			break;
		case 1:
			RecordAgent.onEvent(mContext, "1782");
			break;

		default:
			break;
		}
	}

	/**
	 * 设置图片选中控件
	 */
	@Override
	public void clickCheckListener(View view, String url) {
		// Single-pick returns the url at once. Multi-pick toggles through setSelect and updates
		// the counter and button the same way as the full-screen check. The adapter is refreshed
		// in both branches so its checked marks follow the map.
		if (mMaxSelectNumber == 1) {
			RecordAgent.onEvent(this, "1816");
			view.setBackgroundResource(R.drawable.icon_account_empty);
			Intent intent = new Intent();
			intent.putExtra("userheadphoto", url);
			setResult(RESULT_OK, intent);
			finish();
		} else {
			setSelect(url);

			mSelectCountText.setText((mSelectImageListSize + mSelectImageUrlList.size()) + "");
			if (mSelectImageListSize + mSelectImageUrlList.size() > 0) {
				mSureBtn.setTextColor(getResources().getColor(R.color.white));
			} else {
				mSureBtn.setTextColor(getResources().getColor(R.color.recently_photos_sure));
			}
		}

		mImageGridAdapter.notifyDataSetChanged();
		mImageGridAdapter.setSelectNumber(mMaxSelectNumber);
	}

	/**
	 * 查看查看大图返回事件
	 */
	@Override
	public void clickBigPhotoListener(int currentState, View view, ArrayList<String> bigImageDataList) {

		// Switches on the state passed in by the adapter, the one it was built with in initLayout,
		// and not on the field; the parameter shadows the field, so the initLayout calls here pass
		// it as the previous state. The mapping matches onKeyDown.
		switch (currentState) {
		// 最近照片
		case PhotoGlobaValue.STATE_RECENTLY:
			finish();
			break;
		// 选择相册
		case PhotoGlobaValue.STATE_DIRECTORY:
			finish();
			break;
		// 相册照片
		case PhotoGlobaValue.STATE_DIRECTORY_GRID:
			initLayout(currentState, PhotoGlobaValue.STATE_DIRECTORY, "选择相册", null, null, -1);
			break;
		// 查看大图
		case PhotoGlobaValue.STATE_GRID_BIGPICTURE:
			int beforeState = this.beforestate;
			if (beforeState == PhotoGlobaValue.STATE_RECENTLY) {
				// 最近照片--->最近照片
				initLayout(currentState, beforeState, "最近照片", null, null, -1);
			} else {
				// 相册照片--->相册照片
				initLayout(currentState, beforeState, selectDirectoryEntity.name,
						selectDirectoryEntity.files, null, -1);
			}
			break;
		// 查看评论大图
		case PhotoGlobaValue.STATE_COMMENT_BIGPICTURE:
			cancel();
			break;
		// 查看评论列表大图
		case STATE_COMMENTLIST_BIGPICTURE:
			finish();
			break;
		default:
			break;
		}

	}

}
