/*
 * Renders a home-page block as one advertisement: a section header, then a banner image with a
 * title and description taken from the first content row. getGroupViewCreate sizes the banner from
 * the screen width, so the Context stored by onModelCreate must already be set. onGroupViewAttach
 * binds the header and a touch view that opens the first row's target page, then binds the image
 * and texts. It hides the whole layout when the content list is null or empty. Both click paths
 * record an event through RecordAgent, using a label taken from the navigation tab.
 */
package com.raltelin.qianheshengyun.app.module.firstpage.group;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalsaza.libs.core.imageload.ImageLoadManager;
import com.dalsaza.libs.core.utils.ViewHolder;
import com.dalsaza.libs.core.utils.ViewUtil;
import com.dalsaza.libs.core.view.adapter.group.AdapterGroupModel;
import com.raltelin.library.utils.RecordAgent;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.util.DeviceUtils;
import com.raltelin.qianheshengyun.app.common.view.HomePageSectionView;
import com.raltelin.qianheshengyun.app.entity.HomeModelEntity;
import com.raltelin.qianheshengyun.app.entity.HomeRowContentEntity;
import com.raltelin.qianheshengyun.app.entity.responseentity.HomeNavListBeanEntity;
import com.raltelin.qianheshengyun.app.module.firstpage.GroupAdapterHomeFragment;
import com.raltelin.qianheshengyun.app.module.firstpage.utils.ModelSettingsUtil;

import java.util.List;

/**
* 一行一列AD
**/
public class ModelOneLinesAD implements AdapterGroupModel<HomeModelEntity> {

    /**
     * Must be set by onModelCreate before getGroupViewCreate runs, because that method reads the
     * screen width through it.
     */
    private Context mContext;
    /**
     * Source of the tab label for click records: its name, or its remark when the name is empty.
     */
    private HomeNavListBeanEntity homeNavListBean;
    private GroupAdapterHomeFragment mGroupAdapterHomeFragment;

    public ModelOneLinesAD(HomeNavListBeanEntity homeNavListBean,GroupAdapterHomeFragment fragment) {
        this.homeNavListBean = homeNavListBean;
        mGroupAdapterHomeFragment = fragment;
    }

    @Override
    public void onModelCreate(Context context) {
        mContext = context;
    }

    @Override
    public View getGroupViewCreate(int position, HomeModelEntity data, LayoutInflater inflater, ViewGroup parentView) {
        View view = inflater.inflate(R.layout.item_model_one, null);
        ImageView imageView = ViewHolder.get(view, R.id.imageview_icon);
        int width = DeviceUtils.getWindowWidth(mContext);
        // The height is width times 540 divided by 1080 in integer arithmetic, which is half the
        // width rounded down. A width of 1080 gives 540, and 1079 gives 582660 / 1080 = 539.
        imageView.setLayoutParams(new RelativeLayout.LayoutParams(width, width * 540 / 1080));
        return view;
    }

    @Override
    public void onGroupViewAttach(final int parentPosition,final HomeModelEntity item, View groupView) {
        HomePageSectionView view_section = ViewHolder.get(groupView, R.id.view_section);
        View edgeView = ViewHolder.get(groupView, R.id.view_modeOneLinesADEdge);
        View view_touch = ViewHolder.get(groupView, R.id.view_touch);
        ImageView imageview_icon = ViewHolder.get(groupView, R.id.imageview_icon);
        TextView textview_label = ViewHolder.get(groupView, R.id.textview_label);
        TextView textview_detail = ViewHolder.get(groupView, R.id.textview_detail);
        LinearLayout item_model_one_layout = ViewHolder.get(groupView, R.id.item_model_one_layout);

        ModelSettingsUtil.settingModelTopEdge(item, edgeView);
        ModelSettingsUtil.settingModelTitleVisible(item, view_section, null);
        // This listener only records the event and starts no navigation itself; unlike the row
        // click, it sends no trailing index argument.
        view_section.setSectionListener(new HomePageSectionView.SectionViewListener() {
            @Override
            public void onMoreViewClicked() {
                RecordAgent.collectAgent(mContext, "1306", parentPosition,
                        item.getShowmoreLinktype(),
                        item.getShowmoreLinkvalue(),
                        item.getColumnType(),
                        item.getColumnName(),
                        TextUtils.isEmpty(homeNavListBean.getNavName()) ?
                                homeNavListBean.getRemark() : homeNavListBean.getNavName());
            }
        });
        view_touch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The content is checked again at tap time, so a tap on a block with an empty list
                // does nothing.
                if (item != null && item.getContentList() != null && item.getContentList().size() > 0) {
                    //直接跳转 只有一个条目 默认点击第一项即可
                    HomePageSectionView.setNextPageInfo(item.getContentList().get(0), mContext, null);
                    // The block position is sent, and the last argument is 0 because only the
                    // first row is used.
                    RecordAgent.collectAgent(mContext, "1305", parentPosition,
                            item.getContentList().get(0).getShowmoreLinktype(),
                            item.getContentList().get(0).getShowmoreLinkvalue(),
                            item.getColumnType(),
                            item.getColumnName(),
                            TextUtils.isEmpty(homeNavListBean.getNavName()) ?
                                    homeNavListBean.getRemark() : homeNavListBean.getNavName(),
                            0);
                }
            }
        });
        // Content is bound after both listeners are set, so the listeners are in place even when
        // the layout ends up hidden.
        List<HomeRowContentEntity> data = item.getContentList();
        if (data != null && data.size() > 0) {
            ViewUtil.setViewVisibility(View.VISIBLE,item_model_one_layout);
            HomeRowContentEntity homeBeanEntity = data.get(0);
            // A first row without product info leaves the image and texts as they were, while the
            // layout stays visible.
            if (homeBeanEntity != null && homeBeanEntity.getProductInfo() != null) {
                // Loaded through the shared image loader tied to the fragment, with default_big_bg
                // passed as the default drawable.
                ImageLoadManager.getInstance().getFrame().loadImage(mGroupAdapterHomeFragment,
                        homeBeanEntity.getPicture(), imageview_icon,R.drawable.default_big_bg);
                textview_label.setText(homeBeanEntity.getTitle());
                textview_detail.setText(homeBeanEntity.getDescription());
                // Color.parseColor throws on an unparsable or null string. Catching Exception
                // keeps the current text color and only logs a line. Each color has its own try,
                // so a bad title color does not stop the description color from being set.
                try {
                    textview_label.setTextColor(Color.parseColor(homeBeanEntity.getTitleColor()));
                } catch (Exception e) {
                    Log.e("color wrong", "onGroupViewAttach: color wrong");
                }
                try {
                    textview_detail.setTextColor(Color.parseColor(homeBeanEntity.getDescriptionColor()));
                } catch (Exception e) {
                    Log.e("color wrong", "onGroupViewAttach: color wrong");
                }
            }
        } else {
            ViewUtil.setViewVisibility(View.GONE, item_model_one_layout);
        }
    }

    @Override
    public String getGroupModelID() {
        // Fixed identifier returned unchanged, which the group adapter uses to match blocks to
        // this model.
        return "4497471600010005";
    }
}
