/*
 * Builds a panel that shows one kind of product explanation under a title bar, chosen by an
 * integer type: a list of promotion rows, or a block of plain or HTML text for three kinds of
 * usage notes. Each constructor inflates the shared layout into this view, looks up its children
 * and wires the close and outside clicks, then fills the content for the given type. The panel
 * never hides or removes itself; it only reports clicks through CloseClickListener. Promotion rows
 * that can be opened tell the listener before starting their own navigation.
 */
package com.raltelin.qianheshengyun.app.module.product;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dalsaza.libs.core.centerbus.EventSubBus;
import com.dalsaza.libs.core.intentbus.DalsazaIntent;
import com.raltelin.library.params.WapParams;
import com.raltelin.library.utils.RecordAgent;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.entity.ActivitySell;
import com.raltelin.qianheshengyun.app.module.event.IntentUtils;

import java.util.List;

public class ProductInfoView extends RelativeLayout {
	private TextView top_title;
	private ImageView top_close;
	private LinearLayout content;
	private ScrollView content_scroll;
	private WebView mWebView;

	private Activity mActivity;
	private List<ActivitySell> tagList;
	private String activitiesEventType;

	/**
	 * Type codes passed to the constructors and compared in initDifferentData; a value outside 0
	 * to 4 sets no title and fills no content.
	 */
	private int TYPE_PROMOTIONS = 0;
	private int TYPE_SERVICE_INFO = 1;
	private int TYPE_JIFEN_INFO = 2;
	private int TYPE_HUIBI_INFO = 3;
	private int TYPE_FANLI_INFO = 4;

	private int type = TYPE_PROMOTIONS;
	/**
	 * Text for the jifen, huibi and fanli types; only the first constructor sets it, so with the
	 * second constructor those types find it null and add nothing.
	 */
	private String message;
	private CloseClickListener closeClickListener;

	/**
	 * Each call site checks for a null listener, so passing null leaves the clicks with no effect.
	 */
	public interface CloseClickListener {
		// 点击任何空白部分 触发
		void onOutSideClick();

		// 点击关闭 触发
		void onCancleClick();

		// 点击监听 tag对应跳转
		void onContentClick();
	}

	/**
	 * Used for the text-based types; tagList stays null here, so the promotions type adds no rows.
	 */
	public ProductInfoView(Activity context, String message, int type,
			CloseClickListener listener) {
		super(context);
		this.mActivity = context;
		this.message = message;
		this.type = type;
		this.closeClickListener = listener;

		// initStructMethod must run first because initDifferentData writes into the views it looks
		// up.
		initStructMethod(mActivity);
		initDifferentData(type);

	}

	/**
	 * Used for the promotions type; message stays null, so the text-based types add nothing, and
	 * only the type argument is used, so the type field keeps its default.
	 */
	public ProductInfoView(Activity context, List<ActivitySell> tsList,
			String activitiesEventType, int type, CloseClickListener listener) {
		super(context);
		this.mActivity = context;
		this.tagList = tsList;
		this.closeClickListener = listener;
		this.activitiesEventType = activitiesEventType;

		initStructMethod(mActivity);
		initDifferentData(type);

	}

