/*
 * Binds one row per product item in the comment center and turns row taps into screens for
 * writing, appending, reading, editing or deleting a comment. The orderStatus string given at
 * construction decides each row's layout. Status "1" shows the write entry and an integral badge,
 * "2" shows the append-picture entry, and "3" shows the read entry plus the append entry when the
 * first comment has no appends yet. Write, append and edit screens are launched through
 * completeCenterFragment and the read screen through mFragment, all with request code 100, so
 * results return to those fragments. The setters' values are read when rows bind or are tapped, so
 * they must be set before the rows are shown; a successful delete asks the owner to reload through
 * CallBackRefreshListener.
 */
package com.raltelin.qianheshengyun.app.module.evaluation.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalsaza.libs.core.imageload.ImageLoadManager;
import com.dalsaza.libs.core.net.http.HttpContext;
import com.dalsaza.libs.core.net.http.HttpHelper;
import com.dalsaza.libs.core.net.http.RequestListener;
import com.dalsaza.libs.core.utils.ViewHolder;
import com.dalsaza.libs.core.view.IndexTextView;
import com.dalsaza.libs.core.view.adapter.BasePagingFrameAdapter;
import com.dalsaza.libs.core.view.dialog.JYDialog;
import com.raltelin.library.common.entity.BaseResponse;
import com.raltelin.library.common.entity.RequestParams;
import com.raltelin.library.constants.ServiceConfig;
import com.raltelin.library.http.JYHttpHandler;
import com.raltelin.library.utils.RecordAgent;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.entity.CdogProductComment;
import com.raltelin.qianheshengyun.app.entity.requestentity.OrderCommentDelReqEntity;
import com.raltelin.qianheshengyun.app.entity.responseentity.OrderCommentRspEntity;
import com.raltelin.qianheshengyun.app.module.evaluation.CompleteCenterActivity;
import com.raltelin.qianheshengyun.app.module.evaluation.CompleteCenterFragment;
import com.raltelin.qianheshengyun.app.module.evaluation.EditCommentActionSheet;
import com.raltelin.qianheshengyun.app.module.evaluation.ReadCompleteActivity;
import com.kf5.sdk.system.utils.ToastUtil;

import java.io.Serializable;
import java.util.List;

/**
 * Also acts as the shared click listener for the row entries. Each entry finds its row through the
 * position stored in it with setIndex.
 */
