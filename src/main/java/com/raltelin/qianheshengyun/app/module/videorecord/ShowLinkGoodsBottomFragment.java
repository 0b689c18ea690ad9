package com.raltelin.qianheshengyun.app.module.videorecord;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.module.videorecord.adapter.ShowLinkGoodsAdapter;
import com.raltelin.qianheshengyun.app.module.videorecord.bean.LinkGoodsSelectBean;

import java.util.ArrayList;
import java.util.List;

/**
 * @des 短视频关联商品底部弹框：列出视频关联的商品，点击进入商品详情
 */
public class ShowLinkGoodsBottomFragment extends BottomSheetDialogFragment {

    /**
     * A private copy: setData copies the caller's list, so later changes to that list do not show
     * here.
     */
    private List<LinkGoodsSelectBean> list = new ArrayList<>();

    /**
     * Call before the sheet is shown; the title count and adapter read the list when the view is
     * created.
     */
    public void setData(List<LinkGoodsSelectBean> data) {
        list.clear();
        // Null gives an empty list, and the title then shows 0.
        if (data != null) {
            list.addAll(data);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new BottomSheetDialog(getContext());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.show_link_goods_bottom, container, false);
        ((TextView) view.findViewById(R.id.tv_linkGoodsTitle)).setText("推荐商品 " + list.size());
        RecyclerView recyclerView = view.findViewById(R.id.rv_linkGoods);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter holds this same list object, not a copy.
        recyclerView.setAdapter(new ShowLinkGoodsAdapter(getContext(), list));
        return view;
    }
}
