/*
 * Binds a paged list of AvRoomEntity to room rows. onViewCreate inflates a row and onViewAttach
 * fills it: a full-width cover at a fixed ratio, room name, anchor nickname and avatar, and an
 * audience count shortened by NumUtil. Taps on the cover and on the head area go to the single
 * listener set through setRoomAdapterClickListenter, together with the position and entity. With
 * no listener set, taps do nothing.
 */
package com.raltelin.qianheshengyun.app.module.av;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalsaza.libs.core.imageload.ImageLoadManager;
import com.dalsaza.libs.core.utils.DeviceUtil;
import com.dalsaza.libs.core.utils.ViewHolder;
import com.dalsaza.libs.core.view.adapter.BasePagingFrameAdapter;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.view.roundimage.CircularImageView;
import com.raltelin.qianheshengyun.app.entity.AvRoomEntity;

import java.util.List;

public class AvRoomAdapter extends BasePagingFrameAdapter<AvRoomEntity> {

	private Activity mActivity;
	private RoomAdapterClickListenter mRoomAdapterClickListenter;

	public AvRoomAdapter(Activity activity, List<AvRoomEntity> pagingList) {
		super(activity, pagingList);
		mActivity = activity;
	}

	@Override
	protected View onViewCreate(int position, LayoutInflater layoutInflater, ViewGroup viewGroup) {
		// Inflated against the parent with attach false, so the parent's layout params apply
		// without adding the row to it.
		return layoutInflater.inflate(R.layout.item_av_room, viewGroup, false);
	}

	@Override
	protected void onViewAttach(final int position, final AvRoomEntity t, View viewGroup) {
		View headLayout = ViewHolder.get(viewGroup, R.id.iv_item_av_room_head_layout);
		TextView roomName = ViewHolder.get(viewGroup, R.id.iv_item_av_room_roomname);
		TextView userName = ViewHolder.get(viewGroup, R.id.tv_item_av_room_username);
		CircularImageView headImage = ViewHolder.get(viewGroup, R.id.iv_item_av_room_head_image);
		TextView audienceNum = ViewHolder.get(viewGroup, R.id.iv_item_av_room_audience);
		ImageView coverImage = ViewHolder.get(viewGroup, R.id.iv_item_av_room_cover);
		// The cover spans the window width, and its height is width*98/108 with integer division,
		// e.g. 1080 px wide gives 980 px tall.
		ViewGroup.LayoutParams params = coverImage.getLayoutParams();
		params.width = DeviceUtil.getWindowWidth(mActivity);
		params.height = params.width * 98 / 108;
		coverImage.setLayoutParams(params);

		// For a null entity only the cover size is set; texts, images and listeners keep their
		// previous state.
		if (t != null) {
			roomName.setText(t.roomName);
			userName.setText(t.nickName);
			ImageLoadManager.getInstance().getFrame()
					.loadImage(mActivity, t.memberAvatar, headImage, R.drawable.personal_picture);
			// people is shortened, e.g. "123456" becomes "12.3w人观看"; values under 10000 show as
			// given.
			audienceNum.setText(NumUtil.changeBigNum(t.people) + "人观看");
			roomName.setText(t.roomName);
			ImageLoadManager.getInstance().getFrame()
					.loadImage(mActivity, t.cover, coverImage, R.drawable.default_big_bg);
			coverImage.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (mRoomAdapterClickListenter != null) {
						mRoomAdapterClickListenter.onRoomClick(position, t);
					}
				}
			});

			headLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mRoomAdapterClickListenter != null) {
						mRoomAdapterClickListenter.onAnchorClick(position, t);
					}
				}
			});
		}
	}

	public void setRoomAdapterClickListenter(RoomAdapterClickListenter mRoomAdapterClickListenter) {
		this.mRoomAdapterClickListenter = mRoomAdapterClickListenter;
	}

	/**
	 * Callbacks for a room tap (cover) and an anchor tap (head area); the position passed is the
	 * one bound in onViewAttach.
	 */
	interface RoomAdapterClickListenter {
		void onRoomClick(int position, AvRoomEntity avRoomEntity);

		void onAnchorClick(int position, AvRoomEntity avRoomEntity);
	}
}
