package com.raltelin.qianheshengyun.app.module.order;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obtaren.ANSAutoPageTracker;
import com.dalsaza.libs.core.centerbus.DataBusCallBack;
import com.dalsaza.libs.core.centerbus.EventSubBus;
import com.dalsaza.libs.core.intentbus.DalsazaIntent;
import com.dalsaza.libs.core.intentbus.IntentBus;
import com.dalsaza.libs.core.utils.LogUtils;
import com.dalsaza.libs.core.view.dialog.JYDialog;
import com.raltelin.library.common.entity.ConsigneeReponseEntity;
import com.raltelin.library.common.entity.SkuCodeEntity;
import com.raltelin.library.common.entity.SkuGoodsInfoEntity;
import com.raltelin.library.constants.GlobalValue;
import com.raltelin.library.params.AddressParams;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.manager.GlobalSettingManager;
import com.raltelin.qianheshengyun.app.common.view.NumberCountView;
import com.raltelin.qianheshengyun.app.common.view.OrderConfirmSaleOutPopView;
import com.raltelin.qianheshengyun.app.common.view.popup.CustomPopupOneBtn;
import com.raltelin.qianheshengyun.app.entity.responseentity.AddressInformationResponseEntity;
import com.raltelin.qianheshengyun.app.entity.responseentity.OrderConfirmResultEntity;
import com.raltelin.qianheshengyun.app.entity.responseentity.OrderConfrimResponseEntity;
import com.raltelin.qianheshengyun.app.module.BaseActivity;
import com.raltelin.qianheshengyun.app.module.address.AddressObserver;
import com.raltelin.qianheshengyun.app.module.login.LoginParams;
import com.lxj.xpopup.XPopup;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class OrderConfirmActivity extends BaseActivity implements View.OnClickListener, DataBusCallBack, AddressObserver , ANSAutoPageTracker {

    private static final String TAG = OrderConfirmActivity.class.getSimpleName();

    /**
     * 地址
     */
    private AddressInformationResponseEntity newAddressEntity;
    private ConsigneeReponseEntity localAddressEntity;

    private OrderConfrimResponseEntity mOrderConfrimEntity;
    /**
     * "0" means no ID check is needed, and "1" means the ID must be verified. The value is later
     * parsed with Integer.parseInt, so it must stay numeric.
     */
    private String isVerifyIdNumber = "0";//0(默认)：不需要，1：需要验证证件
    private int goodsNum = 0;
    private boolean isEditNum = false;

    private Button orderConfirm;
    private ListView orderListView;
    private TextView noNetWarn;
    private RelativeLayout noNetLayout;
    private NumberCountView ncv_goods_num;
    private View footView;

    private JYDialog chooseAddressDialog;

    private int minOrder = 1;

    /**
     * 从哪个页面来 订单来源
     */
    private String fromPage;

    private String createdOrderCode;
    private List<SkuCodeEntity> skuCodeEntities;

    private boolean isInsideBuy = false;
    private int refreshAddressCount = 0;
    /**
     * Counts arrivals of result code 963910001, so the choose-address dialog is shown only once.
     */
    int showThirdAddressDialogCount = 0;
    boolean isOnActivityResult = false;

    /**
     * Maps a server result code to a UI reaction: a toast, a dialog, a re-query or closing the
     * page. Any code not listed falls to the default branch, which shows a dialog that closes the
     * page when confirmed.
     */
    private void notifyChange(OrderConfrimResponseEntity resultEntity, final OrderConfirmResultEntity confirmResultEntity, int resultCode, final String tip) {
        LogUtils.d(TAG, tip + "(" + resultCode + ")");
        switch (resultCode) {
            case 973900001:
                if (confirmResultEntity != null) {
                    showConfrimCompleteDialogByActivityInvild(confirmResultEntity.jjgTips, confirmResultEntity.getResultMessage(), false, true, true, "重新结算", "继续支付");
                }
                break;
            case 963913009:
                showCommonDialog(tip, false);
                break;
            case 916421248:
                showInsideOrderDialog(tip);
                break;
            case 916423400:
            case 916423401:
                // The count is stepped back only when the order holds exactly one SKU. The view
                // and that SKU's sku_num both drop by one; for example, 3 becomes 2. sku_num must
                // be a numeric string, or parseInt throws.
                if (skuCodeEntities.size() == 1) {
                    ncv_goods_num.setDefaultCount(goodsNum - 1);
                    skuCodeEntities.get(0).sku_num = "" + (Integer.parseInt(skuCodeEntities.get(0).sku_num) - 1);
                    ncv_goods_num.setEnabled(true);
                }
                // Neither an outside touch nor the back key can dismiss this popup, so the user
                // can only leave through confirm, which closes the page.
                new XPopup.Builder(mContext).dismissOnTouchOutside(false).dismissOnBackPressed(false).asCustom(new CustomPopupOneBtn(mContext, tip, "确认").setOnClickListener(new CustomPopupOneBtn.onClickListener() {
                    @Override
                    public void onClickListener() {
                        finish();
                    }
                })).show();
                break;
            case 916423402: {
                final JYDialog blackListDialog = new JYDialog(OrderConfirmActivity.this, null, false);
                blackListDialog.setTitleIsVisible(false);
                blackListDialog.setContent(tip);
                blackListDialog.setRightButtonTextColor(getResources().getColor(R.color.color_d10e4c));
                blackListDialog.setRightButtonTextStyle();
                blackListDialog.setShowCancle(false).setOkText("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        blackListDialog.dismiss();
                        finish();
                    }
                }).show();
                break;
            }
            case 916421266: {
                // 按起购数量重新结算
                final JYDialog minOrderDialog = new JYDialog(OrderConfirmActivity.this, null, false);
                minOrderDialog.setTitleIsVisible(false);
                minOrderDialog.setContent(tip);
                minOrderDialog.setRightButtonTextColor(getResources().getColor(R.color.color_d10e4c));
                minOrderDialog.setRightButtonTextStyle();
                minOrderDialog.setShowCancle(false).setCancelText("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        minOrderDialog.dismiss();
                        finish();
                    }
                }).setOkText("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        minOrderDialog.dismiss();
                        // Only the first SKU is reset to the minimum order amount. The count view
                        // is set to match, and the confirmation is queried again with that amount.
                        skuCodeEntities.get(0).sku_num = "" + minOrder;
                        isEditNum = true;
                        ncv_goods_num.setDefaultCount(minOrder);
                        getOrderConfirmQuerry(false);
                    }
                }).show();
                break;
            }
            case 2:
            case 916401113:
                showToast(getString(R.string.create_order_failure));
                break;
            case 969905915:
                showErrorDialog(getString(R.string.get_goods_info_failed));
                break;
            case 916401118:
                showToast(getString(R.string.commit_order_failed_try_again));
                break;
            case 969905919:
                showLoginDialog(tip);
                break;
            case 916424000:
            case 916424001:
            case 916424002:
            case 916424003:
            case 916424104:
            case 916424205:
            case 916426001:
                Toast.makeText(OrderConfirmActivity.this, tip, Toast.LENGTH_LONG).show();
                finish();
                break;
            case 963912004:
            case 963912005:
            case 963912006:
                Toast.makeText(OrderConfirmActivity.this, tip, Toast.LENGTH_LONG).show();
                finish();
                break;
            case 939302101:
                showOverbalanceDialog(tip);
                break;
            case 939302102:
                showOverbalanceDialog(tip);
                break;
            case 916401131:
                showConfrimCompleteDialog(tip, false, true, false, "取消", "确定");
                break;
            case 916401132:
                showConfrimCompleteDialog(tip, false, true, false, "取消", "确定");
                break;
            case 916421262:
                showConfrimCompleteDialog(tip, false, true, false, "取消", "确定");
                // The page closes 1000 ms later whether or not the user has answered the dialog.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 1000);
                break;
            case 916401133:
            case 963902248:
                showConfrimCompleteDialog(tip, true, true, true, "否", "是");
                break;
            case 123456:
                final JYDialog jyDialog = showConfrimCompleteDialog(tip, true, true, false, "否", "是");
                // TimerTask runs off the main thread, so the dismissal is posted back through
                // runOnUiThread. The dialog closes on its own 3000 ms after it is shown.
                Timer timer = new Timer();
                TimerTask task = new TimerTask() {
                    public void run() {
                        OrderConfirmActivity.this.runOnUiThread(new Runnable() {
                            public void run() {
                                if (jyDialog != null) {
                                    jyDialog.dismiss();
                                }
                            }
                        });
                    }
                };
                timer.schedule(task, 3000);
                break;
            case 916421173:
            case 916421255:
            case 916425001:
                // If neither entity is present, nothing is shown. confirmResultEntity is used only
                // when resultEntity is null.
                if (resultEntity == null && confirmResultEntity == null) {
                    return;
                }
                if (resultEntity == null) {
                    new OrderConfirmSaleOutPopView(this, confirmResultEntity.dialogTitle, confirmResultEntity.noStockOrFailureGoods, new OrderConfirmSaleOutPopView.Callback() {
                        @Override
                        public void success(boolean IsBack) {
                            if (IsBack) finish();
                        }
                    }).show(footView);
                } else {
                    new OrderConfirmSaleOutPopView(this, resultEntity.dialogTitle, resultEntity.noStockOrFailureGoods, new OrderConfirmSaleOutPopView.Callback() {
                        @Override
                        public void success(boolean IsBack) {
                            if (IsBack) finish();
                        }
                    }).show(footView);
                }
                break;
            case 916401128:
                showToast(tip);
                break;
            case 963910001:
                // The dialog appears only the first time this code arrives. Later arrivals just
                // raise the counter, so the prompt is not stacked.
                if (showThirdAddressDialogCount == 0) {
                    chooseAddressDialog = new JYDialog(OrderConfirmActivity.this, null, false);
                    chooseAddressDialog.setTitleIsVisible(false);
                    chooseAddressDialog.setContent(tip);
                    chooseAddressDialog.setRightButtonTextColor(getResources().getColor(R.color.color_d10e4c));
                    chooseAddressDialog.setRightButtonTextStyle();
                    chooseAddressDialog.setShowCancle(false).setOkText("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            chooseAddressDialog.dismiss();
                            isIntoUpdataAddress();
                        }
                    }).show();
                }
                showThirdAddressDialogCount++;
                break;
            case 963909021: {
                final JYDialog finishDialog = new JYDialog(OrderConfirmActivity.this, null, false);
                finishDialog.setTitleIsVisible(false);
                finishDialog.setContent(tip);
                finishDialog.setRightButtonTextColor(getResources().getColor(R.color.color_d10e4c));
                finishDialog.setRightButtonTextStyle();
                finishDialog.setShowCancle(false).setOkText("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                }).show();
                break;
            }
            case 963902223:
                // The dialog is built only while jyDialog2 is still null. It is also skipped after
                // an address refresh has been counted or while returning from another activity's
                // result. Nothing shown here sets jyDialog2 back to null.
                if (jyDialog2 == null && refreshAddressCount == 0 && !isOnActivityResult) {
                    jyDialog2 = new JYDialog(this, null, false);
                    jyDialog2.setTitleIsVisible(false);
                    jyDialog2.setContent(tip);
                    jyDialog2.setRightButtonTextColor(getResources().getColor(R.color.color_d10e4c));
                    jyDialog2.setRightButtonTextStyle();
                    jyDialog2.setShowCancle(true).setCancelText("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            jyDialog2.dismiss();
                            finish();
                        }
                    }).setOkText("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            jyDialog2.dismiss();
                            Intent intent = new Intent();
                            intent.putExtra("FORM_WHERE_TO_ADDRESS", "FORM_ORDER_TO_ADDRESS");
                            String address_id = "";
                            // A non-empty id from the local address wins over the new address
                            // entity's id. If neither is available, an empty id is sent.
                            if (localAddressEntity != null && !TextUtils.isEmpty(localAddressEntity.id)) {
                                address_id = localAddressEntity.id;
                            } else if (newAddressEntity != null) {
                                address_id = newAddressEntity.address_id;
                            }

                            DalsazaIntent dalsazaIntent;
                            // An inside purchase opens address management with status 3 and no
                            // consignee or ID-check extras. The normal path uses status 1 and
                            // passes both.
                            if (isInsideBuy) {
                                // 内购地址管理
                                intent.putExtra("address_status", 3);
                                dalsazaIntent = new DalsazaIntent(OrderConfirmActivity.class.getName(), intent, "3");
                            } else {
                                intent.putExtra("address_status", 1);
                                if (!TextUtils.isEmpty(isVerifyIdNumber))
                                    intent.putExtra("mIsRequired", Integer.parseInt(isVerifyIdNumber));
                                intent.putExtra("get_consignee_id", address_id);
                                dalsazaIntent = new DalsazaIntent(OrderConfirmActivity.class.getName(), intent, "1");
                            }

                            AddressParams addressParams = new AddressParams("ADDRESS_MANAGER", "OPEN_ADDRESS", OrderConfirmActivity.this, null);
                            // Request code 103 marks the result as coming back from address
                            // management. The login flow uses 102.
                            addressParams.setRequestCode(103);
                            addressParams.setDalsazaIntent(dalsazaIntent);
                            EventSubBus.getInstance().postTask("ADDRESS_MANAGER", addressParams);
                        }
                    }).show();
                }
                break;
            case 963906057:
            case 963906058:
                showConfrimCompleteDialog(tip, false, true, false, "确定", "取消");
                break;
            default:
                showCommonDialog(tip, true);
                break;
        }

    }

    /**
     * The OK button is hidden, so the cancel slot, labelled 确定, is the only button. If isFinish is
     * true it closes the page; otherwise it only dismisses the dialog.
     */
    private void showCommonDialog(String tip, boolean isFinish) {
        final JYDialog dialog = new JYDialog(OrderConfirmActivity.this, null, false);
        dialog.setTitleIsVisible(false);
        dialog.setContent(tip);
        dialog.setRightButtonTextColor(getResources().getColor(R.color.color_d10e4c));
        dialog.setRightButtonTextStyle();

        dialog.setShowOk(false).setCancelText("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isFinish) {
                    finish();
                } else {
                    dialog.dismiss();
                }

            }
        }).show();
    }

    /**
     * Both a successful and a failed settings request lead to the same step: the address header is
     * cleared and the confirmation is queried again.
     */
    private void showInsideOrderDialog(String tip) {
        final JYDialog dialog = new JYDialog(OrderConfirmActivity.this, null, false);
        dialog.setContent(tip);
        dialog.setShowCancle(false);
        dialog.setOkText("立即刷新", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                new GlobalSettingManager().requestSetting(OrderConfirmActivity.this, new GlobalSettingManager.Handler() {
                    @Override
                    public void onSuccess(Object responseObject) {
                        updateAddressHeaderView(null);
                        getOrderConfirmQuerry(false);
                    }

                    @Override
                    public void onFailure(String message) {
                        updateAddressHeaderView(null);
                        getOrderConfirmQuerry(false);
                    }
                });
            }
        }).show();
    }

    /**
     * Confirming refreshes the global settings first. The page then closes whether that request
     * succeeds or fails.
     */
    private void showOverbalanceDialog(String tip) {

        final JYDialog dialog = new JYDialog(OrderConfirmActivity.this, null, false);
        dialog.setContent(tip);
        dialog.setShowCancle(false);
        dialog.setOkText("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                new GlobalSettingManager().requestSetting(OrderConfirmActivity.this, new GlobalSettingManager.Handler() {
                    @Override
                    public void onSuccess(Object responseObject) {
                        finish();
                    }

                    @Override
                    public void onFailure(String message) {
                        finish();
                    }
                });
            }
        }).show();


    }

    /**
     * The only button dismisses the dialog and closes the page.
     */
    private void showErrorDialog(String tip) {

        final JYDialog dialog = new JYDialog(OrderConfirmActivity.this, null, false);
        dialog.setContent(tip);
        dialog.setShowCancle(false);
        dialog.setOkText("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        }).show();
    }

    /**
     * 登入
     */
    private void showLoginDialog(String tip) {
        // The popup can't be closed by an outside touch. Confirming opens login with request code
        // 102 so this page can react to the result.
        new XPopup.Builder(this).dismissOnTouchOutside(false).asCustom(new CustomPopupOneBtn(this, "",tip, "确认").setOnClickListener(new CustomPopupOneBtn.onClickListener() {
            @Override
            public void onClickListener() {
                LoginParams loginParams = new LoginParams("LOGIN_MANAGER", "OPEN_LOGIN", OrderConfirmActivity.this, null);
                Intent intent = new Intent();
                DalsazaIntent dalsazaIntent = new DalsazaIntent(OrderConfirmActivity.class.getName(), intent, null);
                loginParams.setRequestCode(102);
                loginParams.setLoginDalsazaIntent(dalsazaIntent);
                EventSubBus.getInstance().postTask("LOGIN_MANAGER", loginParams);
            }
        })).show();
    }



    private void showHaveNet() {
        orderListView.setVisibility(View.VISIBLE);
        noNetLayout.setVisibility(View.INVISIBLE);
    }

    private void showNoNet() {
        orderListView.setVisibility(View.INVISIBLE);
        noNetLayout.setVisibility(View.VISIBLE);
        noNetWarn.setText(getResources().getString(R.string.no_net));
    }

    /**
     * Keeps the goods whose SKU code is in skuCodes and whose flag equals cateCoy. A null skuCodes
     * gives an empty list. skuGoodsEntities and cateCoy must not be null.
     */
    private List<SkuGoodsInfoEntity> findCateGorySkuGoods(List<SkuGoodsInfoEntity> skuGoodsEntities, List<String> skuCodes, String cateCoy) {
        List<SkuGoodsInfoEntity> skuGoods = new ArrayList<SkuGoodsInfoEntity>();
        if (null != skuCodes) {
            for (SkuGoodsInfoEntity skuGoodsEntity : skuGoodsEntities) {
                if (skuCodes.contains(skuGoodsEntity.getSku_code()) && cateCoy.equals(skuGoodsEntity.getIfJJGFlag())) {
                    skuGoods.add(skuGoodsEntity);
                }
            }
        }

        return skuGoods;
    }


    private void showDiffrentActivityNote() {
        String resultMessage = mOrderConfrimEntity.prompt;
        // The note is shown only when the confirmation's result code is 1 and its prompt is
        // non-empty. 放弃 closes the page, and 继续结算 only dismisses the note.
        if (mOrderConfrimEntity.getResultCode() == 1 && resultMessage != null && !"".equals(resultMessage)) {
            final JYDialog myDialog = new JYDialog(OrderConfirmActivity.this, null, false);
            myDialog.setContent(resultMessage);
            myDialog.setOkText("放弃", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    myDialog.dismiss();
                    finish();
                }
            }).setCancelText("继续结算", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    myDialog.dismiss();
                }
            }).show();
        }
    }

    private void payComplete() {
        // The button is made unclickable before leaving so a second tap can't start another result
        // page.
        orderConfirm.setClickable(false);
        Intent intent = new Intent(this, OrderResultActivity.class);
        intent.putExtra("orderCode", createdOrderCode);
        intent.putExtra(GlobalValue.ORDER_RESULT_REFERRER, "OrderResultActivity");
        // Any source other than the shopping cart is reported as the product detail page.
        intent.putExtra(GlobalValue.ORDER_RESULT_ENTRANCE, GlobalValue.ORDER_FROM_SHOPPINGCAT.equals(fromPage) ? "购物车" : "商品详情页");
        DalsazaIntent dalsazaIntent = new DalsazaIntent(OrderConfirmActivity.class.getName(), intent, null);
        IntentBus.getInstance().startActivity(this, dalsazaIntent);
        finish();
    }

    JYDialog jyDialog2;
    /**
     * When continuePay is set and a confirmation is loaded, tip is read as the new total and
     * compared with pay_money. For example, an old total of 100 and a new total of 95 produce a
     * message saying the total fell by 5.0 元. Otherwise tip is shown unchanged. The returned
     * dialog lets a caller close it later.
     */
    private JYDialog showConfrimCompleteDialog(String tip, boolean showCancle, boolean hasTishi, final boolean continuePay, String ok, String cancle) {
        String content = tip;
        if (continuePay && mOrderConfrimEntity != null) {
            double newPrice = formatStringToDoubel(tip);
            double oldPrice = mOrderConfrimEntity.pay_money;
            if (newPrice < oldPrice) {
                content = "商品总价减少了" + (oldPrice - newPrice) + "元，是否继续购买？";
            } else if (newPrice > oldPrice) {
                content = "商品总价增加了" + (newPrice - oldPrice) + "元，是否继续购买？";
            } else {
                content = "商品总价减少了" + (oldPrice - newPrice) + "元，是否继续购买？";
            }

        }
        final JYDialog dialog = new JYDialog(OrderConfirmActivity.this, null, false);
        dialog.setTitleIsVisible(false);
        dialog.setContent(content);
        dialog.setRightButtonTextColor(getResources().getColor(R.color.color_d10e4c));
        dialog.setRightButtonTextStyle();

        // The cancel button carries the cancle label. With continuePay it resubmits the order at
        // the new total parsed from tip. If no cancel button is shown it closes the page;
        // otherwise it shows the activity note.
        dialog.setShowCancle(showCancle).setCancelText(cancle, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (continuePay) {
                    sendOrderListRequest(formatStringToDoubel(tip));
                } else if (!showCancle) {
                    finish();
                } else {
                    showDiffrentActivityNote();
                }
                dialog.dismiss();
            }
        }).setOkText(ok, new View.OnClickListener() {
            // The ok button always dismisses the dialog and closes the page.
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        }).show();
        return dialog;

    }


}
