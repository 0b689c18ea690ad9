/*
 * Shows one anchor's profile header above a paged grid of that anchor's goods. onCreate builds the
 * views in init, then logic reads the intent extras, creates the adapter over a shared list, and
 * sends two POST requests: one for the profile, one for goods page 1. Both replies come back
 * through the single mRequestListener, which tells them apart by comparing the full request URL.
 * Goods replies append to mArrayList and move currentPage forward. The scroll callback fades the
 * title bar and loads the next page only while isMore is true. Share fields filled from the
 * profile reply feed both share buttons.
 */
package com.raltelin.qianheshengyun.app.module.interactivetv;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalsaza.libs.core.centerbus.EventSubBus;
import com.dalsaza.libs.core.imageload.ImageLoadListener;
import com.dalsaza.libs.core.imageload.ImageLoadManager;
import com.dalsaza.libs.core.intentbus.DalsazaIntent;
import com.dalsaza.libs.core.net.http.HttpContext;
import com.dalsaza.libs.core.net.http.HttpHelper;
import com.dalsaza.libs.core.net.http.RequestListener;
import com.dalsaza.libs.core.utils.FastDoubleClickUtil;
import com.dalsaza.libs.core.utils.ImageUtil;
import com.dalsaza.libs.core.utils.ToastUtils;
import com.dalsaza.libs.core.utils.ViewUtil;
import com.dalsaza.libs.core.view.dialog.JYDialog;
import com.raltelin.library.common.entity.RequestParams;
import com.raltelin.library.constants.ServiceConfig;
import com.raltelin.library.http.JYHttpHandler;
import com.raltelin.library.params.ProductParams;
import com.raltelin.library.utils.RecordAgent;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.util.Blur;
import com.raltelin.qianheshengyun.app.common.view.GridViewWithHeaderAndFooter;
import com.raltelin.qianheshengyun.app.common.view.roundimage.CircularImageView;
import com.raltelin.qianheshengyun.app.entity.RoomGoods;
import com.raltelin.qianheshengyun.app.entity.ShareInfo;
import com.raltelin.qianheshengyun.app.entity.requestentity.GetAnchorGoodsRequestEntity;
import com.raltelin.qianheshengyun.app.entity.responseentity.GetAnchorGoodsResponseEntity;
import com.raltelin.qianheshengyun.app.entity.responseentity.GetAnchorInfoResponseEntity;
import com.raltelin.qianheshengyun.app.module.BaseActivity;
import com.raltelin.qianheshengyun.app.module.av.AvBindUtil;
import com.raltelin.qianheshengyun.app.module.interactivetv.adapter.AnchorGoodsAdapter;
import com.raltelin.qianheshengyun.app.module.interactivetv.utils.AncherGoodsListener;
import com.raltelin.qianheshengyun.app.module.login.LoginParams;
import com.umeng.share.ShareUtils;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.List;

/**
 * 主播商品列表页
 */
public class AnchorGoodsActivity extends BaseActivity implements View.OnClickListener {
    // 标题栏
    private RelativeLayout mLayoutTitle;
    private ImageView mImageBack;
    private ImageView mImageShare;
    private TextView mTextTitle;

    // GridView的头部View
    private View mHeaderView;
    private ImageView mImageInfoBg;//背景图
    private View mImageInfoOverBg;//透明背景
    private CircularImageView mImageAnchorPic;//头像
    private TextView mTextAnchorName;//主播名称
    private ImageView mImageInfoShare;//分享
    // 进入直播间
    private LinearLayout mLayoutLookLive;
    // 商品列表
    private GridViewWithHeaderAndFooter mGridview;
    // 商品列表的适配器
    private AnchorGoodsAdapter mAdapter;
    // 商品列表数据
    private List<RoomGoods> mArrayList;
    // GridView滑动到底部的View
    private View mGridViewFooterView;
    // 加载中的View
    private LinearLayout mLayoutLoadView;
    // GridView滑动到底部显示的文字
    private TextView mTextFooterHint;
    // 当前页码
    private int currentPage = 1;
    // 是否还有下一页
    private boolean isMore;
    // 主播code
    private String anchorId;
    // 直播间code
    private String mRoomId;
    // 直播间名称
    private String mRoomName;
    // 观看人数
    private String peopleNum;
    //空页面
    private View emptyView;


