package com.dalsaza.libs.core.intentbus;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.dalsaza.libs.core.utils.FastDoubleClickUtil;
import com.dalsaza.libs.core.utils.LogUtils;
import com.dalsaza.libs.core.utils.SystemBorwserUtils;

import java.util.HashMap;

/**
 * 点到点跳
 * 
 */
public class IntentBus {

	/**
	 * Name of the string extra that startActivityIntentBus stores as the remap value for the
	 * intent it launches.
	 */
	public static final String INTENT_BUS = "intent_bus:";

	private static final String TAG = IntentBus.class.getSimpleName();

	/**
	 * This and the three scheme names below are matched against the text before "://" in a mapped
	 * value.
	 */
	public static final String NATIVE = "native";

	public static final String WEB = "web";

	public static final String BROWSER = "browser";

	public static final String DL = "dl";

	private static IntentBus instance;

	/**
	 * 当前打开两次Activity的上下文环境
	 */
	private Context context;

	/**
	 * 下一个要跳转的页面
	 * <p>
	 * 注意：startTwoActivity方法使用完后要置空 <b>secondDalsazaIntent = null</b>，否则后面的调用都会回到这个页面
	 * </p>
	 */
	private DalsazaIntent secondDalsazaIntent;

	/**
	 * 用于回调跳转返回的
	 */
	private int requestCode = -1;

	private HashMap<String, String> intentMap;

	/**
	 * 用于点到点加载WebView
	 */
	private String wapClassName;

	/**
	 * Key of the most recent launch, used to drop a fast repeat of the same target.
	 */
	private String oldKey;

	/**
	 * Set by startActivityControlled so that finishControlled can finish that activity once; a
	 * later call replaces it.
	 */
	private Activity controlledActivity;

	private IntentBus() {
		if (intentMap == null) {
			intentMap = new HashMap<String, String>();
		}
	}

	/**
	 * Created lazily, with a second null check under the class lock.
	 */
	public static IntentBus getInstance() {
		if (instance == null) {
			synchronized (IntentBus.class) {
				if (instance == null)
					instance = new IntentBus();
			}
		}
		return instance;
	}

	/**
	 * 打开Activity，会清空已有的secondDalsazaIntent
	 * 
	 * @param context
	 * @param dalsazaIntent
	 */
	public void startActivity(Context context, final DalsazaIntent dalsazaIntent) {
		this.secondDalsazaIntent = null;
		startActivity(context, null, dalsazaIntent, -1);
	}

	/**
	 * 回调Activity，会清空已有的secondDalsazaIntent，并且跳转到下一个页面直到返回的条件都会回调Activity
	 * <p>
	 * 注意：这里返回的整个流程页面都必须是同一个页面，不然无法收到返回的数据
	 * </p>
	 * 
	 * @param activity
	 * @param dalsazaIntent
	 * @param requestCode
	 */
	public void startActivityForResult(Activity activity, final DalsazaIntent dalsazaIntent, int requestCode) {
		this.secondDalsazaIntent = null;
		startActivity(activity, null, dalsazaIntent, requestCode);
	}

	public void startActivity(Fragment fragment, final DalsazaIntent dalsazaIntent) {
		this.secondDalsazaIntent = null;
		startActivity(null, fragment, dalsazaIntent, -1);
	}

	public void startActivityForResult(Fragment fragment, final DalsazaIntent dalsazaIntent,
									   int requestCode) {
		this.secondDalsazaIntent = null;
		startActivity(null, fragment, dalsazaIntent, requestCode);
	}

	/**
	 * 打开两次Activity
	 * 
	 * @param context
	 *            打开两次Activity的起始上下文
	 * @param dalsazaIntent
	 *            第一次打开的Activity
	 * @param secondDalsazaIntent
	 *            第二次打开的Activity
	 */
	public void startTwoActivity(Context context, final DalsazaIntent dalsazaIntent, DalsazaIntent secondDalsazaIntent) {
		// Keeps the starting context and the second target for startSecondActivity; the first
		// target launches now with no request code.
		this.context = context;
		this.secondDalsazaIntent = secondDalsazaIntent;
		startActivity(context, null, dalsazaIntent, -1);
	}

