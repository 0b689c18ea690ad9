/*
 * Bottom dialog that lists the cancel reasons passed in its arguments under reasonList and reports
 * the one the user confirms. onCreate reads the list, and onCreateDialog builds the view through
 * initView only when the list has entries. The adapter's item clicks store the chosen index in
 * mPosition. Pressing confirm looks that index up in the same list and passes its code and text to
 * the registered listener before dismissing; tapping the backdrop or the close icon dismisses
 * without any callback.
 */
package com.raltelin.qianheshengyun.app.module.person;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalsaza.libs.core.utils.LogUtils;
import com.dalsaza.libs.core.utils.ToastUtils;
import com.raltelin.library.guide.ScreenUtils;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.entity.CancelReasonPopItemBean;
import com.raltelin.qianheshengyun.app.module.person.adapter.CancelReasonItemAdapter;

import java.util.ArrayList;

/***
 * 取消原因选择弹窗
 * */
public class CancelResaonPop extends DialogFragment implements View.OnClickListener {
    private Context context;
    private View view;
    private LinearLayout contentView;
    private Button btn_confirm;
    private ImageView ivClose;
    private RecyclerView rv_reason;
    private ArrayList<CancelReasonPopItemBean> mMReimburseReason;
    /**
     * Index of the chosen reason in mMReimburseReason; -1 means nothing has been chosen yet and
     * blocks confirm.
     */
    private int mPosition = -1;
    /**
     * Called only when confirm is pressed with a selection; if it is still null, the dialog just
     * closes.
     */
    public OnItemClickCancelReasonListener onItemClickCancelReasonListener;//接口实例

    public void setOnItemClickCancelReasonListener(OnItemClickCancelReasonListener listener) {
        onItemClickCancelReasonListener = listener;
    }

    //定义接口
    public interface OnItemClickCancelReasonListener {
        void itemClick(String code, String reason);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The fragment must be created with an arguments bundle; a missing reasonList key leaves
        // the list null, which makes onCreateDialog fall back to the plain dialog.
        mMReimburseReason = (ArrayList<CancelReasonPopItemBean>) getArguments().getSerializable("reasonList");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        context = getActivity();
        // With no reasons there is nothing to show, so the reason layout is not built and the
        // plain dialog of DialogFragment is returned instead.
        if (mMReimburseReason != null && mMReimburseReason.size() > 0) {
            initView();
        } else {
            return super.onCreateDialog(savedInstanceState);
        }

        // The custom dialog has no title, is pinned to the bottom at full width and closes on
        // touches outside it.
        Dialog dialog = new Dialog(context, R.style.CustomDatePickerDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.select_address_pop_animStyle);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);
        return dialog;
    }

    private void initView() {
        view = LayoutInflater.from(context).inflate(R.layout.cancel_reason_pop, null);
        contentView = (LinearLayout) view.findViewById(R.id.contentView);
        btn_confirm = (Button) view.findViewById(R.id.btn_confirm);
        btn_confirm.setOnClickListener(this);
        ivClose = (ImageView) view.findViewById(R.id.ivClose);

        rv_reason = (RecyclerView) view.findViewById(R.id.rv_reason);
        rv_reason.setLayoutManager(new LinearLayoutManager(context));
        view.findViewById(R.id.popBg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The cast requires contentView's parent in the layout to be a RelativeLayout; its height
        // is set to two thirds of the screen, so 1920 px gives 1280.
        RelativeLayout.LayoutParams contentViewParam = (RelativeLayout.LayoutParams) contentView
                .getLayoutParams();
        contentViewParam.height = ScreenUtils.getScreenHeight(context)*2/3;
        contentView.setLayoutParams(contentViewParam);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        CancelReasonItemAdapter mCancelReasonItemAdapter = new CancelReasonItemAdapter(context, mMReimburseReason);
        rv_reason.setAdapter(mCancelReasonItemAdapter);
        // The selection is only remembered here; nothing is reported until confirm is pressed.
        mCancelReasonItemAdapter.setOnItemClickListener(new CancelReasonItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                mPosition = position;
            }
        });
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.btn_confirm) {
            // Confirm with no selection shows a prompt and keeps the dialog open.
            if (mPosition == -1) {
                ToastUtils.showToast(context, "请选择取消发货原因");
                return;
            }
            if (mMReimburseReason != null) {
                CancelReasonPopItemBean cancelReasonPopItemBean = mMReimburseReason.get(mPosition);
                LogUtils.e("cancelShipReason", cancelReasonPopItemBean.reson_content);

                // The reason's code and text go to the listener, and the dialog is dismissed
                // whether or not a listener is set.
                if (onItemClickCancelReasonListener != null) {
                    onItemClickCancelReasonListener.itemClick(cancelReasonPopItemBean.reason_code, cancelReasonPopItemBean.reson_content);
                }
                dismiss();
            }


        }
    }


}
