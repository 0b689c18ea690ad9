/*
 * Binds one product comment to each list row: avatar, phone, rating, text, pictures or video,
 * service reply, a time line with style and spec, and the first follow-up comment with its own
 * grid and reply. Each row has praise and step-on buttons. After a login check they post a toggle
 * flag to the comments endpoint and write the returned flags and counts back into the shared list,
 * at the index held in curPosition. When a buyer-show value has been set, rows graded above 3 show
 * a checkbox that shares the comment or, after confirmation, cancels the share. Helper methods
 * fill the repeated widget groups, so the main comment and the follow-up go through the same code.
 */
package com.raltelin.qianheshengyun.app.module.product.comment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dalsaza.libs.core.imageload.ImageLoadManager;
import com.dalsaza.libs.core.net.http.HttpContext;
import com.dalsaza.libs.core.net.http.HttpHelper;
import com.dalsaza.libs.core.net.http.RequestListener;
import com.dalsaza.libs.core.utils.ToastUtils;
import com.dalsaza.libs.core.utils.ViewHolder;
import com.dalsaza.libs.core.view.adapter.BasePagingFrameAdapter;
import com.raltelin.library.common.entity.BaseResponse;
import com.raltelin.library.common.entity.RequestParams;
import com.raltelin.library.constants.ServiceConfig;
import com.raltelin.library.http.JYHttpHandler;
import com.raltelin.library.utils.LoginUtils;
import com.raltelin.library.utils.ProgressDialogUtils;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.util.RxBus;
import com.raltelin.qianheshengyun.app.common.util.RxBusBaseMessage;
import com.raltelin.qianheshengyun.app.common.view.CommonSharePopView;
import com.raltelin.qianheshengyun.app.common.view.roundimage.CircularImageView;
import com.raltelin.qianheshengyun.app.entity.CcVideo;
import com.raltelin.qianheshengyun.app.entity.CdogProductComment;
import com.raltelin.qianheshengyun.app.entity.PicAllInfo;
import com.raltelin.qianheshengyun.app.entity.PicInfos;
import com.raltelin.qianheshengyun.app.entity.responseentity.CommentAppendListBean;
import com.raltelin.qianheshengyun.app.module.firstpage.buyershow.entity.BuyerShowShareRequest;
import com.raltelin.qianheshengyun.app.module.login.LoginNativeActivity;
import com.raltelin.qianheshengyun.app.module.product.comment.entity.CommentDzResp;
import com.raltelin.qianheshengyun.app.module.product.entity.ProductCommentDzReqeustEntity;

import java.util.ArrayList;
import java.util.List;

public class ProductCommentListViewAdapter extends BasePagingFrameAdapter<CdogProductComment> {
    /**
     * Cast to Activity for image loading and for the cancel popup, so the adapter must be built
     * with an Activity context.
     */
    private Context mContext;
    /**
     * Created once in the constructor and shared by all praise and step-on requests. It is shown
     * when a request begins, unless it is already showing, and closed on success or failure.
     */
    private ProgressDialog mLoadingDialog;
    /**
     * The same list that is passed to the superclass; vote replies write updated flags and counts
     * into it by index.
     */
    private List<CdogProductComment> list;
    /**
     * Chooses the RxBus event id sent after a vote: 20003 when true, 20004 when false.
     */
    private boolean isComeFormGoodsDetailsComment = true;
    /**
     * Set from the clicked view's tag by all four vote handlers, and read back when a vote reply
     * arrives to pick the list entry to update.
     */
    private int curPosition;
    /**
     * Only its emptiness is checked. An empty value hides the buyer-show row for all items; any
     * other text turns on the grade rule.
     */
    private String buyerShowIntegral = "";

    public ProductCommentListViewAdapter(Context context, List<CdogProductComment> list, boolean isComeFormGoodsDetailsComment) {
        super(context, list);
        this.mContext = context;
        this.list = list;
        this.isComeFormGoodsDetailsComment = isComeFormGoodsDetailsComment;
        mLoadingDialog = ProgressDialogUtils.getProgressDialog(mContext.getString(R.string.loading), mContext, true);
    }

