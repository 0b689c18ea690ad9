package com.raltelin.qianheshengyun.app.module.order;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.obtaren.ANSAutoPageTracker;
import com.dalsaza.libs.core.centerbus.DataBusCallBack;
import com.dalsaza.libs.core.imageload.ImageLoadManager;
import com.dalsaza.libs.core.utils.DensityUtil;
import com.dalsaza.libs.core.utils.LogUtils;
import com.dalsaza.libs.core.utils.ToastUtils;
import com.raltelin.library.common.entity.CouponInfoEntity;
import com.raltelin.library.common.entity.GiftInfoEnity;
import com.raltelin.library.common.entity.GoodTips;
import com.raltelin.library.common.entity.GoodsPropertyEntity;
import com.raltelin.library.common.entity.SkuGoodsInfoEntity;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.adapter.OrderSaleSplitNewAdapter;
import com.raltelin.qianheshengyun.app.common.view.NumberCountView;
import com.raltelin.qianheshengyun.app.common.view.PriceTextView;
import com.raltelin.qianheshengyun.app.entity.BillInfoVo;
import com.raltelin.qianheshengyun.app.entity.GoodsInfoForConfirm;
import com.raltelin.qianheshengyun.app.entity.OrderSort;
import com.raltelin.qianheshengyun.app.entity.SaleObject;
import com.raltelin.qianheshengyun.app.entity.responseentity.AddressInformationResponseEntity;
import com.raltelin.qianheshengyun.app.entity.responseentity.OrderConfrimResponseEntity;
import com.raltelin.qianheshengyun.app.module.BaseActivity;
import com.raltelin.qianheshengyun.app.module.address.AddressObserver;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class OrderConfirmActivity extends BaseActivity implements View.OnClickListener, DataBusCallBack, AddressObserver, ANSAutoPageTracker {


    ConstraintLayout cl_buy_one_the_go;
    ImageView iv_goods;
    TextView tv_buy_one_the_go_title;
    NumberCountView ncv_buy_one_the_go_num;
    PriceTextView tv_goodsprice;
    PriceTextView tv_good_original_sprice;
    TextView tv_standards;
    CheckBox rb_select_buy_one;
    ConstraintLayout cl_buy_one_number_price;
    TextView tv_not_buy_describe;
    ImageView iv_not_buy;



    private RelativeLayout rl_buy_num;
    private TextView tv_buy_limit;
    ImageView iv_coupons_placehold;
    LinearLayout ll_useablecoupons_bg;
    LinearLayout ll_orange_card;
    TextView tv_orangecard_discount;
    LinearLayout ll_orangecard_agreement;
    private TextView tv_online_pay_discount;

    private NumberCountView ncv_goods_num;



    private RelativeLayout mRlCoupon;// 当前可用优惠券
    private TextView mTvCouponMoney;// 优惠券金额
    private TextView tv_coupon_recommand_desp;


    private TextView tv_jifen_muti_desp;
    private RelativeLayout rl_muti_ji_fen_layout; // 多倍积分
    private ImageView muti_ji_fen_use_instruction;


    /**
     * 价格
     */
    private double totalPrice;
    private GoodsInfoForConfirm resultGoodBuyOne;
    private String mBuyOneChooseFlag;

    private OrderConfrimResponseEntity mOrderConfrimEntity;
    private OrderSaleSplitNewAdapter adapter;

    private List<SaleObject> mListSaleObjeat;
    private List<List<SaleObject>> mNewListSaleObjeat;


    private List<CouponInfoEntity> coupons;

    private AddressInformationResponseEntity newAddressEntity;
    private BillInfoVo mBillInfoVo = new BillInfoVo();
    private List<CouponInfoEntity> mNativeUseCouponInfoEntityList = new ArrayList<>();


    private String choosedPayTypeId = "";
    private String isVerifyIdNumber = "0"; // 0表示不需要重新校验,1表示需要重新校验，控制实名认证按钮显示隐藏
    private boolean noFlagTheSeaHint = false; // 是否隐藏实名提示框
    private double costMoney = 0; // 后台价格
    private boolean isEditNum = false; // 是否改变购买数量
    private int minOrder = 1;
    // 第一次加载数据
    private boolean isFirstLoadData = true;
    private boolean isInsideBuy = false;
    //是否需要验证支付密码的标识，0--不需要验证，1--需要验证，默认不需要
    private int isCHeckPayPwd = 0;
    // 口令码,如果为空，则显示购买数量
    private String treeCode = "";
    private String huDongCode = "";
    String buyPlusFlag = "0";//加加乐，默认不勾选，1勾选
    String isOrangeCardShow = "0";//默认不显示加加乐选项
    private double mBuyOneTotalPrice ;

    /**
     * 解析产品数据
     *
     * @param entity
     */
    private void parseProductData(OrderConfrimResponseEntity entity) {


        if (null != entity) {
            if (entity.getResultCode() == 1) {

                mOrderConfrimEntity = entity;
                ncv_goods_num.setEnabled(true);
                ncv_buy_one_the_go_num.setEnabled(true);
                if (mOrderConfrimEntity.resultGoodsInfo.size() > 0) {
                    for (SkuGoodsInfoEntity skuGoodsInfoEntity : mOrderConfrimEntity.resultGoodsInfo) {
                        // Any single item with this event type marks the whole order as an inside
                        // purchase. The flag is never cleared here, so a later response without
                        // that item leaves it true.
                        if ("4497472600010006".equals(skuGoodsInfoEntity.getEventType())) {
                            isInsideBuy = true;
                        }
                    }
                }

                isCHeckPayPwd = entity.confirmpassword; // 是否验证支付密码，0--不需要验证，1--需要验证


                isVerifyIdNumber = entity.isVerifyIdNumber;


                // The ID hint is shown at most once, on the first response that asks for
                // verification; later responses that ask again leave it as it is. If the user
                // dismissed it (noFlagTheSeaHint), it is hidden instead.
                if (isVerifyIdNumber.equals("1")) {
                    if (!noFlagTheSeaHint) {
                        if (isFirstLoadData) {
                            isFirstLoadData = false;
                            showIDhint();
                        }
                    } else {
                        hideIDhint(false);
                    }
                } else {
                    hideIDhint(false);
                }

                // 加减购买数价格处理
                costMoney = entity.cost_money;
                double countMoney = entity.cost_money;

                // The buy-one add-on total is folded into the client total before it is compared
                // with cost_money, so the server figure is checked against goods plus add-on.
                totalPrice = totalPrice + mBuyOneTotalPrice;

                // The two totals are compared as doubles with no tolerance, so any rounding
                // difference counts as a price change.
                if (countMoney != totalPrice) {
                    LogUtils.d("11111111", countMoney + "");
                    LogUtils.d("11111111", totalPrice + "");
                    if (countMoney < totalPrice) {
                        // The gap is rounded half-up to two decimals for display only. For
                        // example, totals of 100.0 and 97.5 show as 2.50.
                        BigDecimal jiagejian = new BigDecimal(totalPrice - countMoney).setScale(2, BigDecimal.ROUND_HALF_UP);
                        if (!TextUtils.isEmpty(entity.jjgTips)) {
                            notifyChange(entity, null, 123456, entity.jjgTips + "，商品总价减少了" + jiagejian + "元，是否继续购买?");
                        }
                    } else if (countMoney > totalPrice) {
                        BigDecimal jiagejia = new BigDecimal(countMoney - totalPrice).setScale(2, BigDecimal.ROUND_HALF_UP);
                        // An increase is reported only when the quantity was not edited and both
                        // treeCode and huDongCode are set; the flag is reset only on that path.
                        if (!isEditNum && !TextUtils.isEmpty(treeCode) && !TextUtils.isEmpty(huDongCode)) {
                            notifyChange(entity, null, 123456, "商品总价增加了" + jiagejia + "元，是否继续购买?");
                            isEditNum = false;
                        }
                    }
                    // Once a difference is seen, the client total is overwritten with the server
                    // total, so the next response is compared against this one.
                    totalPrice = countMoney;
                }

                // 买家留言数据处理
                List<String> bills = entity.bills;
                if (null != bills && bills.size() > 0) {
                    mBillInfoVo.bills = bills;
                } else {
                    mBillInfoVo.bills = new ArrayList<String>();
                }
                if (!TextUtils.isEmpty(entity.billRemark)) {
                    mBillInfoVo.bill_remark = entity.billRemark;
                } else {
                    mBillInfoVo.bill_remark = "";
                }


                List<SkuGoodsInfoEntity> shopListSkuGoodsInfoEntities = entity.resultGoodsInfo;

                //数据处理
                if (null != shopListSkuGoodsInfoEntities && shopListSkuGoodsInfoEntities.size() > 0) {

                    // Both lists are cleared before rebuilding, so each response replaces the
                    // cards rather than appending to them.
                    mNewListSaleObjeat.clear();
                    mListSaleObjeat.clear();
                    List<OrderSort> orderSorts = entity.orders;

                    // 新数据结构：运费和商品进行二次区分
                    if (null != orderSorts && orderSorts.size() > 1) {
                        for (OrderSort orderSort : orderSorts) {
                            List<SkuGoodsInfoEntity> list = findCateGorySkuGoods(shopListSkuGoodsInfoEntities, orderSort.skuCodes, orderSort.jjgFlag);
                            SaleObject shopSaleObjet = new SaleObject();
                            shopSaleObjet.setFreight(orderSort.tranMoney);
                            shopSaleObjet.setList(list);
                            mListSaleObjeat.add(shopSaleObjet);
                        }
                    } else {
                        // 把商品的赠品信息显示在卡片中
                        SaleObject shopSaleObjet = new SaleObject();
                        shopSaleObjet.setFreight(-1);
                        shopSaleObjet.setList(shopListSkuGoodsInfoEntities);
                        mListSaleObjeat.add(shopSaleObjet);
                        if (null != shopListSkuGoodsInfoEntities && shopListSkuGoodsInfoEntities.get(0) != null &&
                                shopListSkuGoodsInfoEntities.get(0).getGiftList() != null && shopListSkuGoodsInfoEntities.get(0).getGiftList().size() != 0) {
                            if (null != shopListSkuGoodsInfoEntities.get(0).getGiftList().get(0)) {
                                GoodTips goodTips = new GoodTips();
                                goodTips.tipsTypeString = "赠品";
                                goodTips.tips = ((GiftInfoEnity) shopListSkuGoodsInfoEntities.get(0).getGiftList().get(0)).getSku_name();
                                // Only the first gift of the first item becomes a tip. This
                                // appends to entity.goodTips, so it must not be null.
                                entity.goodTips.add(goodTips);
                            }
                        }
                    }

                    // 把新的数据结构复制
                    mNewListSaleObjeat.add(mListSaleObjeat);

                    // 设置商品提示
                    adapter.setGoodTipsList(entity.goodTips);
                    adapter.notifyDataSetChanged();

                }
                // Only true when the totals already matched, or after the overwrite above; in both
                // cases the activity note is shown.
                if (countMoney == totalPrice) {
                    showDiffrentActivityNote();
                }

                setYuHuiJuanView(entity);


                // 积分
                setJiFenView(entity);

                // 积分商城
                setJfShop(entity);

                // 多倍积分
                setMultJifen(entity);

                // 辉币
                setHuiBi(entity);

                // 复合储值金
                setStorageMoney(entity);

                // 临时预存款
                setTempDeposit(entity);

                //赠送礼品卡
                setGiftCard(entity);

                setBuyOneParameter(entity);

                //聚合支付 文案展示
                if ("449716200001".equals(choosedPayTypeId)) {
                    if (!TextUtils.isEmpty(entity.onlinePayTips)) {
                        tv_online_pay_discount.setText(entity.onlinePayTips);
                        tv_online_pay_discount.setVisibility(View.VISIBLE);
                    } else {
                        tv_online_pay_discount.setText("");
                        tv_online_pay_discount.setVisibility(View.GONE);
                    }
                }
                // 调整设置
                setViewState(entity);

                //限购样式处理
                if (entity.maxBuyCount >= 0 && entity.maxBuyCount < 99 && entity.showLimitNum == 1) {

                    if (entity.maxBuyCount == 0) {
                        tv_buy_limit.setText("已达购买限制数" + entity.limitBuy + "件");
                    } else {
                        tv_buy_limit.setText("限购" + entity.maxBuyCount + "件");
                    }
                    tv_buy_limit.setVisibility(View.VISIBLE);
                } else {
                    tv_buy_limit.setVisibility(View.GONE);
                }


                // The maximum is applied even when the label is hidden, including negative or
                // large values.
                ncv_goods_num.setMaxValue(entity.maxBuyCount);

                // The quantity row is shown only without either code and with exactly one item.
                if (TextUtils.isEmpty(treeCode) && TextUtils.isEmpty(huDongCode)) {
                    if (entity.resultGoodsInfo.size() > 1) {
                        rl_buy_num.setVisibility(View.GONE);

                    } else {
                        rl_buy_num.setVisibility(View.VISIBLE);
                        // With no stock, the maximum is forced to 1 and this overrides the limit
                        // text set above.
                        if (entity.stockNumSum == 0) {
                            tv_buy_limit.setText("库存不足");
                            ncv_goods_num.setMaxValue(1);
                            tv_buy_limit.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    rl_buy_num.setVisibility(View.GONE);
                }


                /**
                 * 是否展示橙单
                 * 0-不展示
                 * 1-展示
                 */
                isOrangeCardShow = entity.buyPlusFlag;
                if ("1".equals(entity.buyPlusFlag)) {
                    ll_orange_card.setVisibility(View.VISIBLE);
                    // The agreement row follows the local checkbox flag, not the server flag; the
                    // server flag only controls the whole block.
                    if ("1".equals(buyPlusFlag)) {
                        ll_orangecard_agreement.setVisibility(View.VISIBLE);
                    } else {
                        ll_orangecard_agreement.setVisibility(View.GONE);
                    }
                    tv_orangecard_discount.setText("勾选开通，再减" + entity.buyPlusEventMoney + "元");
                } else {
                    ll_orange_card.setVisibility(View.GONE);
                    ll_orangecard_agreement.setVisibility(View.GONE);
                }

            } else {

                // 更改地址
                if (963910001 == entity.getResultCode() || 963913009 == entity.getResultCode()) {
                    newAddressEntity = entity.information;
                }
                minOrder = entity.miniOrder;

                // 进行产品文案提示
                notifyChange(entity, null, entity.getResultCode(), entity.getResultMessage());

            }
        } else {
            // A null response is treated as a network failure.
            ToastUtils.showToast(this, getResources().getString(R.string.net_exception));
        }

    }

    // 设置优惠券

    private void setYuHuiJuanView(OrderConfrimResponseEntity entity) {
        // The field and the local variable hold the same list; the local shadows the field for the
        // rest of the method.
        coupons = entity.coupons;


        List<CouponInfoEntity> coupons = entity.coupons;

        mNativeUseCouponInfoEntityList.clear();
        if (null != coupons) {
            // The native list is a separate container refilled each time, so later edits to it do
            // not change the response list.
            mNativeUseCouponInfoEntityList.addAll(coupons);
        }
        if (null != coupons && coupons.size() > 0) {
            // 优惠券钱
            double couponTempPrice = 0;
            for (CouponInfoEntity couponInfoEntity : coupons) {
                // Throws if any surplusMoney is null or not numeric.
                couponTempPrice += Double.parseDouble(couponInfoEntity.getSurplusMoney());
            }

            if (!TextUtils.isEmpty(entity.couponRecommend)) {
                tv_coupon_recommand_desp.setVisibility(View.VISIBLE);
                tv_coupon_recommand_desp.setText(entity.couponRecommend);
            } else {
                tv_coupon_recommand_desp.setVisibility(View.GONE);
            }
            // Trailing zeros are trimmed only when a decimal point exists. For example, "12.50"
            // becomes "12.5" and "12.0" becomes "12", while "100" is left alone.
            String num = couponTempPrice + "";
            if (num.indexOf(".") > 0) {
                num = num.replaceAll("0+?$", "");//去掉多余的0
                num = num.replaceAll("[.]$", "");//如最后一位是.则去掉
            }
            mTvCouponMoney.setText("- ¥" + num);

            mTvCouponMoney.setTextSize(16);
            mTvCouponMoney.setTextColor(getResources().getColor(R.color.color_f37121));
            ll_useablecoupons_bg.setBackgroundResource(0);
            iv_coupons_placehold.setVisibility(View.GONE);
        } else {

            // This reads the stored entity, not the argument. They are the same object only when
            // called from parseProductData after a success.
            if (mOrderConfrimEntity.couponAbleNum == 0) {
                tv_coupon_recommand_desp.setVisibility(View.GONE);
                mTvCouponMoney.setTextSize(16);
                mTvCouponMoney.setTextColor(getResources().getColor(R.color.text_color_666666));
                mTvCouponMoney.setText("无可用");
                ll_useablecoupons_bg.setBackgroundResource(0);
                iv_coupons_placehold.setVisibility(View.GONE);
            } else {
                tv_coupon_recommand_desp.setVisibility(View.GONE);
                mTvCouponMoney.setTextSize(14);
                ll_useablecoupons_bg.setBackgroundResource(R.drawable.orange_corners_bg_3);
                mTvCouponMoney.setText(entity.couponAbleNum + "张可用");
                mTvCouponMoney.setTextColor(getResources().getColor(R.color.white));
                iv_coupons_placehold.setVisibility(View.VISIBLE);
            }
        }
        // The coupon row visibility depends only on couponUsableFlag, whatever was rendered above.
        if (entity.couponUsableFlag == 1) {
            mRlCoupon.setVisibility(View.VISIBLE);
        } else {
            mRlCoupon.setVisibility(View.GONE);
        }

    }


    private void setBuyOneParameter(OrderConfrimResponseEntity entity) {
        resultGoodBuyOne = entity.resultGoodsBuyOne;
        // The section is shown only when buyOneFlag is "1". Later, an empty product_code hides it
        // again after all views are filled.
        if (null == resultGoodBuyOne || !TextUtils.equals(resultGoodBuyOne.buyOneFlag, "1")) {
            cl_buy_one_the_go.setVisibility(View.GONE);
            return;
        } else {
            cl_buy_one_the_go.setVisibility(View.VISIBLE);
        }
        ImageLoadManager.getInstance().getFrame().loadImage((Activity) mContext, resultGoodBuyOne.pic_url, iv_goods, R.drawable.bg_loading_index);
        tv_buy_one_the_go_title.setText(resultGoodBuyOne.sku_name);
        List<GoodsPropertyEntity> goodsPropertyList = resultGoodBuyOne.sku_property;
        splitJointSKU(goodsPropertyList, tv_standards);
        tv_goodsprice.setPriceText(resultGoodBuyOne.sku_price, DensityUtil.dip2px(mContext, 12), DensityUtil.dip2px(mContext, 16), DensityUtil.dip2px(mContext, 16), false);
        tv_good_original_sprice.setPriceText(resultGoodBuyOne.marketPrice, DensityUtil.dip2px(mContext, 12), DensityUtil.dip2px(mContext, 12), DensityUtil.dip2px(mContext, 12), true);

        ncv_buy_one_the_go_num.setMinValue(resultGoodBuyOne.buyOneMin);
        ncv_buy_one_the_go_num.setMaxValue(resultGoodBuyOne.buyOneMax);

        // Checked state is set before the forbid check, so a forbidden item can stay checked while
        // the checkbox is hidden.
        rb_select_buy_one.setChecked(TextUtils.equals(resultGoodBuyOne.buyOneChooseFlag, "1") ? true : false);
        // forbidBuyFlag "1" means selectable here. Any other value hides the controls, shows the
        // reason and resets the local choice to "0".
        if (TextUtils.equals(resultGoodBuyOne.forbidBuyFlag, "1")) {
            // 处于可选状态
            rb_select_buy_one.setVisibility(View.VISIBLE);
            cl_buy_one_number_price.setVisibility(View.VISIBLE);

            tv_not_buy_describe.setVisibility(View.GONE);
            iv_not_buy.setVisibility(View.GONE);
        } else {
            // 不可操作
            rb_select_buy_one.setVisibility(View.GONE);
            cl_buy_one_number_price.setVisibility(View.GONE);

            tv_not_buy_describe.setText(resultGoodBuyOne.forbidBuyReason);
            tv_not_buy_describe.setVisibility(View.VISIBLE);
            iv_not_buy.setVisibility(View.VISIBLE);
            mBuyOneChooseFlag = "0";
        }
        if (TextUtils.isEmpty(resultGoodBuyOne.product_code)) {
            cl_buy_one_the_go.setVisibility(View.GONE);
        }
    }

    /**
     * 拼接商品基本属性信息
     *
     * @param goodsPropertyList
     * @param tvStandards
     */
    private void splitJointSKU(List<GoodsPropertyEntity> goodsPropertyList, TextView tvStandards) {
        if (goodsPropertyList == null || goodsPropertyList.size() <= 0) return;


        for (int i = 0; i < goodsPropertyList.size(); i++) {
            GoodsPropertyEntity entity = goodsPropertyList.get(i);

            // Each pass overwrites the text, so only the last property is visible.
            tvStandards.setText(entity.getPropertyKey() + " : " + entity.getPropertyValue());

        }
    }


    private void setMultJifen(final OrderConfrimResponseEntity entity) {
        if (entity.integralMultipleShowFlag == 1) {
            rl_muti_ji_fen_layout.setVisibility(View.VISIBLE);
            tv_jifen_muti_desp.setText("积分多倍抵扣" + "(可优惠¥ " + entity.usableIntegralMultipleMoney + ")");
        } else {
            rl_muti_ji_fen_layout.setVisibility(View.GONE);
        }

        // The listener captures this response. A new listener is set on every refresh, so the
        // latest rules list is used.
        muti_ji_fen_use_instruction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Throws if integralMultipleRegulation is null.
                if (entity.integralMultipleRegulation.size() > 0) {
                    showMutiIntegralRegulationDialog(entity.integralMultipleRegulation);
                }
            }
        });
    }

}
