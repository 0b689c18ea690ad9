package com.raltelin.qianheshengyun.app.module.order;

import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obtaren.ANSAutoPageTracker;
import com.dalsaza.libs.core.centerbus.DataBusCallBack;
import com.dalsaza.libs.core.view.switchbutton.SwitchButton;
import com.raltelin.library.utils.RecordAgent;
import com.raltelin.qianheshengyun.app.common.view.OrderConfirmTipsPopView;
import com.raltelin.qianheshengyun.app.common.view.PriceTextView;
import com.raltelin.qianheshengyun.app.common.view.popup.GiftCardPopup;
import com.raltelin.qianheshengyun.app.entity.responseentity.OrderConfrimResponseEntity;
import com.raltelin.qianheshengyun.app.module.BaseActivity;
import com.raltelin.qianheshengyun.app.module.address.AddressObserver;
import com.raltelin.qianheshengyun.app.module.order.utils.RemoveZeroUtils;
import java.text.DecimalFormat;

/**
 * 确认订单界面
 */
public class OrderConfirmActivity extends BaseActivity implements View.OnClickListener, DataBusCallBack, AddressObserver, ANSAutoPageTracker {

    //惠币布局
    RelativeLayout rl_huibi;
    //惠币说明
    TextView tv_huibi_money;

    //积分商城布局
    RelativeLayout rl_jfshop;
    //积分商城可抵用
    PriceTextView tv_jfshop_deduction_num;

    SwitchButton storage_money_switch_button;
    SwitchButton storage_money_switch_button_disabled;
    RelativeLayout rl_storage_money;
    TextView tv_storage_money_number;

    SwitchButton temp_deposit_switch_button_disable;
    SwitchButton temp_deposit_switch_button;
    RelativeLayout rl_temp_deposit;
    TextView tv_temp_deposit_num;

    RelativeLayout rl_gift_card_order_confirm;
    TextView tv_gift_card_recommand_desp;

    SwitchButton huibi_switch_button;
    SwitchButton huibi_switch_button_disabled;

    //积分是否使用开关
    private SwitchButton jiFenSwitchButton;
    //积分抵用金额
    private PriceTextView jiFenOffsetAmount;
    //积分使用说明
    private ImageView jiFenUseInstruction;
    //积分是否使用
    private boolean jiFenSwitchButtonIsOpen = false;
    //积分所在的layout
    private RelativeLayout jiFenLayout;

    //记录可用积分总额
    private int jiFenUsableIntegralTotal = 0;
    //是否使用出游金
    private boolean czjSwitchButtonIsOpen = false;
    //是否使用惠币
    private boolean huibiSwitchButtonIsOpen = false;
    //是否使用暂存款
    private boolean zckSwitchButtonIsOpen = false;

    private double czjUsableTotal = 0;
    private double huibiUsableTotal = 0;
    private double zckUsableTotal = 0;
    /**
     * 礼品卡余额
     */
    private double lpkMaxMoney;
    private double lpkUsableTotal;

    private String lpkMoney;

    private GiftCardPopup mGiftCardPopup;

