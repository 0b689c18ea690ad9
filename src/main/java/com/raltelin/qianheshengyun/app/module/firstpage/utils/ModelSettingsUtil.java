/*
 * Sets visibility of home page module header views from codes in a HomeModelEntity.
 * getHasEdgeDistance decides the top edge view. A getShowName of "449746250001" shows a section
 * title view and fills it with the entity and title name; any other value hides it. A null entity
 * or null code leaves the view untouched. Overloads also control the title arrow image or the item
 * logo, hiding it along with the header.
 */
package com.raltelin.qianheshengyun.app.module.firstpage.utils;

import android.view.View;

import com.raltelin.qianheshengyun.app.common.view.HomePageSectionView;
import com.raltelin.qianheshengyun.app.common.view.HomePageSectionViewLeft;
import com.raltelin.qianheshengyun.app.entity.HomeModelEntity;

public class ModelSettingsUtil {

    /**
     * @param entiy
     * @param headView
     */
    public static void settingModelTopEdge(HomeModelEntity entiy, View headView) {
        // Only the exact code below shows headView; any other non-null code hides it, and a null
        // entity or null code changes nothing.
        if (entiy != null && entiy.getHasEdgeDistance() != null) {
            String solidCode1002 = "4497479100010002";
            if (entiy.getHasEdgeDistance().equals(solidCode1002)) {
                headView.setVisibility(View.VISIBLE);
            } else {
                headView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 设置模板标题的显示
     *
     * @param entiy
     * @param headView
     * @param titleName
     */
    public static void settingModelTitleVisible(HomeModelEntity entiy, HomePageSectionView headView, String titleName) {
        if (entiy != null && entiy.getShowName() != null) {
            if (entiy.getShowName().equals("449746250001")) {//449746250001表示显示
                headView.setVisibility(View.VISIBLE);
                headView.setData(entiy, titleName);
            } else {
                headView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 设置模板标题的显示
     *
     * @param entiy
     * @param headview
     * @param titleName
     * @param arrowVisible 箭头设置是否可见
     */
    public static void settingModelTitleVisible(HomeModelEntity entiy, HomePageSectionView headview, String titleName, boolean arrowVisible) {
        if (entiy != null && entiy.getShowName() != null) {
            if (entiy.getShowName().equals("449746250001")) {//449746250001表示显示
                headview.setVisibility(View.VISIBLE);
                headview.setData(entiy, titleName);
                // Arrow visibility follows arrowVisible only when the title is shown; a hidden
                // title always hides its arrow too.
                if (arrowVisible) {
                    headview.setTitleImageShow(View.VISIBLE);
                } else {
                    headview.setTitleImageShow(View.GONE);
                }
            } else {
                headview.setVisibility(View.GONE);
                headview.setTitleImageShow(View.GONE);
            }
        }
    }

    /**
     * Left-aligns the title via setSectionGrivaty(false). isTitleLayoutHead only decides whether
     * the title text style gets 6f (when false), itemHeadVisible toggles the item logo, and the
     * logo is hidden together with the header.
     */
    public static void settingModelTitleVisibleLeft(HomeModelEntity entiy, HomePageSectionView headView, String titleName, boolean itemHeadVisible, boolean isTitleLayoutHead) {
        if (entiy != null && entiy.getShowName() != null) {
            if (entiy.getShowName().equals("449746250001")) {//449746250001表示显示
                headView.setVisibility(View.VISIBLE);
                headView.setData(entiy, titleName);
                headView.setSectionGrivaty(false);
                if (!isTitleLayoutHead){//当使用placeHolder进行设置边距时
                    headView.setTitleTextStyle(6f);
                }
                if (itemHeadVisible) {
                    headView.setItemLogo(View.VISIBLE);
                } else {
                    headView.setItemLogo(View.GONE);
                }
            } else {
                headView.setVisibility(View.GONE);
                headView.setItemLogo(View.GONE);
            }
        }
    }

    /**
     * Same show and hide rules as the arrow overload above, applied to a HomePageSectionViewLeft,
     * with no alignment or text-style call.
     */
    public static void settingModelTitleVisibleLeft(HomeModelEntity entiy, HomePageSectionViewLeft headvieLefw, String titleName, boolean arrowVisible) {
        if (entiy != null && entiy.getShowName() != null) {
            if (entiy.getShowName().equals("449746250001")) {//449746250001表示显示
                headvieLefw.setVisibility(View.VISIBLE);
                headvieLefw.setData(entiy, titleName);
                if (arrowVisible) {
                    headvieLefw.setTitleImageShow(View.VISIBLE);
                } else {
                    headvieLefw.setTitleImageShow(View.GONE);
                }
            } else {
                headvieLefw.setVisibility(View.GONE);
                headvieLefw.setTitleImageShow(View.GONE);
            }
        }
    }
}
