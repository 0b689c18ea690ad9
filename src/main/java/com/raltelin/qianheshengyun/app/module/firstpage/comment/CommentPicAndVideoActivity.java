/*
 * Shows the pictures and videos attached to a product's comments as swipeable pages, with a page
 * counter, the comment text for the current page and a product card. onCreate binds the views and
 * calls requestCommentData, whose response handler fills the product card. The handler then
 * flattens every comment's image list into allImgAndVideo, copying each comment's text onto its
 * items, builds one CommentPicAndVideoFragment per item and hands them to PicAndVideoAdapter. The
 * page change listener reads allImgAndVideo by position to update the counter and the comment
 * text. Tapping the product card records click analytics and opens the product detail screen, and
 * the back icon finishes the activity.
 */
package com.raltelin.qianheshengyun.app.module.firstpage.comment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.obtaren.ANSAutoPageTracker;
import com.bumptech.glide.Glide;
import com.dalsaza.libs.core.net.http.HttpContext;
import com.dalsaza.libs.core.net.http.HttpHelper;
import com.dalsaza.libs.core.net.http.RequestListener;
import com.dalsaza.libs.core.utils.DensityUtil;
import com.dalsaza.libs.core.utils.ToastUtils;
import com.dalsaza.sdk.agent.CollectAgentHelper;
import com.raltelin.library.common.entity.RequestParams;
import com.raltelin.library.constants.ServiceConfig;
import com.raltelin.library.http.JYHttpHandler;
import com.raltelin.library.utils.RecordAgent;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.util.TextImgRankUtils;
import com.raltelin.qianheshengyun.app.common.util.recordagent.RecordAgent2FZ;
import com.raltelin.qianheshengyun.app.common.util.recordagent.bean.ResourceClick;
import com.raltelin.qianheshengyun.app.common.view.PriceTextView;
import com.raltelin.qianheshengyun.app.common.view.goodsTags.GoodsListTags;
import com.raltelin.qianheshengyun.app.entity.requestentity.GoodsEvaluationCommentRequestEntity;
import com.raltelin.qianheshengyun.app.entity.responseentity.GoodsCommentInfoEntityResponse;
import com.raltelin.qianheshengyun.app.module.BaseActivity;
import com.raltelin.qianheshengyun.app.module.product.BaseProductDetailActivity;
import com.kf5.sdk.system.utils.SPUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 评论展示页面
 */
public class CommentPicAndVideoActivity extends BaseActivity implements View.OnClickListener, ANSAutoPageTracker {
    /**
     * One fragment per entry of allImgAndVideo, in the same order; the adapter reads this same
     * list, so its indexes are the ViewPager positions.
     */
    private List<Fragment> mFragments = new ArrayList<>();
    private ImageView tittle_back;
    private TextView tv_index;
    private ViewPager vp_picAndVideo;
    /*评论文字*/
    private CommentExpanableText commentText;
    /*商品信息*/
    private RelativeLayout rl_rootview;
    private ImageView iv_product;
    private TextView tv_product_name;
    private GoodsListTags goods_list_tag;
    private PriceTextView tv_price;
    private PriceTextView tv_marketPrice;
    /*商品编码*/
    private String mProductCode;

