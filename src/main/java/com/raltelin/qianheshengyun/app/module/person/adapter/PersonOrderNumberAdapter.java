/*
 * Renders the single header block of the personal-center list inside a vlayout DelegateAdapter:
 * the login area, user name and photo, balances, order-state badges, membership level, the card
 * promotion and a ViewFlipper banner for expiring points and app updates. The constructor and
 * resetData store two response entities, and onBindViewHolder applies them in a fixed order:
 * parseUserOrderData fills counts, setUserInfo refreshes and saves the cached login, and
 * initLoginStatus toggles login views and then starts the asynchronous banner lookup. Taps reach
 * either ThisOnclickListener or per-index order listeners. Each handler starts an activity
 * directly, through IntentBus, or by posting a task to an EventSubBus manager, and some detour
 * through login first.
 */
package com.raltelin.qianheshengyun.app.module.person.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.dalsaza.libs.core.centerbus.DataBusCallBack;
import com.dalsaza.libs.core.centerbus.EventSubBus;
import com.dalsaza.libs.core.centerbus.Params;
import com.dalsaza.libs.core.imageload.ImageLoadManager;
import com.dalsaza.libs.core.intentbus.DalsazaIntent;
import com.dalsaza.libs.core.intentbus.IntentBus;
import com.dalsaza.libs.core.utils.DensityUtil;
import com.dalsaza.libs.core.utils.ViewUtil;
import com.raltelin.library.common.entity.Login;
import com.raltelin.library.params.CouponParams;
import com.raltelin.library.params.OrderParams;
import com.raltelin.library.utils.LoginUtils;
import com.raltelin.library.utils.MyPreferences;
import com.raltelin.library.utils.RecordAgent;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.util.OrderStateTransform;
import com.raltelin.qianheshengyun.app.common.util.TimeUtils;
import com.raltelin.qianheshengyun.app.common.util.recordagent.RecordAgent2FZ;
import com.raltelin.qianheshengyun.app.common.util.recordagent.bean.BtnClick;
import com.raltelin.qianheshengyun.app.common.util.sptool.SPUtil;
import com.raltelin.qianheshengyun.app.common.view.autoviewpager.CYLoopPagerAdapter;
import com.raltelin.qianheshengyun.app.common.view.roundimage.CircularImageView;
import com.raltelin.qianheshengyun.app.entity.OrderGoodsInfoEntity;
import com.raltelin.qianheshengyun.app.entity.OrderStateNumberEntity;
import com.raltelin.qianheshengyun.app.entity.responseentity.OrderNumberInterfaceEntity;
import com.raltelin.qianheshengyun.app.entity.responseentity.UserInfoResponseEntity;
import com.raltelin.qianheshengyun.app.module.aftersale.AfterSaleListActivity;
import com.raltelin.qianheshengyun.app.module.evaluation.CompleteCenterListActivity;
import com.raltelin.qianheshengyun.app.module.huibi.HuiBiAccountActivity;
import com.raltelin.qianheshengyun.app.module.login.LoginNativeActivity;
import com.raltelin.qianheshengyun.app.module.login.LoginParams;
import com.raltelin.qianheshengyun.app.module.order.utils.RemoveZeroUtils;
import com.raltelin.qianheshengyun.app.module.person.AccountActivity;
import com.raltelin.qianheshengyun.app.module.person.MyIncomeActivity;
import com.raltelin.qianheshengyun.app.module.person.OrangeCardHintActivity;
import com.raltelin.qianheshengyun.app.module.person.StoredGoldActivity;
import com.raltelin.qianheshengyun.app.module.person.UserCenterFragment;
import com.raltelin.qianheshengyun.app.module.setting.SettingActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人中心工具
 */

public class PersonOrderNumberAdapter extends DelegateAdapter.Adapter<PersonOrderNumberAdapter.MsgInfoItemViewHolder> {
    private static final String TAG = "PersonCommonToolsAdapter";
    private final Context mContext;
    private final SingleLayoutHelper mLayoutHelper;
    private final int mCount;
    /**
     * Last holder built by onCreateViewHolder, kept so getHolder can hand it to callers outside
     * the adapter; because there is one item, there is normally one holder.
     */
    private MsgInfoItemViewHolder holder;
    /**
     * Source for balances, badges, level, card and the expiring-points value; it is read at bind
     * time and again by the points click handler. isShowUpdateVersionOrScoreOutdate reads it
     * without a null check, so it must be non-null whenever initLoginStatus runs.
     */
    OrderNumberInterfaceEntity orderNumberInterfaceEntity;
    UserInfoResponseEntity userInfoResponseEntity;
    List<OrderGoodsInfoEntity> listResults = new ArrayList<>();
    /**
     * Scratch field shared by several ThisOnclickListener branches, each of which overwrites it
     * before use.
     */
    Intent intent;
    UserCenterFragment userCenterFragment;
    private CYLoopPagerAdapter<OrderGoodsInfoEntity> cyLoopPagerAdapter;
    /**
     * Chooses between the fully rounded and the top-half rounded background on each bind.
     */
    private boolean isShowCornersBg = true;
    /**
     * Filled from avatarStatus in setUserInfo and forwarded as an extra by JumpActivity; it stays
     * null until a bind sees a user-info response with result code 1.
     */
    private String canModifyHeadPhoto;

    /**
     * Only stores references; nothing reaches the views until the RecyclerView calls
     * onBindViewHolder.
     */
    public PersonOrderNumberAdapter(Context context, UserCenterFragment userCenterFragment, SingleLayoutHelper layoutHelper, int count, OrderNumberInterfaceEntity orderNumberInterfaceEntity,
                                    UserInfoResponseEntity userInfoResponseEntity) {
        mContext = context;
        mLayoutHelper = layoutHelper;
        mCount = count;
        this.orderNumberInterfaceEntity = orderNumberInterfaceEntity;
        this.userInfoResponseEntity = userInfoResponseEntity;
        this.userCenterFragment = userCenterFragment;
    }

    /**
     * Takes effect on the next bind only; an already bound view keeps its old background until it
     * is rebound.
     */
    public void setIsShowCornersBg(boolean isShowCornersBg) {
        this.isShowCornersBg = isShowCornersBg;
    }

