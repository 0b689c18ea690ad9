/*
 * Binds product comment rows: each row shows an avatar, a mobile number, a star rating, the
 * comment text, one line that joins time, color and style, and a nested grid of the comment's
 * media. getView casts every list element to CdogProductComment whatever T is. It passes the photo
 * and video lists to setGridView, which builds the grid's items with the first video, if any,
 * ahead of the photos. setGridView then attaches a new ProductCommenGridViewImgAdapter on each
 * bind.
 */
package com.raltelin.qianheshengyun.app.module.product.comment;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dalsaza.libs.core.imageload.ImageLoadManager;
import com.dalsaza.libs.core.utils.ViewHolder;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.view.CustomGridView;
import com.raltelin.qianheshengyun.app.common.view.roundimage.CircularImageView;
import com.raltelin.qianheshengyun.app.entity.CcVideo;
import com.raltelin.qianheshengyun.app.entity.CdogProductComment;
import com.raltelin.qianheshengyun.app.entity.PicAllInfo;
import com.raltelin.qianheshengyun.app.entity.PicInfos;

import java.util.ArrayList;
import java.util.List;

public class ProductCommentAdapter<T> extends BaseAdapter {
	private List<T> list;
	private Context mContext;
	private LayoutInflater inflater;
	/**
	 * 构造一个新的对象
	 * @param mContext 上下文
	 * @param list 数据集合
	 */
	public ProductCommentAdapter(Context mContext,List<T> list){
		this.mContext=mContext;
		this.list=list;
		this.inflater= LayoutInflater.from(this.mContext);
	}
	@Override
	public int getCount() {
		return list.size();
	}
	
	@Override
	public Object getItem(int position) {
		return list.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated only when no recycled view is offered; otherwise the recycled view
		// is rebound.
		if(convertView==null){
			convertView = inflater.inflate(R.layout.productdetails_comment_item, null);
		}
		// Each field below is reset when empty, so a recycled row shows no earlier text, rating
		// or avatar.
		CircularImageView product_detail_productcomment_headphoto =(com.raltelin.qianheshengyun.app.common.view.roundimage.CircularImageView) ViewHolder.get(convertView, R.id.product_detail_productcomment_headphoto); // 头像
		TextView productcomment_tel = (TextView) ViewHolder.get(convertView, R.id.productcomment_tel); // 电话
		RatingBar ratingBar = (RatingBar) ViewHolder.get(convertView, R.id.progress_ratingBar); // 评级
		TextView productcomment_content= (TextView) ViewHolder.get(convertView, R.id.productcomment_content); // 内容
		TextView productcomment_time_style= (TextView) ViewHolder.get(convertView, R.id.productcomment_time_style_standard); // 时间规格
		CustomGridView gridview_commentphoto=(CustomGridView) ViewHolder.get(convertView, R.id.gridview_commentphoto);
		
		// When the element is null, none of the row's views are touched before the view is
		// returned.
		CdogProductComment  mCdogProductComment=(CdogProductComment)list.get(position);
		if (mCdogProductComment != null) {
			// 设置头像
			if (!TextUtils.isEmpty(mCdogProductComment.getUserFace())){
				//加载头像用imageloader
				ImageLoadManager.getInstance().getFrame().loadImage(mContext, mCdogProductComment.getUserFace(), product_detail_productcomment_headphoto, R.drawable.personal_picture);
			}else{
				product_detail_productcomment_headphoto.setImageResource(R.drawable.personal_picture);
			}
			// 设置电话
			if (!TextUtils.isEmpty(mCdogProductComment.getUserMobile())) {
				productcomment_tel.setText(mCdogProductComment.getUserMobile());
			} else {
				productcomment_tel.setText("");
			}
			// 设置评级
			if (!TextUtils.isEmpty(mCdogProductComment.getGrade())) {
				// The grade string is parsed as a float, so "4.5" shows four and a half stars; an
				// empty grade shows 0.
				ratingBar.setRating(Float.parseFloat(mCdogProductComment.getGrade()));
			} else {
				ratingBar.setRating(0);
			}
			// 设置内容
			if (!TextUtils.isEmpty(mCdogProductComment.getCommentContent())) {
				productcomment_content.setText(mCdogProductComment.getCommentContent());
			} else {
				productcomment_content.setText("");
			}
			// 设置 时间规格
			String time_style="";
			if(!TextUtils.isEmpty(mCdogProductComment.getCommentTime())){
				time_style += mCdogProductComment.getCommentTime()+"    ";
			}
			if(!TextUtils.isEmpty(mCdogProductComment.getSkuColor())){
				time_style += "款式:"+mCdogProductComment.getSkuColor()+"    ";
			}
			if(!TextUtils.isEmpty(mCdogProductComment.getSkuStyle())){
				time_style += "规格:"+mCdogProductComment.getSkuStyle();
			}
			
			productcomment_time_style.setText(time_style);
			// 设置评论图片
			setGridView(mCdogProductComment.getCommentPhotoList(),mCdogProductComment.getVideoList(),gridview_commentphoto);
		}

		return convertView;
	}
	/**
	 * The photos are copied into a new list, so inserting the video does not change the comment's
	 * own list. Only the first video is used. Its image and id fill one PicInfos that serves as
	 * small, big and main info, so the grid shows it as a video cell and the preview gets a
	 * "ccvid:" entry. For example, 3 photos and 2 videos give 4 cells with the video first.
	 */
	private void setGridView(List<PicAllInfo> mCommentPhotoList,List<CcVideo>  mCcVideoList,GridView GridView) {
		List<PicAllInfo> allPicGroups=new ArrayList<>();
		allPicGroups.addAll(mCommentPhotoList);
		if(mCcVideoList!=null && mCcVideoList.size()>0){
			PicAllInfo video=new PicAllInfo();
			PicInfos videoinfo=new PicInfos();
			videoinfo.setPicUrl(mCcVideoList.get(0).getImg());
			videoinfo.setCcvid(mCcVideoList.get(0).getCcvid());
			video.setSmallPicInfo(videoinfo);
			video.setBigPicInfo(videoinfo);
			video.setPicInfo(videoinfo);
			allPicGroups.add(0,video);
		}
		// With no photos and no videos the grid is hidden, so a recycled row does not keep showing
		// an earlier comment's media.
		if (allPicGroups.size() > 0) {
			GridView.setVisibility(View.VISIBLE);
			// A new adapter is built on each bind, so the grid always shows this row's items.
			ProductCommenGridViewImgAdapter mCommenStoryGridViewImgAdapter = new ProductCommenGridViewImgAdapter(mContext, allPicGroups);
			GridView.setAdapter(mCommenStoryGridViewImgAdapter);
		} else {
			GridView.setVisibility(View.GONE);
		}

	}
	
}
