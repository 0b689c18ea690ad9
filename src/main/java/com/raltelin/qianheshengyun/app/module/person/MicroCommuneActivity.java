/*
 * Screen that places a MiniCommuneFragment in its layout container and supplies its layout
 * resource and a null page code to the base class.
 */
package com.raltelin.qianheshengyun.app.module.person;

import android.os.Bundle;
import androidx.fragment.app.FragmentTransaction;

import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.module.BaseFrameSwipBackActivity;
import com.raltelin.qianheshengyun.app.module.minicommune.MiniCommuneFragment;

public class MicroCommuneActivity extends BaseFrameSwipBackActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		HideTitle(false);
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		// replace runs on every onCreate, so a recreated activity gets a new fragment instance
		// under the tag "microCommune" in place of any restored one.
		ft.replace(R.id.micro_commune_layout, new MiniCommuneFragment(), "microCommune");
		ft.commit();
	}

	@Override
	protected String initPageCode() {
		return null;
	}

	@Override
	protected int onLayoutInflate() {
		return R.layout.micro_commune;
	}

}
