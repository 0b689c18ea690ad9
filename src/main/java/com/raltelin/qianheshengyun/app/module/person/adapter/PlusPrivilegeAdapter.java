/*
 * Shows PLUS privileges as cells that are each a third of the screen wide, built from the given
 * list of PlusPrivilege entries. onBindViewHolder loads the icon with Glide, sets the name and
 * description, styles the row by privilege type and attaches a click handler. By the same type,
 * the handler opens a goods page, the dialer or a web page using the privilege value. The list
 * reference is kept as passed, so later changes to it appear only after the owner notifies the
 * adapter.
 */
package com.raltelin.qianheshengyun.app.module.person.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.dalsaza.libs.core.utils.LogUtils;
import com.raltelin.library.guide.ScreenUtils;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.entity.responseentity.PlusCenterResponse;
import com.raltelin.qianheshengyun.app.module.event.IntentUtils;

import java.util.List;

public class PlusPrivilegeAdapter extends RecyclerView.Adapter<PlusPrivilegeAdapter.PlusPrivilegeViewHolder> {
    private final Context context;
    private final List<PlusCenterResponse.PlusPrivilege> plusPrivilageInfos;
    /**
     * Measured once at construction, so cell widths keep using the width read then.
     */
    private final int screenWidth;

    public PlusPrivilegeAdapter(Context context, List<PlusCenterResponse.PlusPrivilege> plusPrivilageInfos) {
        this.context = context;
        this.plusPrivilageInfos = plusPrivilageInfos;
        screenWidth = ScreenUtils.getScreenWidth(context);
    }

    @Override
    public PlusPrivilegeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_privilage, parent, false);
        PlusPrivilegeViewHolder holder = new PlusPrivilegeViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(PlusPrivilegeViewHolder holder, int position) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.ll_item.getLayoutParams();
        // Integer division: a 1080 px screen gives 360 px cells, and 1081 px also gives 360, with
        // the remainder dropped.
        layoutParams.width = screenWidth / 3;
        holder.ll_item.setLayoutParams(layoutParams);

        final PlusCenterResponse.PlusPrivilege privilege = plusPrivilageInfos.get(position);
        // The placeholder and the error image are both personal_picture, so the icon slot shows
        // that picture while loading and after a failed load.
        Glide.with(context).load(privilege.getPrivilegeUrl())
                .placeholder(R.drawable.personal_picture)
                .error(R.drawable.personal_picture)
                .into(holder.iv_icon);
        holder.tv_title.setText(privilege.getPrivilegeName());
        holder.tv_desc.setText(privilege.getPrivilegeDesc());
        final String privilegeType = privilege.getPrivilegeType();
        final String privilegeValue = privilege.getPrivilegeValue();
        // Only type "2" shows the divider and the f37121 colour. An empty or null type changes
        // neither, so the row keeps whatever divider visibility and text colour its holder last
        // had.
        if (!TextUtils.isEmpty(privilegeType)) {
            if ("2".equals(privilegeType)) {
                holder.view_divide.setVisibility(View.VISIBLE);
                holder.tv_desc.setTextColor(context.getResources().getColor(R.color.color_f37121));
            } else {
                holder.view_divide.setVisibility(View.GONE);
                holder.tv_desc.setTextColor(context.getResources().getColor(R.color.text_color_999999));
            }
        }
        //1，商品；2，电话；3，链接
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("1".equals(privilegeType)) {
                    IntentUtils.jumpGoodsDetail(context, privilegeValue);
                } else if ("2".equals(privilegeType)) {
                    try {
                        if(!TextUtils.isEmpty(privilegeValue)) {
                            // The number is the text before "转" minus one more character: for
                            // "400-000-0000 转8", indexOf gives 13 and substring(0, 12) yields
                            // "400-000-0000".
                            int zhuanPosition = privilegeValue.indexOf("转");
                            String telNumber = privilegeValue.substring(0, zhuanPosition - 1);
                            LogUtils.e("telNumber", telNumber);
                            // ACTION_DIAL only opens the dialer with the number filled in; the
                            // user still places the call.
                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + telNumber));
                            context.startActivity(intent);
                        }
                    } catch (Exception e) {
                        // Without "转", indexOf returns -1 and substring(0, -2) throws, so this
                        // path dials the whole value unchanged.
                        Log.e("TAG", "onClick: 后台电话号码格式错误");
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + privilegeValue));
                        context.startActivity(intent);
                    }

                } else if ("3".equals(privilegeType)) {
                    IntentUtils.jumpWebView(context, privilegeValue);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty rather than failing.
        return plusPrivilageInfos == null ? 0 : plusPrivilageInfos.size();
    }

    public static class PlusPrivilegeViewHolder extends RecyclerView.ViewHolder {
        public ImageView iv_icon;
        public TextView tv_title;
        public TextView tv_desc;
        public LinearLayout ll_item;
        public View view_divide;

        public PlusPrivilegeViewHolder(View itemView) {
            super(itemView);
            iv_icon = itemView.findViewById(R.id.iv_icon);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_desc = itemView.findViewById(R.id.tv_desc);
            ll_item = itemView.findViewById(R.id.ll_item);
            view_divide = itemView.findViewById(R.id.view_divide);
        }
    }
}