    /**
     * Flattened pictures and videos of all comments, each carrying its own comment's text; an
     * index here is a page position.
     */
    private List<GoodsCommentInfoEntityResponse.EvaluationImgBean> allImgAndVideo = new ArrayList<>();
    /**
     * Product that came with the comments; it stays null until a response arrives, and until then
     * a tap on the product card does nothing.
     */
    private GoodsCommentInfoEntityResponse.EvaProductBean mEvaProduct;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_pic_and_video);
        SPUtils.putBoolean("isOpenVolume", true);
        Intent intent = getIntent();
        // The product code is the only input to the comment request.
        mProductCode = intent.getStringExtra("productCode");
        tittle_back = (ImageView) findViewById(R.id.tittle_back);
        tittle_back.setOnClickListener(this);
        tv_index = (TextView) findViewById(R.id.tv_index);
        vp_picAndVideo = (ViewPager) findViewById(R.id.vp_picAndVideo);
        commentText = (CommentExpanableText) findViewById(R.id.commentText);
        /*商品信息*/
        rl_rootview = (RelativeLayout) findViewById(R.id.rl_rootview);
        rl_rootview.setOnClickListener(this);
        iv_product = (ImageView) findViewById(R.id.iv_product);
        tv_product_name = (TextView) findViewById(R.id.tv_product_name);
        goods_list_tag = (GoodsListTags) findViewById(R.id.goods_list_tag);
        tv_price = (PriceTextView) findViewById(R.id.tv_price);
        tv_marketPrice = (PriceTextView) findViewById(R.id.tv_marketPrice);
        // Pages exist only after this request's response builds the adapter; until then the pager
        // has no adapter and the counter keeps its layout text.
        requestCommentData();
        vp_picAndVideo.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The counter is 1-based: position 0 of 5 items shows 1/5.
                tv_index.setText((position+1) + "/" + allImgAndVideo.size());
                // The text is set first and then collapsed, so every page starts collapsed even if
                // the previous comment was expanded.
                commentText.setText(allImgAndVideo.get(position).getEvaluationContent());
                commentText.setUpTextCollapse();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!TextUtils.isEmpty("101133")) {
            // Page start and resume here are paired with page end and pause in onPause, under the
            // same page id, for both MobclickAgent and CollectAgentHelper.
            MobclickAgent.onPageStart("101133");
            MobclickAgent.onResume(this);//手动统计页面
            CollectAgentHelper.instance().onResume(this, "101133");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (!TextUtils.isEmpty("101133")) {
            MobclickAgent.onPageEnd("101133");
            MobclickAgent.onPause(this);//手动统计页面
            CollectAgentHelper.instance().onPause(this, "101133");
        }
    }

    //请求评论数据
    private void requestCommentData() {
        // A new HttpHelper is made per request; the response is parsed into
        // GoodsCommentInfoEntityResponse and handed to mRequestListener.
        HttpHelper httpHelper = new HttpHelper(this);
        GoodsEvaluationCommentRequestEntity requestEntity = new GoodsEvaluationCommentRequestEntity();
        requestEntity.setProduct_code(mProductCode);
        // The API name is passed to JYHttpHandler.getRequest and is also appended to ERP_URL, so
        // the two must change together.
        RequestParams requestParams = JYHttpHandler.getRequest(this, requestEntity, "com_cmall_familyhas_api_ApiProdGoodEvaluationInfo");
        httpHelper.doPost(ServiceConfig.ERP_URL
                        + "com_cmall_familyhas_api_ApiProdGoodEvaluationInfo",
                requestParams, GoodsCommentInfoEntityResponse.class, mRequestListener);
    }

    RequestListener mRequestListener = new RequestListener() {
        @Override
        public void onHttpRequestSuccess(String jsonString, HttpContext context) {
            super.onHttpRequestSuccess(jsonString, context);
            // Only a non-empty body with a parsed response object is used; any other success
            // leaves the screen as it was.
            if (!TextUtils.isEmpty(jsonString) && context != null && context.getResponseObject() != null) {
                try {
                    GoodsCommentInfoEntityResponse evaluationInfoEntityResponse = (GoodsCommentInfoEntityResponse) context
                            .getResponseObject();
                    if (null != evaluationInfoEntityResponse) {
                        // Kept in a field because the product card click reads it later.
                        mEvaProduct = evaluationInfoEntityResponse.getEvaProduct();
                        if (mEvaProduct != null) {
                            Glide.with(CommentPicAndVideoActivity.this)
                                    .load(mEvaProduct.getMainpicUrl())
                                    .placeholder(R.drawable.default_big_bg)
                                    .into(iv_product);
                            // With a classify tag, TextImgRankUtils puts the name together with
                            // the tag's label image; without a tag, only the plain name is shown.
                            String tag = mEvaProduct.getProClassifyTag();
                            if (!TextUtils.isEmpty(tag)) {
                                new TextImgRankUtils().loadLableImage(CommentPicAndVideoActivity.this, tag, mEvaProduct.getProductName(), tv_product_name);
                            } else {
                                tv_product_name.setText(mEvaProduct.getProductName());
                            }
                            List<String> tagList = mEvaProduct.getTagList();
                            // A missing or empty tag list hides the tag row.
                            if (tagList != null && tagList.size() > 0) {
                                goods_list_tag.setVisibility(View.VISIBLE);
                                setTags(goods_list_tag, LayoutInflater.from(CommentPicAndVideoActivity.this), tagList, false);
                            } else {
                                goods_list_tag.setVisibility(View.GONE);
                            }
                            String sellPrice = mEvaProduct.getSellPrice();
                            String markPrice = mEvaProduct.getMarkPrice();
                            if (!TextUtils.isEmpty(sellPrice)) {
                                tv_price.setPriceText(sellPrice, DensityUtil.dip2px(CommentPicAndVideoActivity.this, 12.0f), DensityUtil.dip2px(CommentPicAndVideoActivity.this, 16.0f), DensityUtil.dip2px(CommentPicAndVideoActivity.this, 16.0f), false);
                            } else {
                                tv_price.setText("");
                            }
                            //设置市场价
                            //                设置删除线
                            if (!TextUtils.isEmpty(markPrice)) {
                                // This differs from the sell price only in the 14 dp sizes and the
                                // final true flag.
                                tv_marketPrice.setPriceText(markPrice, DensityUtil.dip2px(CommentPicAndVideoActivity.this, 12.0f), DensityUtil.dip2px(CommentPicAndVideoActivity.this, 14.0f), DensityUtil.dip2px(CommentPicAndVideoActivity.this, 14.0f), true);
                            } else {
                                tv_marketPrice.setText("");
                            }
                        }
                        // Flattening example: comment A with 2 images and comment B with 1 video
                        // give allImgAndVideo [A1, A2, B1], each item tagged with its own
                        // comment's text.
                        List<GoodsCommentInfoEntityResponse.EvaluationBean> dataList = evaluationInfoEntityResponse.getEvaluationList();
                        for (int i = 0; i < dataList.size(); i++) {
                            GoodsCommentInfoEntityResponse.EvaluationBean evaluationBean = dataList.get(i);
                            List<GoodsCommentInfoEntityResponse.EvaluationImgBean> evaluationImgs = evaluationBean.getEvaluationImgList();
                            for (int j = 0; j < evaluationImgs.size(); j++) {
                                // Copying the text onto each item lets the pager look up the
                                // comment text by position alone.
                                evaluationImgs.get(j).setEvaluationContent(evaluationBean.getEvaluationContent());
                            }
                            allImgAndVideo.addAll(evaluationImgs);
                        }
                        tv_index.setText("1" + "/" + allImgAndVideo.size());
                        // The first page's text is set here because ViewPager does not call
                        // onPageSelected for the initial page when an adapter is set.
                        if (allImgAndVideo != null && allImgAndVideo.size() > 0) {
                            commentText.setText(allImgAndVideo.get(0).getEvaluationContent());
                        }
                        for (int k = 0; k < allImgAndVideo.size(); k++) {
                            CommentPicAndVideoFragment picAndVideoFragment = new CommentPicAndVideoFragment();
                            Bundle bundle = new Bundle();
                            // The fragment reads its item back under the same picAndVideoData key
                            // in onCreate; the cast requires EvaluationImgBean to be Serializable.
                            bundle.putSerializable("picAndVideoData", (Serializable) allImgAndVideo.get(k));
                            picAndVideoFragment.setArguments(bundle);
                            mFragments.add(picAndVideoFragment);
                        }
                        // The adapter shares mFragments, so its count equals the number of items.
                        PicAndVideoAdapter picAndVideoAdapter = new PicAndVideoAdapter(getSupportFragmentManager(), mFragments);
                        vp_picAndVideo.setAdapter(picAndVideoAdapter);
                    }
                } catch (Exception e) {
                    // Any exception thrown while filling the card or building pages stops here and
                    // is only logged, and whatever was already set stays on screen.
                    Log.e("Exception", "fail: ");
                }
            }
        }

        @Override
        public void onHttpRequestFailed(String jsonString, HttpContext context) {
            super.onHttpRequestFailed(jsonString, context);
            // Any failed request shows only a network-error toast; the pager stays without an
            // adapter.
            ToastUtils.showToast(CommentPicAndVideoActivity.this, "网络错误");
        }
    };

    //添加标签
    public void setTags(GoodsListTags goodsListTags, LayoutInflater inflater, List<String> labelNameListList, boolean isSingleLine) {
        // Does nothing for a null or empty list; the caller hides the row itself in that case.
        if (labelNameListList != null && labelNameListList.size() > 0) {
            List<View> tags = getTagView(inflater, labelNameListList);
            goodsListTags.setTags(tags, isSingleLine);
            goodsListTags.setVisibility(View.VISIBLE);
        }
    }

    private List<View> getTagView(LayoutInflater inflater, List<String> labelNameListList) {
        List<View> labels = new ArrayList<>();
        if (labelNameListList == null) {
            return labels;
        }
        for (int i = 0; i < labelNameListList.size(); i++) {
            String labelName = labelNameListList.get(i);
            // Blank names are skipped, so fewer views than names can result: ["new", "", "hot"]
            // gives two tag views.
            if (TextUtils.isEmpty(labelName)) {
                continue;
            }
            // Each view is inflated without a parent, and the detached views go to
            // GoodsListTags.setTags.
            View labelView = inflater.inflate(R.layout.item_goods_tag_tv, null);
            TextView label = (TextView) labelView.findViewById(R.id.textview_label);
            label.setText(labelName);
            labels.add(labelView);
        }
        return labels;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tittle_back:
                finish();
                break;
            case R.id.rl_rootview:
                // Ignored until a response has set mEvaProduct.
                if (mEvaProduct != null) {
                    // The same map is reported as a resource click and stored as the source-page
                    // info before the detail screen opens.
                    HashMap<String, Object> map = new ResourceClick.Builder()
                            .page_name("商品评价模板详情")
                            .resource_rank("1")
                            .product_id(mEvaProduct.getProductCode())
                            .product_name(mEvaProduct.getProductName())
                            .product_present_price(mEvaProduct.getSellPrice())
                            .product_original_price(mEvaProduct.getMarkPrice())
                            .resource_name("商品评价模板详情页商品_点击")
                            .url(CommentPicAndVideoActivity.class.getSimpleName())
                            .buildMap();
                    RecordAgent2FZ.getInstance().resourceClick(CommentPicAndVideoActivity.this, map);
                    RecordAgent2FZ.getInstance().setFromPageResourceMsg(map);
                    RecordAgent.recode_5003(CommentPicAndVideoActivity.this, "2073", mEvaProduct.getProductCode());
                    Intent intent = new Intent(CommentPicAndVideoActivity.this, BaseProductDetailActivity.class);
                    // The detail screen receives the product code under the goodsNum extra.
                    intent.putExtra("goodsNum", mEvaProduct.getProductCode());
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Backed by a plain list, getItem returns the fragments built in the response handler instead
     * of creating new ones.
     */
    class PicAndVideoAdapter extends FragmentStatePagerAdapter {
        private List<Fragment> mFragments;

        public PicAndVideoAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            mFragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            // A null list counts as zero pages.
            return mFragments == null ? 0 : mFragments.size();
        }
    }

    @Override
    public Map<String, Object> registerPageProperties() {
        return RecordAgent2FZ.getInstance().getPageProperties(CommentPicAndVideoActivity.class.getSimpleName());
    }

    @Override
    public String registerPageUrl() {
        // No page URL is registered; only the page properties above go to the auto tracker.
        return null;
    }
}
