/*
 * Shows one page of recommended products as a three-column grid. onCreate reads "page",
 * "productCode" and "data" from the arguments and splits the data with JayCommonUtil.splitList
 * using a size of 6. onCreateView then hands the adapter the sub-list at the index parsed from
 * "page", so page "0" shows the first sub-list. The arguments must be set before onCreate runs,
 * and "page" must hold an integer within the split range.
 */
package com.raltelin.qianheshengyun.app.module.product;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.entity.RecommendProduce;
import com.kf5.sdk.system.base.BaseFragment;

import java.util.List;

public class RecommandProductFragment extends BaseFragment {
    private static final String TAG = RecommandProductFragment.class.getSimpleName();

    private View mRootView;
    private RecommandProductAdapter mRecommandProductAdapter;
    private String mPage;
    private List<RecommendProduce> mDatas;
    private List<List<RecommendProduce>> mLists;
    private String mProductCode;
    private RecyclerView mRecyclerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPage = getArguments().getString("page");
        mProductCode = getArguments().getString("productCode");
        mDatas = (List<RecommendProduce>) getArguments().getSerializable("data");
        mLists = JayCommonUtil.splitList(mDatas, 6);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is kept across onCreateView calls. It is detached from its old parent
        // before being returned, because a view can have only one parent.
        if (mRootView != null) {
            ViewGroup parent = (ViewGroup) mRootView.getParent();
            if (parent != null) {
                parent.removeView(mRootView);
            }
            return mRootView;
        }

        mRootView = inflater.inflate(R.layout.fragment_recommandproduct, null);
        mRecyclerView = (RecyclerView) mRootView.findViewById(R.id.recyclerView);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(),3);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecommandProductAdapter = new RecommandProductAdapter(getActivity(),mLists.get(Integer.parseInt(mPage)),mProductCode);
        mRecyclerView.setAdapter(mRecommandProductAdapter);
        return mRootView;
    }

    @Override
    protected int getLayoutId() {
        // No layout id is supplied here; onCreateView inflates fragment_recommandproduct itself.
        return 0;
    }

    @Override
    protected void bindView() {
        super.bindView();

    }

    /**
     * Re-reads the page and the data from the arguments and splits them again, so mDatas ends up
     * as the arguments' list rather than the parameter. An adapter that has already been built
     * keeps the list it was given.
     */
    public void setData(List<RecommendProduce> datas) {
        mDatas = datas;
        mPage = getArguments().getString("page");
        mDatas = (List<RecommendProduce>) getArguments().getSerializable("data");
        mLists = JayCommonUtil.splitList(mDatas, 6);
    }
}
