/*
 * Persists bottom-navigation settings in SharedPreferences files through MyPreferences. One file
 * holds up to four indexed tab slots (pictures, type, big-picture flag) plus font colours and
 * names keyed by type code. A second file holds version strings, and a separate pair of ad files
 * holds a single ad entry and its versions. The setters write slot i under keys suffixed with i;
 * the getters read slots 0 to 3 back and keep only slots that have a picture. Both entity kinds
 * share the same slot keys, so a list written through one can be read through the other.
 */
package com.raltelin.qianheshengyun.app.common.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.raltelin.library.utils.MyPreferences;
import com.raltelin.qianheshengyun.app.entity.NavigationVersion;
import com.raltelin.qianheshengyun.app.entity.NavigationsPic;
import com.raltelin.qianheshengyun.app.entity.NewNavigation;

import java.util.ArrayList;
import java.util.List;

public class NavigationUtils  {
	//首页类型
	public static final String HOME_TYPE = "4497467900040001";
	//分类类型
	public static final String SORT_TYPE = "4497467900040002";
	//购物车类型
	public static final String CART_TYPE = "4497467900040003";
	//会员类型
	public static final String USERCENTER_TYPE = "4497467900040004";
	//导航背景类型
	public static final String NAVIGATION_BG_TYPE = "4497467900040005";
	
	public static final String AV_TYPE = "-1";
	
	/**
	 * The tab slots and the version strings live in separate files, so the two clear methods can
	 * wipe each pair on its own.
	 */
	private static String spNameVersion = "navigationVersion";
	private static String spNamePic = "navigationPic";
	
	private static String adspNameVersion = "adnavigationVersion";
	private static String adspNamePic = "adnavigationPic";

	/**
	 * Always probes exactly four slots, whatever count was written. Colours and name come from
	 * type-keyed entries, so two slots with the same type share them.
	 */
	public static List<NavigationsPic> getNavigationPicList(Context context) {
		List<NavigationsPic> list = new ArrayList<>();
		for (int i = 0; i < 4; i++) {
			NavigationsPic entity = new NavigationsPic();
			entity.before_pic=MyPreferences.getNavigation(context, spNamePic, "before_pic"+i);
			entity.after_pic=MyPreferences.getNavigation(context, spNamePic, "after_pic"+i);
			entity.navigationType = MyPreferences.getNavigation(context, spNamePic, "navigationType"+i);
			if (!entity.navigationType.equals(NAVIGATION_BG_TYPE)) {
				entity.afterFontColor=MyPreferences.getNavigation(context, spNamePic,  entity.navigationType+"_beforeFontColor");
				entity.beforeFontColor=MyPreferences.getNavigation(context, spNamePic,  entity.navigationType+"_afterFontColor");
				entity.typeName=MyPreferences.getNavigation(context, spNamePic,  entity.navigationType+"_name");
			}
			if (!TextUtils.isEmpty(entity.before_pic)||!TextUtils.isEmpty(entity.after_pic)) {
				list.add(entity);
			}
			
		}
		return list;
	}
	/**
	 * Writes one slot per element. Slots at or above list.size() are left as they were, so values
	 * from an earlier, longer write stay readable until clearNavigation.
	 */
	public static void setNavigationPicList(Context context, List<NavigationsPic> list) {
		
		if (list!=null) {
			for (int i = 0; i < list.size(); i++) {
				MyPreferences.setNavigation(context, spNamePic, "before_pic"+i, list.get(i).before_pic);
				MyPreferences.setNavigation(context, spNamePic, "after_pic"+i, list.get(i).after_pic);
				MyPreferences.setNavigation(context, spNamePic, "navigationType"+i, list.get(i).navigationType);
				// Background entries store only pictures and type; no colour or name keys are
				// written for them.
				if (!list.get(i).navigationType.equals(NAVIGATION_BG_TYPE)) {
					MyPreferences.setNavigation(context, spNamePic, list.get(i).navigationType+"_beforeFontColor", list.get(i).beforeFontColor);
					MyPreferences.setNavigation(context, spNamePic, list.get(i).navigationType+"_afterFontColor", list.get(i).afterFontColor);
					MyPreferences.setNavigation(context, spNamePic, list.get(i).navigationType+"_name", list.get(i).typeName);
				}
			}
		}
		
	}
	
/**
 * Also stores the big-picture flag per slot. Colour and name keys are written only for the four
 * tab types; background and any other type get slot keys only.
 */
public  static void setNavigationList(Context context, List<NewNavigation> list) {
		
		if (list!=null) {
			for (int i = 0; i < list.size(); i++) {
				MyPreferences.setNavigation(context, spNamePic, "before_pic"+i, list.get(i).beforePicUrl);
				MyPreferences.setNavigation(context, spNamePic, "after_pic"+i, list.get(i).afterPicUrl);
				MyPreferences.setNavigation(context, spNamePic, "navigationType"+i, list.get(i).navigationType);
				MyPreferences.setNavigation(context, spNamePic, "navigation_is_big_pic"+i, list.get(i).is_big_pic);
				if (!list.get(i).navigationType.equals(NAVIGATION_BG_TYPE)) {
					if (HOME_TYPE.equals(list.get(i).navigationType)||SORT_TYPE.equals(list.get(i).navigationType)
							||CART_TYPE.equals(list.get(i).navigationType)||USERCENTER_TYPE.equals(list.get(i).navigationType)) {
						MyPreferences.setNavigation(context, spNamePic, list.get(i).navigationType+"_beforeFontColor", list.get(i).beforeFontColor);
						MyPreferences.setNavigation(context, spNamePic, list.get(i).navigationType+"_afterFontColor", list.get(i).afterFontColor);
						MyPreferences.setNavigation(context, spNamePic, list.get(i).navigationType+"_name", list.get(i).navigationName);
					}
				}
			}
		}
		
	}
	