    /**
     * Takes effect on rows bound after the call; rows already on screen change only when they are
     * bound again.
     */
    public void setBuyerShowIntegral(String buyerShowIntegral) {
        this.buyerShowIntegral = buyerShowIntegral;
    }

    @Override
    protected View onViewCreate(int position, LayoutInflater inflater, ViewGroup parent) {
        // All rows use one layout. attachToRoot is false because the list attaches the returned
        // view itself.
        return inflater.inflate(R.layout.adapter_productcomment, parent, false);
    }

    @Override
    protected void onViewAttach(int position, final CdogProductComment item, View view) {
        // ViewHolder.get finds each child by id. The widgets for the main comment, the follow-up
        // block and the buyer-show row are all fetched up front, because the code below sets text
        // or visibility on them.
        CircularImageView headPhoto = ViewHolder.get(view, R.id.productcomment_headphoto);
        GridView photoGridView = ViewHolder.get(view, R.id.gridview_commentphoto);
        LinearLayout replyLayout = ViewHolder.get(view, R.id.layout_reply);
        TextView replyTextView = ViewHolder.get(view, R.id.tv_sercice_reply);
        TextView replyTimeTextView = ViewHolder.get(view, R.id.tv_sercice_reply_time);
        TextView tel = ViewHolder.get(view, R.id.productcomment_tel);
        TextView content = ViewHolder.get(view, R.id.productcomment_content);
        TextView timeStyle = ViewHolder.get(view, R.id.productcomment_time_style_standard);
        final RatingBar mRatingBar = (RatingBar) ViewHolder.get(view, R.id.progress_ratingBar);
        CheckBox cb_buyershow = (CheckBox) ViewHolder.get(view, R.id.cb_buyershow);
        TextView tv_buyershow = (TextView) ViewHolder.get(view, R.id.tv_share_buyershow);
        LinearLayout ll_buyershow = (LinearLayout) ViewHolder.get(view, R.id.ll_buyershow);
        LinearLayout append_layout = (LinearLayout) ViewHolder.get(view, R.id.product_append_comment_content_ll);
        TextView append_content = (TextView) ViewHolder.get(view, R.id.product_append_comment_content);
        TextView append_content_day = (TextView) ViewHolder.get(view, R.id.product_append_comment_title);
        GridView append_grid = (GridView) ViewHolder.get(view, R.id.gridview_append_commentphoto);
        TextView append_content_time = (TextView) ViewHolder.get(view, R.id.product_append_comment_time_style_standard);
        LinearLayout append_replyLayout = (LinearLayout) ViewHolder.get(view, R.id.append_layout_reply);
        TextView append_replyTextView = (TextView) ViewHolder.get(view, R.id.append_tv_sercice_reply);
        TextView append_replyTimeTextView = (TextView) ViewHolder.get(view, R.id.append_tv_sercice_reply_time);
        final ImageView praiseImg = (ImageView) ViewHolder.get(view, R.id.iv_praise);
        final ImageView stepOnImg = (ImageView) ViewHolder.get(view, R.id.iv_step_on);
        final TextView tv_praiseNum = (TextView) ViewHolder.get(view, R.id.tv_praise_num);
        final TextView tv_stepOnNum = (TextView) ViewHolder.get(view, R.id.tv_step_on_num);
        LinearLayout ll_praise = (LinearLayout) ViewHolder.get(view, R.id.ll_praise);
        LinearLayout ll_step_on = (LinearLayout) ViewHolder.get(view, R.id.ll_step_on);
        LinearLayout ll_dz = (LinearLayout) ViewHolder.get(view, R.id.ll_dz);
        //追加评论点赞区域
        final ImageView appendcomment_praiseImg = (ImageView) ViewHolder.get(view, R.id.iv_praise_appendcomment);
        final ImageView appendcomment_stepOnImg = (ImageView) ViewHolder.get(view, R.id.iv_step_on_appendcomment);
        final TextView appendcomment_tv_praiseNum = (TextView) ViewHolder.get(view, R.id.tv_praise_num_appendcomment);
        final TextView appendcomment_tv_stepOnNum = (TextView) ViewHolder.get(view, R.id.tv_step_on_num_appendcomment);
        LinearLayout appendcomment_ll_praise = (LinearLayout) ViewHolder.get(view, R.id.ll_praise_appendcomment);
        LinearLayout appendcomment_ll_step_on = (LinearLayout) ViewHolder.get(view, R.id.ll_step_on_appendcomment);
        LinearLayout ll_appendcomment_dz = (LinearLayout) ViewHolder.get(view, R.id.ll_appendcomment_dz);

        //设置头像

        if (!TextUtils.isEmpty(item.getUserFace())) {
            // The default portrait serves as the loader's placeholder and is also used directly
            // when there is no avatar URL.
            ImageLoadManager.getInstance().getFrame().loadImage((Activity) mContext, item
                    .getUserFace(), headPhoto, R.drawable.personal_picture);
        } else {
            headPhoto.setImageResource(R.drawable.personal_picture);
        }


        // 设置手机号
        if (!TextUtils.isEmpty(item.getUserMobile())) {
            tel.setText(item.getUserMobile());
        } else {
            tel.setText("");
        }

        // 设置评分
        if (!TextUtils.isEmpty(item.getGrade())) {
            // The rating is set only for a non-empty grade and is otherwise left unchanged. The
            // grade string is parsed as a float, so "4" gives a rating of 4.0.
            mRatingBar.setRating(Float.parseFloat(item.getGrade()));


        }
        //设置图片或视频
        setGridView(item.getCommentPhotoList(), item.getVideoList(), photoGridView);

//        设置客服回复
        setReplayContent(item.getReplyContent(), item.getReplyTime(), replyLayout, replyTextView, replyTimeTextView);

//        设置评论内容
        setTextContent(content, item.getCommentContent());

        //      设置评论时间及款式规格
        setStyle(item.getCommentTime(), item.getSkuColor(), item.getSkuStyle(), timeStyle);


        // 设置追加评论
        if (item.getCommentAppendList() != null && item.getCommentAppendList().size() > 0) {
            // Only the first follow-up is shown, even if more exist. When a follow-up is present,
            // the vote bar moves into the follow-up block and the main bar is hidden, so each row
            // shows one pair of vote buttons.
            append_layout.setVisibility(View.VISIBLE);
            ll_appendcomment_dz.setVisibility(View.VISIBLE);
            ll_dz.setVisibility(View.GONE);
            // The follow-up supplies its own pictures, reply, text, day label and time, but the
            // style and spec on its time line come from the parent item.
            CommentAppendListBean cali = item.getCommentAppendList().get(0);
//        图片
            setGridView(cali.getCommentPhotoList(), cali.getVideoList(), append_grid);

            // 设置追加评论客服回复
            setReplayContent(cali.getReplyContent(), cali.getReplyTime(), append_replyLayout, append_replyTextView, append_replyTimeTextView);

            //设置追加评论内容
            setTextContent(append_content, cali.getCommentContent());

            //设置追加评论天数
            setTextContent(append_content_day, cali.getCommentDay());

            //      设置追加评论时间及款式规格
            setStyle(cali.getCommentTime(), item.getSkuColor(), item.getSkuStyle(), append_content_time);

        } else {
            // Both branches set all three visibilities, so the view always ends in one consistent
            // state whatever it showed before.
            append_layout.setVisibility(View.GONE);
            ll_appendcomment_dz.setVisibility(View.GONE);
            ll_dz.setVisibility(View.VISIBLE);
        }

        /*----------------------------------评论点赞逻辑-------------------------------------------*/
        praiseImg.setImageResource("Y".equals(item.getApproveFlag()) ? R.drawable.icon_praise_checked : R.drawable.icon_praise_unchecked);
        stepOnImg.setImageResource("Y".equals(item.getOpposeFlag()) ? R.drawable.icon_step_on_checked : R.drawable.icon_step_on_unchecked);
        tv_praiseNum.setText("" + item.getApproveNum());
        tv_stepOnNum.setText("" + item.getOpposeNum());
        // The row position is stored on the view so the click handler can record which list entry
        // the reply should update.
        ll_praise.setTag(position);
        ll_praise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Recorded before the login check, so it changes even when the click only opens
                // the login screen.
                curPosition = (Integer) v.getTag();
                if (!LoginUtils.isLoginIn(mContext)) {
                    // Without a login no request is sent. The login screen opens, and the user
                    // must click again afterwards.
                    mContext.startActivity(new Intent(mContext, LoginNativeActivity.class));
                } else {
                    boolean isGradeYes = "Y".equals(item.getApproveFlag());
                    // The flag toggles against the current state: approveFlag "Y" sends "Y-",
                    // anything else sends "Y+". Step-on uses "N-" and "N+" in the same way, based
                    // on opposeFlag.
                    requestCommentDZ(v, item.getUid(), LoginUtils.getLoginMsg(mContext).getMem_code(), isGradeYes ? "Y-" : "Y+");
                }
            }
        });

        ll_step_on.setTag(position);
        ll_step_on.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                curPosition = (Integer) v.getTag();
                if (!LoginUtils.isLoginIn(mContext)) {
                    mContext.startActivity(new Intent(mContext, LoginNativeActivity.class));
                } else {
                    boolean isGradeNo = "Y".equals(item.getOpposeFlag());
                    requestCommentDZ(v, item.getUid(), LoginUtils.getLoginMsg(mContext).getMem_code(), isGradeNo ? "N-" : "N+");
                }
            }
        });

        // 追加评论点赞逻辑
        appendcomment_praiseImg.setImageResource("Y".equals(item.getApproveFlag()) ? R.drawable.icon_praise_checked : R.drawable.icon_praise_unchecked);
        // The follow-up bar reads the same item flags and counts as the main bar, so both show the
        // same state and both send the item's uid.
        appendcomment_stepOnImg.setImageResource("Y".equals(item.getOpposeFlag()) ? R.drawable.icon_step_on_checked : R.drawable.icon_step_on_unchecked);
        appendcomment_tv_praiseNum.setText("" + item.getApproveNum());
        appendcomment_tv_stepOnNum.setText("" + item.getOpposeNum());
        appendcomment_ll_praise.setTag(position);
        appendcomment_ll_praise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                curPosition = (Integer) v.getTag();
                if (!LoginUtils.isLoginIn(mContext)) {
                    mContext.startActivity(new Intent(mContext, LoginNativeActivity.class));
                } else {
                    boolean isGradeYes = "Y".equals(item.getApproveFlag());
                    requestCommentDZ(v, item.getUid(), LoginUtils.getLoginMsg(mContext).getMem_code(), isGradeYes ? "Y-" : "Y+");
                }
            }
        });

        appendcomment_ll_step_on.setTag(position);
        appendcomment_ll_step_on.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                curPosition = (Integer) v.getTag();
                if (!LoginUtils.isLoginIn(mContext)) {
                    mContext.startActivity(new Intent(mContext, LoginNativeActivity.class));
                } else {
                    boolean isGradeNo = "Y".equals(item.getOpposeFlag());
                    // Same as the main step-on handler; only the views it is attached to differ.
                    requestCommentDZ(v, item.getUid(), LoginUtils.getLoginMsg(mContext).getMem_code(), isGradeNo ? "N-" : "N+");
                }
            }
        });

        // With an empty integral value the checkbox setup below is skipped entirely and no
        // listener is attached.
        if (TextUtils.isEmpty(buyerShowIntegral)) {
            ll_buyershow.setVisibility(View.GONE);
        } else {
            // The rule is taken from this row's own grade, so each row shows or hides its own
            // buyer-show entry.
            if (list.size() > 0) {
                // The grade is parsed as a float, like the rating bar above; an empty grade hides it.
                if (!TextUtils.isEmpty(item.getGrade()) && Float.parseFloat(item.getGrade()) > 3) {
                    // The test is strictly greater than 3, so grade "4" shows the row and "3"
                    // hides it.
                    ll_buyershow.setVisibility(View.VISIBLE);
                } else {
                    ll_buyershow.setVisibility(View.GONE);
                }
            }
            // isCancel "1" locks the box unchecked with the grey label. "" or "0" gives the dark
            // label and a clickable box, checked according to isShare. Any other isCancel value,
            // including null, leaves the checkbox as it was.
            if ("1".equals(item.getIsCancel())) {
                cb_buyershow.setChecked(false);
                cb_buyershow.setClickable(false);
                tv_buyershow.setTextColor(mContext.getResources().getColor(R.color.text_color_999999));
            } else if ("".equals(item.getIsCancel()) || "0".equals(item.getIsCancel())) {
                tv_buyershow.setTextColor(mContext.getResources().getColor(R.color.text_color_333333));
                // If isShare is none of "1", "" or "0", the checked state is left untouched.
                if ("1".equals(item.getIsShare())) {//分享
                    cb_buyershow.setChecked(true);
                } else if ("".equals(item.getIsShare()) || "0".equals(item.getIsShare())) {//未分享
                    cb_buyershow.setChecked(false);
                }
                cb_buyershow.setClickable(true);
            }
            // The listener is replaced on each bind so that it captures this row's item.
            cb_buyershow.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(final CompoundButton buttonView,
                                             boolean isChecked) {
                    // setChecked calls made while binding, or when reverting below, also reach
                    // this listener. Only a change caused by the user's press goes on to a
                    // request.
                    if (!buttonView.isPressed()) {
                        return;
                    }
                    if (isChecked) {
                        shareToBuyerShow((CheckBox) buttonView, item.getUid(), "1");
                    } else {
                        // Unchecking asks for confirmation first; the popup warns that a cancelled
                        // share cannot be shared again.
                        new CommonSharePopView((Activity) mContext, "否", "是",
                                "取消后不可以再分享，是否取消？",
                                new CommonSharePopView.Callback() {

                                    @Override
                                    public void success(boolean isSure) {
                                        if (isSure) {
                                            shareToBuyerShow((CheckBox) buttonView, item.getUid(), "0");
                                        } else {
                                            // Declining restores the checked state. isPressed is
                                            // false at that point, so no request is sent.
                                            buttonView.setChecked(true);
                                        }
                                    }
                                }).show(buttonView);
                    }

                }
            });