	/**
	 * Sets the title for the type, shows either the scroll view or the web view, and for every
	 * type except service info appends rows to content.
	 */
	private void initDifferentData(int type) {
		if (type == TYPE_PROMOTIONS) {// 促销
			top_title.setText(mActivity.getResources().getString(
					R.string.promotion_explain));
			mWebView.setVisibility(View.GONE);
			content_scroll.setVisibility(View.VISIBLE);

			setPromotionsView(tagList, activitiesEventType, content);
		} else if (type == TYPE_SERVICE_INFO) {// 服务说明
			top_title.setText(mActivity.getResources().getString(
					R.string.service_explain));
			mWebView.setVisibility(View.VISIBLE);
			content_scroll.setVisibility(View.GONE);

		} else if (type == TYPE_JIFEN_INFO) {// 积分使用说明
			top_title.setText(mActivity.getResources().getString(
					R.string.ji_fen_use_instruction));
			// Fake bold makes the paint draw the title heavier without needing a bold typeface.
			top_title.getPaint().setFakeBoldText(true);
			mWebView.setVisibility(View.GONE);
			content_scroll.setVisibility(View.VISIBLE);

			setJiFenView(message, content);
		} else if (type == TYPE_HUIBI_INFO) {// 汇币使用说明
			top_title.setText(mActivity.getResources().getString(
					R.string.hui_bi));
			top_title.getPaint().setFakeBoldText(true);
			mWebView.setVisibility(View.GONE);
			content_scroll.setVisibility(View.VISIBLE);

			setHuiBiView(message, content);
		} else if (type == TYPE_FANLI_INFO) {// 返利使用说明
			top_title.setText(mActivity.getResources().getString(
					R.string.fan_li_use_instruction));
			top_title.getPaint().setFakeBoldText(true);
			mWebView.setVisibility(View.GONE);
			content_scroll.setVisibility(View.VISIBLE);

			setFanLiView(message, content);
		}
	}

	/**
	 * 返利使用说明
	 */
	private View setFanLiView(String message, LinearLayout parent) {

		// A null or empty message adds nothing and returns null; otherwise the parent is returned,
		// and callers here ignore the result.
		if (TextUtils.isEmpty(message)) {
			return null;
		}
		RelativeLayout totalView = (RelativeLayout) LayoutInflater.from(
				mActivity).inflate(R.layout.productinfoview_fanli_layout, null);
		if (totalView != null) {
			TextView totalText = (TextView) totalView
					.findViewById(R.id.tv_info_fan_li_content);
			// Plain text here, whereas the jifen and huibi views pass the message through
			// Html.fromHtml so markup in it is rendered.
			totalText.setText(message);
			parent.addView(totalView);
		}
		return parent;
	}

	/**
	 * 积分使用说明
	 */
	private View setJiFenView(String message, LinearLayout parent) {

		if (TextUtils.isEmpty(message)) {
			return null;
		}

		RelativeLayout totalView = (RelativeLayout) LayoutInflater.from(
				mActivity).inflate(R.layout.productinfoview_jifen_layout, null);
		if (totalView != null) {
			TextView totalText = (TextView) totalView
					.findViewById(R.id.tv_info_ji_fen_content);
			totalText.setText(Html.fromHtml(message));
			parent.addView(totalView);
		}
		return parent;
	}

	/**
	 * 汇币使用说明
	 */
	private View setHuiBiView(String message, LinearLayout parent) {

		if (TextUtils.isEmpty(message)) {
			return null;
		}

		// Reuses the jifen layout and text view, so huibi notes look the same as jifen notes.
		RelativeLayout totalView = (RelativeLayout) LayoutInflater.from(
				mActivity).inflate(R.layout.productinfoview_jifen_layout, null);
		if (totalView != null) {
			TextView totalText = (TextView) totalView
					.findViewById(R.id.tv_info_ji_fen_content);
			totalText.setText(Html.fromHtml(message));
			parent.addView(totalView);
		}
		return parent;
	}