	/**
	 * Mirrors setNavigationList over fixed slots 0 to 3. The colour and name fields stay unset
	 * unless the slot's type is one of the four tab types.
	 */
	public static List<NewNavigation> getNavigationList(Context context) {
		List<NewNavigation> list = new ArrayList<>();
		for (int i = 0; i < 4; i++) {
			NewNavigation entity = new NewNavigation();
			entity.beforePicUrl=MyPreferences.getNavigation(context, spNamePic, "before_pic"+i);
			entity.afterPicUrl=MyPreferences.getNavigation(context, spNamePic, "after_pic"+i);
			entity.navigationType = MyPreferences.getNavigation(context, spNamePic, "navigationType"+i);
			entity.is_big_pic = MyPreferences.getNavigation(context, spNamePic, "navigation_is_big_pic"+i);
			if (!entity.navigationType.equals(NAVIGATION_BG_TYPE)) {//不是背景
				if (HOME_TYPE.equals(entity.navigationType)||SORT_TYPE.equals(entity.navigationType)
						||CART_TYPE.equals(entity.navigationType)||USERCENTER_TYPE.equals(entity.navigationType)) {
					entity.afterFontColor=MyPreferences.getNavigation(context, spNamePic, entity.navigationType+"_beforeFontColor");
					entity.beforeFontColor=MyPreferences.getNavigation(context, spNamePic, entity.navigationType+"_afterFontColor");
					entity.navigationName=MyPreferences.getNavigation(context, spNamePic, entity.navigationType+"_name");
				}
			}
			// A slot is kept if either picture URL is non-empty, so gaps between filled slots are
			// skipped and list indices may not match slot numbers.
			if (!TextUtils.isEmpty(entity.beforePicUrl)||!TextUtils.isEmpty(entity.afterPicUrl)) {
				list.add(entity);
			}
			
		}
		return list;
	}
	
	/**
	 * Stores a single, unindexed ad entry. A null entity writes nothing and leaves the previous
	 * values in place.
	 */
	public static void setAdNavigation(Context context,NewNavigation entity) {
		if (entity!=null) {
			MyPreferences.setNavigation(context, adspNamePic, "before_pic", entity.beforePicUrl);
			MyPreferences.setNavigation(context, adspNamePic, "after_pic", entity.afterPicUrl);
			MyPreferences.setNavigation(context, adspNamePic, "navigationType", entity.navigationType);
			MyPreferences.setNavigation(context, adspNamePic, "adNavigationKey", entity.adNavigationKey);
			MyPreferences.setNavigation(context, adspNamePic, "navigationValue", entity.navigationValue);
			MyPreferences.setNavigation(context, adspNamePic, "activityPnm", entity.activityPnm);
			MyPreferences.setNavigation(context, adspNamePic, "ygActivityName", entity.ygActivityName);
		}
		
	}
	