//            分享到买家秀
            tv_buyershow.setText(Html.fromHtml("分享到买家秀"));
        }
    }

    /**
     * 设置评论时间、款式及规格
     *
     * @param commentTime
     * @param skuColor
     * @param skuStyle
     * @param timeStyle
     */
    private void setStyle(String commentTime, String skuColor, String skuStyle, TextView timeStyle) {
        // Builds one line from the optional parts, each followed by four spaces except the spec.
        // Example: time T, color Red and style L give "T    款式:Red    规格:L". A color that already
        // contains 款式 is used as is, and an empty color drops that part.
        String appendtime = "";
        if (!TextUtils.isEmpty(commentTime)) {
            appendtime = commentTime + "    ";
        }
        if (!TextUtils.isEmpty(skuColor)) {
            if (skuColor.contains("款式")) {
                appendtime = appendtime + skuColor + "    ";
            } else {
                appendtime = appendtime + "款式:" + skuColor + "    ";
            }


        }
        if (!TextUtils.isEmpty(skuStyle)) {
            if (skuStyle.contains("规格")) {
                appendtime = appendtime + skuStyle;
            } else {
                appendtime = appendtime + "规格:" + skuStyle;
            }


        }
        timeStyle.setText(appendtime);
    }

    /**
     * 设置评论
     *
     * @param text
     * @param content
     */
    private void setTextContent(TextView text, String content) {
        // Null and empty both set an empty text, so the view never keeps text from an earlier
        // bind.
        if (!TextUtils.isEmpty(content)) {
            text.setText(content);
        } else {
            text.setText("");
        }
    }

    /**
     * @param appendReplyContent 评论回复
     * @param replyTimes         回复时间
     * @param replyLayout       回复父布局
     * @param replyTextView     评论回复控件
     * @param replyTimeTextView 评论回复时间
     */
    private void setReplayContent(String appendReplyContent, String replyTimes, LinearLayout replyLayout, TextView replyTextView, TextView replyTimeTextView) {
        // An empty reply hides the whole reply block, and the time view is left alone because its
        // parent is hidden. A reply without a time shows the text and hides only the time view.
        if (!TextUtils.isEmpty(appendReplyContent)) {
            replyLayout.setVisibility(View.VISIBLE);
            replyTextView.setVisibility(View.VISIBLE);
            replyTextView.setText(appendReplyContent);
            if (!TextUtils.isEmpty(replyTimes)) {
                replyTimeTextView.setVisibility(View.VISIBLE);
                replyTimeTextView.setText(replyTimes);
            } else {
                replyTimeTextView.setText("");
                replyTimeTextView.setVisibility(View.GONE);
            }

        } else {
            replyTextView.setText("");
            replyLayout.setVisibility(View.GONE);
            replyTextView.setVisibility(View.GONE);
        }

    }

    /**
     * 设置图集显示
     *
     * @param picList       图片集合
     * @param videoList     视频集合
     * @param photoGridview photo展示view
     */
    private void setGridView(List<PicAllInfo> picList, List<CcVideo> videoList, GridView photoGridview) {
        // Copies picList into a new list, so inserting the video entry does not change the item's
        // own picture list. Both lists must be non-null.
        List<PicAllInfo> listPic = new ArrayList<>();
        listPic.addAll(picList);
        if (videoList.size() > 0) {
            // Only the first video is used. It becomes a picture entry whose small, big and normal
            // info are the same PicInfos object, holding the cover image, video id and status.
            // Example: pictures [a, b] with videos [v1, v2] give [v1, a, b].
            PicAllInfo temppicVideo = new PicAllInfo();
            PicInfos smallpicVideo = new PicInfos();
            smallpicVideo.setPicUrl(videoList.get(0).getImg());
            smallpicVideo.setCcvid(videoList.get(0).getCcvid());
            smallpicVideo.setStatus(videoList.get(0).getStatus());
            temppicVideo.setSmallPicInfo(smallpicVideo);
            temppicVideo.setBigPicInfo(smallpicVideo);
            temppicVideo.setPicInfo(smallpicVideo);
            listPic.add(0, temppicVideo);
        }
        if (listPic.size() > 0) {
            photoGridview.setVisibility(View.VISIBLE);
            // A new grid adapter is created on each bind from the combined list.
            photoGridview.setAdapter(new ProductCommenGridViewImgAdapter(mContext, listPic));
        } else {
            photoGridview.setVisibility(View.GONE);
        }

    }

    /**
     * 商品评论点赞
     */
    private void requestCommentDZ(final View v, String evaluationUid, String memberCode, String flag) {
        // The clicked vote bar is disabled until onHttpRequestComplete re-enables it, so the same
        // view cannot send a second vote while this one is in flight.
        v.setClickable(false);
        ProductCommentDzReqeustEntity productCommentDzReqeustEntity = new ProductCommentDzReqeustEntity();
        productCommentDzReqeustEntity.setEvalutionUid(evaluationUid);
        productCommentDzReqeustEntity.setUserCode(memberCode);
        productCommentDzReqeustEntity.setFlag(flag);
        // The method name is passed to the request builder and also appended to ERP_URL. The
        // listener compares requestUrl against that same concatenation before acting.
        RequestParams requestParams = JYHttpHandler.getRequest(mContext, productCommentDzReqeustEntity,
                "com_cmall_familyhas_api_ApiForCommentsDZ");
        HttpHelper httpHelper = new HttpHelper(mContext);
        httpHelper.doPost(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_ApiForCommentsDZ", requestParams, CommentDzResp.class, new RequestListener() {
            @Override
            public void onHttpRequestComplete(String requestUrl, HttpContext httpContext) {
                super.onHttpRequestComplete(requestUrl, httpContext);
                v.setClickable(true);
            }


            @Override
            public void onHttpRequestBegin(String url) {
                super.onHttpRequestBegin(url);
                if (!mLoadingDialog.isShowing()) {
                    mLoadingDialog.show();
                }
            }

            @Override
            public void onHttpRequestSuccess(String requestUrl, HttpContext httpContext) {
                if (requestUrl.equals(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_ApiForCommentsDZ")) {
                    CommentDzResp responseDzBean = (CommentDzResp) httpContext.getResponseObject();
                    ProgressDialogUtils.CloseProgressDialog(mLoadingDialog);
                    // The reply replaces all four vote fields of the entry at curPosition,
                    // whichever bar sent it. The adapter does not redraw the row here; the new
                    // values show when the row is next bound.
                    CdogProductComment data = list.get(curPosition);
                    data.setApproveFlag(responseDzBean.getApproveFlag());
                    data.setApproveNum(responseDzBean.getApproveNum());
                    data.setOpposeFlag(responseDzBean.getOpposeFlag());
                    data.setOpposeNum(responseDzBean.getOpposeNum());
                    list.set(curPosition, data);
                    if (isComeFormGoodsDetailsComment) {
                        // The event id depends on isComeFormGoodsDetailsComment; the message
                        // carries code 102 and no payload.
                        RxBus.getInstance().send(20003, new RxBusBaseMessage(102, null));
                    } else {
                        RxBus.getInstance().send(20004, new RxBusBaseMessage(102, null));
                    }
                }
            }

            @Override
            public void onHttpRequestFailed(String url, HttpContext context) {
                if (url.equals(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_ApiForCommentsDZ")) {
                    // On failure the item's flags stay as they were, a network error toast is
                    // shown and the dialog is closed.
                    ToastUtils.showToast(mContext, mContext.getResources().getString(R.string.net_exception));
                    ProgressDialogUtils.CloseProgressDialog(mLoadingDialog);
                }
            }
        }
        );
    }


    /**
     * 分享到买家秀
     */
    private void shareToBuyerShow(final CheckBox checkBox, String evaluationUid, final String shareOrCancel) {
        // Locks the checkbox of the row whose comment is being shared; the reply updates it.
        checkBox.setClickable(false);
        // No dialog is shown for this request; the begin, complete and failed callbacks only call
        // the superclass.
        HttpHelper httpHelper = new HttpHelper(mContext);
        BuyerShowShareRequest request = new BuyerShowShareRequest();
        request.setEvaluationUid(evaluationUid);
        request.setShareOrCancel(shareOrCancel);
        RequestParams requestParams = JYHttpHandler.getRequest(mContext, request,
                "com_cmall_familyhas_api_ApiForShareOrCancelBuyerShow");
        httpHelper.doPost(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_ApiForShareOrCancelBuyerShow", requestParams, BaseResponse.class, new RequestListener() {
            @Override
            public void onHttpRequestBegin(
                    String requestUrl) {
                super.onHttpRequestBegin(requestUrl);
            }

            @Override
            public void onHttpRequestComplete(
                    String requestUrl, HttpContext context) {
                super.onHttpRequestComplete(requestUrl, context);
            }

            @Override
            public void onHttpRequestFailed(
                    String requestUrl, HttpContext context) {
                super.onHttpRequestFailed(requestUrl, context);
            }

            @Override
            public void onHttpRequestSuccess(
                    String requestUrl, HttpContext context) {
                super.onHttpRequestSuccess(requestUrl, context);
                BaseResponse response = (BaseResponse) context.getResponseObject();
                if (response == null) {
                    return;
                }
                // Only result code 1 changes anything. A successful share makes the box clickable
                // again so the share can later be cancelled, while a successful cancel keeps it
                // locked. A null reply, another code or a failure leaves the box unclickable until
                // the next bind sets it from isCancel.
                if (response.getResultCode() == 1) {
                    //1-分享
                    if ("1".equals(shareOrCancel)) {
                        checkBox.setClickable(true);
                    } else {
                        checkBox.setClickable(false);
                    }
                }
            }
        });
    }
}