	/**
	 * 回调打开两次Activity，有效的跳转只有第一次跳转和第一次跳转后的第二次跳转
	 * <p>
	 * 注意：这里返回的整个流程页面都必须是同一个页面，不然无法收到返回的数据
	 * </p>
	 * 
	 * @param context
	 *            打开两次Activity的起始上下文
	 * @param dalsazaIntent
	 *            第一次打开的Activity
	 * @param secondDalsazaIntent
	 *            第二次打开的Activity
	 */
	public void startTwoActivityForResult(Activity context, final DalsazaIntent dalsazaIntent, DalsazaIntent secondDalsazaIntent,
			int requestCode) {
		this.context = context;
		this.secondDalsazaIntent = secondDalsazaIntent;
		// The request code is kept for the second hop only; the first hop launches with -1, so it
		// returns no result.
		this.requestCode = requestCode;
		startActivity(context, null, dalsazaIntent, -1);
	}

	/**
	 * 启动第二个Activity<br>
	 * 注意：必须在调用完{@link #startTwoActivity(Context, DalsazaIntent, DalsazaIntent)}方法后才能调用
	 */
	public void startSecondActivity() throws Exception {
		// Launches only when both fields are set, then resets all three either way, so a repeat
		// call does nothing; the stored request code is not used here.
		if (context != null && secondDalsazaIntent != null) {
			startActivity(context, null, secondDalsazaIntent, -1);
		}
		context = null;
		secondDalsazaIntent = null;
		requestCode = -1;
	}

	/**
	 * 回调回去第二个Activity<br>
	 * 注意：必须在调用完{@link #startTwoActivityForResult(Activity, DalsazaIntent, DalsazaIntent, int)}
	 * 方法后才能调用
	 */
	public void startSecondActivityForResult() throws Exception {
		// Unlike startSecondActivity, missing state throws and leaves the fields untouched; they
		// are cleared only after a launch.
		if (context != null && context instanceof Activity && secondDalsazaIntent != null) {
			startActivity((Activity) context, null, secondDalsazaIntent, requestCode);
			context = null;
			secondDalsazaIntent = null;
			requestCode = -1;
		} else {
			LogUtils.e(TAG, "请先调用 startTwoActivityForResult");
			throw new Exception("调用此方法之前必须调用 NewIntentBus#startTwoActivityForResult 或者 NewIntentBus#startLoginedActivityForResult");
		}

	}

	public void startActivityControlled(Activity activity, DalsazaIntent dalsazaIntent) {
		this.controlledActivity = activity;
		startActivity(activity, null, dalsazaIntent, -1);
	}

	public void finishControlled() {
		if (controlledActivity != null) {
			controlledActivity.finish();
			controlledActivity = null;
		}
	}

	/**
	 * Same reset as startSecondActivity, without launching anything.
	 */
	public void clearSecondIntent() {
		this.context = null;
		this.secondDalsazaIntent = null;
		this.requestCode = -1;
	}

