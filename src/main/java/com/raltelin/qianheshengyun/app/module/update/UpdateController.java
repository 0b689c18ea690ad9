/*
 * Runs one version check against the ERP server and acts on the reply. getUpdateFromNet stores its
 * options in fields, loads the saved upgrade info and posts a VersionAppMsg; the shared listener
 * reads those fields when the reply arrives. A reply is saved to preferences, then passed to the
 * registered UpdateInfomation, then optionally fed to the upgrade state machine; on an init call
 * it also decides whether to download a hot file. A second call before a reply overwrites the
 * options the first reply will use.
 */
package com.raltelin.qianheshengyun.app.module.update;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.dalsaza.libs.core.net.http.HttpContext;
import com.dalsaza.libs.core.net.http.HttpHelper;
import com.dalsaza.libs.core.net.http.RequestListener;
import com.dalsaza.libs.core.utils.AppUtils;
import com.dalsaza.libs.core.utils.LogUtils;
import com.dalsaza.libs.core.utils.NetUtil;
import com.dalsaza.libs.core.utils.ToastUtils;
import com.raltelin.library.common.entity.RequestParams;
import com.raltelin.library.common.entity.UpdateInfo;
import com.raltelin.library.constants.ServiceConfig;
import com.raltelin.library.hot.HotFileManager;
import com.raltelin.library.hot.HotSpUtils;
import com.raltelin.library.hot.inter.HotListener;
import com.raltelin.library.http.JYHttpHandler;
import com.raltelin.library.utils.MyPreferences;
import com.raltelin.library.utils.UpdateTimeHelper;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.entity.requestentity.VersionAppMsg;
import com.raltelin.qianheshengyun.app.entity.update.UpdateContext;
import com.raltelin.qianheshengyun.app.entity.update.UpdateStatusOper;
import com.raltelin.qianheshengyun.app.entity.update.state.NoUpdateState;

public class UpdateController {

	protected static final String TAG = UpdateController.class.getSimpleName();

	/**
	 * Shared by every request, so it sees the field values set by the most recent getUpdateFromNet
	 * call, not the ones from when its own request was sent.
	 */
	private RequestListener listener = new RequestListener() {

		@Override
		public void onHttpRequestSuccess(String cmd, HttpContext httpContext) {
			// An empty cmd, missing context or unparsed body counts as no update: only the init
			// hot-file listener is told, and nothing is saved or forwarded.
			super.onHttpRequestSuccess(cmd, httpContext);
			// 返回数据为空时不更新
			if (TextUtils.isEmpty(cmd) || httpContext == null || httpContext.getResponseObject() == null) {
				if (isInit) {
					if (mHotListener != null) {
						mHotListener.unDownLoadHotFile();
					}

				}
				return;
			}
			LogUtils.i(TAG, "httpContext.getResponse()=" + httpContext.getResponse());
			// Only the VersionAppMsg reply is handled, matched by the same URL concatenation used
			// in doPost.
			if ((ServiceConfig.ERP_URL + "com_cmall_newscenter_api_VersionAppMsg").equals(cmd)) {
				UpdateInfo updateInfo = (UpdateInfo) httpContext.getResponseObject();
				// updateInfoSave was loaded from preferences before the request; the reply is
				// copied over it and time-stamped, then saved, which may reset the user operation
				// before the listener sees it.
				updateInfoSave.copyData(updateInfo);
				updateInfoSave.setTimeRecoard(UpdateTimeHelper.getCurrentTime());
				saveUpdateInfo(activity.getApplicationContext(),updateInfoSave);

				if (mUpdateInformation != null) {
					mUpdateInformation.getUpdateInfo(updateInfoSave);
				}
				// The state machine runs only when the caller asked for it and supplied an
				// operation.
				if (mUpdateOperation != null && isProcessOperation) {
					judgeUpdateType(activity, updateInfoSave);
				}
				// This MD5 is read from local hot-file preferences. A download starts only with a
				// non-empty plug URL and an MD5 different from the reply's; for example, a stored
				// "a1" and a reply "a1" skip the download and report unDownLoadHotFile.
				String serverMD5 = HotSpUtils.getStrData(httpContext.getContext(), HotSpUtils.HotFileMD5Key);
				if (isInit) {
					if (!TextUtils.isEmpty(updateInfo.getPlugUrl())
							&& !serverMD5.equals(updateInfo.getMdFive())) {
						/** 下载文件 */
						HotFileManager.getInstance().downLoadHot(httpContext.getContext(),
								updateInfo.getPlugUrl(), updateInfo.getMdFive(), mHotListener);
					} else {
						if (mHotListener != null) {
							mHotListener.unDownLoadHotFile();
						}
					}
				}
			}
		}

		@Override
		public void onHttpRequestFailed(String cmd, HttpContext httpContext) {
			// On failure the hot listener is told regardless of isInit. With a registered info
			// listener, onNetError fires and stored info stays; otherwise it is cleared and
			// written back.
			super.onHttpRequestFailed(cmd, httpContext);
			// 返回错误，不更新
			if ((ServiceConfig.ERP_URL + "com_cmall_newscenter_api_VersionAppMsg").equals(cmd)) {
				if (mHotListener != null) {
					mHotListener.unDownLoadHotFile();
				}
				if(mUpdateInformation != null){
					mUpdateInformation.onNetError();
				}else{
					updateInfoSave.clearUpdate();
					saveUpdateInfo(activity,updateInfoSave);
				}
			}
		}
	};

	/**
	 * 更新返回数据信息状态
	 */
	public interface UpdateInfomation {
		/**
		 * Receives the same updateInfoSave instance after it has been saved.
		 */
		public void getUpdateInfo(UpdateInfo updateInfo);