    /**
     * Swaps the stored entities without notifying the adapter, so the caller has to trigger a
     * rebind for the new data to appear.
     */
    public void resetData(OrderNumberInterfaceEntity orderNumberInterfaceEntity, UserInfoResponseEntity userInfoResponseEntity) {
        this.orderNumberInterfaceEntity = orderNumberInterfaceEntity;
        this.userInfoResponseEntity = userInfoResponseEntity;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    public MsgInfoItemViewHolder getHolder() {
        return holder;
    }

    @Override
    public MsgInfoItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_personal_ordernum, parent, false);
        holder = new MsgInfoItemViewHolder(view);
        addAllListener(holder);
        return holder;
    }

    /**
     * 初始化登陆状态
     */
    public void initLoginStatus(MsgInfoItemViewHolder holder) {
        if (holder == null) return;
        if (LoginUtils.isLoginIn(mContext)) {
            holder.rl_islogin.setVisibility(View.VISIBLE);
            holder.rl_nologin.setVisibility(View.GONE);
            Login loginInfo = MyPreferences.getLoginMsg(mContext);
            setUserName(loginInfo, holder);
            setUserPhoto(loginInfo.userheadphoto, holder);
        } else {
            holder.rl_islogin.setVisibility(View.GONE);
            holder.rl_nologin.setVisibility(View.VISIBLE);
            resetAllNumber(holder);
            resetCouponNumber(holder);
            resetJiFenBean(holder);
            resetCzj(holder);
            resetZck(holder);
        }
        // The banner check runs in both login states.
        isShowUpdateVersionOrScoreOutdate(holder);

    }

    /**
     * Decides what the ViewFlipper shows. The points notice is settled synchronously from
     * expireIntegral and a saved dismissal time. Whether a newer version exists arrives later
     * through an EventSubBus callback, which then builds zero, one or two pages.
     */
    private void isShowUpdateVersionOrScoreOutdate(final MsgInfoItemViewHolder holder) {
        final String expireIntegral = orderNumberInterfaceEntity.expireIntegral;
        final boolean finalIsShowScore;
        // Any non-empty value other than "0" shows the small expiry label; for example "150" shows
        // it even though the banner threshold below is 200.
        if (!TextUtils.isEmpty(expireIntegral) && !"0".equals(expireIntegral)) {
            holder.tv_scroe_outdate.setVisibility(View.VISIBLE);
        } else {
            holder.tv_scroe_outdate.setVisibility(View.GONE);
        }
        // One-element array so the anonymous callback can write the flag; locals captured by an
        // anonymous class must be effectively final.
        final boolean[] isHaveNewVersion = {false};
        boolean isShowScore = false;
        // From 200 points up the notice is shown unless a saved endTime_Score still lies in the
        // future. With no saved time it is always shown. expireIntegral must be numeric here
        // because Double.parseDouble throws on other text.
        if (!TextUtils.isEmpty(expireIntegral) && Double.parseDouble(expireIntegral) >= 200) {
            String str_time = SPUtil.getString("HJY_TIMESTAMP", "endTime_Score", "");
            if (!TextUtils.isEmpty(str_time)) {
                long endTime = Long.parseLong(str_time);
                long nowTime = System.currentTimeMillis();
                long time = nowTime - endTime;
                if (time < 0L) {
                    isShowScore = false;
                } else {
                    isShowScore = true;
                }
            } else {
                isShowScore = true;
            }
        }
        // Effectively final copy for the callback below.
        finalIsShowScore = isShowScore;

        // Asks UpdateManager for its update state. Any reported value other than the
        // already-newest string counts as a new version, unless a saved endTime is still ahead of
        // now. A null result intent leaves the flag false.
        Params params = new Params("UpdateManager", "UpdataState", mContext, null, new DataBusCallBack() {
            @Override
            public void DataBack(String data, Intent resultIntent) {
                if (resultIntent != null) {
                    String update = resultIntent.getStringExtra("UpdataState");
                    if (!mContext.getString(R.string.settings_check_update_already_new).equals(update)) {
                        isHaveNewVersion[0] = true;
                        String str_time = SPUtil.getString("HJY_TIMESTAMP", "endTime", "");
                        if (!TextUtils.isEmpty(str_time)) {
                            long endTime = Long.parseLong(str_time);
                            long nowTime = System.currentTimeMillis();
                            long time = nowTime - endTime;
                            if (time < 0L) {
                                isHaveNewVersion[0] = false;
                            }
                        }
                    } else {
                        isHaveNewVersion[0] = false;
                    }
                }
                // Clears pages from earlier binds so repeated binds do not stack duplicate pages.
                holder.viewFlipper.removeAllViews();
                // Both notices: page 0 carries the points text and page 1 the update text, and the
                // flipper auto-starts cycling between them.
                if (isHaveNewVersion[0] && finalIsShowScore) {
                    holder.viewFlipper.setVisibility(View.VISIBLE);
                    for (int i = 0; i < 2; i++) {
                        View view = View.inflate(mContext, R.layout.version_score_layout, null);
                        TextView tv_update_version = (TextView) view.findViewById(R.id.tv_update_version);
                        RelativeLayout rl_update_version = (RelativeLayout) view.findViewById(R.id.rl_update_version);
                        ImageView iv_delete_update_msg = (ImageView) view.findViewById(R.id.iv_delete_update_msg);
                        if (0 == i) {
                            tv_update_version.setText("您有" + expireIntegral + "积分即将过期");
                        } else {
                            tv_update_version.setText(R.string.upadate_version_personcenter);
                        }
                        holder.viewFlipper.addView(view);
                        // The page index is stored as a tag so the shared close logic knows which
                        // notice was dismissed, even after the other page has been removed.
                        iv_delete_update_msg.setTag(i);
                        iv_delete_update_msg.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Closing one page removes it when two remain, or hides the
                                // flipper when it was the last one. It saves a dismissal time from
                                // TimeUtils.getEndTimestamp under the matching key, so that notice
                                // stays hidden until that moment. Flipping stops because at most
                                // one page is left.
                                if ((int) v.getTag() == 0) {
                                    if (1 == holder.viewFlipper.getChildCount()) {
                                        holder.viewFlipper.setVisibility(View.GONE);
                                    } else {
                                        holder.viewFlipper.removeViewAt(0);
                                    }
                                    SPUtil.putString("HJY_TIMESTAMP", "endTime_Score", String.valueOf(TimeUtils.getEndTimestamp().getTime()));

                                } else {
                                    if (1 == holder.viewFlipper.getChildCount()) {
                                        holder.viewFlipper.setVisibility(View.GONE);
                                    } else {
                                        holder.viewFlipper.removeViewAt(1);
                                    }
                                    SPUtil.putString("HJY_TIMESTAMP", "endTime", String.valueOf(TimeUtils.getEndTimestamp().getTime()));

                                }
                                holder.viewFlipper.stopFlipping();
                            }
                        });
                        rl_update_version.setTag(i);
                        rl_update_version.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Tapping the points page broadcasts action_custom_backhome with
                                // message backhomepage; tapping the update page posts CheckUpdata
                                // with an empty callback.
                                if ((int) v.getTag() == 0) {
                                    Intent intent = new Intent("action_custom_backhome");
                                    intent.putExtra("message", "backhomepage");
                                    mContext.sendBroadcast(intent);
                                } else {
                                    Params params = new Params("UpdateManager", "CheckUpdata", mContext, null, new DataBusCallBack() {
                                        @Override
                                        public void DataBack(String data, Intent resultIntent) {
                                        }
                                    });
                                    EventSubBus.getInstance().postTask(params);
                                }

                            }
                        });
                    }
                    holder.viewFlipper.setAutoStart(true);
                } else if (isHaveNewVersion[0] && !finalIsShowScore) {
                    holder.viewFlipper.setVisibility(View.VISIBLE);
                    View view = View.inflate(mContext, R.layout.version_score_layout, null);
                    TextView tv_update_version = (TextView) view.findViewById(R.id.tv_update_version);
                    RelativeLayout rl_update_version = (RelativeLayout) view.findViewById(R.id.rl_update_version);
                    ImageView iv_delete_update_msg = (ImageView) view.findViewById(R.id.iv_delete_update_msg);
                    holder.viewFlipper.addView(view);
                    tv_update_version.setText(R.string.upadate_version_personcenter);
                    iv_delete_update_msg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            holder.viewFlipper.setVisibility(View.GONE);
                            SPUtil.putString("HJY_TIMESTAMP", "endTime", String.valueOf(TimeUtils.getEndTimestamp().getTime()));
                        }
                    });
                    rl_update_version.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Params params = new Params("UpdateManager", "CheckUpdata", mContext, null, new DataBusCallBack() {
                                @Override
                                public void DataBack(String data, Intent resultIntent) {
                                }
                            });
                            EventSubBus.getInstance().postTask(params);
                        }
                    });
                    holder.viewFlipper.setAutoStart(false);
                    holder.viewFlipper.stopFlipping();

                } else if (!isHaveNewVersion[0] && finalIsShowScore) {
                    holder.viewFlipper.setVisibility(View.VISIBLE);

                    View view = View.inflate(mContext, R.layout.version_score_layout, null);
                    TextView tv_update_version = (TextView) view.findViewById(R.id.tv_update_version);
                    RelativeLayout rl_update_version = (RelativeLayout) view.findViewById(R.id.rl_update_version);
                    ImageView iv_delete_update_msg = (ImageView) view.findViewById(R.id.iv_delete_update_msg);
                    holder.viewFlipper.addView(view);
                    tv_update_version.setText("您有" + expireIntegral + "积分即将过期");
                    iv_delete_update_msg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            holder.viewFlipper.setVisibility(View.GONE);
                            SPUtil.putString("HJY_TIMESTAMP", "endTime_Score", String.valueOf(TimeUtils.getEndTimestamp().getTime()));
                        }
                    });
                    rl_update_version.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent("action_custom_backhome");
                            intent.putExtra("message", "backhomepage");
                            mContext.sendBroadcast(intent);
                        }
                    });
                    holder.viewFlipper.setAutoStart(false);
                    holder.viewFlipper.stopFlipping();
                } else {
                    holder.viewFlipper.setVisibility(View.GONE);
                }

            }
        });
        EventSubBus.getInstance().postTask(params);
    }

    @Override
    public void onBindViewHolder(MsgInfoItemViewHolder holder, int position) {
        if (isShowCornersBg) {
            holder.ll_ordernum_bg.setBackgroundResource(R.drawable.white_corners_5);
        } else {
            holder.ll_ordernum_bg.setBackgroundResource(R.drawable.white_corners_tophalf_5);
        }
        parseUserOrderData(orderNumberInterfaceEntity, holder);
        setUserInfo(userInfoResponseEntity, holder);
        initLoginStatus(holder);
    }

    /**
     * Acts only on result code 1. It reloads the photo only when the server URL differs from the
     * saved one, then writes photo and nickname into the saved login and records avatarStatus. The
     * saved login's photo string must be non-null for the comparison.
     */
    private void setUserInfo(UserInfoResponseEntity userInfoResponseEntity, MsgInfoItemViewHolder holder) {
        if (userInfoResponseEntity == null) {
            return;
        }
        if (userInfoResponseEntity.getResultCode() == 1) {
            Login loginInfo = MyPreferences.getLoginMsg(mContext);
            if (!loginInfo.userheadphoto.equals(userInfoResponseEntity.headPhoto)) {
                setUserPhoto(userInfoResponseEntity.headPhoto, holder);
            }
            loginInfo.userheadphoto = userInfoResponseEntity.headPhoto;
            loginInfo.username = userInfoResponseEntity.nickName;
            canModifyHeadPhoto = userInfoResponseEntity.avatarStatus;
            setUserName(loginInfo, holder);
            MyPreferences.saveLoginMsg(mContext, loginInfo);
        }
    }

    /**
     * Loads the URL through ImageLoadManager with personal_picture as placeholder; an empty URL or
     * null context shows the placeholder directly.
     */
    private void setUserPhoto(String userheadphoto, MsgInfoItemViewHolder holder) {
        if (!TextUtils.isEmpty(userheadphoto) && mContext != null) {
            ImageLoadManager.getInstance().getFrame().loadImage(mContext, userheadphoto, holder.mImageUserPhoto, R.drawable.personal_picture);
        } else {
            holder.mImageUserPhoto.setImageResource(R.drawable.personal_picture);
        }

    }

    /**
     * A null response or a result code other than 1 zeroes everything and stops. Otherwise
     * balances fall back to "0" when empty, and badges come from the per-state list. The level is
     * then shown, followed by the card and the stacked-coupon total.
     */
    private void parseUserOrderData(OrderNumberInterfaceEntity orderNumberInterfaceEntity, MsgInfoItemViewHolder holder) {
        if (orderNumberInterfaceEntity == null || orderNumberInterfaceEntity.getResultCode() != 1) {
            resetAllNumber(holder);
            resetCouponNumber(holder);
            resetJiFenBean(holder);
            resetCzj(holder);
            resetZck(holder);
            return;
        }
        if (!TextUtils.isEmpty(orderNumberInterfaceEntity.withdrawableAmount)) {
            holder.tvDiscountCouponNumber.setText(orderNumberInterfaceEntity.withdrawableAmount);
        } else {
            holder.tvDiscountCouponNumber.setText("0");
        }
        if (!TextUtils.isEmpty(orderNumberInterfaceEntity.czjTotal)) {
            holder.tv_storage_money_num.setText(orderNumberInterfaceEntity.czjTotal);
        } else {
            holder.tv_storage_money_num.setText("0");
        }
        // couponCount is an int joined with a unit suffix, so 3 displays as "3张"; zero displays as
        // "0张".
        holder.tv_temp_deposit_num.setText(orderNumberInterfaceEntity.couponCount + "张");
        if (!TextUtils.isEmpty(orderNumberInterfaceEntity.integralTotal)) {
            holder.mTextJiFenNumber.setText(orderNumberInterfaceEntity.integralTotal);
        } else {
            holder.mTextJiFenNumber.setText("0");
        }
        //设置各个状态上面显示的数字
        List<OrderStateNumberEntity> list = orderNumberInterfaceEntity.list;
        // For a non-empty list, only the states it names are updated; badges for states missing
        // from the list keep whatever they showed before.
        if (list != null && list.size() > 0) {
            for (OrderStateNumberEntity orderStateNumberEntity : list) {
                // OrderStateTransform turns the status code into a display name, which is matched
                // against five fixed labels; any other name is ignored.
                String orderState = OrderStateTransform.getOrderStateName(orderStateNumberEntity.orderStatus);
                String orderNumber = orderStateNumberEntity.number;
                if ("待付款".equals(orderState)) {
                    setNumberNote(holder.waitPay, orderNumber);
                } else if ("等待发货".equals(orderState)) {
                    setNumberNote(holder.waitsend, orderNumber);
                } else if ("等待收货".equals(orderState)) {
                    setNumberNote(holder.waitGet, orderNumber);
                } else if ("待评价".equals(orderState)) {
                    setNumberNote(holder.waitSaled, orderNumber);
                } else if ("售后".equals(orderState)) {
                    setNumberNote(holder.mTextAfterSale, orderNumber);
                }
            }
        } else {
            resetAllNumber(holder);
        }

        if (orderNumberInterfaceEntity.couponCount > 0) {

            int couponNum = orderNumberInterfaceEntity.couponCount;

        }
        // A null level returns here, so the card and stacked-coupon views keep their previous
        // contents.
        if (orderNumberInterfaceEntity.custLvl == null) return;
        holder.tv_level.setText(orderNumberInterfaceEntity.custLvl);


        // Maps the level label to an index for OrderNumberLevel. tv_level first holds the raw
        // label, and only indexes 0 to 4 replace that text; unmatched labels pass -1, which
        // changes nothing there.
        switch (orderNumberInterfaceEntity.custLvl) {
            case "1星会员":
                OrderNumberLevel(holder, 0);
                break;
            case "2星会员":
                OrderNumberLevel(holder, 1);
                break;
            case "3星会员":
                OrderNumberLevel(holder, 2);
                break;
            case "4星会员":
                OrderNumberLevel(holder, 3);
                break;
            case "5星会员":
                OrderNumberLevel(holder, 4);
                break;
            case "家有员工":
                OrderNumberLevel(holder, 5);
                break;
            case "注册会员":
                OrderNumberLevel(holder, 7);
                break;
            case "终身VIP":
                OrderNumberLevel(holder, 6);
                break;
            default:
                OrderNumberLevel(holder, -1);
                break;
        }
        //未登录时不展示橙意卡
        if (!LoginUtils.isLoginIn(mContext)) holder.rl_orangeCard.setVisibility(View.GONE);
        else {
            if (orderNumberInterfaceEntity.plusShowFlag == 0)
                holder.rl_orangeCard.setVisibility(View.GONE);
            else if (orderNumberInterfaceEntity.plusInfo != null) {
                holder.rl_orangeCard.setVisibility(View.VISIBLE);
                final OrderNumberInterfaceEntity.PlusInfoBean plusInfo = orderNumberInterfaceEntity.plusInfo;
                String name = plusInfo.name;
                if (!TextUtils.isEmpty(name)) {
                    holder.tv_oraneCard.setVisibility(View.VISIBLE);
                    holder.tv_oraneCard.setText(name);
                } else holder.tv_oraneCard.setVisibility(View.GONE);

                //根据stat显示不同状态
                if (plusInfo.stat == 0) {
                    holder.tv_plusTitle.setText("购买橙意卡享受更多优惠");
                    holder.tv_plusState.setText("立即购买>");
                } else {
                    holder.tv_plusTitle.setText("会员专享特权");
                    holder.tv_plusState.setText("立即查看>");
                }

                // Re-registered on every bind. A tap with an empty productCode does nothing;
                // otherwise it logs the click and opens OrangeCardHintActivity.
                holder.rl_orangeCard.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (plusInfo == null || TextUtils.isEmpty(plusInfo.productCode)) {

                        } else {
                            upLoadBtnClick("橙意卡购买/续费_点击");
                            Intent intent = new Intent(mContext, OrangeCardHintActivity.class);
                            mContext.startActivity(intent);
                        }
                    }
                });
            }
        }
        // A non-empty total is trimmed by RemoveZeroUtils before display; an empty one shows "0".
        if (TextUtils.isEmpty(orderNumberInterfaceEntity.hbTotal)) {
            holder.tv_huibi_account.setText("叠加券 " + "0");
        } else
            holder.tv_huibi_account.setText("叠加券 " + RemoveZeroUtils.removeZero(orderNumberInterfaceEntity.hbTotal));

    }


    /**
     * 设置网上指定时间的字体大小
     *
     * @param countNumber
     * @param expireTime
     * @param holder
     */
    private void setTextExpireMessage(String countNumber, String expireTime,
                                      TextView holder) {
        // Only expireTime is rendered, at 10dp in the white4 colour, and null or empty becomes
        // empty text. mContext is cast to Activity, so it must be one, and nothing is written
        // while that activity is finishing.
        if (expireTime == null || TextUtils.isEmpty(expireTime)) {
            expireTime = "";
        }
        if (mContext != null && !((Activity) mContext).isFinishing()) {
            SpannableString expireText = new SpannableString(expireTime);
            expireText.setSpan(new AbsoluteSizeSpan(10, true), 0,
                    expireTime.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            expireText.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.white4)), 0, expireTime.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.setText(expireText);
        }
    }

    /**
     * 设置优惠券数量显示
     *
     * @param holder
     * @param couponNum    检测返回的可用优惠券个数
     * @param expireMonths 即将过期的月份
     */
    private void setCouponNumberNote(TextView holder, String couponNum, String expireMonths) {
        // A count above zero shows the view with the styled expiry text, and all three size
        // branches make the same call. Zero or less hides it. Non-numeric input leaves it visible,
        // as set on the first line.
        try {
            holder.setVisibility(View.VISIBLE);
            int mMsgCount = Integer.parseInt(couponNum);
            if (mMsgCount > 0) {
                holder.setVisibility(View.VISIBLE);
                if (mMsgCount > 9 && mMsgCount <= 99) {
                    setTextExpireMessage(couponNum, expireMonths, holder);
                } else if (mMsgCount > 99) {
                    setTextExpireMessage("99+", expireMonths, holder);
                } else {
                    setTextExpireMessage(couponNum, expireMonths, holder);
                }
            } else {
                holder.setVisibility(View.GONE);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }


    private void setNumberNote(TextView holder, String number) {
        // Parses the count and styles the badge. For example 5 becomes a 14dp round badge "5", 42
        // a 14dp round badge "42", and 150 a wrap-width oval "99+". Zero or negative sets
        // INVISIBLE, which keeps the space, while resetAllNumber uses GONE. Null or non-numeric
        // text throws NumberFormatException, which is caught, and the badge is left untouched.
        try {
            int mMsgCount = Integer.parseInt(number);
            if (mMsgCount > 0) {
                holder.setVisibility(View.VISIBLE);
                // The badge's parent must be a RelativeLayout for this cast to hold.
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.getLayoutParams();
                if (mMsgCount > 9 && mMsgCount <= 99) {
                    lp.width = DensityUtil.dip2px(mContext, 14f);
                    lp.height = DensityUtil.dip2px(mContext, 14f);
                    holder.setText(number);
                    holder.setBackgroundResource(R.drawable.icon_round_bg);
                } else if (mMsgCount > 99) {
                    lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    lp.height = DensityUtil.dip2px(mContext, 14f);
                    holder.setText("99+");
                    holder.setBackgroundResource(R.drawable.icon_ordernum_oval_bg);
                } else {
                    lp.width = DensityUtil.dip2px(mContext, 14f);
                    lp.height = DensityUtil.dip2px(mContext, 14f);
                    holder.setText(number);
                    holder.setBackgroundResource(R.drawable.icon_round_bg);
                }
                // The params are set back so the new width and height are laid out.
                holder.setLayoutParams(lp);
            } else {
                holder.setVisibility(View.INVISIBLE);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * 重置所有数字显示
     *
     * @param holder
     */
    private void resetAllNumber(MsgInfoItemViewHolder holder) {
        // GONE removes the five badges from layout entirely, unlike the INVISIBLE used for zero
        // counts.
        ViewUtil.setViewVisibility(View.GONE, holder.waitPay, holder.waitsend, holder.waitGet, holder.waitSaled, holder.mTextAfterSale);
    }

    /**
     * 登录消失则重置优惠券数字显示
     *
     * @param holder
     */
    private void resetCouponNumber(MsgInfoItemViewHolder holder) {
        holder.tvDiscountCouponNumber.setText("0");
    }

    /**
     * 登录消失则重置积分显示
     *
     * @param holder
     */
    private void resetJiFenBean(MsgInfoItemViewHolder holder) {
        holder.mTextJiFenNumber.setText("0");
    }

    private void resetCzj(MsgInfoItemViewHolder holder) {
        holder.tv_storage_money_num.setText("0");
    }

    private void resetZck(MsgInfoItemViewHolder holder) {
        // Resets the coupon count shown in ll_temp_deposit.
        holder.tv_temp_deposit_num.setText("0");
    }


    private void addAllListener(MsgInfoItemViewHolder holder) {
        // One shared ThisOnclickListener dispatches the fixed entries by view id, while the order
        // tabs get per-index listeners handled by the order center.
        ViewUtil.setViewListener(new ThisOnclickListener(), holder.goodListIco, holder.mLayoutJiFen,
                holder.rl_myCoupon, holder.rl_nologin, holder.rl_islogin,
                holder.personAfterSale, holder.personWaitSaled, holder.personWaitSaled, holder.ll_storage_money, holder.ll_temp_deposit
                , holder.ll_huibi_account);
        setLinerLayoutClickListener(holder.rl_myOrder, 0);
        setLinerLayoutClickListener(holder.personWaitPay, 1);
        setLinerLayoutClickListener(holder.personWaitSend, 2);
        setLinerLayoutClickListener(holder.personWaitGet, 3);
    }

    /**
     * Attaches canModifyHeadPhoto to the target intent. When logged in it starts the target
     * through IntentBus; otherwise it hands the target to the login flow so login can lead on to
     * it.
     */
    private void JumpActivity(Class activity) {
        Intent intent = new Intent(mContext, activity);
        intent.putExtra("canModifyHeadPhoto", canModifyHeadPhoto);
        DalsazaIntent dalsazaIntent = new DalsazaIntent(UserCenterFragment.class.getName(), intent, null);
        if (isLogin()) {
            IntentBus.getInstance().startActivity(mContext, dalsazaIntent);
        } else
            openLoginThenWant(dalsazaIntent);
    }

    /**
     * Posts OPEN_LOGIN_AND_WANT_VIEW to LOGIN_MANAGER, carrying an empty login intent and the
     * intent the user wanted.
     */
    private void openLoginThenWant(DalsazaIntent wantDalsazaIntent) {
        Intent loginIntent = new Intent();
        DalsazaIntent loginDalsazaIntent = new DalsazaIntent(UserCenterFragment.class.getName(), loginIntent, null);
        LoginParams loginParams = new LoginParams("LOGIN_MANAGER", "OPEN_LOGIN_AND_WANT_VIEW", mContext, null);
        loginParams.setLoginDalsazaIntent(loginDalsazaIntent);
        loginParams.setWantDalsazaIntent(wantDalsazaIntent);
        EventSubBus.getInstance().postTask("LOGIN_MANAGER", loginParams);
    }

    private boolean isLogin() {
        return LoginUtils.isLoginIn(mContext);
    }

    private void jumpToCompleteCenter() {
        // Started straight from the context, without IntentBus.
        Intent intent = new Intent(mContext, CompleteCenterListActivity.class);
        mContext.startActivity(intent);
    }


    /**
     * The index is sent both as the "jumpId" extra and as the third DalsazaIntent argument. The
     * order center reads it from there. Every index ends with the same post to "ORDER_MANAGER".
     */
    private void setLinerLayoutClickListener(View view, final int id) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("jumpId", "" + id);
                DalsazaIntent dalsazaIntent = new DalsazaIntent(UserCenterFragment.class.getName(), intent, "" + id);
                // Each index 0 to 3 logs a button name and a RecordAgent event. Any other index
                // skips logging but still reaches the shared post below.
                switch (id) {
                    case 0:
                        upLoadBtnClick("评价_点击");
                        //评价
                        RecordAgent.onEvent(mContext, "1194");
                        break;
                    case 1:
                        upLoadBtnClick("待付款_点击");
                        RecordAgent.onEvent(mContext, "1195");
                        break;
                    case 2:
                        upLoadBtnClick("待发货_点击");
                        RecordAgent.onEvent(mContext, "1196");
                        break;
                    case 3:
                        upLoadBtnClick("待收货_点击");
                        RecordAgent.onEvent(mContext, "1197");
                        break;
                }
                // The order request carries the DalsazaIntent holding the tab index.
                OrderParams orderParams = new OrderParams("ORDER_MANAGER", "ORDERMANAGER_ORDEREVENT_ORDERMODULE", mContext, null);
                orderParams.setDalsazaIntent(dalsazaIntent);
                //跳转到订单中心界面
                EventSubBus.getInstance().postTask("ORDER_MANAGER", orderParams);
            }
        });
    }

    private void setUserName(Login loginer, MsgInfoItemViewHolder holder) {
        // An empty nickname falls back to the phone number with digits 4 to 7 masked, so
        // "13812345678" becomes "138****5678". A phone of seven characters or fewer leaves the
        // text as it was.
        if (TextUtils.isEmpty(loginer.username)) {
            String phone = loginer.getUser_phone();
            if (phone.length() > 7) {
                String userPhone = phone.substring(0, 3) + "****"
                        + phone.substring(7, phone.length());
                holder.tv_userPhone.setText("Hi ，" + userPhone);
            }
        } else
            holder.tv_userPhone.setText("Hi ，" + loginer.username);
    }

    /**
     * 添加View点击事件
     *
     * @param listener
     * @param views
     */
    public static void setViewListener(View.OnClickListener listener, View... views) {
        // A null or empty array is ignored; every supplied view must be non-null.
        if (views == null || views.length == 0) return;
        for (View view : views) {
            view.setOnClickListener(listener);
        }
    }

    /**
     * 按钮点击埋点
     */
    private void upLoadBtnClick(String btnName) {
        // Sends a click record to RecordAgent2FZ with the fixed page name and the given button
        // name.
        RecordAgent2FZ.getInstance().btnClick(mContext, new BtnClick.Builder().page_name("个人中心").btn_name(btnName).buildMap());
    }

    @Override
    public int getItemCount() {
        // Always one item, so this section holds a single header view.
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    /**
     * Dispatches by view id. Several branches overwrite the adapter's shared intent field, and the
     * ids must match those wired in addAllListener.
     */
    class ThisOnclickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // Settings opens through IntentBus with no login check.
                case R.id.iv_setting_button:
                    //设置
                    RecordAgent.onEvent(mContext, "1049");
                    upLoadBtnClick("设置_点击");
                    intent = new Intent(mContext, SettingActivity.class);
                    DalsazaIntent dalsazaIntent = new DalsazaIntent(UserCenterFragment.class.getName(), intent, null);
                    IntentBus.getInstance().startActivity(mContext, dalsazaIntent);
                    break;
                case R.id.rl_islogin:
                    //是否登录
                    if (isLogin()) {
                        RecordAgent.onEvent(mContext, "1482");

                    } else {
                        RecordAgent.onEvent(mContext, "1050");

                    }
                    JumpActivity(AccountActivity.class);


                    break;
                case R.id.rl_nologin:
                    intent = new Intent(mContext, LoginNativeActivity.class);
                    // Started through the fragment with request code 1004, so the fragment
                    // receives the login result.
                    userCenterFragment.startActivityForResult(intent, 1004);
                    break;

                case R.id.user_center_ji_fen_layout:
                    //我的积分
                    RecordAgent.onEvent(mContext, "1969");
                    upLoadBtnClick("积分_点击");
                    intent = new Intent();
                    // Forwards expireIntegral to COUPON_MANAGER's TO_MY_JI_FEN task; this branch
                    // does no login check of its own.
                    intent.putExtra("expireIntegral", orderNumberInterfaceEntity.expireIntegral);
                    DalsazaIntent iIct = new DalsazaIntent(UserCenterFragment.class.getName(), intent, null);
                    CouponParams couponParams = new CouponParams("COUPON_MANAGER", "TO_MY_JI_FEN", mContext, null);
                    couponParams.setDalsazaIntent(iIct);
                    EventSubBus.getInstance().postTask("COUPON_MANAGER", couponParams);
                    break;

                case R.id.ll_person_afterSale:
                    upLoadBtnClick("退款/售后_点击");
                    RecordAgent.onEvent(mContext, "1827");
                    //售后列表
                    JumpActivity(AfterSaleListActivity.class);
                    break;
                case R.id.ll_person_saled:
                    //查看评价
                    RecordAgent.onEvent(mContext, "1198");
                    upLoadBtnClick("评价_点击");
                    // Logged out, it opens login marked "from" CompleteCenter with request code
                    // 1002 for the fragment to handle.
                    if (isLogin()) {
                        jumpToCompleteCenter();
                    } else {
                        Intent loginIntent = new Intent(mContext, LoginNativeActivity.class);
                        loginIntent.putExtra("from", "CompleteCenter");
                        userCenterFragment.startActivityForResult(loginIntent, 1002);
                    }

                    break;
                case R.id.ll_huibi_account:
                    //叠加券账户
                    mContext.startActivity(new Intent(mContext, HuiBiAccountActivity.class));
                    break;
                case R.id.ll_storage_money:
                    //储值金
                    RecordAgent.onEvent(mContext, "1978");
                    upLoadBtnClick("储值金_点击");
                    // Logged out, the target carries the extra "stored" and goes through the
                    // login-then-target flow.
                    if (isLogin()) {
                        intent = new Intent(mContext, StoredGoldActivity.class);
                        DalsazaIntent storedGoldDalsazaIntent = new DalsazaIntent(UserCenterFragment.class.getName(), intent, null);
                        IntentBus.getInstance().startActivity(mContext, storedGoldDalsazaIntent);
                    } else {
                        Intent storedIntent = new Intent(mContext, StoredGoldActivity.class);
                        storedIntent.putExtra("stored", "stored");
                        DalsazaIntent storedGoldDalsazaIntent = new DalsazaIntent(UserCenterFragment.class.getName(), storedIntent, null);
                        openLoginThenWant(storedGoldDalsazaIntent);
                    }
                    break;
                case R.id.ll_temp_deposit:
                    //优惠券
                    upLoadBtnClick("优惠券_点击");

                    intent = new Intent();
                    DalsazaIntent iI = new DalsazaIntent(UserCenterFragment.class.getName(), intent, null);
                    // Posts TO_MY_COUPON to COUPON_MANAGER; the event is recorded after the post.
                    CouponParams CouponParams = new CouponParams("COUPON_MANAGER", "TO_MY_COUPON", mContext, null);
                    CouponParams.setDalsazaIntent(iI);
                    EventSubBus.getInstance().postTask("COUPON_MANAGER", CouponParams);

                    RecordAgent.onEvent(mContext, "1481");
                    break;
                case R.id.rl_myCoupon:
                    // Logged out, it opens plain login and returns before MyIncomeActivity starts
                    // and before the event is recorded.
                    if (!LoginUtils.isLoginIn(mContext)) {
                        mContext.startActivity(new Intent(mContext, LoginNativeActivity.class));
                        return;
                    }
                    Intent incomeIntent = new Intent(mContext, MyIncomeActivity.class);
                    mContext.startActivity(incomeIntent);
                    RecordAgent.onEvent(mContext, "3043");
                    break;
            }
        }
    }

    /**
     * Looks up every view once at creation, and pushes the header down by the status-bar height.
     */
    public class MsgInfoItemViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout rl_orangeCard;
        private TextView tv_plusTitle, tv_expiredTime, tv_oraneCard, tv_plusState;
        private LinearLayout ll_ordernum_bg;
        private LinearLayout ll_container;
        protected boolean isVisible;
        private ImageView goodListIco, mImageBg, mImageCouponPoint;
        private CircularImageView mImageUserPhoto;
        private RelativeLayout rl_nologin, rl_islogin;
        private LinearLayout ll_huibi_account;
        private TextView tv_huibi_account;
        private TextView tv_scroe_outdate;
        private Login loginer;
        private ViewFlipper viewFlipper;
        private TextView tv_userPhone;
        private RelativeLayout rl_myOrder;
        private LinearLayout rl_myCoupon;
         private TextView tvDiscountCouponNumber;

        private LinearLayout personWaitPay;
        private LinearLayout personWaitSend;
        private LinearLayout personWaitGet;
        private LinearLayout personWaitSaled;
        private LinearLayout personAfterSale;
        private TextView waitPay;
        private TextView waitsend;
        private TextView waitGet;
        private TextView waitSaled;
        TextView mTextAfterSale;
        private TextView couponNum;
        private TextView tv_level;
        View view_gap;
        private ImageView iv_level;
        ImageView icon_vip_head;
        private LinearLayout mLayoutJiFen;
        private TextView mTextJiFenNumber;
        private String urlCustomWebView;
        private LinearLayout ll_storage_money;
        private TextView tv_storage_money_num;
        private LinearLayout ll_temp_deposit;
        private TextView tv_temp_deposit_num;
        public MsgInfoItemViewHolder(View itemView) {
            super(itemView);

            RelativeLayout ll_header = (RelativeLayout) itemView.findViewById(R.id.user_header);
            // The height comes from SPUtil with 0 as default, and the header's params must be
            // RelativeLayout params.
            int statusBarHeight = (int) SPUtil.get("statusBarHeight", 0);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) ll_header.getLayoutParams();
            lp.topMargin = statusBarHeight;
            ll_header.setLayoutParams(lp);

            rl_orangeCard = itemView.findViewById(R.id.rl_orangeCard);
            tv_plusTitle = itemView.findViewById(R.id.tv_plusTitle);
            tv_expiredTime = itemView.findViewById(R.id.tv_expiredTime);
            tv_oraneCard = itemView.findViewById(R.id.tv_oraneCard);
            tv_plusState = itemView.findViewById(R.id.tv_plusState);
            //整个的背景
            ll_ordernum_bg = (LinearLayout) itemView.findViewById(R.id.ll_ordernum_bg);
            ll_container = (LinearLayout) itemView.findViewById(R.id.ll_container);

            //设置
            this.goodListIco = (ImageView) itemView.findViewById(R.id.iv_setting_button);
            //个人中心背景
            this.mImageBg = (ImageView) itemView.findViewById(R.id.user_center_imageview_bg);
            //头像
            this.mImageUserPhoto = (CircularImageView) itemView.findViewById(R.id.iv_userHead);
            //未登录
            this.rl_nologin = (RelativeLayout) itemView.findViewById(R.id.rl_nologin);
            //登录
            this.rl_islogin = (RelativeLayout) itemView.findViewById(R.id.rl_islogin);
            //叠加券账户
            ll_huibi_account = (LinearLayout) itemView.findViewById(R.id.ll_huibi_account);
            tv_huibi_account = (TextView) itemView.findViewById(R.id.tv_huibi_account);
            tv_scroe_outdate = (TextView) itemView.findViewById(R.id.tv_scroe_outdate);
            viewFlipper = (ViewFlipper) itemView.findViewById(R.id.viewFlipper);
            //用户手机号码
            tv_userPhone = (TextView) itemView.findViewById(R.id.tv_userPhone);

            //我的订单
            rl_myOrder = (RelativeLayout) itemView.findViewById(R.id.rl_myOrder);
            //优惠管家
            rl_myCoupon = (LinearLayout) itemView.findViewById(R.id.rl_myCoupon);
            //优惠管家上的数字tvDiscountCouponNumber
            this.tvDiscountCouponNumber = (TextView) itemView.findViewById(R.id.tv_discount_coupon_number);
            //红点
            mImageCouponPoint = (ImageView) itemView.findViewById(R.id.person_coupon_point);

            //待付款
            this.personWaitPay = (LinearLayout) itemView.findViewById(R.id.ll_person_waitpay);
            //待发货
            this.personWaitSend = (LinearLayout) itemView.findViewById(R.id.ll_person_waitsend);
            //待收货
            this.personWaitGet = (LinearLayout) itemView.findViewById(R.id.ll_person_waitget);
            //已完成
            this.personWaitSaled = (LinearLayout) itemView.findViewById(R.id.ll_person_saled);
            //售后
            this.personAfterSale = (LinearLayout) itemView.findViewById(R.id.ll_person_afterSale);
            //待支付数字
            this.waitPay = (TextView) itemView.findViewById(R.id.person_tv_waitpay);
            //待发货数字
            this.waitsend = (TextView) itemView.findViewById(R.id.person_tv_waitsend);
            //待收货数字
            this.waitGet = (TextView) itemView.findViewById(R.id.person_tv_waitget);
            //已完成数字
            this.waitSaled = (TextView) itemView.findViewById(R.id.person_tv_saled);
            //售后数字
            mTextAfterSale = (TextView) itemView.findViewById(R.id.person_tv_afterSale);
            //优惠管家数字
            couponNum = (TextView) itemView.findViewById(R.id.person_tv_Coupon);
            //等级
            tv_level = (TextView) itemView.findViewById(R.id.tv_level);
            view_gap = itemView.findViewById(R.id.view_gap);
            //等级图标
            iv_level = (ImageView) itemView.findViewById(R.id.iv_level);

            icon_vip_head = (ImageView) itemView.findViewById(R.id.icon_vip_head);
            mLayoutJiFen = (LinearLayout) itemView.findViewById(R.id.user_center_ji_fen_layout);
            //积分
            mTextJiFenNumber = (TextView) itemView.findViewById(R.id.ji_fen_number);

            //储值金
            ll_storage_money = (LinearLayout) itemView.findViewById(R.id.ll_storage_money);
            tv_storage_money_num = (TextView) itemView.findViewById(R.id.tv_storage_money_num);
            // 优惠券
            ll_temp_deposit = (LinearLayout) itemView.findViewById(R.id.ll_temp_deposit);
            tv_temp_deposit_num = (TextView) itemView.findViewById(R.id.tv_temp_deposit_num);
        }

    }

    /**
     * 等级
     *
     * @param holder
     * @param level
     */
    private void OrderNumberLevel(MsgInfoItemViewHolder holder, int level) {
        switch (level) {
            case 0:
                holder.tv_level.setText("一星会员");
                holder.iv_level.setImageResource(R.drawable.icon_level_one);
                holder.icon_vip_head.setVisibility(View.GONE);
                holder.iv_level.setVisibility(View.VISIBLE);
                holder.view_gap.setVisibility(View.GONE);
                break;
            case 1:
                holder.tv_level.setText("二星会员");
                holder.iv_level.setImageResource(R.drawable.icon_level_two);
                holder.icon_vip_head.setVisibility(View.GONE);
                holder.iv_level.setVisibility(View.VISIBLE);
                holder.view_gap.setVisibility(View.GONE);
                break;
            case 2:
                holder.tv_level.setText("三星会员");
                holder.iv_level.setImageResource(R.drawable.icon_level_three);
                holder.icon_vip_head.setVisibility(View.GONE);
                holder.iv_level.setVisibility(View.VISIBLE);
                holder.view_gap.setVisibility(View.GONE);
                break;
            case 3:
                holder.tv_level.setText("四星会员");
                holder.iv_level.setImageResource(R.drawable.icon_level_four);
                holder.icon_vip_head.setVisibility(View.GONE);
                holder.iv_level.setVisibility(View.VISIBLE);
                holder.view_gap.setVisibility(View.GONE);
                break;
            case 4:
                holder.tv_level.setText("五星会员");
                holder.iv_level.setImageResource(R.drawable.icon_level_five);
                holder.icon_vip_head.setVisibility(View.VISIBLE);
                holder.icon_vip_head.setImageResource(R.drawable.icon_member_fivelevel);
                holder.iv_level.setVisibility(View.VISIBLE);
                holder.view_gap.setVisibility(View.GONE);
                break;
            case 5:
                holder.iv_level.setVisibility(View.GONE);
                holder.view_gap.setVisibility(View.VISIBLE);
                holder.icon_vip_head.setVisibility(View.GONE);
                break;
            case 6:
                holder.iv_level.setImageResource(R.drawable.qiebai);
                holder.icon_vip_head.setVisibility(View.VISIBLE);
                holder.icon_vip_head.setImageResource(R.drawable.icon_member_vip);
                holder.iv_level.setVisibility(View.VISIBLE);
                holder.view_gap.setVisibility(View.GONE);
                break;
            case 7:
                holder.iv_level.setVisibility(View.GONE);
                holder.view_gap.setVisibility(View.VISIBLE);
                holder.icon_vip_head.setVisibility(View.GONE);
                break;

        }
    }
}