	/**
	 * 促销活动
	 */
	private View setPromotionsView(final List<ActivitySell> tsList,
			String activitiesEventType, LinearLayout parent) {

		// A null list or an empty event type adds no rows.
		if (tsList == null || TextUtils.isEmpty(activitiesEventType)) {
			return null;
		}
		int index = 0;
		for (int i = 0; i < tsList.size(); i++) {
			ActivitySell ts = tsList.get(i);
			if (activitiesEventType.equals(ts.eventType)) {
				break;
			}
		}
		// Every tag in the list becomes a row, in list order.
		for (int i = index; i < tsList.size(); i++) {
			final ActivitySell ts = tsList.get(i);
			RelativeLayout itemView = (RelativeLayout) LayoutInflater.from(
					mActivity).inflate(R.layout.productinfoview_tag_content,
					null);
			if (itemView != null) {
				TextView name = (TextView) itemView
						.findViewById(R.id.tv_info_tagname);
				TextView content = (TextView) itemView
						.findViewById(R.id.tv_inf_tagcontent);
				// Rows show up to three lines of remark; the row matching activitiesEventType is
				// cut to two.
				content.setMaxLines(3);
				ImageView contentArrow = (ImageView) itemView
						.findViewById(R.id.tv_info_tagcontent_arrow);

				name.setText(ts.getActivityName());
				content.setText(ts.getRemark());
				// Only rows whose eventType equals activitiesEventType keep their arrow, and only
				// if they also have an activity code do they get a click handler and a tinted name
				// badge; all other rows hide the arrow and get no click handler.
				if (activitiesEventType.equals(ts.eventType)) {// 表示要不要从首行显示完全

					content.setMaxLines(2);
					if (ts.getActivityCode() != null) {
						itemView.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View view) {
								// The listener is told first, then the forward type picks the
								// destination: 100001 records an event and opens the event list
								// for this tag, 100002 asks the WAP manager to open forwardVal as
								// a page, and any other value only notifies the listener.
								if (closeClickListener != null) {
									closeClickListener.onContentClick();
								}
								if ("100001".equals(ts
										.getForwardType())) {
									RecordAgent.onEvent(mActivity,
											"1663");
									IntentUtils
											.intoEventListActivity(mActivity,
													ts, "1");
								} else if ("100002".equals(ts
										.getForwardType())) {

									// The url extra travels inside a DalsazaIntent tagged with
									// BaseProductDetailActivity's name, wrapped in WapParams and
									// posted to the WAP_MANAGER subscriber.
									Intent intent = new Intent();
									intent.putExtra("url", ts.getForwardVal());
									DalsazaIntent dalsazaIntent = new DalsazaIntent(
											BaseProductDetailActivity.class
													.getName(), intent, null);
									WapParams wapParams = new WapParams(
											"WAP_MANAGER",
											"openWap",
											mActivity, null);
									wapParams.setDalsazaIntent(dalsazaIntent);
									EventSubBus.getInstance().postTask(
											"WAP_MANAGER", wapParams);
								}
							}
						});
						// The name view's background must be a GradientDrawable for this cast;
						// tinting it changes the badge colour behind the activity name.
						GradientDrawable myGrad = (GradientDrawable) name
								.getBackground();
						if (!TextUtils.isEmpty(ts.getEventNameColor())) {
							// Color.parseColor throws on text it cannot read, such as a value
							// missing its leading '#', so an unreadable colour falls back to
							// white, as an empty one does.
							try {
								myGrad.setColor(Color.parseColor(ts
										.getEventNameColor()));
							} catch (Exception e) {
								myGrad.setColor(mActivity.getResources()
										.getColor(R.color.white));
							}
						} else {
							myGrad.setColor(mActivity.getResources().getColor(
									R.color.white));
						}
					}
				} else {
					contentArrow.setVisibility(View.GONE);
				}

				parent.addView(itemView);
			}
		}
		return parent;
	}

	private void initStructMethod(Context context) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflating with this as root attaches the layout's views directly to this RelativeLayout.
		View mView = inflater.inflate(R.layout.productinfoview, this);
		init(mView);
	}

	private void init(View mView) {
		top_title = (TextView) mView
				.findViewById(R.id.productinfoview_top_title);
		top_close = (ImageView) mView
				.findViewById(R.id.productinfoview_top_close);
		content = (LinearLayout) mView
				.findViewById(R.id.productinfoview_content);
		content_scroll = (ScrollView) mView
				.findViewById(R.id.productinfoview_content_scroll);
		mWebView = (WebView) mView
				.findViewById(R.id.productinfoview_content_webview);
		// Runs after the lookups because it needs top_close.
		setListener();
	}

	private void setListener() {
		top_close.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (closeClickListener != null) {
					closeClickListener.onCancleClick();
				}
			}
		});

		// Taps that no child view consumes reach this listener and are reported as outside clicks.
		this.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (closeClickListener != null) {
					closeClickListener.onOutSideClick();
				}
			}
		});

	}

}
