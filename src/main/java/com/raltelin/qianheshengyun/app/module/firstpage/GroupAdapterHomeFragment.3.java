package com.raltelin.qianheshengyun.app.module.firstpage;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import com.dalsaza.libs.core.net.http.HttpContext;
import com.dalsaza.libs.core.net.http.RequestListener;
import com.dalsaza.libs.core.utils.LogUtils;
import com.dalsaza.libs.core.utils.ToastUtils;
import com.raltelin.library.guide.GuideUtils;
import com.raltelin.library.utils.MyPreferences;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.util.TimeUtils;
import com.raltelin.qianheshengyun.app.common.util.exposure.ProgrammeScheduleLiveGoodsExposure;
import com.raltelin.qianheshengyun.app.entity.HomeGoodsEntity;
import com.raltelin.qianheshengyun.app.entity.HomeModelEntity;
import com.raltelin.qianheshengyun.app.entity.HomeRowContentEntity;
import com.raltelin.qianheshengyun.app.entity.HostProductBean;
import com.raltelin.qianheshengyun.app.entity.TodayProduct;
import com.raltelin.qianheshengyun.app.entity.responseentity.TVProgrammeListEntityResponse;
import com.raltelin.qianheshengyun.app.entity.responseentity.TvListDateBean;
import com.raltelin.qianheshengyun.app.entity.responseentity.TvLiveListResponseEntity;
import com.raltelin.qianheshengyun.app.module.firstpage.newhome.view.adapter.RefreshHeaderAdapter;
import com.raltelin.qianheshengyun.app.module.firstpage.newhome.view.view.NestedScrollingParent2LayoutImpl3;
import com.raltelin.qianheshengyun.app.module.wap.jsinterface.NormalJSInterface;
import com.raltelin.qianheshengyun.app.module.wap.jsinterface.WapJSInterface;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/***
 * 首页层级显示fragment
 */
public class GroupAdapterHomeFragment extends LazyLoadFragment implements View.OnClickListener, WapJSInterface, NormalJSInterface
{
	private boolean isShowCustomPager = false;
	private int mFragmentIndex;
	private RelativeLayout mFloatLayout;
	private List<HomeModelEntity> mColumnList = new ArrayList<>();
	private String endDate;
	private RefreshHeaderAdapter adapter;
	private boolean isHaveTVBuy = false;
	private ProgrammeScheduleLiveGoodsExposure programmeScheduleLiveGoodsExposure;
	private NestedScrollingParent2LayoutImpl3 nestedScrollingParent2Layout;
	private boolean isShowingMaybeLoveTitle;
	private View mRootView;


	public void setIndex(int mIndex) {
		mFragmentIndex = mIndex;
	}
	/**
	 * 设置联动布局
	 *
	 * @param nestedLayout
	 */
	public void setNestScrollLayout(NestedScrollingParent2LayoutImpl3 nestedLayout) {
		LogUtils.e("设置联动布局","nestedLayout =="+nestedLayout);
		nestedScrollingParent2Layout = nestedLayout;
	}

	/***
	 * 引导浮层显示
	 */
	private void showGuideFloatingLayer() {
		// The guide is shown only when the custom pager is on and the "maybe love" title is
		// showing. It is suppressed once the preference flag for this key reads 1.
		if (isShowCustomPager && isShowingMaybeLoveTitle) {
			if (MyPreferences.getFloatingLayerFlag(mActivity, "MaybeLove_floatingLayer" + 10) != 1) {
				GuideUtils mGuideUtils = new GuideUtils();
				mGuideUtils.showFloatingLayer(mActivity, mFloatLayout,
																 R.layout.floating_layer_home_maybe_love,
																 R.drawable.img_lovely, "MaybeLove_floatingLayer" + 10);
			}
		}

	}

