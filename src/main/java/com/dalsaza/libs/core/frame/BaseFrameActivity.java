package com.dalsaza.libs.core.frame;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import com.dalsaza.core.library.R;
import com.dalsaza.libs.core.view.navigation.NavigationController;
import com.dalsaza.sdk.agent.CollectAgentHelper;

/**
 * 页面框架：上面是导航条（左边返回按钮 mImageButton，点击关闭页面），下面是 onLayoutInflate 给出的布局；
 * initPageCode 给出页面编号时，页面显示和离开会报给数据采集 SDK
 */
public class BaseFrameActivity extends FragmentActivity {

	protected NavigationController navigationController;
	protected ImageButton mImageButton;
	private String mPageCode;

	/**
	 * 页面内容的布局，0 表示没有
	 */
	protected int onLayoutInflate() {
		return 0;
	}

	/**
	 * 数据采集用的页面编号，null 表示不上报
	 */
	protected String initPageCode() {
		return null;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		// The navigation bar is always the first child, above the content.
		navigationController = new NavigationController(this, null);
		mImageButton = new ImageButton(this);
		mImageButton.setBackgroundResource(R.drawable.frame_ic_back);
		mImageButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popBack();
			}
		});
		navigationController.setLeftButton(mImageButton);
		root.addView(navigationController);
		// Called from onCreate, so an override must not rely on fields the subclass sets after
		// super.onCreate.
		int layout = onLayoutInflate();
		if (layout != 0) {
			View content = getLayoutInflater().inflate(layout, root, false);
			// Height 0 with weight 1 makes the content fill all space below the navigation bar.
			root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
		}
		setContentView(root);
		// Read once. A code initPageCode would return later is never seen.
		mPageCode = initPageCode();
	}

	/**
	 * 导航条返回键：默认关闭页面，子类可改为先确认
	 */
	public void popBack() {
		finish();
	}

	/**
	 * hide 为 true 时隐藏导航条
	 */
	public void HideTitle(boolean hide) {
		// Works only after onCreate; navigationController is null before that.
		navigationController.hideNavigation(hide);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Resume and pause check the same code, so their reports always come in pairs.
		if (mPageCode != null) {
			CollectAgentHelper.instance().onResume(this, mPageCode);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (mPageCode != null) {
			CollectAgentHelper.instance().onPause(this, mPageCode);
		}
	}
}