	/**
	 * @param context
	 * @param fragment
	 * @param dalsazaIntent
	 */
	private void startActivity(Context context, Fragment fragment, DalsazaIntent dalsazaIntent,
			int requestCode) {
		// Example: component com.a.Foo, action VIEW, from home and to detail give className
		// "com.a.Foo/VIEW" and key "com.a.Foo/VIEW/home/detail"; with no component, the action
		// alone is the className.
		Intent intent = dalsazaIntent.getIntent();
		String className = null;
		if (intent.getComponent() == null) {
			className = intent.getAction();
		} else {
			className = intent.getComponent().getClassName();
			String action = null;
			if ((action = intent.getAction()) != null) {
				className += "/" + action;
			}
		}
		String from = dalsazaIntent.getFrom();
		String to = dalsazaIntent.getTo();

		String key = null;
		if (TextUtils.isEmpty(from))
			key = className;
		else
			key = className + "/" + from;
		if (!TextUtils.isEmpty(to)) {
			key += "/" + to;
		}

		// A launch is dropped only when isFastLongClick returns true and the key equals the
		// previous one; a different key always goes through.
		if (FastDoubleClickUtil.isFastLongClick() && key != null && key.equals(oldKey)) {
			return;
		}

		LogUtils.i(TAG, "oldKey=" + oldKey);
		LogUtils.i(TAG, "key=" + key);
		// oldKey is updated for mapped and unmapped launches alike, before the value is checked.
		oldKey = key;
		// A mapping for the full key wins; one for className alone serves when there is none.
		if (intentMap.containsKey(key) || intentMap.containsKey(className)) {

			String url = null;
			if (intentMap.containsKey(key)) {
				url = intentMap.get(key);
			} else if (intentMap.containsKey(className)) {
				url = intentMap.get(className);
			}
			// An empty value, or one without "://", throws RuntimeException instead of falling
			// back to the plain intent.
			if (TextUtils.isEmpty(url)) {
				throw new RuntimeException("服务端返回value错误！！！！");
			}

			String schemes[] = url.split("://");
			if (schemes.length < 2) {
				throw new RuntimeException("服务端返回错误！！！！");
			}
			String scheme = schemes[0];
			// everything after "scheme://", query string included
			String target = url.substring(scheme.length() + 3, url.length());
			String host = target;

			// Splits at the last "?"; each "&" part must hold "=", otherwise keyValue[1] throws.
			// Every pair becomes a string extra on the intent.
			if (host.contains("?")) {
				int i = host.lastIndexOf("?");
				String path = host.substring(0, i);
				String canshu = host.substring(i + 1, host.length());
				String canshu2[] = canshu.split("&");
				int pairCount = canshu2.length;
				for (int j = 0; j < pairCount; j++) {
					String pair = canshu2[j];
					String keyValue[] = pair.split("=");
					intent.putExtra(keyValue[0], keyValue[1]);
				}
				host = path;
			}

			LogUtils.i(TAG, "host=" + host);
			LogUtils.i(TAG, "scheme=" + scheme);
			// web and native receive host without the query, while browser receives the full
			// target with its query.
			if (WEB.equals(scheme)) {
				openWeb(context, fragment, host);
			} else if (NATIVE.equals(scheme)) {
				openNative(context, fragment, requestCode, intent, className, host);
			} else if (BROWSER.equals(scheme)) {
				if (context != null) {
					openSystemBrowser(context, target);
				}
			} else if (DL.equals(scheme)) {
				// the dl scheme opens nothing
			} else {
				// An unknown scheme starts the original intent, extras included, with no request
				// code.
				if (context != null) {
					context.startActivity(intent);
				} else if (fragment != null) {
					fragment.startActivity(intent);
				}
			}
		} else {
			// Unmapped launch: -1 means a plain start, and any other code needs an Activity
			// context, otherwise only an error is logged. A context is used before a fragment.
			if (context != null) {
				if (requestCode == -1) {
					context.startActivity(intent);
				} else if (context instanceof Activity) {
					((Activity) context).startActivityForResult(intent, requestCode);
				} else {
					LogUtils.e(TAG, "打开activity失败");
				}
			} else if (fragment != null) {
				if (requestCode == -1) {
					fragment.startActivity(intent);
				} else {
					fragment.startActivityForResult(intent, requestCode);
				}
			}

		}
	}

	private void startNative(Fragment fragment, Intent intent, int requestCode) {
		// Uses the requestCode passed in by the caller.
		if (requestCode == -1) {
			fragment.startActivity(intent);
		} else {
			fragment.startActivityForResult(intent, requestCode);
		}
	}

	private void startWebView(Fragment fragment, String url) {
		Intent intent = new Intent();
		// Resolves the class through the fragment's context;
		// wapClassName must be set beforehand.
		intent.setClassName(fragment.requireContext(), wapClassName);
		intent.putExtra("url", url);
		fragment.startActivity(intent);
	}

	/**
	 * Same rule as the fragment version, but a non-Activity context cannot return a result, so it
	 * only logs.
	 */
	private void startNative(Context context, Intent intent, int requestCode) {
		if (requestCode == -1) {
			context.startActivity(intent);
		} else {
			if (context instanceof Activity) {
				((Activity) context).startActivityForResult(intent, requestCode);
			} else {
				LogUtils.e(TAG, "打开activity失败");
			}
		}
	}