	/**
	 * The inflated root view is cached and reused across view recreations. Before it is returned
	 * again, it is detached from any previous parent, because a view can have only one parent when
	 * it is added again.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		if (mRootView != null) {
			ViewGroup parent = (ViewGroup) mRootView.getParent();
			if (parent != null){
				parent.removeView(mRootView);
			}
			return mRootView;
		}

		if (mRootView == null) {
			mRootView = inflater.inflate(R.layout.activity_main, container, false);
		}
		return mRootView;
	}

	/**
	 * Handles the TV programme list response. Only the first schedule entry (list index 0) is
	 * used, and its product list is copied into the three TV columns. When the list is empty or
	 * the result code is not 1, those columns are cleared instead.
	 */
	RequestListener tvProgrammeListListener = new RequestListener() {
		@Override
		public void onHttpRequestSuccess(String result, HttpContext httpContext)
		{
			super.onHttpRequestSuccess(result, httpContext);
			if (!TextUtils.isEmpty(result) && httpContext != null && httpContext.getResponseObject() != null) {
					TVProgrammeListEntityResponse response = (TVProgrammeListEntityResponse) httpContext.getResponseObject();
					if (response.getResultCode() == 1) {// 成功
						List<TVProgrammeListEntityResponse.TvProductInfo> tvProductInfo = response.list;
						if (tvProductInfo != null && tvProductInfo.size() > 0) {
							TVProgrammeListEntityResponse.TvProductInfo setInfo = tvProductInfo.get(0);
							List<TVProgrammeListEntityResponse.ProductInfo> productList = setInfo.productList;
							if (productList != null && productList.size() > 0) {
								endDate = setInfo.endDate;
								// The stored end date is moved two seconds past the schedule end.
								// If TimeUtils returns an empty value, the method returns before
								// any column is changed or the adapter is notified.
								endDate = TimeUtils.addSecond(endDate, 2);
								if (TextUtils.isEmpty(endDate)) {
									return;
								}

								// This rebuild runs once for each column type below, and only when
								// isHaveTVBuy is set. Every column whose type matches gets a fresh
								// content list. It is never appended to, so repeated responses do
								// not pile up rows.
								if (isHaveTVBuy) {
									for (int i = 0; i < mColumnList.size(); i++) {
										if ("4497471600010010".equals(mColumnList.get(i).getColumnType())) {
											HomeModelEntity model = mColumnList.get(i);
											List<HomeRowContentEntity> rowEntityList = new ArrayList<>();
											for (int j = 0; j < productList.size(); j++) {
												HomeRowContentEntity rowContentEntity = new HomeRowContentEntity();
												TVProgrammeListEntityResponse.ProductInfo productInfo = productList.get(j);
												// Null products are skipped, so a column can end up
												// with fewer rows than productList.size().
												if (productInfo != null) {
													rowContentEntity.setPicUrl(productInfo.adPic);
													if (response != null) {
														rowContentEntity.setVideoUrlTV(productInfo.videoUrlTV);
													}
													rowContentEntity.setStartTime(setInfo.startDate);
													// Rows store the raw setInfo.endDate, not the value
													// shifted by two seconds that is held in the endDate
													// field.
													rowContentEntity.setEndTime(setInfo.endDate);

													HomeGoodsEntity entity = new HomeGoodsEntity();
													entity.setSellPrice(productInfo.salePrice);
													entity.setProClassifyTag(productInfo.proClassifyTag);
													entity.setProductName(productInfo.name);
													entity.setProductCode(productInfo.id);
													entity.setMarkPrice(productInfo.markPrice);
													entity.setLabelsInfo(productInfo.labelsInfo);
													entity.setEventType(productInfo.eventType);
													entity.setDiscount(productInfo.discount);
													entity.setSaveValue(productInfo.saveValue);
													rowContentEntity.setProductInfo(entity);
													rowEntityList.add(rowContentEntity);
												}
											}
											model.setContentList(rowEntityList);

										}
									}
								}

								// Unlike the block above, this column type copies no event type,
								// discount or save value into the goods entity.
								if (isHaveTVBuy) {
									for (int i = 0; i < mColumnList.size(); i++) {
										if ("4497471600010036".equals(mColumnList.get(i).getColumnType())) {
											HomeModelEntity model = mColumnList.get(i);
											List<HomeRowContentEntity> rowEntityList = new ArrayList<>();
											for (int j = 0; j < productList.size(); j++) {
												HomeRowContentEntity rowContentEntity = new HomeRowContentEntity();
												TVProgrammeListEntityResponse.ProductInfo productInfo = productList.get(j);
												if (productInfo != null) {
													rowContentEntity.setPicUrl(productInfo.adPic);
													if (response != null) {
														rowContentEntity.setVideoUrlTV(productInfo.videoUrlTV);
													}
													rowContentEntity.setStartTime(setInfo.startDate);
													rowContentEntity.setEndTime(setInfo.endDate);

													HomeGoodsEntity entity = new HomeGoodsEntity();
													entity.setSellPrice(productInfo.salePrice);
													entity.setProClassifyTag(productInfo.proClassifyTag);
													entity.setProductName(productInfo.name);
													entity.setProductCode(productInfo.id);
													entity.setMarkPrice(productInfo.markPrice);
													entity.setLabelsInfo(productInfo.labelsInfo);

													rowContentEntity.setProductInfo(entity);
													rowEntityList.add(rowContentEntity);
												}
											}
											model.setContentList(rowEntityList);

										}
									}
								}
								if (isHaveTVBuy) {
									for (int i = 0; i < mColumnList.size(); i++) {
										if ("4497471600010040".equals(mColumnList.get(i).getColumnType())) {
											HomeModelEntity model = mColumnList.get(i);
											List<HomeRowContentEntity> rowEntityList = new ArrayList<>();
											for (int j = 0; j < productList.size(); j++) {
												HomeRowContentEntity rowContentEntity = new HomeRowContentEntity();
												TVProgrammeListEntityResponse.ProductInfo bean = productList.get(j);
												if (bean != null) {
													rowContentEntity.setPicUrl(bean.adPic);
													if (response != null) {
														rowContentEntity.setVideoUrlTV(bean.videoUrlTV);
													}
													rowContentEntity.setStartTime(setInfo.startDate);
													rowContentEntity.setEndTime(setInfo.endDate);

													HomeGoodsEntity entity = new HomeGoodsEntity();
													entity.setSellPrice(bean.salePrice);
													entity.setProClassifyTag(bean.proClassifyTag);
													entity.setProductName(bean.name);
													entity.setProductCode(bean.id);
													entity.setMarkPrice(bean.markPrice);
													entity.setLabelsInfo(bean.labelsInfo);

													rowContentEntity.setProductInfo(entity);
													rowEntityList.add(rowContentEntity);
												}
											}
											model.setContentList(rowEntityList);
											// Only this column type also receives beforeTowProduct
											// from the response.
											model.setBeforeTowProduct(response.beforeTowProduct);

										}
									}
								}

								//通知界面更新
								releaseVideoResource();
								adapter.notifyDataSetChanged();

							} else {
								// An empty endDate, together with cancelling and nulling
								// tvModelTimer, stops any timed refresh of the TV columns until a
								// later response sets them up again.
								endDate = "";
								if(tvModelTimer != null){
									tvModelTimer.cancel();
									tvModelTimer = null;
								}
								if (mColumnList != null) {
									for (int i = 0; i < mColumnList.size(); i++) {
										if ("4497471600010010".equals(mColumnList.get(i).getColumnType())) {
											mColumnList.get(i).setContentList(null);
											int visibleIndex = i;
											// Adapter positions are shifted by one from
											// mColumnList indices. For example, column 0 is
											// refreshed at adapter position 1, consistent with one
											// leading item such as a refresh header.
											adapter.notifyItemChanged(visibleIndex+1);
										}
										if ("4497471600010036".equals(mColumnList.get(i).getColumnType())) {
											mColumnList.get(i).setContentList(null);
											int visibleIndex = i;
											adapter.notifyItemChanged(visibleIndex+1);
										}
										if ("4497471600010040".equals(mColumnList.get(i).getColumnType())) {
											mColumnList.get(i).setContentList(null);
											int visibleIndex = i;
											adapter.notifyItemChanged(visibleIndex+1);
										}

									}

								}
								releaseVideoResource();
							}


						} else {
							// A result code other than 1 clears the TV columns the same way as an
							// empty product list.
							endDate = "";
							if(tvModelTimer != null){
								tvModelTimer.cancel();
								tvModelTimer = null;
							}
							if (mColumnList != null) {
								for (int i = 0; i < mColumnList.size(); i++) {
									if ("4497471600010010".equals(mColumnList.get(i).getColumnType())) {
										mColumnList.get(i).setContentList(null);
										int visibleIndex = i;
										adapter.notifyItemChanged(visibleIndex+1);
									}
									if ("4497471600010036".equals(mColumnList.get(i).getColumnType())) {
										mColumnList.get(i).setContentList(null);
										int visibleIndex = i;
										adapter.notifyItemChanged(visibleIndex+1);
									}
									if ("4497471600010040".equals(mColumnList.get(i).getColumnType())) {
										mColumnList.get(i).setContentList(null);
										int visibleIndex = i;
										adapter.notifyItemChanged(visibleIndex+1);
									}
								}

							}
							releaseVideoResource();
						}
					}
				}
		}

		// A failed request leaves the current columns, endDate and timer unchanged.
		@Override
		public void onHttpRequestFailed(String result, HttpContext httpContext) {
			super.onHttpRequestFailed(result, httpContext);
		}
	};

