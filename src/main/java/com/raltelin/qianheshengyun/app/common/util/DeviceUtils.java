/*
 * Gathers device facts for the app: an identifier and MAC address packed into a JSON string, and
 * screen, status bar and navigation bar sizes in pixels. Window width and height are read once and
 * kept in static fields, so later calls return the first reading whatever context is passed. Each
 * lookup that can fail catches the exception and returns null or 0 instead of throwing.
 */
package com.raltelin.qianheshengyun.app.common.util;

import android.content.Context;
import android.content.res.Resources;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.lang.reflect.Field;

public class DeviceUtils {
	/**
	 * 获取设备信息
	 * 
	 * @param context
	 * @return
	 */
	public static String getDeviceInfo(Context context) {
		try {
			org.json.JSONObject json = new org.json.JSONObject();
			android.telephony.TelephonyManager tm = (android.telephony.TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			String device_id = tm.getDeviceId();
			WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
			WifiInfo wifiInfo = wifi.getConnectionInfo();
			String MAC = wifiInfo.getMacAddress();
			json.put("mac", MAC);
			// The identifier falls back in order: telephony device ID, then the Wi-Fi MAC, then
			// the secure ANDROID_ID setting.
			if (TextUtils.isEmpty(device_id)) {
				device_id = MAC;
			}
			if (TextUtils.isEmpty(device_id)) {
				device_id = android.provider.Settings.Secure.getString(context.getContentResolver(),
						android.provider.Settings.Secure.ANDROID_ID);
			}
			json.put("device_id", device_id);
			return json.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Reached only when a lookup above threw, for example when a system service returned null,
		// so callers must handle a null result.
		return null;
	}
	
	private static int windows_size_height;
    
    /**
     *  获取当前窗口高度。
     */
    public static int getWindowHeight(Context context){
    	// Zero means not yet measured; the height is then read from the default display and cached
    	// for all later calls.
    	if(windows_size_height == 0){
	    	DisplayMetrics dm = new DisplayMetrics();
	    	WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
			windowManager.getDefaultDisplay().getMetrics(dm);
			windows_size_height = dm.heightPixels;
    	}
    	return windows_size_height;
    }
    
    /**
     *  获取当前窗口宽度。
     */
    private static int windows_size_width;
    public static int getWindowWidth(Context context){
    	if(windows_size_width == 0){
	    	DisplayMetrics dm = new DisplayMetrics();
	    	WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
			windowManager.getDefaultDisplay().getMetrics(dm);
			windows_size_width = dm.widthPixels;
    	}
    	return windows_size_width;
    }
    
    
    
    
    public static int getStateBarHeight(Context context){  
        try {  
            // The status bar dimension ID is read by reflection from the platform's internal
            // resource class and then resolved to pixels; any failure along the way gives 0.
            Class<?> c = Class.forName("com.android.internal.R$dimen");  
            Object obj = c.newInstance();  
            Field field = c.getField("status_bar_height");  
            int x = Integer.parseInt(field.get(obj).toString());  
            return context.getResources().getDimensionPixelSize(x);  
        } catch (Exception e) {  
            e.printStackTrace();  
        }  
        return 0;  
    }  
    
   
    public static int getNavigationBarHeight(Context context){
    	try{
	        Resources resources = context.getResources();  
	        // getIdentifier returns 0 when the dimen is absent, and resolving ID 0 throws, so the
	        // method then returns 0.
	        int resourceId = resources.getIdentifier("navigation_bar_height",  
	                                        "dimen", "android");  
	        return resources.getDimensionPixelSize(resourceId);
    	}catch(Exception e){
    		e.printStackTrace();
    	}
    	return 0;
    }  
    

}