	/**
	 * The web activity gets the address in the "url" extra; setWapClassName must have been called
	 * first.
	 */
	private void startWebView(Context context, String url) {
		Intent intent = new Intent();
		intent.setClassName(context, wapClassName);
		intent.putExtra("url", url);
		context.startActivity(intent);
	}

	/**
	 * 存入点到点的类名和key值，反向映射
	 * 
	 * @param context
	 * @param dalsazaIntent
	 */
	public void startActivityIntentBus(Context context, DalsazaIntent dalsazaIntent) {
		this.secondDalsazaIntent = null;
		String from = dalsazaIntent.getFrom();

		String key = null;

		Intent intent = dalsazaIntent.getIntent();
		// setPackage limits intent resolution to this app's package.
		intent.setPackage(context.getPackageName());

		String action = intent.getAction();
		// For action "VIEW" and from "home", the key is "VIEW/home", which is what startActivity
		// builds for an intent with no component and no to, so the stored value applies to the
		// launch made just below.
		if (!TextUtils.isEmpty(action)) {
			key = action + "/" + from;
		}
		intentMap.put(key, intent.getStringExtra(INTENT_BUS));
		startActivity(context, null, dalsazaIntent, -1);
	}

	/**
	 * 存入IntentBus
	 * 
	 * @param key
	 * @param value
	 */
	public synchronized void putIntentMap(String key, String value) {
		// A later value for the same key replaces the earlier one.
		if (intentMap == null) {
			intentMap = new HashMap<String, String>();
		}
		this.intentMap.put(key, value);
	}

	/**
	 * 存入整个IntentBus
	 * 
	 * @param intentMap
	 */
	public synchronized void putIntentMap(HashMap<String, String> intentMap) {
		if (this.intentMap == null) {
			this.intentMap = new HashMap<String, String>();
		}
		// Entries in the given map replace existing ones with the same key; all other entries
		// stay.
		this.intentMap.putAll(intentMap);
	}

	/**
	 * 清空中间类映射的集合
	 * 
	 */
	public void clearMap() {
		if (intentMap != null)
			intentMap.clear();
	}

	public String getWapClassName() {
		return wapClassName;
	}

	/**
	 * 设置点到点加载WebView时所需的WebView类名称
	 * <p>
	 * 注意：这个方法必须传该模块的具体类名<b>例如：</b>com.test.WebViewActivity，否则跳转不了
	 * </p>
	 * 
	 * @param wapClassName
	 */
	public void setWapClassName(String wapClassName) {
		this.wapClassName = wapClassName;
	}

	/**
	 * 点到点跳转Native页面
	 * 
	 * @param context
	 * @param fragment
	 * @param requestCode
	 * @param intent
	 * @param className
	 * @param host
	 */
	private void openNative(Context context, Fragment fragment, int requestCode, Intent intent,
			String className, String host) {
		// When host differs from className, the intent is retargeted to the class named by host,
		// resolved against the context or else the fragment's context; when they are equal, the
		// original component stays.
		if (!className.equals(host)) {
			intent.setClassName(context != null ? context : fragment.requireContext(), host);
		}
		if (context != null) {
			startNative(context, intent, requestCode);
		} else if (fragment != null) {
			startNative(fragment, intent, requestCode);
		}
	}

	/**
	 * 点到点跳转Web页面
	 * 
	 * @param context
	 * @param fragment
	 * @param host
	 */
	private void openWeb(Context context, Fragment fragment, String host) {
		// A context takes priority over a fragment; when both are null, nothing opens.
		if (context != null) {
			startWebView(context, host);
		} else if (fragment != null) {
			startWebView(fragment, host);
		}
	}

	/**
	 * 打开系统浏览器
	 * 
	 * @param context
	 * @param browserContent
	 */
	private void openSystemBrowser(Context context, String browserContent) {
		SystemBorwserUtils.openSystemBorwser(context, Uri.parse(browserContent));
	}
}
