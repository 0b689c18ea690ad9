/*
 * A bottom sheet with WeChat, WeChat Moments and download rows, whose clicks go to a
 * ShareBoardClickListener set by the host. A click does nothing when no listener is set.
 * onCreateView inflates the layout and wires the three rows. onStart, which runs after the view
 * exists, makes the sheet background transparent, fixes its height and peek to getPeekHeight(),
 * opens it fully expanded and wires the cancel row to hide it.
 */
package com.raltelin.qianheshengyun.app.module.videorecord;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.dalsaza.libs.core.utils.DensityUtil;
import com.raltelin.qianheshengyun.app.R;

import java.util.ArrayList;
import java.util.List;

/**
 * @des 分享底部弹框
 */

public class VideoShareBottomFragment extends BottomSheetDialogFragment {

    private Context mContext;
    private View view;

    public void setShareBoardClickListener(ShareBoardClickListener shareBoardClickListener) {
        this.shareBoardClickListener = shareBoardClickListener;
    }

    /**
     * Public and also set through the setter above; it may be null, which the click handlers
     * check.
     */
    public ShareBoardClickListener shareBoardClickListener;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new BottomSheetDialog(getContext());
    }

    @Override
    public void onStart() {
        super.onStart();
        // 设置背景透明
        BottomSheetDialog dialog = (BottomSheetDialog) getDialog();
        // design_bottom_sheet is the Material library's container for the sheet's content.
        View bottomView = dialog.getWindow().findViewById(R.id.design_bottom_sheet);
        //设置背景色
        bottomView.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        //获取Parent
        FrameLayout delegate = dialog.getDelegate().findViewById(R.id.design_bottom_sheet);
        if (delegate != null) {
            CoordinatorLayout.LayoutParams parentParams = (CoordinatorLayout.LayoutParams) delegate.getLayoutParams();
            //设置自己想要的高度
            parentParams.height = getPeekHeight();
            // Setting the height equal to the peek height means the expanded sheet and the peeked
            // sheet are the same size.
            delegate.setLayoutParams(parentParams);
            final BottomSheetBehavior behavior = BottomSheetBehavior.from(delegate);
            //设置默认弹出的高度
            behavior.setPeekHeight(getPeekHeight());
            // Opens fully expanded, so the whole sheet shows at once.
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            // Wired here rather than in initViews because hiding needs the behavior object. If the
            // container is not found, the cancel row is left without a listener.
            view.findViewById(R.id.ll_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    behavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                }
            });
        }
    }

    /**
     * 170 dp in pixels, for example 510 px at a density of 3. Because it is protected, a subclass
     * can change the sheet's height.
     */
    protected int getPeekHeight() {
        return DensityUtil.dip2px(getActivity(), 170);
    }

    private List<String> list = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mContext = getContext();
        view = inflater.inflate(R.layout.video_share_bottom, container, false);
        initData();
        initViews(view);
        return view;
    }

    private void initViews(View view) {
        LinearLayout ll_wechat = view.findViewById(R.id.ll_wechat);
        LinearLayout ll_wechatCircle = view.findViewById(R.id.ll_wechatCircle);
        LinearLayout ll_download = view.findViewById(R.id.ll_download);

        ll_wechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (shareBoardClickListener != null) {
                    shareBoardClickListener.shareToWechat();
                }
            }
        });

        ll_wechatCircle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (shareBoardClickListener != null) {
                    shareBoardClickListener.shareToWechatCricle();
                }
            }
        });

        ll_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (shareBoardClickListener != null) {
                    shareBoardClickListener.download();
                }
            }
        });

    }

    private void initData() {

    }

    /**
     * One callback for each action row, called on the main thread when that row is tapped.
     */
    public interface ShareBoardClickListener {
        void shareToWechat();

        void shareToWechatCricle();

        void download();
    }
}