	private List<TvListDateBean> dateList = new ArrayList<TvListDateBean>();
	private final int intervalDays = 7;
	private String currentDate = "";
	private List<TodayProduct> products;
	private List<TodayProduct> allProducts = new ArrayList<TodayProduct>();
	private List<HostProductBean> hostList;
	private boolean clickRightItem = false;
	private boolean isHostList = true;//默认点击明星主播列表item
	private TvLiveListResponseEntity mResponse;
	/**
	 * mLastPos starts equal to mCurPos, so both begin at -1.
	 */
	protected int mCurPos = -1;
	protected int mLastPos = mCurPos;
	Timer tvModelTimer;

	/**
	 * 	app根据当前时间请求每天直播列表的date
	 */
	RequestListener dateRequestListener = new RequestListener() {
		@Override
		public void onHttpRequestSuccess(String result, HttpContext httpContext)
		{
			super.onHttpRequestSuccess(result, httpContext);
			closeLoading();
			if (!TextUtils.isEmpty(result) && httpContext != null && httpContext.getResponseObject() != null) {
				mResponse = (TvLiveListResponseEntity) httpContext.getResponseObject();
				if (mResponse != null) {
					if (mResponse.getResultCode() == 1) {// 成功
						updateIndicator();

						products = mResponse.getProducts();
						allProducts.clear();
						// allProducts is cleared and refilled rather than reassigned, so any
						// holder of this list keeps the same instance. addAll throws if
						// getProducts returns null.
						allProducts.addAll(products);
						hostList = mResponse.getHostList();

						updateListData();
					} else {
						ToastUtils.showToast(mActivity, "网络错误,请重试");
					}

				}
			}

		}

		@Override
		public void onHttpRequestFailed(String result, HttpContext httpContext) {
			super.onHttpRequestFailed(result, httpContext);
			closeLoading();
			ToastUtils.showToast(mActivity, "网络错误,请重试");
		}

		@Override
		public void onHttpRequestComplete(String result, HttpContext httpContext) {
			super.onHttpRequestComplete(result, httpContext);
		}
	};