public class CompleteCenterAdapter extends BasePagingFrameAdapter<OrderCommentRspEntity.ProductItemListBean> implements View
        .OnClickListener {
    /**
     * Called after a successful delete so the owner reloads the list.
     */
    private CallBackRefreshListener mCallBackRefreshListener;
    private Context mContext;
    /**
     * Fixed per adapter. The strings "1", "2" and "3" select the row layout, and the value is
     * forwarded as the "orderStatus" extra from the shared click path.
     */
    private String orderStatus;
    /**
     * Two fragments are kept: completeCenterFragment launches the write, append and edit screens,
     * and mFragment launches the read screen.
     */
    private CompleteCenterFragment completeCenterFragment;
    private CompleteCenterFragment mFragment;
    /**
     * Integral text from setTipContent. In status "1" rows it is parsed as an int for the badge,
     * and it is forwarded as the "integral" extra.
     */
    private String mIntegral;
    private String mTipText;
    String buyerShowIntegral;
    /**
     * Optional source and task code from setTaskCode. They are added to CompleteCenterActivity
     * intents only when non-empty.
     */
    private String mFrom;
    private String mTaskCode;
    /**
     * Handles the reply to delComment. Result code 1 shows a toast and triggers refreshList. Any
     * other code on a delivered reply shows nothing. A failed request shows the server's result
     * message.
     */
    RequestListener requestListener = new RequestListener() {
        @Override
        public void onHttpRequestSuccess(String url, HttpContext context) {
            BaseResponse response = (BaseResponse) context.getResponseObject();
            if (response.getResultCode() == 1) {
                ToastUtil.showToast(mContext, "删除成功!");
                mCallBackRefreshListener.refreshList();
            }
        }

        @Override
        public void onHttpRequestFailed(String url, HttpContext context) {
            BaseResponse response = (BaseResponse) context.getResponseObject();
            ToastUtil.showToast(mContext, response.getResultMessage());
        }

        @Override
        public void onHttpRequestBegin(String url) {

        }

        @Override
        public void onHttpRequestComplete(String url, HttpContext context) {

        }
    };

    /**
     * Note the order: the first fragment becomes mFragment (read screen) and the later one becomes
     * completeCenterFragment (write and edit screens).
     */
    public CompleteCenterAdapter(String mFrom, String mTaskCode,CompleteCenterFragment fragment, Context context, List<OrderCommentRspEntity.ProductItemListBean> data, String orderStatus, CompleteCenterFragment completeCenterFragment, CallBackRefreshListener mCallBackRefreshListener) {
        super(context, data);
        this.mFrom=mFrom;
        this.mTaskCode=mTaskCode;
        mContext = context;
        this.orderStatus = orderStatus;
        this.completeCenterFragment = completeCenterFragment;
        this.mCallBackRefreshListener = mCallBackRefreshListener;
        mFragment = fragment;

    }

    @Override
    protected View onViewCreate(int position, LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.complete_item, parent, false);
    }

    @Override
    protected void onViewAttach(final int position, final OrderCommentRspEntity.ProductItemListBean item, View convertView) {
        //商品图片
        ImageView icon = ViewHolder.get(convertView, R.id.fragment_complete_center_item_icon);
        //商品名称
        TextView name = ViewHolder.get(convertView, R.id.fragment_complete_center_item_productname);
        //样式
        TextView style = ViewHolder.get(convertView, R.id.fragment_complete_center_item_style);
        //完成评价图片
        IndexTextView completeContentPic = ViewHolder.get(convertView, R.id.fragment_complete_center_item_complete_content_pic);
        //完成追加评价图片
        IndexTextView completeAppendPic = ViewHolder.get(convertView, R.id.fragment_complete_center_item_complete_append_pic);
        //查看完成评价
        IndexTextView completeRead = ViewHolder.get(convertView, R.id.fragment_complete_center_item_complete_read);
        // 编辑评价
        IndexTextView editTextView = ViewHolder.get(convertView, R.id.fragment_complete_edit);
        //追加评价内容
        IndexTextView completeAppendContent = ViewHolder.get(convertView, R.id.fragment_complete_center_item_complete_append_content);

        // Integral badge. It can only become visible in status "1" rows.
        LinearLayout mIntegralLayout = ViewHolder.get(convertView, R.id.ll_integral);
        TextView mIntegralText = ViewHolder.get(convertView, R.id.tv_integral);
        //绑定数据
        if (null != item) {
            String url = item.getPicUrl();
            if (!TextUtils.isEmpty(url)) {
                ImageLoadManager.getInstance().getFrame().loadImage((Activity) mContext, url, icon, R.drawable.bg_loading_index);
            } else {
                icon.setImageResource(R.drawable.bg_loading_index);
            }
            name.setText(item.getProductName());
            setStyle(item.getColor(), item.getStyle(), style);
        }
        // One shared listener serves these four entries. setIndex records the row position because
        // convert views are reused for other rows. The edit entry gets its own listener below, but
        // its stored index is what that listener reads.
        completeContentPic.setOnClickListener(this);
        completeAppendPic.setOnClickListener(this);
        completeRead.setOnClickListener(this);
        completeAppendContent.setOnClickListener(this);
        completeContentPic.setIndex(position);
        completeAppendPic.setIndex(position);
        completeRead.setIndex(position);
        editTextView.setIndex(position);
        completeAppendContent.setIndex(position);



        // In status "1" the edit entry is hidden and the badge shows the integral unless it parses
        // to 0. For example "20" shows "20", while "0" hides the badge. A null or non-numeric
        // mIntegral throws inside the try and also hides it.
        if ("1".equals(orderStatus)) {
                editTextView.setVisibility(View.GONE);
                mIntegralLayout.setVisibility(View.VISIBLE);
            try {
                if (Integer.parseInt(mIntegral) == 0) {
                    mIntegralLayout.setVisibility(View.GONE);
                } else {
                    mIntegralLayout.setVisibility(View.VISIBLE);
                    mIntegralText.setText(mIntegral+"");
                }
            } catch (Exception e) {
                mIntegralLayout.setVisibility(View.GONE);
            }
        } else {

                mIntegralLayout.setVisibility(View.GONE);
                // In other statuses the edit entry appears only when the first comment's grade is
                // 3 or lower: "3" shows it, "4" hides it. With no comments this block leaves the
                // entry's visibility as it was.
                if (item.getProductCommentList().size() > 0) {
                    int grade = Integer.parseInt(item.getProductCommentList().get(0).getGrade());
                    if (grade <= 3) {
                        editTextView.setVisibility(View.VISIBLE);
                    } else {
                        editTextView.setVisibility(View.GONE);
                    }
                }

        }
        // A new listener is created on every bind and captures this row's item. Choice 0 opens the
        // editor, 1 confirms and deletes, and 2 only records an event.
        editTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RecordAgent.onEvent(mContext,"1998");
                EditCommentActionSheet.getInstance(mContext).showSheet(
                        new EditCommentActionSheet.PhotosActionSheetListener() {
                            @Override
                            public void onPhotosActionSheetClick(int which) {
                                switch (which) {
                                    case 0:
                                        RecordAgent.onEvent(mContext,"1999");
                                        // The position stored on the tapped view picks the bean
                                        // from the adapter data.
                                        int index = ((IndexTextView) v).getIndex();
                                        OrderCommentRspEntity.ProductItemListBean bean = getData().get(index);
                                        Intent intent = new Intent(mContext, CompleteCenterActivity.class);
                                        intent.putExtra(OrderCommentRspEntity.ProductItemListBean.class.getName(), bean);
                                        // Status "4" opens the editor for an existing comment. The
                                        // whole first comment object is sent as the "isShare"
                                        // extra.
                                        intent.putExtra("orderStatus", "4");
                                        intent.putExtra("integral", mIntegral);
                                        intent.putExtra("buyerShowIntegral", buyerShowIntegral);
                                        intent.putExtra("isShare", (Serializable) bean.getProductCommentList().get(0));
                                        intent.putExtra("hint", mTipText);
                                        if (!TextUtils.isEmpty(mFrom)) {
                                            intent.putExtra("from", mFrom);
                                        }
                                        if (!TextUtils.isEmpty(mTaskCode)) {
                                            intent.putExtra("mTaskCode", mTaskCode);
                                        }
                                        // Request code 100 returns the editor's result to
                                        // completeCenterFragment.
                                        completeCenterFragment.startActivityForResult(intent, 100);
                                        break;
                                    case 1:
                                        RecordAgent.onEvent(mContext,"2000");
                                        // An empty comment list shows no dialog. Only the first
                                        // comment's uid is deleted.
                                        if (item.getProductCommentList().size() > 0) {
                                            final JYDialog jyDialog = new JYDialog(mContext, null, false);
                                            jyDialog.setTitleIsVisible(false)
                                                    .setContentGravity(
                                                            "删除以后不能恢复，确定删除？")
                                                    .setRightButtonTextColor(mContext.getResources().getColor(R.color.color_d10e4c))
                                                    .setRightButtonTextStyle().setShowCancle(true)
                                                    .setCancelText("确定", new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View view) {
                                                            delComment(item.getProductCommentList().get(0).getUid());
                                                            jyDialog.dismiss();
                                                        }
                                                    }).setOkText("取消", new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    jyDialog.dismiss();
                                                }
                                            })
                                                    .show();
                                        }
                                        break;
                                    case 2:
                                        RecordAgent.onEvent(mContext,"2001");
                                        break;

                                }
                            }
                        }, null);

            }
        });


        // Exactly one entry group is shown per status. A status outside "1", "2" and "3" leaves
        // these four views as the recycled row had them.
        if ("1".equals(orderStatus)) {
            completeContentPic.setVisibility(View.VISIBLE);
            completeAppendPic.setVisibility(View.GONE);
            completeRead.setVisibility(View.GONE);
            completeAppendContent.setVisibility(View.GONE);
        } else if ("2".equals(orderStatus)) {
            completeContentPic.setVisibility(View.GONE);
            completeAppendPic.setVisibility(View.VISIBLE);
            completeRead.setVisibility(View.GONE);
            completeAppendContent.setVisibility(View.GONE);

        } else if ("3".equals(orderStatus)) {
            completeContentPic.setVisibility(View.GONE);
            completeAppendPic.setVisibility(View.GONE);
            completeRead.setVisibility(View.VISIBLE);
            // The append entry shows only when the first comment has no append list or an empty
            // one. With no comments at all its visibility is not touched.
            if (item != null) {
                if (null != item.getProductCommentList() && item.getProductCommentList().size() > 0) {
                    List<CdogProductComment> itemProductCommentListBeen = item.getProductCommentList();
                    if (null != itemProductCommentListBeen.get(0).getCommentAppendList() && itemProductCommentListBeen.get(0).getCommentAppendList().size() > 0) {
                        completeAppendContent.setVisibility(View.GONE);
                    } else {
                        completeAppendContent.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    /**
     * Posts the uid to the comment-delete API at ServiceConfig.ERP_URL, using the API name as both
     * the URL suffix and the request name. The reply goes to requestListener.
     */
    private void delComment(String uid) {
        HttpHelper mHttpHelper = new HttpHelper(mContext);
        OrderCommentDelReqEntity mOrderCommentDelReqEntity = new OrderCommentDelReqEntity();
        mOrderCommentDelReqEntity.uid = uid;
        RequestParams mRequestParams = JYHttpHandler.getRequest(mContext, mOrderCommentDelReqEntity,
                "com_cmall_familyhas_api_ApiProductCommentDel");
        mHttpHelper.doPost(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_ApiProductCommentDel",
                mRequestParams, BaseResponse.class, requestListener);
    }

    /**
     * Builds the variant line from color and style and adds a label only when the value lacks one.
     * For example, color "红色" and style "XL" give "款式:红色    规格:XL". A color already containing
     * "款式" is used as is, and empty inputs are skipped, so both empty gives "".
     */
    private void setStyle(String color, String style, TextView actStyleTextView) {
        String stylename = "";
        if (!TextUtils.isEmpty(color)) {
            if (color.contains("款式")) {
                stylename += color + "    ";
            } else {
                stylename += "款式:" + color + "    ";
            }
        }
        if (!TextUtils.isEmpty(style)) {
            if (style.contains("规格")) {
                stylename += style;
            } else {
                stylename += "规格:" + style;
            }
        }
        actStyleTextView.setText(stylename);
    }

    @Override
    public void onClick(View view) {
        // The position stored by onViewAttach selects the item, so the view must be an
        // IndexTextView that went through binding.
        int index = ((IndexTextView) view).getIndex();
        OrderCommentRspEntity.ProductItemListBean item = getData().get(index);
        // The first three ids share the path that opens CompleteCenterActivity with this adapter's
        // orderStatus. With no break between them, control runs from the matching case through the
        // event calls of the cases below it.
        switch (view.getId()) {
            case R.id.fragment_complete_center_item_complete_content_pic:
                RecordAgent.onEvent(mContext,"1953");
            case R.id.fragment_complete_center_item_complete_append_pic:
                RecordAgent.onEvent(mContext,"1955");
            case R.id.fragment_complete_center_item_complete_append_content:
                RecordAgent.onEvent(mContext,"1958");
                Intent intent = new Intent(mContext, CompleteCenterActivity.class);
                intent.putExtra(OrderCommentRspEntity.ProductItemListBean.class.getName(), item);
                intent.putExtra("orderStatus", orderStatus);
                intent.putExtra("integral", mIntegral);
                intent.putExtra("buyerShowIntegral", buyerShowIntegral);
                // The "isShare" extra is added only when the item has at least one comment, and it
                // then holds that comment's share value.
                if (item.getProductCommentList().size() > 0) {
                    intent.putExtra("isShare", item.getProductCommentList().get(0).getIsShare());
                }
                intent.putExtra("hint", mTipText);
                if (!TextUtils.isEmpty(mFrom)) {
                    intent.putExtra("from", mFrom);
                }
                if (!TextUtils.isEmpty(mTaskCode)) {
                    intent.putExtra("mTaskCode", mTaskCode);
                }
                completeCenterFragment.startActivityForResult(intent, 100);
                break;
            case R.id.fragment_complete_center_item_complete_read:
                RecordAgent.onEvent(mContext,"1957");
                // Sends the first comment and the whole item under the keys ReadCompleteActivity
                // reads, plus the hint and buyer-show integral.
                Intent readIntent = new Intent(mContext, ReadCompleteActivity.class);
                readIntent.putExtra("hint", mTipText);
                readIntent.putExtra("buyerShowIntegral", buyerShowIntegral);
                readIntent.putExtra("CdogProductComment", (Serializable) item.getProductCommentList().get(0));
                readIntent.putExtra(OrderCommentRspEntity.ProductItemListBean.class.getName(), item);
                // Launched from mFragment, so the 102 result set by the read screen arrives there
                // under request code 100.
                mFragment.startActivityForResult(readIntent, 100);
                break;
        }

    }

    /**
     * Both values are read when rows bind and taps happen, so calling this later takes effect only
     * on rebind or the next tap.
     */
    public void setTipContent(String integral, String tipText) {
        mIntegral = integral;
        mTipText = tipText;
    }

    /**
     * Forwarded as the "buyerShowIntegral" extra to both the editor and the read screen.
     */
    public void setBuyerShowData(String buyerShowIntegral) {
        this.buyerShowIntegral = buyerShowIntegral;
    }

    /**
     * Empty or null values are left out of the launched intents.
     */
    public void setTaskCode(String from, String taskCode) {
        mFrom = from;
        mTaskCode = taskCode;
    }

    /**
     * Implemented by the owner so the adapter can ask for fresh data after a delete succeeds.
     */
    public interface CallBackRefreshListener {
        void refreshList();
    }
}