    /**
     * 设置惠币
     */
    private void setHuiBi(final OrderConfrimResponseEntity orderConfrim) {

        // Hidden means the row is not shown at all; the switch is still unchecked and disabled so
        // no stale choice from an earlier response is sent with the next request.
        if (orderConfrim.hjycoinFlag == 1) {
            rl_huibi.setVisibility(View.VISIBLE);

            // Only a positive maximum makes the live switch usable; at zero or below the disabled
            // look-alike switch is shown in its place so the row still reads as present but cannot
            // be toggled.
            if (orderConfrim.hjycoinMaxMoney > 0) {
                // huibiUsableTotal keeps its old value when the new maximum is zero, because it is
                // only written inside this branch.
                huibiUsableTotal = orderConfrim.hjycoinMaxMoney;
                huibi_switch_button.setEnabled(true);
                huibi_switch_button_disabled.setVisibility(View.GONE);
                huibi_switch_button.setVisibility(View.VISIBLE);

            } else {
                // Unchecking here fires the checked-change listener if one is already attached
                // from a previous response, which can trigger one more order query.
                huibi_switch_button.setChecked(false);
                huibi_switch_button_disabled.setEnabled(false);
                huibi_switch_button_disabled.setVisibility(View.VISIBLE);
                huibi_switch_button.setVisibility(View.GONE);
                huibi_switch_button.setEnabled(false);
            }


            // With a positive maximum the pattern prints it without grouping and with up to eleven
            // decimals, e.g. 12.5 shows as "¥ 12.5" and 3.0 as "¥ 3"; otherwise a literal 0 is
            // shown.
            if (orderConfrim.hjycoinMaxMoney > 0) {
                tv_huibi_money.setText("共" + RemoveZeroUtils.removeZero(String.valueOf(orderConfrim.hjycoinMoney)) + "叠加券(元)，" + "可用" + RemoveZeroUtils.removeZero(String.valueOf(orderConfrim.hjycoinMaxMoney)) + "叠加券(可抵" + "¥" + " " + new DecimalFormat("###################.###########").format(orderConfrim.hjycoinMaxMoney) + ")");
            } else {
                tv_huibi_money.setText("共" + RemoveZeroUtils.removeZero(String.valueOf(orderConfrim.hjycoinMoney)) + "叠加券(元)，" + "可用" + RemoveZeroUtils.removeZero(String.valueOf(orderConfrim.hjycoinMaxMoney)) + "叠加券(可抵" + "¥" + " 0" + ")");
            }


            // Each response replaces the listener, so the toggle always re-queries with the
            // current switch states; the query flag passed is false for every asset switch.
            huibi_switch_button.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    huibiSwitchButtonIsOpen = isChecked;
                    RecordAgent.onEvent(OrderConfirmActivity.this, "1980");
                    getOrderConfirmQuerry(false);
                }
            });

            // The touch listener captures this response's hjycoinZh; returning true swallows every
            // touch event so the switch cannot change while the flag is 1, and the tip is shown
            // only once, on the press.
            huibi_switch_button.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    if (event.getAction() == MotionEvent.ACTION_DOWN && orderConfrim.hjycoinZh == 1) {
                        new OrderConfirmTipsPopView(OrderConfirmActivity.this, "您所买的商品暂不支持虚拟资产！", "好的", new OrderConfirmTipsPopView.Callback() {
                            @Override
                            public void success(boolean isShow) {

                            }
                        }).show(v);
                    }
                    return orderConfrim.hjycoinZh == 1;
                }
            });

        } else {
            rl_huibi.setVisibility(View.GONE);
            huibi_switch_button.setChecked(false);
            huibi_switch_button.setEnabled(false);
        }
    }

    private void setJfShop(final OrderConfrimResponseEntity orderConfrim) {
        // Only the first goods entry is checked; an empty resultGoodsInfo list throws here, and
        // integral 0 hides the points-mall row.
        if (orderConfrim.resultGoodsInfo.get(0).getIntegral() == 0) {  //0 时积分商城不显示

            rl_jfshop.setVisibility(View.GONE);

        } else {
            rl_jfshop.setVisibility(View.VISIBLE);


            tv_jfshop_deduction_num.setText(orderConfrim.usedIntegralTotal + "积分");

        }
    }

    /**
     * 设置积分View
     */
    private void setJiFenView(final OrderConfrimResponseEntity orderConfrim) {
        if (orderConfrim.integralShowFlag == 1) {
            jiFenLayout.setVisibility(View.VISIBLE);
            int usableIntegralTotal = orderConfrim.usableIntegralTotal;
            // The stored total is only raised from the response when positive, so a later response
            // with zero keeps the earlier figure.
            if (usableIntegralTotal > 0) {
                jiFenUsableIntegralTotal = usableIntegralTotal;
            }
            // The displayed "可用" count is the response value even when it is zero or negative,
            // while the money part falls back to 0 when not positive.
            if (orderConfrim.usableIntegralTotalMoney > 0) {
                jiFenOffsetAmount.setText("共" + orderConfrim.myIntegralTotal + "积分，" + "可用" + usableIntegralTotal + "积分" + "(可抵" + "¥" + " " + new DecimalFormat("###################.###########").format(orderConfrim.usableIntegralTotalMoney) + ")");
            } else {
                jiFenOffsetAmount.setText("共" + orderConfrim.myIntegralTotal + "积分，" + "可用" + usableIntegralTotal + "积分" + "(可抵" + "¥" + " " + "0" + ")");
            }
            //积分抵用说明点击,如果没有说明则不显示小问号
            if (!TextUtils.isEmpty(orderConfrim.integralRegulation)) {
                jiFenUseInstruction.setVisibility(View.VISIBLE);
                jiFenUseInstruction.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //积分说明
                        RecordAgent.onEvent(OrderConfirmActivity.this, "1968");
                        showIntegralRegulationDialog(orderConfrim.integralRegulation);
                    }
                });
            } else {
                // INVISIBLE rather than GONE keeps the icon's space so the row layout does not
                // shift; the listener is cleared so the empty regulation text is never shown.
                jiFenUseInstruction.setVisibility(View.INVISIBLE);
                jiFenUseInstruction.setOnClickListener(null);
            }
            //启用积分开关
            jiFenSwitchButton.setEnabled(true);
            //积分开关事件
            jiFenSwitchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    //积分开关
                    RecordAgent.onEvent(OrderConfirmActivity.this, "1967");
                    jiFenSwitchButtonIsOpen = isChecked;
                    //重新请求订单确认信息
                    getOrderConfirmQuerry(false);
                }
            });
            //不支持使用积分时点击弹出提示
            jiFenSwitchButton.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    //按下时如不支持积分抵扣则弹出提示并拦截事件
                    if (event.getAction() == MotionEvent.ACTION_DOWN && orderConfrim.integralZh == 1) {
                        new OrderConfirmTipsPopView(OrderConfirmActivity.this, "您所买的商品暂不支持虚拟资产！", "好的", new OrderConfirmTipsPopView.Callback() {
                            @Override
                            public void success(boolean isShow) {

                            }
                        }).show(v);
                    }
                    return orderConfrim.integralZh == 1;

                }
            });
        } else {
            // Unchecking and disabling the hidden switch keeps jiFenSwitchButtonIsOpen from being
            // driven by a row the user cannot see.
            jiFenLayout.setVisibility(View.GONE);
            jiFenSwitchButton.setChecked(false);
            jiFenSwitchButton.setEnabled(false);
        }
    }

    /**
     * 设置出游金
     */
    private void setStorageMoney(final OrderConfrimResponseEntity orderConfrim) {
        if (orderConfrim.czjUsableFlag == 1) {

            rl_storage_money.setVisibility(View.VISIBLE);

            //可使用出游金>0时开关可点击
            if (orderConfrim.czjMaxMoney > 0) {
                // czjUsableTotal is only refreshed when the maximum is positive, so a zero maximum
                // leaves the previous value in place.
                czjUsableTotal = orderConfrim.czjMaxMoney;
                storage_money_switch_button.setEnabled(true);
                storage_money_switch_button_disabled.setVisibility(View.GONE);
                storage_money_switch_button.setVisibility(View.VISIBLE);

            } else {
                //不勾选出游金
                storage_money_switch_button.setChecked(false);
                //出游金禁用不可点击
                storage_money_switch_button_disabled.setEnabled(false);
                //显示禁用图标
                storage_money_switch_button_disabled.setVisibility(View.VISIBLE);
                //隐藏正常开关
                storage_money_switch_button.setVisibility(View.GONE);
                //正常开关不可点击
                storage_money_switch_button.setEnabled(false);
            }

            // The amount is concatenated with an empty string before trimming trailing zeros, e.g.
            // 20.0 becomes "20".
            tv_storage_money_number.setText("¥ " + RemoveZeroUtils.removeZero(orderConfrim.czjMoney + ""));

            // A positive used amount from the server re-checks the switch before the listener is
            // reattached, so the restore itself does not call the query again from this new
            // listener; a listener from an earlier response may still fire.
            if (orderConfrim.usedCzjMoney > 0) {
                // The flag is set directly because the restore does not go through the listener; a
                // zero used amount never clears it here.
                czjSwitchButtonIsOpen = true;
                storage_money_switch_button.setChecked(true);
            }

            storage_money_switch_button.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    czjSwitchButtonIsOpen = isChecked;
                    // This event id is the same one used by the huibi switch.
                    RecordAgent.onEvent(OrderConfirmActivity.this, "1980");
                    getOrderConfirmQuerry(false);
                }
            });

            // With czjZh equal to 1 all touches are consumed and the tip shows on the press.
            storage_money_switch_button.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    if (event.getAction() == MotionEvent.ACTION_DOWN && orderConfrim.czjZh == 1) {
                        new OrderConfirmTipsPopView(OrderConfirmActivity.this, "您所买的商品暂不支持虚拟资产！", "好的", new OrderConfirmTipsPopView.Callback() {
                            @Override
                            public void success(boolean isShow) {

                            }
                        }).show(v);
                    }
                    return orderConfrim.czjZh == 1;
                }
            });

        } else {
            rl_storage_money.setVisibility(View.GONE);
            storage_money_switch_button.setChecked(false);
            storage_money_switch_button.setEnabled(false);
        }
    }

    /**
     * 暂存款
     */
    private void setTempDeposit(final OrderConfrimResponseEntity orderConfrim) {

        // The temporary-deposit row follows the same enable, restore and block rules as the
        // travel-money row.
        if (orderConfrim.zckUsableFlag == 1) {

            rl_temp_deposit.setVisibility(View.VISIBLE);
            //如果有可使用金额
            if (orderConfrim.zckMaxMoney > 0) {
                zckUsableTotal = orderConfrim.zckMaxMoney;
                temp_deposit_switch_button.setEnabled(true);
                temp_deposit_switch_button_disable.setVisibility(View.GONE);
                temp_deposit_switch_button.setVisibility(View.VISIBLE);

            } else {
                //不勾选暂存款
                temp_deposit_switch_button.setChecked(false);
                //不可点击
                temp_deposit_switch_button_disable.setEnabled(false);
                //显示禁用的图标
                temp_deposit_switch_button_disable.setVisibility(View.VISIBLE);
                //隐藏正常开关
                temp_deposit_switch_button.setVisibility(View.GONE);
                //正常开关不可点击
                temp_deposit_switch_button.setEnabled(false);
            }

            tv_temp_deposit_num.setText("¥ " + RemoveZeroUtils.removeZero(orderConfrim.zckMoney + ""));

            // A positive used amount re-checks the switch and sets the flag; zero leaves both as
            // they were.
            if (orderConfrim.usedZckMoney > 0) {
                zckSwitchButtonIsOpen = true;
                temp_deposit_switch_button.setChecked(true);
            }

            temp_deposit_switch_button.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    zckSwitchButtonIsOpen = isChecked;
                    RecordAgent.onEvent(OrderConfirmActivity.this, "1981");

                    getOrderConfirmQuerry(false);
                }
            });

            temp_deposit_switch_button.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {


                    // With zckZh equal to 1 every touch is consumed so the switch cannot be
                    // toggled, and the tip appears once per press.
                    if (event.getAction() == MotionEvent.ACTION_DOWN && orderConfrim.zckZh == 1) {
                        new OrderConfirmTipsPopView(OrderConfirmActivity.this, "您所买的商品暂不支持虚拟资产！", "好的", new OrderConfirmTipsPopView.Callback() {
                            @Override
                            public void success(boolean isShow) {

                            }
                        }).show(v);
                    }

                    return orderConfrim.zckZh == 1;
                }
            });

        } else {
            // The hidden switch is unchecked and disabled so it cannot contribute to later
            // queries.
            rl_temp_deposit.setVisibility(View.GONE);
            temp_deposit_switch_button.setChecked(false);
            temp_deposit_switch_button.setEnabled(false);
        }
    }


    /**
     * 设置礼品卡
     */
    private void setGiftCard(final OrderConfrimResponseEntity orderConfrim) {

        // The gift-card state is copied into fields for the popup; lpkUsableTotal holds the used
        // amount from the response, not the maximum.
        if (orderConfrim.lpkUsableFlag == 1) {

            lpkMaxMoney = orderConfrim.lpkMaxMoney;
            lpkUsableTotal = orderConfrim.usedLpkMoney;
            rl_gift_card_order_confirm.setVisibility(View.VISIBLE);

            lpkMoney = orderConfrim.lpkMoney;

            //显示礼品卡余额
            tv_gift_card_recommand_desp.setText("¥ " + RemoveZeroUtils.removeZero(lpkMoney + ""));

            // The popup is only refreshed while it is showing, so a closed popup keeps its old
            // balance until it is set up again.
            if (mGiftCardPopup != null && mGiftCardPopup.isShow()) {
                mGiftCardPopup.setGiftCardBalance(lpkMaxMoney, String.valueOf(orderConfrim.lpkMoney), lpkUsableTotal);
            }


        } else {
            //不可用时不显示礼品卡
            rl_gift_card_order_confirm.setVisibility(View.GONE);
        }
    }
}