	  /**
		* 商品信息请求
    */
	RequestListener goodsRequestListener = new RequestListener() {
		@Override
		public void onHttpRequestSuccess(String result, HttpContext httpContext)
		{
			super.onHttpRequestSuccess(result, httpContext);
			closeLoading();
			if (!TextUtils.isEmpty(result) && httpContext != null && httpContext.getResponseObject() != null) {
				mResponse = (TvLiveListResponseEntity) httpContext.getResponseObject();
				if (mResponse != null) {
					if (mResponse.getResultCode() == 1) {// 成功
						products = mResponse.getProducts();
						allProducts.clear();
						allProducts.addAll(products);
						hostList = mResponse.getHostList();

						updateListData();
						// This must run after updateListData so that exposure sees the new product
						// list.
						programmeScheduleLiveGoodsExposure.onTouchExposure();
					} else {
						ToastUtils.showToast(mActivity, "网络错误,请重试");
					}

				}
			}

		}

		@Override
		public void onHttpRequestFailed(String result, HttpContext httpContext) {
			super.onHttpRequestFailed(result, httpContext);
			closeLoading();
			ToastUtils.showToast(mActivity, "网络错误,请重试");
		}

		@Override
		public void onHttpRequestComplete(String result, HttpContext httpContext) {
			super.onHttpRequestComplete(result, httpContext);
		}
	};

}
