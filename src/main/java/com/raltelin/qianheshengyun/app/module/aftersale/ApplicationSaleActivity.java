/*
 * Shows an after-sale application form for one product of an order: it loads the allowed types,
 * reasons, unit price and maximum quantity from the server, checks the user's entries, uploads any
 * chosen photos and then submits the request. onCreate binds the views, then logic() reads the
 * order and product extras and starts the info request, and listener() wires the inputs. A single
 * RequestListener handles both the info response, which fills the type lists, price and quantity
 * limit, and the submit response, which decides where to go next; it tells them apart by URL.
 * Choices from the picker sheets come back through onButtonClick as indexes, and the commit branch
 * of onClick turns those stored indexes into codes.
 */
package com.raltelin.qianheshengyun.app.module.aftersale;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.obtaren.ANSAutoPageTracker;
import com.dalsaza.libs.core.net.http.HttpContext;
import com.dalsaza.libs.core.net.http.HttpHelper;
import com.dalsaza.libs.core.net.http.RequestListener;
import com.dalsaza.libs.core.utils.LogUtils;
import com.dalsaza.libs.core.utils.ToastUtils;
import com.dalsaza.libs.core.utils.ViewUtil;
import com.raltelin.library.common.entity.RequestParams;
import com.raltelin.library.constants.ServiceConfig;
import com.raltelin.library.http.JYHttpHandler;
import com.raltelin.library.utils.ProgressDialogUtils;
import com.raltelin.library.utils.RecordAgent;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.adapter.PhotoPickerAdapter;
import com.raltelin.qianheshengyun.app.common.util.RxBus;
import com.raltelin.qianheshengyun.app.common.util.RxBusBaseMessage;
import com.raltelin.qianheshengyun.app.common.util.Utf8Utils;
import com.raltelin.qianheshengyun.app.common.util.recordagent.RecordAgent2FZ;
import com.raltelin.qianheshengyun.app.common.util.sptool.SPUtil;
import com.raltelin.qianheshengyun.app.common.view.PhotoPickerView;
import com.raltelin.qianheshengyun.app.common.view.PriceTextView;
import com.raltelin.qianheshengyun.app.entity.requestentity.ApplicationSaleRequestEntity;
import com.raltelin.qianheshengyun.app.entity.requestentity.SubmitSaleInfoRequestEntity;
import com.raltelin.qianheshengyun.app.entity.responseentity.ApplicationSaleResponseEntity;
import com.raltelin.qianheshengyun.app.entity.responseentity.SubmitSaleInfoResponseEntity;
import com.raltelin.qianheshengyun.app.module.order.utils.DialogView;
import com.raltelin.qianheshengyun.app.module.person.photo.PhotoActionSheet;
import com.raltelin.qianheshengyun.app.module.person.photo.UpdateUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Handles clicks on its own views, index choices from the DialogView sheets, and page properties
 * for the tracker interface.
 */
public class ApplicationSaleActivity extends Activity implements View.OnClickListener, com.raltelin.qianheshengyun.app.module.order.utils.DialogView.ButtonListener, ANSAutoPageTracker {

