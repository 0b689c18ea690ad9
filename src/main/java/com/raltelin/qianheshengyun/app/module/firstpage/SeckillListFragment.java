package com.raltelin.qianheshengyun.app.module.firstpage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.module.BaseCommonFragment;

/**
 * One session of the seckill list. Its goods rows show a long-press layer (collect and similar
 * goods); only one row's layer is open at a time.
 */
public class SeckillListFragment extends BaseCommonFragment {

    public String mActType;
    public String mActParam;
    private RelativeLayout longClickLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            mActType = args.getString("actType");
            mActParam = args.getString("actParam");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_seckill_list, container, false);
    }

    public void setLongClickLayout(RelativeLayout longClickLayout, boolean show) {
        if (this.longClickLayout != null) {
            this.longClickLayout.setVisibility(View.GONE);
        }
        if (show) {
            this.longClickLayout = longClickLayout;
            this.longClickLayout.setVisibility(View.VISIBLE);
        }
    }
}
