/*
 * Shows a two-column grid of maybe-like items for one home-page group, and passes a successful
 * login result on to that grid's adapter. onModelCreate stores the Context, and it must run before
 * onGroupViewAttach, which builds the layout manager and divider from it. The attach step installs
 * a fresh MayBeLikeAdapter when the entity carries a non-empty list. That adapter stays in a field
 * so onActivityResult can ask it to resend its collect request after login returns RESULT_OK.
 */
package com.raltelin.qianheshengyun.app.module.firstpage.group;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dalsaza.libs.core.utils.DensityUtil;
import com.dalsaza.libs.core.utils.ViewHolder;
import com.dalsaza.libs.core.view.adapter.group.AdapterGroupModel;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.entity.HomeModelEntity;
import com.raltelin.qianheshengyun.app.entity.HomePageMaybeLoveEntity;
import com.raltelin.qianheshengyun.app.module.firstpage.GroupAdapterHomeFragment;
import com.raltelin.qianheshengyun.app.module.firstpage.adapter.MayBeLikeAdapter;
import com.raltelin.qianheshengyun.app.module.login.LoginConstants;
import com.raltelin.qianheshengyun.app.module.person.utils.FullyGridLayoutManager;
import com.raltelin.qianheshengyun.app.module.shoptrolley.DividerLine;

import java.util.List;

public class ModelMayBeLike implements AdapterGroupModel<HomeModelEntity> {

    private Context mContext;
    /**
     * Passed unchanged to each MayBeLikeAdapter this model creates.
     */
    private int mMayBeHaveSectionPosition;
    /**
     * Holds the adapter from the latest attach that had data; it stays null until a non-empty list
     * is shown, which onActivityResult checks.
     */
    private MayBeLikeAdapter mayBeLikeAdapter;

    private final GroupAdapterHomeFragment groupAdapterHomeFragment;

    public ModelMayBeLike(int mMayBeHaveSectionPosition, GroupAdapterHomeFragment groupAdapterHomeFragment) {
        this.mMayBeHaveSectionPosition = mMayBeHaveSectionPosition;
        this.groupAdapterHomeFragment = groupAdapterHomeFragment;
    }

    @Override
    public void onModelCreate(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public View getGroupViewCreate(int position, HomeModelEntity object, LayoutInflater inflater, ViewGroup parent) {
        // Inflated with a null parent, so the root's XML layout params are not resolved against
        // the parent.
        return inflater.inflate(R.layout.item_model_maybe_like, null);
    }

    @Override
    public void onGroupViewAttach(int position, HomeModelEntity data, View view) {
        RecyclerView may_be_like_recycler_view = (RecyclerView) ViewHolder.get(view, R.id.maybe_like_recycler_view);

        // Two spans; vertical scrolling is turned off so the enclosing home list does the
        // scrolling.
        FullyGridLayoutManager layoutManager = new FullyGridLayoutManager(mContext, 2) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        layoutManager.setOrientation(RecyclerView.VERTICAL);
        may_be_like_recycler_view.setLayoutManager(layoutManager);

        // The divider is added only on the first attach of a given RecyclerView, so repeated binds
        // do not stack decorations.
        if (may_be_like_recycler_view.getItemDecorationCount() == 0) {
            // 创建分割线
            DividerLine divider = new DividerLine(0, mContext);
            divider.setColor(mContext.getResources().getColor(R.color.color_background));
            divider.setSize(DensityUtil.dip2px(mContext, 4));
            divider.setNeedControl(true);
            may_be_like_recycler_view.addItemDecoration(divider);
        }
        // Runs on every attach; a recycled view keeps the divider it already has.
        may_be_like_recycler_view.setHasFixedSize(true);
        // Nested scrolling is off so the inner grid does not take scroll gestures from the outer
        // list.
        may_be_like_recycler_view.setNestedScrollingEnabled(false);

        if (data != null) {
            List<HomePageMaybeLoveEntity> maybeLoveEntities = data.getHomePageMaybeLoveEntitys();
            // A null or empty list leaves the view's previous adapter in place, and
            // mayBeLikeAdapter keeps its earlier value.
            if (maybeLoveEntities != null && maybeLoveEntities.size() > 0) {

                // A new adapter is created on every attach with data; position and the section
                // position are handed over unchanged.
                mayBeLikeAdapter = new MayBeLikeAdapter(mContext, maybeLoveEntities, position, mMayBeHaveSectionPosition, groupAdapterHomeFragment);

                may_be_like_recycler_view.setAdapter(mayBeLikeAdapter);
            }
        }


    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == LoginConstants.LOGIN_REQUEST_HOME_MAYBE_LIKE_COLLECT) {
            if (resultCode == Activity.RESULT_OK) {
                if (mayBeLikeAdapter != null) {
                    mayBeLikeAdapter.sendCollectRequest();
                }
            }
        }
    }

    @Override
    public String getGroupModelID() {
        // Returns a constant string as this model's group ID.
        return "4497471600010032";
    }
}