		public void onNetError();
	}

	/**
	 * When true, a successful reply also decides whether a hot file is downloaded.
	 */
	private boolean isInit;
	private UpdateInfomation mUpdateInformation;

	/**
	 * Null until a getUpdateFromNet call gets past its activity and network checks.
	 */
	private UpdateInfo updateInfoSave;

	/**
	 * 是否执行更新状态的操作
	 */
	private boolean isProcessOperation;

	private Activity activity;

	private boolean isCancleable;

	private HotListener mHotListener;

	private UpdateStatusOper mUpdateOperation;

	private static UpdateController updateController;

	/**
	 * Created on the first call; after release, the next call builds a new instance with no
	 * listener and default fields.
	 */
	public static UpdateController getInstance() {
		if (updateController == null) {
			updateController = new UpdateController();
		}
		return updateController;
	}

	/**
	 * @param isCancleable 是否可取消 
	 * @param isInit 是否初始化文件 
	 */
	public void getUpdateFromNet(Activity activity, boolean isProcessOperation, boolean isCancleable,
								 boolean isInit, UpdateStatusOper mUpdateOperation,
								 HotListener hotListener) {
		this.activity = activity;
		this.isProcessOperation = isProcessOperation;
		this.mHotListener = hotListener;
		this.isCancleable = isCancleable;
		this.mUpdateOperation = mUpdateOperation;
		this.isInit = isInit;
		// Both early exits happen before any request, and both report unDownLoadHotFile on an init
		// call so the hot listener is not left waiting.
		if (activity == null || activity.isFinishing()) {
			if (isInit) {
				if (mHotListener != null) {
					mHotListener.unDownLoadHotFile();
				}
			}
			return;
		}
		boolean isHttpAvailable = NetUtil.checkNetWork(activity.getApplicationContext());
		if (!isHttpAvailable) {
			ToastUtils.showToast(activity.getApplicationContext(),
					activity.getApplicationContext().getResources().getString(R.string.net_exception));
			if (isInit) {
				if (mHotListener != null) {
					mHotListener.unDownLoadHotFile();
				}
			}
			return;
		}
		// Loaded here so the listener can merge the reply into the stored copy.
		updateInfoSave = MyPreferences.getUpdateInfo(activity);
		VersionAppMsg appMsg = new VersionAppMsg();
		// The request carries the channel, the platform code, the logged-in phone, the serial
		// number from config key "sqNum", the version name and a fixed version code.
		appMsg.setChannelNumber(AppUtils.getChannel(activity));
		appMsg.setIosAndriod("2");
		appMsg.setPhone(MyPreferences.getLoginMsg(activity).getUser_phone());
		String serialNumber = AppUtils.getConfigValue("sqNum", activity);
		appMsg.setSerialNumber(serialNumber);

		appMsg.setVersionApp(getVersionAPPCode(activity));
		appMsg.setVersionCode("SI2003");
		LogUtils.i(TAG, "ChannelUtil.getChannel(activity)=" + AppUtils.getChannel(activity));
		HttpHelper helper = new HttpHelper(activity);
		RequestParams entity = JYHttpHandler.getRequest(
				activity, appMsg, "com_cmall_newscenter_api_VersionAppMsg");
		// The reply is parsed as UpdateInfo and delivered asynchronously to the listener.
		helper.doPost(ServiceConfig.ERP_URL + "com_cmall_newscenter_api_VersionAppMsg", entity, UpdateInfo.class,
				listener);
	}

	/**
	 * 获取版本名称
	 */
	private String getVersionAPPCode(Context context) {
		// Prefixes the app version name, for example "3.1.0" becomes "V3.1.0".
		String version = AppUtils.getAppVersion(context);
		return "V" + version;
	}

	private void judgeUpdateType(final Activity activity, UpdateInfo updateInfo) {
		// Checked again because the reply arrives later, when the activity may be finishing.
		if (activity == null || activity.isFinishing())
			return;
		if (mUpdateOperation == null)
			return;
		if (updateInfo != null && updateInfo.getUpgradeSelect() != null) {
			String type = updateInfo.getUpgradeSelect();
			// Each check starts a fresh UpdateContext in NoUpdateState and feeds it upgradeSelect;
			// a null select does nothing.
			UpdateContext context = new UpdateContext(new NoUpdateState(mUpdateOperation));
			context.request(type);
		}
	}

	/**
	 * @Description: 用于查询更新状态信息
	 */
	public void setOnUpdateInfoListener(UpdateInfomation updateInformation) {
		this.mUpdateInformation = updateInformation;
	}

	/**
	 * 升级选项不为2时重置用户操作，然后保存
	 */
	public void saveUpdateInfo(Context context,UpdateInfo updateInfo) {
		// Any upgrade select other than "2", null included, resets the user operation before
		// saving, while "2" keeps it; a null info or context saves nothing.
		if (updateInfo != null && !"2".equals(updateInfo.getUpgradeSelect())) {
			updateInfo.resetUserOperation();
		}
		if (updateInfo != null && context != null) {
			MyPreferences.saveUpdateInfo(context, updateInfo);
		}
	}

	/**
	 * @Description: 读取本地保存的升级信息
	 */
	public UpdateInfo getUpdateFromSharePre(Context context) {
		// Reads preferences directly, independent of the in-memory copy.
		return MyPreferences.getUpdateInfo(context);
	}

	public static void release() {
		// The next getInstance creates a new controller, dropping the held activity and listeners.
		updateController =null;
	}
}
