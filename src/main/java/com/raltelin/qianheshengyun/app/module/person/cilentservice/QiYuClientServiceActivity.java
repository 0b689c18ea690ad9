/*
 * Hosts a QiYu (Unicorn) customer-service chat. onCreate ends the activity at once when Unicorn is
 * not initialised; otherwise it reads the optional "data" and "from" extras, wires the title bar
 * and embeds a ServiceMessageFragment. The fragment's consult source carries a product card from
 * getProductDetail only when both extras are present. The title bar's right-hand view opens a
 * dialog for dialing the service number stored in MyPreferences.
 */
package com.raltelin.qianheshengyun.app.module.person.cilentservice;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dalsaza.libs.core.intentbus.DalsazaIntent;
import com.dalsaza.libs.core.intentbus.IntentBus;
import com.dalsaza.libs.core.utils.LogUtils;
import com.dalsaza.libs.core.utils.ToastUtils;
import com.dalsaza.libs.core.view.dialog.JYDialog;
import com.raltelin.library.utils.MyPreferences;
import com.raltelin.library.utils.RecordAgent;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.module.BaseActivity;
import com.kf5.sdk.im.ui.BaseChatActivity;
import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.ProductDetail;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.helper.UnicornPickImageHelper;
import com.qiyukf.unicorn.api.helper.UnicornVideoPickHelper;
import com.qiyukf.unicorn.ui.fragment.ServiceMessageFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class QiYuClientServiceActivity extends BaseActivity {

    public static final int SELECT_FILE_REQUEST_CODE = 0x0D;
    public static final int LOCAL_VIDEO_REQUEST_CODE = 0x12;

    public static final int CAPTURE_VIDEO_REQUEST_CODE = 0x123;
    public static final int CAPTURE_IMAGE_REQUEST_CODE = 0x111;
    public static final int CAPTURE_IMAGE_PROCESS_REQUEST_CODE = 0x1221;
    public static final int ALBUM_IMAGE_REQUEST_CODE = 0x1222;
    private GoodsOrOderGoodsData data;
    private String from;
    private UnicornVideoPickHelper unicornVideoPickHelper;
    private UnicornPickImageHelper unicornPickImageHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qi_yu_client_service);
        // finish() plus return keeps initView and the fragment setup from running when the SDK is
        // not ready.
        if (!Unicorn.isInit()) {
            Toast.makeText(this, "暂时无法联系客服", Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        // Both extras may be missing; then addServiceFragment simply skips the product card.
        data = (GoodsOrOderGoodsData) getIntent().getSerializableExtra("data");
        from = getIntent().getStringExtra("from");
        initView();
        addServiceFragment(from, data);
    }

    private void initView() {

        findViewById(R.id.ll_title_bar_back_area).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        //拨打客服通话电话
        findViewById(R.id.kf5_right_text_view).setOnClickListener(new View
                .OnClickListener() {
            @Override
            public void onClick(View v) {
                showCallTELDialog();
            }
        });
    }

    private void showCallTELDialog() {
        final JYDialog telDialog = new JYDialog(this, null, true);
        final String serviceTel = MyPreferences.getServiceTel(this);
        telDialog.setTitle(serviceTel);
        telDialog.setContentAble(false);
        // With no stored number no dialog is shown, so the tap does nothing.
        if (!TextUtils.isEmpty(serviceTel)) {
            telDialog.setShowCancle(true)
                    .setOkText("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            RecordAgent.onEvent(QiYuClientServiceActivity.this, "1579");//取消
                            telDialog.dismiss();
                        }
                    })
                    .setCancelText("呼叫", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            RecordAgent.onEvent(QiYuClientServiceActivity.this, "1580");//呼叫
                            if (!TextUtils.isEmpty(serviceTel)) {
                                try {
                                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + serviceTel));
                                    // The dial intent is wrapped with BaseChatActivity's class
                                    // name and started through IntentBus; any exception shows the
                                    // permission_nocall message instead.
                                    DalsazaIntent dalsazaIntent = new DalsazaIntent(BaseChatActivity.class.getName(), intent, null);
                                    IntentBus.getInstance().startActivity(QiYuClientServiceActivity.this, dalsazaIntent);
                                } catch (Exception e) {
                                    ToastUtils.showToast(QiYuClientServiceActivity.this, getString(R.string.permission_nocall));
                                }
                            }
                            // Dismisses whether dialing succeeded or failed.
                            telDialog.dismiss();
                        }
                    })
                    .show();
        }
    }

    private void addServiceFragment(String from, GoodsOrOderGoodsData data) {

        // Stays empty; it is handed to Unicorn.newServiceFragment as is.
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER);

        final ServiceMessageFragment serviceMessageFragment;
        String title = (String) getTitle();
        ConsultSource source = new ConsultSource("https://qiyukf.com", "七鱼客服首页", "custom information string");

        // Needs both values, since getProductDetail reads fields of data and branches on from.
        if (!TextUtils.isEmpty(from) && data != null) {
            ProductDetail productDetail = getProductDetail(from, data);
            source.productDetail = productDetail;
            LogUtils.e("productDetail", productDetail.toString());
        }
        // 第三个参数是自定义的view
        serviceMessageFragment = Unicorn.newServiceFragment(title, source, layout);
        // A null fragment gets a toast and finish, and the return keeps any fragment transaction
        // from starting.
        if (serviceMessageFragment == null) {
            Toast.makeText(this, "暂时无法联系客服", Toast.LENGTH_LONG).show();
            finish();
            return;
        }

        FragmentManager FM = getSupportFragmentManager();
        FragmentTransaction FT = FM.beginTransaction();
        FT.replace(R.id.ll_fragment_container, serviceMessageFragment);
        try {
            // commitAllowingStateLoss still commits after the activity state is saved; any
            // exception is only printed, so the activity stays open.
            FT.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private ProductDetail getProductDetail(String from, GoodsOrOderGoodsData data) {
        // Left empty and sent as the only entry of the tag list.
        ProductDetail.Tag tag = new ProductDetail.Tag();

        String detailUrl;
        //从商品详情进入
        if ("goods".equals(from)) {
            detailUrl = "goodsMsg---productCode=" + data.goodsId;
        } else {//从订单列表、订单详情
            detailUrl = "goodsMsg---orderCode=" + data.orderId;
        }
        List<ProductDetail.Tag> tags = new ArrayList<>();
        tags.add(tag);
        // The description is the price behind a yen sign: price "59.90" shows as "¥59.90".
        ProductDetail productDetail = new ProductDetail.Builder()
                .setTitle(data.productName)// 标题
                .setDesc("¥" + data.price)// 描述
                .setPicture(data.productPic) // 图片URL地址
                .setUrl(detailUrl)// 点击后跳转的URL地址
                .setSendByUser(true) // 是否按用户当前行为发送商品链接
                .setShow(1) //是否显示发送按钮
                .setTags(tags)
                .build();
        return productDetail;
    }
    // 获取视频多媒体
    private MediaPlayer getVideoMediaPlayer(File file) {
        try {
            // MediaPlayer.create returns null when it cannot create a player, and the catch path
            // also returns null, so callers must handle null.
            return MediaPlayer.create(this, Uri.fromFile(file));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