    private ImageView mButtonBack;                        // 返回按钮
    private TextView mTextTitle;                        // 标题文字
    private RelativeLayout mSaleLayout;                 // 申请退货商品信息layout
    private ScrollView mScrollView;                        // 申请退货页面的scrollView
    private TextView mTextTips;                         // 文本提示
    private TextView mTextType;                         // 申请类型
    private TextView mTextReason;                       // 退款原因
    private TextView mTextReceiveGoods;                 // 已拿到产品
    private EditText mEditNum;                          // 申请数量
    private PriceTextView mTextPrice;                   // 申请金额
    private EditText mEditDirections;                   // 问题描述
    private PhotoPickerView photoView;                  //选择图片
    private Button mButtonCommit;                       // 提交申请按钮
    private ArrayList<String> receiveGoodsList;         // 存放已拿到产品的数组
    private ArrayList<String> typeList;                    // 存放申请类型的数组
    private ArrayList<String> reasonList;               // 存放退款原因的数组
    /**
     * Set to "type", "reason" or "receiveGoods" just before a sheet opens, because all sheets
     * report through the same onButtonClick; while it is empty, a choice matches no case and is
     * ignored.
     */
    private String dialogFlag = "";                     // dialog类型标示
    /**
     * Index into typeCodeList read at submit; it starts at 0, which matches the first type shown
     * once the info response arrives.
     */
    private int typeIndex = 0;                            // 申请类型默认选中第一个
    /**
     * The value -1 means no reason is chosen, so submit produces an empty reason code. It is reset
     * to -1 whenever the type changes.
     */
    private int reasonIndex = -1;                        // 退款原因默认无选中内容
    /**
     * Index into both receiveGoodsList and receiveGoodsCodeList, which line up position by
     * position; 0 selects the first entry unless the user picks again.
     */
    private int receiveGoodsIndex = 0;                  // 已拿到商品默认选中第一个
    ArrayList<String> receiveGoodsCodeList;             // 存放已拿到产品编码的数组
    /**
     * Parallel to typeList by index; it is cleared in place and refilled on each info response.
     */
    ArrayList<String> typeCodeList = new ArrayList<String>();            // 存放申请类型编码的数组
    /**
     * Parallel to reasonList by index; it is rebuilt from the response every time the reason sheet
     * opens.
     */
    ArrayList<String> reasonCodeList = new ArrayList<String>();            // 存放退款原因编码的数组
    private ApplicationSaleResponseEntity mResponseEntity;        // 填写退款信息数据解析实体
    private ImageView mImageOutData;                    // 出错图标
    private TextView mTextOutData;                      // 出错提示
    private String productCode;                         // 商品编号
    private String orderCode;                           // 订单编号
    private String producePrice;                        // 产品单价
    /**
     * Taken from maxReturnNum in the info response and used as the upper bound by both the
     * quantity watcher and submit; it stays 0 until that response arrives.
     */
    private int produceNum;                             // 申请退货商品数量
    private RelativeLayout mLayoutOutData;              // 出错信息的布局
    /**
     * Code of the type currently selected. The reason sheet uses it to choose which reason list
     * from the response to show.
     */
    private String mTypeCode;                           // 问题类型
    /**
     * Set only when commit is pressed. The submit response reads it again to choose which detail
     * page to open.
     */
    String typeCode;                            // 提交时问题类型
    String reasonCode;                          // 提交时退款原因
    private ProgressDialog mLoadingDialog;              // 获取退货申请数据时加载框
    private ProgressDialog mProgressDialog;             // 申请退款时加载框
    private TextView mTextPriceTips;                   // 提示信息
    private LinearLayout mLayoutPrice;                 // 钱layout和提示信息的layout
    /**
     * Copied from the "isChangeGoods" extra. Any non-empty value makes the info request send "1",
     * and it is passed on to the detail page after a successful submit.
     */
    private String mIsChangeGoods;
    private String mOrderSeq;      //订单序号
    /**
     * Copied from the info response. After a successful submit, 0 closes this page and any other
     * value opens a detail page.
     */
    int turnToAfterSale;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.application_sale);
        // Order matters here: init must find the views first, logic creates mLoadingDialog before
        // the request that shows it, and listener attaches watchers to the views found by init.
        init();
        logic();
        listener();
    }

    // 初始化方法
    private void init() {
        // Every lookup depends on the application_sale layout set in onCreate; a view missing from
        // that layout would make later calls fail.
        mButtonBack = (ImageView) findViewById(R.id.tittle_back);
        mTextTitle = (TextView) findViewById(R.id.tv_optionName);
        mSaleLayout = (RelativeLayout) findViewById(R.id.application_sale_layout);
        mScrollView = (ScrollView) findViewById(R.id.application_sale_scrollview);
        mTextTips = (TextView) findViewById(R.id.application_sale_tips);
        mTextType = (TextView) findViewById(R.id.application_sale_type);
        mTextReason = (TextView) findViewById(R.id.application_sale_reason);
        mTextReceiveGoods = (TextView) findViewById(R.id.application_sale_receive_goods);
        mEditNum = (EditText) findViewById(R.id.application_sale_num);
        mTextPrice = (PriceTextView) findViewById(R.id.application_sale_price);
        mTextPriceTips = (TextView) findViewById(R.id.application_sale_price_tips);
        mEditDirections = (EditText) findViewById(R.id.application_sale_directions);
        photoView = (PhotoPickerView) findViewById(R.id.application_sale_photopicker);
        mButtonCommit = (Button) findViewById(R.id.application_sale_commit);
        mImageOutData = (ImageView) findViewById(R.id.tv_account_icon);
        mTextOutData = (TextView) findViewById(R.id.tv_nonet_text);
        mLayoutOutData = (RelativeLayout) findViewById(R.id.application_sale_out_data);
        mLayoutPrice = (LinearLayout) findViewById(R.id.price_layout);
    }

    // 业务逻辑方法
    private void logic() {
        mTextTitle.setText(R.string.application_sale);
        // This is set through the class, not through this view, so the limit of five is shared
        // state rather than a setting of this one picker.
        PhotoPickerView.mMaxPhotoSelectNumber = 5;
        // 显示申请售后icon
        mImageOutData.setImageResource(R.drawable.icon_application);
        // Created here but only shown when a request begins, and closed when a request completes.
        mLoadingDialog = ProgressDialogUtils.getProgressDialog(getString(R.string.loading), this,
                true);
        // 获取已拿到商品的数组
        receiveGoodsList = new ArrayList<String>();
        receiveGoodsList.add(getResources().getString(R.string.yes));
        receiveGoodsList.add(getResources().getString(R.string.no));
        // These two codes match the yes and no labels above by position, so a single
        // receiveGoodsIndex selects both the label shown and the code submitted.
        receiveGoodsCodeList = new ArrayList<String>();
        receiveGoodsCodeList.add("4497476900040001");//已拿到商品
        receiveGoodsCodeList.add("4497476900040002");//未拿到商品
        // 接收传进来的订单编号和产品编号
        Bundle bundle = getIntent().getExtras();
        // With no extras, no request is made and only a failure toast appears; the form keeps its
        // layout defaults.
        if (bundle != null) {
            orderCode = bundle.getString("orderCode");
            productCode = bundle.getString("productCode");
            mIsChangeGoods = bundle.getString("isChangeGoods");
            // The orderSeq extra is not copied here; getDataFromNetwork reads it straight from the
            // intent.
            getDataFromNetwork(orderCode, productCode);
        } else {
            ToastUtils.showToast(ApplicationSaleActivity.this, getResources().getString(R.string.application_sale_fails));
        }
    }

    // 绑定监听方法
    private void listener() {
        // Sends clicks on these five views to onClick, which switches on each view's id.
        ViewUtil.setViewListener(ApplicationSaleActivity.this, mButtonBack, mTextType,
                mTextReason, mTextReceiveGoods, mButtonCommit);
        // 实时监听申请的数量，得到商品的金额
        mEditNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                RecordAgent.onEvent(ApplicationSaleActivity.this,"1838");
                String num = mEditNum.getText().toString().trim();
                // An empty field changes nothing, so the price keeps the last value shown.
                if (!TextUtils.isEmpty(num)) {
                    // Asking for more than the maximum only shows a toast. The price keeps its
                    // last value, and submit refuses the larger quantity.
                    if (Integer.parseInt(num) > produceNum) {
                        ToastUtils.showToast(ApplicationSaleActivity.this, getString(R.string.sale_num_tips));
                    } else {
                        if (!TextUtils.isEmpty(producePrice)) {
                            // The product is turned into text by string concatenation. For
                            // example, num "2" and producePrice "19.9" give the double 39.8, which
                            // is passed on as "39.8".
                            mTextPrice.setTextViewContent(Integer.parseInt(num) * Double.parseDouble(producePrice) + "");
                        }
                    }
                }
            }
        });
        // 实时监听问题描述
        mEditDirections.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This runs on every change to the text, not once per finished edit.
                RecordAgent.onEvent(ApplicationSaleActivity.this, "1839");
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        //监听选择图片 增加按钮
        photoView.setOnImageClickListener(new PhotoPickerAdapter.OnImageClickListener() {
            @Override
            public void onImageDeleteClick(int position) {
                photoView.onImageDeleteClick(position);
            }

            public void onImageClick(int position) {
                photoView.onImageClick(position);
            }

            @Override
            public void onImageAddClick() {
                RecordAgent.onEvent(ApplicationSaleActivity.this, "1840");
                photoView.onImageAddClick();
            }
        });

        photoView.setPhotosActionSheetListener(new PhotoActionSheet.PhotosActionSheetListener() {
            public void onPhotosActionSheetClick(int which) {
                photoView.onPhotosActionSheetClick(which);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker gets every result, so it can handle the results of activities that it started
        // itself.
        photoView.onActivityResult(requestCode, resultCode, data);
    }

    // 点击事件监听方法
    public void onClick(View v) {
        // 获取所有选项的值
        switch (v.getId()) {
            case R.id.tittle_back:
                finish();
                break;
            case R.id.application_sale_type:
                // The flag changes even when no types were loaded and no sheet opens, so the next
                // sheet choice is read as a type.
                dialogFlag = "type";
                // 申请类型，回退仅退款，换货退货换货
                if (typeList != null && typeList.size() > 0) {
                    RecordAgent.onEvent(ApplicationSaleActivity.this, "1835");
                    showDialog(typeList);
                }
                break;
            case R.id.application_sale_reason:
                dialogFlag = "reason";
                // 退款原因
                LogUtils.e("mTypeCode", mTypeCode + "-------------");
                // Both reason lists are rebuilt on each opening from the current mTypeCode, so the
                // reasons shown always belong to the selected type. A type code other than the two
                // checked below leaves the lists empty and opens no sheet.
                reasonList.clear();
                reasonCodeList.clear();
                if (!TextUtils.isEmpty(mTypeCode)) {
                    // This code takes its reasons from reimburseReason; the code in the next
                    // branch takes them from changeGoodsReason.
                    if ("4497477800030001".equals(mTypeCode)) {
                        for (int i = 0; i < mResponseEntity.reimburseReason.size(); i++) {
                            reasonList.add(mResponseEntity.reimburseReason.get(i).reson_content);
                            reasonCodeList.add(mResponseEntity.reimburseReason.get(i).reason_code);
                        }
                        if (reasonList != null && reasonList.size() > 0) {
                            RecordAgent.onEvent(ApplicationSaleActivity.this, "1836");
                            showDialog(reasonList);
                        }
                    } else if ("4497477800030003".equals(mTypeCode)) {
                        for (int i = 0; i < mResponseEntity.changeGoodsReason.size(); i++) {
                            reasonList.add(mResponseEntity.changeGoodsReason.get(i).reson_content);
                            reasonCodeList.add(mResponseEntity.changeGoodsReason.get(i).reason_code);
                        }
                        if (reasonList != null && reasonList.size() > 0) {
                            RecordAgent.onEvent(ApplicationSaleActivity.this, "1836");
                            showDialog(reasonList);
                        }
                    }
                }

                break;
            case R.id.application_sale_receive_goods:
                // 已拿到商品
                RecordAgent.onEvent(ApplicationSaleActivity.this, "1837");
                // The yes/no list is built locally in logic(), so this sheet opens even before any
                // server data arrives.
                dialogFlag = "receiveGoods";
                showDialog(receiveGoodsList);
                break;
            case R.id.application_sale_commit:
                // 判断申请类型是否选择
                if (null != typeCodeList && typeCodeList.size() != 0) {
                    // Because typeIndex starts at 0, the first loaded type is submitted unless the
                    // user picks another one.
                    typeCode = typeCodeList.get(typeIndex);
                } else {
                    typeCode = "";
                }


                // 判断退款原因是否选择
                if (null != reasonCodeList && reasonCodeList.size() != 0 && reasonIndex != -1) {
                    reasonCode = reasonCodeList.get(reasonIndex);
                } else {
                    reasonCode = "";
                }

                // 判断是否获得了商品
                String receiveGoodsCode = receiveGoodsCodeList.get(receiveGoodsIndex);
                // 申请数量和金额
                String num = mEditNum.getText().toString().trim();
                // The amount is read from the displayed price text, so it is whatever the watcher
                // or the info response last put there, even when the price layout is hidden for an
                // exchange.
                String price = mTextPrice.getText().toString().trim();
                // 问题描述
                String directions = mEditDirections.getText().toString().trim();
                // 是否包含emoji表情
                boolean isEmoji = false;
                // Each character is encoded on its own with the platform default charset. A
                // character that fails both the isUTF8 check and the 0 to 0x80 range sets isEmoji
                // and stops the loop; an empty description leaves it false.
                for (int i = 0; i < directions.length(); i++) {
                    char c = directions.charAt(i);
                    byte[] b = new String(new char[]{c}).getBytes();
                    if (Utf8Utils.isUTF8(b) || (c >= 0x0000 && c <= 0x0080)) {
                        isEmoji = false;
                    } else {
                        isEmoji = true;
                        break;
                    }
                }
                // The checks run in this order and only the first failure is reported. For
                // example, with a type and a reason chosen but num "0", only the quantity toast
                // appears.
                if (TextUtils.isEmpty(typeCode)) {
                    ToastUtils.showToast(this, getResources().getString(R.string.application_sale_type));
                } else if (TextUtils.isEmpty(reasonCode)) {
                    ToastUtils.showToast(this, getResources().getString(R.string.application_sale_reason));
                }  else if (TextUtils.isEmpty(num) || num.equals("0")) {
                    ToastUtils.showToast(this, getResources().getString(R.string.application_sale_num));
                } else if (Integer.parseInt(num) > produceNum) {
                    ToastUtils.showToast(this, getString(R.string.sale_num_tips));
                } else if (isEmoji) {
                    ToastUtils.showToast(getApplicationContext(), getString(R.string.emoji_is_not_supported));
                } else {
                    RecordAgent.onEvent(ApplicationSaleActivity.this, "1841");
                    // This dialog is dismissed by the upload callbacks, not by the shared request
                    // listener, which closes only mLoadingDialog.
                    mProgressDialog = ProgressDialogUtils.getProgressDialog(getString(R.string.loading), this, false);
                    mProgressDialog.show();
                    // The photos are uploaded first; the submit request is built only in the
                    // upload completion callback, once the image names are known.
                    updateImg(photoView.getBitmapPath(), receiveGoodsCode, typeCode, reasonCode, num, price);
                }
                break;
        }
    }

    /**
     * Uploads the photo paths through UpdateUtil. The arguments are final so the callback can use
     * the values checked in onClick when it builds the submit request.
     */
    private void updateImg(final List<String> photoPahts, final String receiveGoodsCode, final String typeCode, final String reasonCode, final String num, final String price) {
        UpdateUtil.getInstance().updateImages(photoPahts, new UpdateUtil.ImageUpdateListener() {
            @Override
            public void onProgress(int curNum, int total) {
            }

            @Override
            public void onError(String msg) {
                // An upload error closes the dialog and shows the message; nothing is submitted.
                mProgressDialog.dismiss();
                ToastUtils.showToast(ApplicationSaleActivity.this.getApplicationContext(), msg);
            }

            @Override
            public void onUpdateComplate(List<String> imageNameList, boolean success) {
                // An unsuccessful completion returns before the dialog is dismissed and before
                // anything is submitted.
                if (!success) {
                    return;
                }
                // The dialog closes before the submit request starts; from here, mLoadingDialog is
                // what the shared listener shows.
                mProgressDialog.dismiss();
                // 上传后台时需要的参数
                SubmitSaleInfoRequestEntity mRequestEntity = new SubmitSaleInfoRequestEntity();
                mRequestEntity.isGetProduce = receiveGoodsCode;
                mRequestEntity.orderCode = orderCode;
                mRequestEntity.produceNum = num;
                mRequestEntity.reimburseMoney = price;
                mRequestEntity.reimburseReason = reasonCode;
                // The description is read again from the field here, after the upload, instead of
                // using the value checked in onClick.
                mRequestEntity.reimburseTips = mEditDirections.getText().toString().trim();
                mRequestEntity.reimburseType = typeCode;
                mRequestEntity.skuCode = productCode;
                // The names come from the upload result, not the local paths, so the server gets
                // the names of the uploaded images.
                mRequestEntity.certificatePic = imageNameList;
                // Read from the intent, the same as in the info request, so both requests carry
                // the same order sequence.
                mRequestEntity.orderSeq = getIntent().getStringExtra("orderSeq");
                submitDataToNetwork(mRequestEntity);
            }

            @Override
            public void onBegin() {
            }
        });
    }



    // 获取数据
    private void getDataFromNetwork(String orderCode, String productCode) {
        ApplicationSaleRequestEntity mRequestEntity = new ApplicationSaleRequestEntity();
        mRequestEntity.orderCode = orderCode;
        mRequestEntity.productCode = productCode;
        mRequestEntity.orderSeq=getIntent().getStringExtra("orderSeq");
        // Any non-empty extra sends "1"; null or empty sends "".
        if (!TextUtils.isEmpty(mIsChangeGoods)) {
            mRequestEntity.isChangeGoods = "1";
        } else {
            mRequestEntity.isChangeGoods = "";
        }
        // The same API name is used for the parameters and the URL, and onHttpRequestSuccess
        // compares the full URL to tell this response apart from the submit response.
        RequestParams params = JYHttpHandler.getRequest(this, mRequestEntity,
                "com_cmall_familyhas_api_ApiForReturnGoodsInfo");
        HttpHelper httpHelper = new HttpHelper(this);
        httpHelper.doPost(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_ApiForReturnGoodsInfo", params,
                ApplicationSaleResponseEntity.class,requestListener);
    }

    // 网络请求监听方法
    RequestListener requestListener = new RequestListener() {
        @Override
        public void onHttpRequestBegin(String url) {
            // This runs for both requests, so the loading dialog also appears during submit.
            mLoadingDialog.show();
        }

        @Override
        public void onHttpRequestSuccess(String url, HttpContext context) {
            if (url.equals(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_ApiForReturnGoodsInfo")) {
                // 初始化数组集合
                typeList = new ArrayList<String>();
                typeCodeList.clear();
                reasonList = new ArrayList<String>();
                reasonCodeList.clear();
                mResponseEntity = (ApplicationSaleResponseEntity) context.getResponseObject();
                // Result code 1 is the only case that fills the form; the other branches only show
                // the out-of-date layout or a message.
                if ((mResponseEntity != null) && (mResponseEntity.getResultCode() == 1)) {
                    turnToAfterSale = mResponseEntity.turnToAfterSale;
                    // 判断是否超出售后期限
                    if (mResponseEntity.outDateFlag.equals("1")) {
                        // 页面显示出错提示
                        mLayoutOutData.setVisibility(View.VISIBLE);
                        // 申请退货页面隐藏
                        mSaleLayout.setVisibility(View.GONE);
                        mTextOutData.setText(mResponseEntity.outDateMsg);
                    } else {
                        // 页面显示申请退货
                        ViewUtil.setViewVisibility(View.VISIBLE, mSaleLayout, mScrollView, mButtonCommit);
                        // 页面隐藏出错提示
                        mLayoutOutData.setVisibility(View.GONE);
                        // 获取单个商品的价格
                        producePrice = mResponseEntity.skuPrice;
                        // 获取商品最大数量
                        produceNum = mResponseEntity.maxReturnNum;
                        // 获取并显示退货商品的提示信息
                        if (TextUtils.isEmpty(mResponseEntity.notice_content)) {
                            ViewUtil.setViewVisibility(View.GONE, mTextTips);
                        } else {
                            ViewUtil.setViewVisibility(View.VISIBLE, mTextTips);
                            mTextTips.setText(mResponseEntity.notice_content);
                        }
                        // 显示最大退货数
                        mEditNum.setText(mResponseEntity.maxReturnNum + "");
                        // For example, maxReturnNum 2 and skuPrice "19.9" show 39.8, the same
                        // value the watcher computes.
                        mTextPrice.setTextViewContent(mResponseEntity.maxReturnNum * Double.parseDouble(mResponseEntity.skuPrice) + "");
                        // 显示积分退还提示
                        if (!TextUtils.isEmpty(mResponseEntity.integralReturnAlert)) {
                            mTextPriceTips.setText(mResponseEntity.integralReturnAlert);
                        }
                        //核实申请类型
                        for (int i = 0; i < mResponseEntity.reimburseType.size(); i++) {
                            typeList.add(mResponseEntity.reimburseType.get(i).reimburseContext);
                            typeCodeList.add(mResponseEntity.reimburseType.get(i).reimburseCode);
                        }
                        //退货类型
                        if (typeList != null && typeList.size() > 0) {
                            if (typeCodeList != null && typeCodeList.size() > 0) {
                                // The first type is shown and its code stored at once, so the
                                // reason sheet works even if the user never opens the type sheet.
                                mTextType.setText(typeList.get(0));
                                mTypeCode = typeCodeList.get(0);
                                // This type hides the price row and its tips, the same way
                                // onButtonClick does when the type is changed by hand.
                                if (typeCodeList.get(0).equals("4497477800030003")) {
                                    ViewUtil.setViewVisibility(View.GONE, mLayoutPrice, mTextPriceTips);
                                } else {
                                    ViewUtil.setViewVisibility(View.VISIBLE, mLayoutPrice, mTextPriceTips);
                                }
                            }
                        }
                    }
                } else if (mResponseEntity != null && !TextUtils.isEmpty(mResponseEntity.outDateFlag)) {
                    if (mResponseEntity.outDateFlag.equals("1")) {
                        // 页面显示出错提示
                        mLayoutOutData.setVisibility(View.VISIBLE);
                        // 申请退货页面隐藏
                        mSaleLayout.setVisibility(View.GONE);
                        mTextOutData.setText(mResponseEntity.outDateMsg);
                    }
                } else {
                    // With an entity, the server's message is shown; with none, only the tips are
                    // hidden and no toast appears.
                    if (mResponseEntity != null) {
                        ViewUtil.setViewVisibility(View.GONE, mTextTips);
                        ToastUtils.showToast(ApplicationSaleActivity.this, mResponseEntity.getResultMessage());
                    } else {
                        ViewUtil.setViewVisibility(View.GONE, mTextTips);
                    }
                }
            } else if (url.equals(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_ApiForReturnGoods")) {
                // Response to the submit request sent by submitDataToNetwork through this same
                // listener.
                SubmitSaleInfoResponseEntity mSubmitSaleResponseEntity = (SubmitSaleInfoResponseEntity) context
                        .getResponseObject();
                if ((mSubmitSaleResponseEntity != null)
                        && (mSubmitSaleResponseEntity.getResultCode() == 1)) {
                    // SPUtil defaults to true, so the RxBus message is posted unless that
                    // preference was stored as false.
                    if(SPUtil.getBoolean("HJY_AFTERSALE","isFromAftersaleList",true)){
                        RxBus.getInstance().send(30088, new RxBusBaseMessage(102, ""));
                    }
                    // A turnToAfterSale of 0 just closes this page after success; any other value
                    // opens a detail page and then closes this one.
                    if (0 == turnToAfterSale) {
                        finish();
                    } else {
                        Intent intent;
                        // For the exchange type code, only afterCode is passed; other types also
                        // pass the order, product, sequence and change flag extras.
                        if ("4497477800030003".equals(typeCode)) {
                            intent = new Intent(ApplicationSaleActivity.this, AfterSaleExamineDetailActivity.class);
                        } else {
                            intent = new Intent(ApplicationSaleActivity.this, AfterSaleDetailActivity.class);
                            intent.putExtra("order_code", orderCode);
                            intent.putExtra("productCode", productCode);
                            intent.putExtra("orderSeq", getIntent().getStringExtra("orderSeq"));
                            intent.putExtra("isChangeGoods", mIsChangeGoods);
                            intent.putExtra("isFromAftersaleApplyfor", true);
                        }
                        intent.putExtra("afterCode", mSubmitSaleResponseEntity.afterCode);
                        startActivity(intent);
                        finish();
                    }
                } else {
                    if (mSubmitSaleResponseEntity != null) {
                        ToastUtils
                                .showToast(ApplicationSaleActivity.this, mSubmitSaleResponseEntity.getResultMessage());
                    } else {
                        ToastUtils.showToast(ApplicationSaleActivity.this, getResources().getString(R.string.net_exception));
                    }
                }
            }
        }

        @Override
        public void onHttpRequestFailed(String url, HttpContext context) {
            // Both requests share this one failure message.
            ToastUtils.showToast(ApplicationSaleActivity.this, R.string.net_exception);
        }

        @Override
        public void onHttpRequestComplete(String url, HttpContext context) {
            // Closes only the loading dialog. The submit progress dialog was already dismissed
            // before the submit request started.
            ProgressDialogUtils.CloseProgressDialog(mLoadingDialog);
        }

    };

    // 提交数据
    private void submitDataToNetwork(SubmitSaleInfoRequestEntity mRequestEntity) {
        // The response comes back through the shared requestListener and is handled in its second
        // URL branch.
        RequestParams params = JYHttpHandler.getRequest(this, mRequestEntity,
                "com_cmall_familyhas_api_ApiForReturnGoods");
        HttpHelper httpHelper = new HttpHelper(this);
        httpHelper.doPost(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_ApiForReturnGoods", params,
                SubmitSaleInfoResponseEntity.class,requestListener);
    }

    // 显示dialog
    private void showDialog(ArrayList<String> datalist) {
        // 申请类型，退款原因，已拿到商品
        DialogView.getInstance(this).showSheet(ApplicationSaleActivity.this, datalist);
    }

    @Override
    public void onButtonClick(int buttonIndex) {
        // All three sheets report through this callback, so dialogFlag, set when the sheet opened,
        // decides which list buttonIndex refers to.
        switch (dialogFlag) {
            case "type":
                mTypeCode = typeCodeList.get(buttonIndex);
                // Keeps the price row hidden for this type code, matching what happens when the
                // info response loads it as the first type.
                if (typeCodeList.get(buttonIndex).equals("4497477800030003")) {
                    ViewUtil.setViewVisibility(View.GONE, mLayoutPrice, mTextPriceTips);
                } else {
                    ViewUtil.setViewVisibility(View.VISIBLE, mLayoutPrice, mTextPriceTips);
                }
                typeIndex = buttonIndex;
                mTextType.setText(typeList.get(buttonIndex));
                // Changing the type throws away the chosen reason, so a reason from the previous
                // type cannot be submitted; the label goes back to its prompt text.
                reasonList.clear();
                reasonCodeList.clear();
                reasonIndex = -1;
                mTextReason.setText(getResources().getString(R.string.application_sale_reason));
                break;
            case "reason":
                // This index refers to reasonCodeList as it was rebuilt when the sheet opened.
                reasonIndex = buttonIndex;
                mTextReason.setText(reasonList.get(buttonIndex));
                break;
            case "receiveGoods":
                // The index picks both the label shown here and the code read at submit.
                receiveGoodsIndex = buttonIndex;
                mTextReceiveGoods.setText(receiveGoodsList.get(buttonIndex));
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page id 1102 is passed to both onResume and onPause so that the two calls pair up.
        RecordAgent.onResume(this, "1102");
    }

    @Override
    protected void onPause() {
        super.onPause();
        RecordAgent.onPause(this, "1102");
    }

    @Override
    public String registerPageUrl() {
        return null;
    }

    @Override
    public Map<String, Object> registerPageProperties() {
        // The properties are looked up by this class's simple name through RecordAgent2FZ.
        return RecordAgent2FZ.getInstance().getPageProperties(ApplicationSaleActivity.class.getSimpleName());
    }
}
