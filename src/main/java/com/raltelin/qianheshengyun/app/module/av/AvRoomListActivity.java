/*
 * Hosts one AvListFragmengt in a swipe-back activity, choosing its first tab from the "page"
 * string extra, and reports page code "1105" to RecordAgent on resume and pause.
 */
package com.raltelin.qianheshengyun.app.module.av;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.FragmentTransaction;

import com.dalsaza.libs.core.swipeback.SwipeBackActivity;
import com.raltelin.library.utils.RecordAgent;
import com.raltelin.qianheshengyun.app.R;

/**
 * @description: 远见直播别表首页
 */
public class AvRoomListActivity extends SwipeBackActivity {
	private AvListFragmengt avRoomListFragment;
	private int page = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_base_fragment_layout);

		avRoomListFragment = new AvListFragmengt();
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

		if (getIntent() != null) {
			try {
				// The extra is read as a string; a missing or non-numeric value makes parseInt
				// throw, and page falls back to 0.
				page = Integer.parseInt(getIntent().getStringExtra("page"));
			} catch (Exception e) {
				page = 0;
			}
		}

		// replace removes any fragment already in fl_content_shop before adding the new instance
		// under its tag.
		transaction.replace(R.id.fl_content_shop, AvListFragmengt.getAvListInstance(page), "avRoomListFragment");
		transaction.commit();

	}

	@Override
	protected void onResume() {
		super.onResume();
		RecordAgent.onResume(this, "1105");
	}

	@Override
	protected void onPause() {
		super.onPause();

		RecordAgent.onPause(this, "1105");
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}
}
