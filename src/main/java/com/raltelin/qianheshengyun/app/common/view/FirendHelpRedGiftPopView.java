/*
 * Builds a full-screen popup describing a friend-help red packet from a HelpRedGiftResp: the
 * reward value and unit, how many friends must help, an end-time tip, and up to three avatars.
 * init fills every view and then creates the window; show only displays it. The invite button is
 * the only path to the Callback: it reports true and then closes the popup. The close icon just
 * dismisses.
 */
package com.raltelin.qianheshengyun.app.common.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.view.roundimage.CircularImageView;
import com.raltelin.qianheshengyun.app.module.product.entity.HelpRedGiftResp;

public class FirendHelpRedGiftPopView {

	private PopupWindow dialogWindow;
	private Activity activity;
	private View popupWindow;

	/**
	 * success is only ever called with true, from the invite button.
	 */
	public interface Callback {
		void success(boolean curentChenageTo);
	}

	public void show(View v) {
		dialogWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
		// Focus is set again after showing so the displayed window takes it.
		dialogWindow.setFocusable(true);
		// Keeps the activity's root view visible while the popup is up.
		activity.getWindow().getDecorView().setVisibility(
				View.VISIBLE);
	}

	/**
	 * Without a text argument an empty string is passed on; init does not read text.
	 */
	public FirendHelpRedGiftPopView(Activity ctx,  HelpRedGiftResp resp,
									Callback callback) {
		activity = ctx;
		init(ctx, "",  resp, callback);
	}

	public FirendHelpRedGiftPopView(Activity ctx, String text, HelpRedGiftResp resp,
									Callback callback) {
		activity = ctx;
		init(ctx, text,  resp, callback);
	}

	@SuppressLint("InflateParams")
	public void init(Activity ctx, String text, HelpRedGiftResp resp, final Callback callback) {
		popupWindow = LayoutInflater.from(ctx).inflate(
				R.layout.firend_help_redgift_popwindow, null);

		TextView tv_get_content = (TextView) popupWindow.findViewById(R.id.tv_get_content);
		TextView tv_redgift = (TextView) popupWindow.findViewById(R.id.tv_redgift);
		TextView tv_redgift_unit = (TextView) popupWindow.findViewById(R.id.tv_redgift_unit);
		TextView tv_invite_prompt = (TextView) popupWindow.findViewById(R.id.tv_invite_prompt);
		TextView tv_invite = (TextView) popupWindow.findViewById(R.id.tv_invite);
		TextView tv_end_time = (TextView) popupWindow.findViewById(R.id.tv_end_time);

		CircularImageView iv_invite_one = (CircularImageView) popupWindow.findViewById(R.id.iv_invite_one);
		CircularImageView iv_invite_two = (CircularImageView) popupWindow.findViewById(R.id.iv_invite_two);
		CircularImageView iv_invite_three = (CircularImageView) popupWindow.findViewById(R.id.iv_invite_three);

		ImageView iv_redgift_type = (ImageView) popupWindow.findViewById(R.id.iv_redgift_type);
		ImageView iv_close = (ImageView) popupWindow.findViewById(R.id.iv_close);

		
		LinearLayout ll_root = (LinearLayout) popupWindow.findViewById(R.id.ll_root_auto_video);

		// Alpha 180 out of 255 keeps the dimmed backdrop partly see-through.
		ll_root.getBackground().setAlpha(180);

		iv_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialogWindow.dismiss();
			}
		});

		tv_invite.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				callback.success(true);
				dialogWindow.dismiss();
			}
		});

		tv_end_time.setText(resp.getEndTimeTips());

		// Only lists of exactly one, two or three entries load avatars, each into the matching
		// slot in order. Any other size, zero or more than three included, leaves all three slots
		// as laid out.
		switch (resp.getAvatarList().size()){
			case 1:
				//头像地址
				Glide.with(ctx).load(resp.getAvatarList().get(0))
						.placeholder(R.drawable.personal_picture)
						.error(R.drawable.personal_picture)
						.into(iv_invite_one);
				break;
			case 2:
				Glide.with(ctx).load(resp.getAvatarList().get(0))
						.placeholder(R.drawable.personal_picture)
						.error(R.drawable.personal_picture)
						.into(iv_invite_one);
				Glide.with(ctx).load(resp.getAvatarList().get(1))
						.placeholder(R.drawable.personal_picture)
						.error(R.drawable.personal_picture)
						.into(iv_invite_two);
				break;

			case 3:
				Glide.with(ctx).load(resp.getAvatarList().get(0))
						.placeholder(R.drawable.personal_picture)
						.error(R.drawable.personal_picture)
						.into(iv_invite_one);
				Glide.with(ctx).load(resp.getAvatarList().get(1))
						.placeholder(R.drawable.personal_picture)
						.error(R.drawable.personal_picture)
						.into(iv_invite_two);
				Glide.with(ctx).load(resp.getAvatarList().get(2))
						.placeholder(R.drawable.personal_picture)
						.error(R.drawable.personal_picture)
						.into(iv_invite_three);
				break;

		}

		// Only the exact string "1" selects the points unit and first icon. Any other value, null
		// included, uses the coupon unit and second icon. The value sits in a font tag so fromHtml
		// colours it yellow.
		if("1".equals(resp.getHelpRedBagType())){//红包显示积分
			tv_get_content.setText(Html.fromHtml("获得<font color='#FFEC00'>" + resp.getHelpRedBagValue() + "</font>积分"));
			tv_redgift.setText(resp.getHelpRedBagValue());
			tv_redgift_unit.setText("积分");
			iv_redgift_type.setImageResource(R.drawable.icon_redgift_left1);
		}else {//优惠券
			tv_get_content.setText(Html.fromHtml("获得<font color='#FFEC00'>" + resp.getHelpRedBagValue() + "</font>优惠券"));
			tv_redgift.setText(resp.getHelpRedBagValue());
			tv_redgift_unit.setText("优惠券");
			iv_redgift_type.setImageResource(R.drawable.icon_redgift_left2);
		}

			// The helper count is coloured orange in the same way.
			tv_invite_prompt.setText(Html.fromHtml("邀请<font color='#FF652F'>" + resp.getHelpNum() + "</font>名好友助力可得"));

		// The fourth argument makes the window focusable from creation.
		dialogWindow = new PopupWindow(popupWindow,
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT,
				true);


		// Allows the soft keyboard for the focusable window and resizes the content to fit beside
		// it.
		dialogWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_FROM_FOCUSABLE);
		dialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		dialogWindow.setFocusable(true);
		dialogWindow.update();

	}

}