	/**
	 * Always returns a new entity, even when nothing has been stored; callers must check the
	 * fields themselves.
	 */
	public static NewNavigation getAdNavigation(Context context) {
		NewNavigation entity = new NewNavigation();
		entity.beforePicUrl=MyPreferences.getNavigation(context, adspNamePic, "before_pic");
		entity.afterPicUrl=MyPreferences.getNavigation(context, adspNamePic, "after_pic");
		entity.navigationType = MyPreferences.getNavigation(context, adspNamePic, "navigationType");
		entity.adNavigationKey = MyPreferences.getNavigation(context, adspNamePic, "adNavigationKey");
		entity.navigationValue = MyPreferences.getNavigation(context, adspNamePic, "navigationValue");
		entity.activityPnm = MyPreferences.getNavigation(context, adspNamePic, "activityPnm");
		entity.ygActivityName = MyPreferences.getNavigation(context, adspNamePic, "ygActivityName");
		return entity;
	}
	
	public static NavigationVersion getNavigationVersion(Context context) {
		NavigationVersion version=new NavigationVersion();
		version.firstPageVersion=MyPreferences.getNavigation(context,spNameVersion, "firstPageVersion");
		version.assortmentVersion=MyPreferences.getNavigation(context,spNameVersion, "assortmentVersion");
		version.shoppingCartVersion=MyPreferences.getNavigation(context,spNameVersion, "shoppingCartVersion");
		version.mineVersion=MyPreferences.getNavigation(context,spNameVersion, "mineVersion");
		version.backgroundVersion=MyPreferences.getNavigation(context,spNameVersion, "backgroundVersion");
		return version;
	}
	
	/**
	 * Dereferences version directly, so the caller must pass a non-null object; each of the five
	 * fields goes under a fixed key.
	 */
	public static void setNavigationVersion(Context context,NavigationVersion version) {
		MyPreferences.setNavigation(context,spNameVersion, "firstPageVersion", version.firstPageVersion);
		MyPreferences.setNavigation(context,spNameVersion, "assortmentVersion", version.assortmentVersion);
		MyPreferences.setNavigation(context,spNameVersion, "shoppingCartVersion", version.shoppingCartVersion);
		MyPreferences.setNavigation(context,spNameVersion, "mineVersion", version.mineVersion);
		MyPreferences.setNavigation(context,spNameVersion, "backgroundVersion", version.backgroundVersion);
	}
	
	
	/**
	 * Uses the package name as the key in the same file as the five fixed version keys.
	 */
	public static void setNavigationVersion(Context context,String packageName,String navigationVersion) {
		MyPreferences.setNavigation(context,spNameVersion, packageName, navigationVersion);
	}
	
	public static String getNavigationVersion(Context context,String packageName) {
		// Reads the file directly in private mode. A missing key returns an empty string
		// rather than null.
		SharedPreferences sp = context.getSharedPreferences(spNameVersion,Context.MODE_PRIVATE);
		return sp.getString(packageName, "");
	}
	
	/**
	 * Ad counterpart of the per-package version setter; the value is read back by
	 * getadNavigationVersion with "" as the default.
	 */
	public static void setadNavigationVersion(Context context,String packageName,String navigationVersion) {
		MyPreferences.setNavigation(context,adspNameVersion, packageName, navigationVersion);
	}
	
	public static String getadNavigationVersion(Context context,String packageName) {
		SharedPreferences sp = context.getSharedPreferences(adspNameVersion,Context.MODE_PRIVATE);
		return sp.getString(packageName, "");
	}
	
	
	/**
	 * Clears the tab-slot and version files only; the ad files need clearadNavigation.
	 */
	public static void clearNavigation(Context context) {
		MyPreferences.clearNavigation(context, spNamePic);
		MyPreferences.clearNavigation(context, spNameVersion);
	}
	
	public static void clearadNavigation(Context context) {
		MyPreferences.clearNavigation(context, adspNamePic);
		MyPreferences.clearNavigation(context, adspNameVersion);
	}

	
}