    //是否显示分享按钮
    private boolean isShare = false;
    //分享主题
    private String mShareTitle = "";
    //分享图片地址
    private String mShareImageUrl = "";
    //分享URL
    private String mShareUrl = "";
    //分享内容
    private String mShareContent = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.anchor_goods);
        AvBindUtil.postBindRequest(this);
        // init must run before logic, because logic uses mGridview and starts requests whose
        // replies write into the header views that init looks up.
        init();
        logic();
    }

    // 初始化
    private void init() {
        // 标题栏
        mLayoutTitle = (RelativeLayout) findViewById(R.id.anchor_goods_title_layout);
        mImageBack = (ImageView) findViewById(R.id.anchor_goods_title_back);
        mImageShare = (ImageView) findViewById(R.id.anchor_goods_title_share);
        mTextTitle = (TextView) findViewById(R.id.anchor_goods_title);

        // GridView的头部View
        mHeaderView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.anchor_goods_header, null);
        // These header views live inside mHeaderView, which init adds to the grid as its header.
        // When the grid is at the top, the header is child 0, and the title-bar fade in
        // callback.scroll measures it.
        mImageInfoBg = (ImageView) mHeaderView.findViewById(R.id.anchor_goods_info_bg);
        mImageInfoOverBg = mHeaderView.findViewById(R.id.anchor_goods_info_over_bg);
        mImageAnchorPic = (CircularImageView) mHeaderView.findViewById(R.id.anchor_goods_pic);
        mTextAnchorName = (TextView) mHeaderView.findViewById(R.id.anchor_goods_anchor_name);
        mImageInfoShare = (ImageView) mHeaderView.findViewById(R.id.anchor_goods_info_share);
        // 商品列表
        mGridview = (GridViewWithHeaderAndFooter) findViewById(R.id.anchor_goods_gridview);
        // GridView滑动到底部的View
        mGridViewFooterView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.pulldown_footer, null);
        // GridView滑动到底部显示的文字
        mTextFooterHint = (TextView) mGridViewFooterView.findViewById(R.id.pulldown_footer_text);
        // The footer starts with the all-loaded hint. It is blanked only when a goods reply or
        // failure leaves the list empty, so the hint never sits under an empty page.
        mTextFooterHint.setText(getResources().getString(R.string.had_all_loading));
        // 加载中的View
        mLayoutLoadView = (LinearLayout) findViewById(R.id.load_view);

        //空页面
        emptyView = findViewById(R.id.anchor_goods_empty);

        // 添加GridView的底部View
        mGridview.addFooterView(mGridViewFooterView);
        // 添加GridView的头部View
        mGridview.addHeaderView(mHeaderView);
        // 进入直播间
        mLayoutLookLive = (LinearLayout) findViewById(R.id.anchor_goods_button_layout);

        // All four views send their taps to onClick, which picks the action by view id.
        ViewUtil.setViewListener(this, mImageBack, mImageShare, mImageInfoShare, mLayoutLookLive);
        // These defaults stay until the avatar loads. The same two defaults are restored when the
        // image load fails or the profile request fails.
        mImageAnchorPic.setImageResource(R.drawable.personal_picture);
        mImageInfoBg.setBackgroundResource(R.color.color_fea829);

    }

    // 功能实现
    private void logic() {
        // getStringExtra returns null when the extra is absent, which replaces the "" default.
        // onClick checks it with TextUtils.isEmpty, which accepts null.
        fromFlag = getIntent().getStringExtra("fromFlag");
        // 获取主播code
        anchorId = getIntent().getStringExtra("anchorId");

        // 数据列表和适配器
        mArrayList = new ArrayList<RoomGoods>();
        // The adapter gets the same list instance that the goods reply fills, so
        // notifyDataSetChanged is enough to show appended pages.
        mAdapter = new AnchorGoodsAdapter(this, mArrayList);
        mAdapter.setGoodsClickListenter(new AnchorGoodsAdapter.AnchorGoodsClickListenter() {
            @Override
            public void onGoodsClick(RoomGoods product) {
                // On a product tap, this records event "1872" and posts an OPEN_GOODS_DETAIL task
                // to the event bus. The intent carries the product code, the anchorId, roomId "0"
                // and this class name as the source.
                if (product != null) {
                    RecordAgent.onEvent(AnchorGoodsActivity.this, "1872");
                    Intent productIntent = new Intent();
                    productIntent.putExtra("goodsNum", product.productCode);
                    productIntent.putExtra("roomId", "0");
                    productIntent.putExtra("anchorId", anchorId);
                    productIntent.putExtra("from", AnchorGoodsActivity.class.getName());

                    ProductParams task = new ProductParams("PRODUCT_DETAIL_MANAGER", "OPEN_GOODS_DETAIL", AnchorGoodsActivity.this, null);
                    DalsazaIntent dalsazaGoodsIntent = new DalsazaIntent(AnchorGoodsActivity.class.getName(), productIntent, product.productCode);
                    task.setDalsazaIntent(dalsazaGoodsIntent);
                    EventSubBus.getInstance().postTask("PRODUCT_DETAIL_MANAGER", task);
                }
            }
        });
        // After this, the profile request and the request for page currentPage (1) start, and the
        // scroll listener is attached. Both network replies come back through mRequestListener.
        mGridview.setAdapter(mAdapter);
        // 获取主播信息
        getAnchorInfo(anchorId);
        // 获取商品列表
        getAnchorGoods(anchorId);
        // 滑动到底部触发事件的回调方法
        autoLoadListener = new AncherGoodsListener(this, callback);
        // GridView的滑动监听
        mGridview.setOnScrollListener(autoLoadListener);
    }


    /**
     * scroll drives the title-bar fade. execute is called when the grid reaches the bottom and
     * loads the next goods page.
     */
    AncherGoodsListener.ScrollCallBack callback = new AncherGoodsListener.ScrollCallBack() {
        @Override
        public void scroll(AbsListView view, int firstVisibleItem) {
            //添加渐变效果
            View firstChild = view.getChildAt(0);
            // The bar is fully opaque when the header has scrolled out (firstVisibleItem not 0),
            // when there is no child, or when the header has no height yet. The height check also
            // keeps the division below from dividing by zero.
            if (firstChild == null || firstVisibleItem != 0 || firstChild.getHeight() == 0) {
                if (mLayoutTitle != null) {
                    mLayoutTitle.getBackground().setAlpha(255);
                }
                return;
            }


            if (mLayoutTitle != null) {
                // The alpha is the fraction of the header scrolled off the top, times 255.
                // Example: a header 400 px tall with top at -200 gives 127. That is still at or
                // below 130, so the title stays hidden. Past about 51% scrolled, the back icon
                // changes and the title shows.
                int alpha = (int) ((float) -firstChild.getTop() / (float) firstChild.getHeight() * 255);
                mLayoutTitle.getBackground().setAlpha(alpha);
                if (alpha > 130) {
                    mImageBack.setBackgroundResource(R.drawable.back);
                    mTextTitle.setVisibility(View.VISIBLE);
                    // The title-bar share icon appears only when the profile reply carried share
                    // info (isShare).
                    if (isShare) {
                        mImageShare.setVisibility(View.VISIBLE);

                    } else {
                        mImageShare.setVisibility(View.INVISIBLE);
                    }
                } else {
                    mImageBack.setBackgroundResource(R.drawable.icon_fanhui);
                    mTextTitle.setVisibility(View.INVISIBLE);
                    mImageShare.setVisibility(View.INVISIBLE);
                }
            }
        }

        @Override
        public void execute() {
            // isMore is cleared right after the request is sent, so repeated bottom callbacks
            // don't send the same page twice. A successful reply sets it true again only if more
            // pages remain.
            if (isMore) {
                // 滚动到底部,加载下一页
                getAnchorGoods(anchorId);
                isMore = false;
            }
        }
    };
    // 滑动到底部触发事件的回调方法
    private AncherGoodsListener autoLoadListener;


    //分类 代表从哪个页进入
    private String fromFlag = "";

    // 控件的点击事件
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.anchor_goods_title_back:
                finish();
                break;
            case R.id.anchor_goods_title_share:
                // Both share buttons use the same four fields. These stay empty strings until a
                // profile reply with share info arrives.
                ShareUtils.openShare(this, mShareTitle, mShareImageUrl, mShareContent, mShareUrl);
                break;
            case R.id.anchor_goods_info_share:
                ShareUtils.openShare(this, mShareTitle, mShareImageUrl, mShareContent, mShareUrl);
                break;

            case R.id.anchor_goods_button_layout:

                // Rapid repeated taps are ignored, before the event is even recorded.
                if (FastDoubleClickUtil.isFastDoubleClick()) {
                    return;
                }
                RecordAgent.onEvent(AnchorGoodsActivity.this, "1873");

                Log.e("data===", "====" + fromFlag + "------");
                // The activity finishes only when it was opened with a non-empty fromFlag.
                // Otherwise the tap just records event "1873".
                if (!TextUtils.isEmpty(fromFlag)) {
                    finish();
                }
                break;
        }
    }


    private void intoLiveRoom() {
    }

    // 获取主播信息
    private void getAnchorInfo(String memberCode) {
        // The profile request reuses the goods request entity with only memberCode set, so curPage
        // is not filled.
        GetAnchorGoodsRequestEntity requestEntity = new GetAnchorGoodsRequestEntity();
        requestEntity.memberCode = memberCode;
        RequestParams params = JYHttpHandler.getRequest(this, requestEntity, "userinfo/getUserInfoDetail.htm");
        HttpHelper httpUtils = new HttpHelper(this);

        // The listener compares replies against this exact base-plus-path string. Changing the
        // path here also means changing the matching comparisons in mRequestListener.
        String url = ServiceConfig.SECOND_ERP_URL + "userinfo/getUserInfoDetail.htm";
        httpUtils.doPost(url, params, GetAnchorInfoResponseEntity.class, mRequestListener);
    }

    // 获取商品列表
    private void getAnchorGoods(String memberCode) {
        GetAnchorGoodsRequestEntity requestEntity = new GetAnchorGoodsRequestEntity();
        requestEntity.memberCode = memberCode;
        // The page sent is whatever currentPage holds when the request is sent. The success
        // handler raises currentPage after each page that has a successor.
        requestEntity.curPage = "" + currentPage;
        RequestParams params = JYHttpHandler.getRequest(this, requestEntity, "product/getProductListLiveUser.htm");
        HttpHelper httpUtils = new HttpHelper(this);
        String url = ServiceConfig.SECOND_ERP_URL + "product/getProductListLiveUser.htm";
        // This uses the same listener as the profile request. Only the URL decides which branch
        // handles the reply.
        httpUtils.doPost(url, params, GetAnchorGoodsResponseEntity.class, mRequestListener);

    }

    // HTTP请求监听的回调方法
    RequestListener mRequestListener = new RequestListener() {
        @Override
        public void onHttpRequestBegin(String url) {
            super.onHttpRequestBegin(url);
            // The loading view appears only for goods requests. onHttpRequestComplete hides it
            // again for the same URL.
            if (url.equals(ServiceConfig.SECOND_ERP_URL + "product/getProductListLiveUser.htm")) {
                mLayoutLoadView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onHttpRequestSuccess(String url, HttpContext context) {
            super.onHttpRequestSuccess(url, context);
            if (url.equals(ServiceConfig.SECOND_ERP_URL + "userinfo/getUserInfoDetail.htm")) {
                GetAnchorInfoResponseEntity responseEntity = (GetAnchorInfoResponseEntity) context.getResponseObject();
                // Only a result code of 1 updates the header. Any other code, or no response
                // object, leaves the defaults set in init.
                if (responseEntity != null && responseEntity.getResultCode() == 1) {
                    // 主播名
                    mTextAnchorName.setText(responseEntity.nickName);
                    // 标题
                    mTextTitle.setText(responseEntity.nickName);
                    // 房间名
                    mRoomName = responseEntity.roomName;
                    // 观看人数
                    peopleNum = responseEntity.people;

                    // 用户头像和背景
                    ImageLoadManager.getInstance().getFrame().downLoadImage(AnchorGoodsActivity.this, responseEntity.memberAvatar, new ImageLoadListener() {
                        // If the avatar fails to load, the placeholder picture and the plain color
                        // background come back.
                        @Override
                        public void onLoadingFailed(String imageUri, Object view, String failReason) {
                            mImageAnchorPic.setImageResource(R.drawable.personal_picture);
                            mImageInfoBg.setBackgroundResource(R.color.color_fea829);
                        }

                        @Override
                        public void onLoadingComplete(String imageUri, Object view, Bitmap bitmap) {
                            // The header background is a blur, radius 25, of the same avatar,
                            // converted to ARGB 8888 first. The overlay view is then shown over
                            // the blurred image.
                            mImageAnchorPic.setImageBitmap(bitmap);
                            mImageInfoBg.setImageBitmap(Blur
                                    .fastblur(
                                            AnchorGoodsActivity.this,
                                            ImageUtil
                                                    .RGB565toARGB888(bitmap),
                                            25));
                            mImageInfoOverBg.setVisibility(View.VISIBLE);

                        }
                    });

                    // 进入直播间的按钮状态
                    if (responseEntity.isLive.equals("1")) {
                        // The enter-live-room button shows only when isLive equals "1". mRoomId is
                        // stored only in that case.
                        mLayoutLookLive.setVisibility(View.VISIBLE);
                        // 若直播间还活着，设置直播间ID
                        mRoomId = responseEntity.roomId;
                    } else {
                        mLayoutLookLive.setVisibility(View.GONE);
                    }
                    // 分享内容
                    if (responseEntity.shareTo == null) {
                        // With no share info, isShare stays false. That keeps the title-bar share
                        // icon hidden during scrolling as well as in the header.
                        isShare = false;
                        mImageInfoShare.setVisibility(View.INVISIBLE);
                    } else {
                        // The share fields are copied once here and read later by onClick and
                        // showShareDialog.
                        ShareInfo shareObj = responseEntity.shareTo;
                        mShareTitle = shareObj.title;
                        mShareContent = shareObj.content;
                        mShareImageUrl = shareObj.img;
                        mShareUrl = shareObj.url;
                        isShare = true;
                        mImageInfoShare.setVisibility(View.VISIBLE);
                    }

                }
            } else if (url.equals(ServiceConfig.SECOND_ERP_URL + "product/getProductListLiveUser.htm")) {
                GetAnchorGoodsResponseEntity responseEntity = (GetAnchorGoodsResponseEntity) context.getResponseObject();
                if (responseEntity != null && responseEntity.getResultCode() == 1) {
                    // totalPage arrives as a string and is parsed below to decide whether paging
                    // continues.
                    String pageCount = responseEntity.totalPage;
                    if (responseEntity.infos != null && responseEntity.infos.size() > 0) {
                        // Page 1 clears the list before adding, so a first page replaces whatever
                        // was shown. Later pages append, and an empty infos list leaves the list
                        // unchanged.
                        if (currentPage == 1) {
                            mArrayList.clear();
                        }
                        // 添加进列表数据
                        mArrayList.addAll(responseEntity.infos);
                    }
                    // When nothing has been loaded, the all-loaded footer text is blanked, and
                    // onHttpRequestComplete shows the empty view instead.
                    if (mArrayList != null && mArrayList.size() != 0) {
                        mAdapter.notifyDataSetChanged();
                    } else {
                        mTextFooterHint.setText("");
                    }

                    // Example: with totalPage "3", a reply for page 1 sets isMore true and
                    // currentPage to 2. The reply for page 3 is not less than the total, so isMore
                    // becomes false. A reply with a result code other than 1 skips this block, so
                    // isMore stays false from execute and paging stops.
                    if (Integer.parseInt(pageCount) > currentPage) {
                        // 需要加载下一页，当前页数++
                        // 设置是否需要加载下一页的状态
                        isMore = true;
                        currentPage++;
                    } else {
                        // 已经加载完所有数据
                        // 设置不需要加载下一页的状态
                        isMore = false;
                    }
                }
            }
        }

        @Override
        public void onHttpRequestFailed(String url, HttpContext context) {
            super.onHttpRequestFailed(url, context);
            // A failed goods request shows the server message if a response object exists. isMore
            // stays false, so scrolling does not retry.
            if (url.equals(ServiceConfig.SECOND_ERP_URL + "product/getProductListLiveUser.htm")) {
                GetAnchorGoodsResponseEntity responseEntity = (GetAnchorGoodsResponseEntity) context.getResponseObject();
                if (responseEntity != null) {
                    ToastUtils.showToast(AnchorGoodsActivity.this, responseEntity.getResultMessage());
                }
                if (currentPage == 1 && mArrayList.size() == 0) {
                    mTextFooterHint.setText("");
                }
            } else if (url.equals(ServiceConfig.SECOND_ERP_URL + "userinfo/getUserInfoDetail.htm")) {
                // A failed profile request puts back the same placeholder avatar and background
                // used in init.
                mImageAnchorPic.setImageResource(R.drawable.personal_picture);
                mImageInfoBg.setBackgroundResource(R.color.color_fea829);
            }

        }

        @Override
        public void onHttpRequestComplete(String url, HttpContext context) {
            super.onHttpRequestComplete(url, context);

            // For goods requests this hides the loading view. It then shows the empty view with
            // its text, or hides it, based on the adapter's count.
            if (url.equals(ServiceConfig.SECOND_ERP_URL + "product/getProductListLiveUser.htm")) {
                mLayoutLoadView.setVisibility(View.GONE);
                // 没数据返回空页面
                if (mAdapter.getCount() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                    ((TextView) emptyView.findViewById(R.id.tv_nonet_text)).setText("暂无推荐商品");
                } else {
                    emptyView.setVisibility(View.GONE);
                }

            }


        }

        @Override
        public void onHttpRequestCancel(String url, HttpContext context) {
            // Cancellation adds nothing beyond the base listener's handling.
            super.onHttpRequestCancel(url, context);
        }
    };

    /**
     * 提示请先登录弹框
     */
    private void showShareDialog() {
        // This builds a dialog whose OK button shares with the current share fields. Its cancel
        // button posts an OPEN_LOGIN task that returns to this activity.
        final JYDialog mDialog = new JYDialog(this, null,
                true);
        mDialog.setContent(getString(R.string.cashback_after_login_dialog_content));
        mDialog.setOkText(getString(R.string.cashback_after_login_dialog_button_ok),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDialog.dismiss();
                        ShareUtils.openShare(AnchorGoodsActivity.this, mShareTitle,
                                mShareImageUrl, mShareContent, mShareUrl);

                    }

                }).setCancelText(getString(R.string.cashback_after_login_dialog_button_cancle),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        LoginParams loginTask = new LoginParams("LOGIN_MANAGER", "OPEN_LOGIN", AnchorGoodsActivity.this, null);
                        Intent intent = new Intent();
                        DalsazaIntent dalsazaIntent = new DalsazaIntent(AnchorGoodsActivity.class.getName(), intent, null);

                        // The login task uses request code 10001. This activity's onActivityResult
                        // does not check that code; it only forwards every result to the share
                        // SDK.
                        loginTask.setRequestCode(10001);
                        loginTask.setLoginDalsazaIntent(dalsazaIntent);
                        EventSubBus.getInstance().postTask("LOGIN_MANAGER", loginTask);
                        mDialog.dismiss();
                    }

                }).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is passed to the share SDK so its share flows can finish their
        // callbacks.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume() {
        // Page id "1107" is recorded on resume and again on pause, so each visible period is
        // reported as one matched pair.
        RecordAgent.onResume(this, "1107");
        super.onResume();
    }

    @Override
    public void onPause() {
        RecordAgent.onPause(this, "1107");
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The share SDK's hold on this activity is released after super.onDestroy, once the
        // activity is gone.
        UMShareAPI.get(this).release();
    }

}
