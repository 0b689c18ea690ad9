/*
 * Base screen that adds shared setup, header wiring and app-wide broadcasts on top of
 * BaseFragmentActivity. On a fresh start, onCreate gets the input method manager and registers a
 * receiver for the back-home action. backHomePage and backUserCenterPage send that action, and
 * each registered screen that is not HomeActivity then finishes. Every setHeadTiltil variant
 * funnels into the six-argument version, which fills the back button and title of a header layout;
 * the variants then add right-side text, color, an icon or a picture.
 */
package com.raltelin.qianheshengyun.app.module;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dalsaza.libs.core.utils.LogUtils;
import com.dalsaza.libs.core.utils.ToastUtils;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.util.sptool.SPUtil;
import com.raltelin.qianheshengyun.app.module.firstpage.HomeActivity;

public abstract class BaseActivity extends BaseFragmentActivity
{
	private static final String TAG = BaseActivity.class.getSimpleName();
	protected String whichPage = "0";
    protected Context mContext;
	/**
	 * Header height copied from the header's layout params by setHeadTiltil; 0 until a header is
	 * set.
	 */
	private int mHeight;
	/**
	 * Set only by the icon variant of setHeadTiltilAndRight; null before that, and
	 * getTitleRightView returns it as is.
	 */
	TextView titleRight;
	/**
	 * Stays null when onCreate runs with saved state, which is why onDestroy checks it.
	 */
	private ReceiveBroadCast mReceiveBroadCast;
	private InputMethodManager imm = null;
	private BaseFragmentActivity.TimeUpReciver mTimeUpReceiver;

	private ReloadURLCallBack reloadURLCallBack;

	/**
	 * Finishes the host screen when the back-home message arrives, unless the receiving context's
	 * simple class name matches HomeActivity's.
	 */
	public class ReceiveBroadCast extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if ("backhomepage".equals(intent.getStringExtra("message"))) {
				if(!context.getClass().getSimpleName().equals(HomeActivity.class.getSimpleName())) {
					finish();
				}
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		mContext = this;

        // A non-null bundle means the system is recreating this screen. Instead of rebuilding it,
        // the code starts HomeActivity with NEW_TASK and CLEAR_TASK, which clear the existing task
        // so that home becomes its root. On this path imm and the receiver stay null, so
        // hideKeyBoode does nothing and onDestroy skips unregistering.
        if (savedInstanceState != null) {
			Intent intent = new Intent(this, HomeActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(intent);
        }else {
			imm  = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			mReceiveBroadCast = new ReceiveBroadCast();
			registerReceiver(mReceiveBroadCast, new IntentFilter("com.raltelin.action.CUSTOM_BACKHOME"));
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mReceiveBroadCast != null)
			unregisterReceiver(mReceiveBroadCast);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		LogUtils.i(TAG, "程序异常退出");
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	/** Applies the font scale chosen in the settings (SP "HJY_FONTSCALE"/"fontscale") to this screen. */
	protected void initFontScale() {
		android.content.res.Configuration configuration = getResources().getConfiguration();
		// Float.valueOf throws NumberFormatException for a stored value that is not a number; the
		// default "1" gives a scale of 1.0.
		configuration.fontScale = Float.valueOf(com.dalsaza.libs.core.utils.SPUtilCore.getString(this, "HJY_FONTSCALE", "fontscale", "1"));
		android.util.DisplayMetrics metrics = getResources().getDisplayMetrics();
		// Scaled density has to follow the new scale for sp text to change: with fontScale 1.2 and
		// density 2.0 it becomes 2.4.
		metrics.scaledDensity = configuration.fontScale * metrics.density;
		getBaseContext().getResources().updateConfiguration(configuration, metrics);
	}

	/**
	 * Checks every link for null, and prints and swallows any exception, so callers such as the
	 * default back handler still go on to finish.
	 */
	protected void hideKeyBoode(Activity activity)
	{
		try
		{
			if (imm!= null && activity.getCurrentFocus()!=null && imm.isActive() && activity.getCurrentFocus().getWindowToken() != null)
			{
				imm.hideSoftInputFromWindow( activity.getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS );
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

	}

	protected void setHeadTiltil(int parentRes,
			int backgroundRes, String title, final Activity activity,View.OnClickListener listener){
		setHeadTiltil(parentRes,backgroundRes,title,activity,listener,null);
	}

	protected void setHeadTiltil(int parentRes,
												int backgroundRes, String title, final Activity activity, final String UmId){
		setHeadTiltil(parentRes,backgroundRes,title,activity,null,UmId);
	}

	protected void setHeadTiltilVisibility(int parentRes,Activity activity, int visible){

		RelativeLayout headTiltil = (RelativeLayout) activity.findViewById(parentRes);
		headTiltil.setVisibility(visible);
	}

	/**
	 * Full header setup that every other setHeadTiltil variant reaches. The header must contain
	 * tittle_back and tv_optionName. A backgroundRes of 0 or less keeps the back image from the
	 * layout, and a null or empty title keeps the layout's text.
	 */
	protected void setHeadTiltil(int parentRes,
		int backgroundRes, String title, final Activity activity,View.OnClickListener listener, final String UmId)
	{

		RelativeLayout headTiltil = (RelativeLayout) activity.findViewById(parentRes);
		ImageView imgView = (ImageView) headTiltil.findViewById(R.id.tittle_back);
		TextView tvTitle = (TextView) headTiltil.findViewById(R.id.tv_optionName);
		if (backgroundRes > 0)
		{
			imgView.setBackgroundResource(backgroundRes);
		}
		if (!"".equals(title) && title != null)
		{
			tvTitle.setText(title);
		}
		// With no listener, the back image gets a handler that first lets onActivityBack consume
		// the click; otherwise it hides the keyboard and finishes the activity.
		if (listener == null){
			imgView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
                    if (onActivityBack()) return;

					hideKeyBoode(activity);
					activity.finish();
				}
			});
		}else {
			imgView.setOnClickListener(listener);
		}
		
		// Records the declared layout height, so a header using wrap_content stores -2 and one
		// using match_parent stores -1, not a pixel size.
		setHeadTitleHeight(headTiltil.getLayoutParams().height);
	}
	
	public void setHeadTitleHeight(int height){
		this.mHeight = height;
	}
	
	public int getHeadTitleHeight(){
		return mHeight;
	}

	protected void setHeadTiltil(int parentRes, int backgroundRes,
			String title, final Activity activity){
		setHeadTiltil(parentRes,backgroundRes,title,activity,"");
	}

	
	/**
	 * Shows title_save and wires it to listener on a header that keeps the default back handler;
	 * its text comes from the layout.
	 */
	protected void setHeadTiltilAndSave(int parentRes, int backgroundRes,
			String title, final Activity activity,View.OnClickListener listener){
		setHeadTiltil(parentRes, backgroundRes,
				title, activity);
		RelativeLayout headTiltil = (RelativeLayout) activity.findViewById(parentRes);
		TextView saveTv = (TextView) headTiltil.findViewById(R.id.title_save);
		saveTv.setVisibility(View.VISIBLE);
		saveTv.setOnClickListener(listener);
		
	}


	/**
	 * A null or empty rightStr leaves title_save hidden or as it was, and without a listener.
	 */
	protected void setHeadTiltilAndRight(final int parentRes,final int backgroundRes,final String title,final String rightStr,
			final Activity activity,View.OnClickListener listener){
		setHeadTiltil(parentRes, backgroundRes,
				title, activity);
		RelativeLayout headTiltil = (RelativeLayout) activity.findViewById(parentRes);

		if(rightStr != null && !"".equals(rightStr)){
			TextView saveTv = (TextView) headTiltil.findViewById(R.id.title_save);
			saveTv.setText(rightStr);
			saveTv.setVisibility(View.VISIBLE);
			saveTv.setOnClickListener(listener);
		}

	}


	protected void setHeadTiltilAndMultRight(final int parentRes,final int backgroundRes,final String title,final String rightStr,
									 final Activity activity,final int multColorRes,View.OnClickListener listener){
		setHeadTiltil(parentRes, backgroundRes,
				title, activity);
		RelativeLayout headTiltil = (RelativeLayout) activity.findViewById(parentRes);

		if(rightStr != null && !"".equals(rightStr)){
			TextView saveTv = (TextView) headTiltil.findViewById(R.id.title_save);
			saveTv.setText(rightStr);
			saveTv.setVisibility(View.VISIBLE);
			saveTv.setTextColor(activity.getResources().getColor(multColorRes));
			saveTv.setOnClickListener(listener);
		}

	}

	/**
	 * Here listener replaces the back handler, so onActivityBack is not consulted, and
	 * rightListener goes to the right text.
	 */
	protected void setHeadTiltilAndMultRight(final int parentRes,final int backgroundRes,final String title,final String rightStr,
											 final Activity activity,final int multColorRes,View.OnClickListener listener,
											 View.OnClickListener rightListener){
		setHeadTiltil(parentRes, backgroundRes,
				title, activity,listener);
		RelativeLayout headTiltil = (RelativeLayout) activity.findViewById(parentRes);

		if(rightStr != null && !"".equals(rightStr)){
			TextView saveTv = (TextView) headTiltil.findViewById(R.id.title_save);
			saveTv.setText(rightStr);
			saveTv.setVisibility(View.VISIBLE);
			saveTv.setTextColor(activity.getResources().getColor(multColorRes));
			saveTv.setOnClickListener(rightListener);
		}

	}


	
	/**
	 * Uses title_save as an icon button: the text is cleared and the icon becomes its background.
	 * backgroundRes 0 keeps the layout's back image, and titleRight is set only when rightIconRes
	 * is non-zero.
	 */
	protected void setHeadTiltilAndRight(final int parentRes,final String title,final int rightIconRes,
			final Activity activity,View.OnClickListener listener){
		setHeadTiltil(parentRes, 0,
				title, activity);
		RelativeLayout headTiltil = (RelativeLayout) activity.findViewById(parentRes);

		if(rightIconRes != 0){
			titleRight = (TextView) headTiltil.findViewById(R.id.title_save);
			titleRight.setText("");
			titleRight.setBackgroundResource(rightIconRes);
			titleRight.setVisibility(View.VISIBLE);
			titleRight.setOnClickListener(listener);
		}

	}


	protected TextView getTitleRightView(){
		return titleRight;
	}


	/**
	 * Puts the icon in the separate iv_right_icon image and leaves title_save alone.
	 */
	protected void setHeadTiltilAndRightPic(final int parentRes,final String title,final int rightIconRes,
										 final Activity activity,View.OnClickListener listener){
		setHeadTiltil(parentRes, 0,
				title, activity);
		RelativeLayout headTiltil = (RelativeLayout) activity.findViewById(parentRes);

		if(rightIconRes != 0){
			ImageView rightPic = (ImageView)headTiltil.findViewById(R.id.iv_right_icon);
			rightPic.setImageResource(rightIconRes);
			rightPic.setVisibility(View.VISIBLE);
			rightPic.setOnClickListener(listener);
		}

	}



	protected void setHeadTiltilAndVisibility(int parentRes, int backgroundRes,
             String title, final Activity activity, String rightName){
		setHeadTiltil(parentRes, backgroundRes,
				title, activity);
		RelativeLayout headTiltil = (RelativeLayout) activity.findViewById(parentRes);
		TextView saveTv = (TextView) headTiltil.findViewById(R.id.title_save);
		saveTv.setVisibility(View.VISIBLE);
		saveTv.setTextColor(getResources().getColor(R.color.line_bg));
		saveTv.setText(rightName);
	}
	
	/**
	 * Tags the dialog with the fragment class's toString, so dialogs of one class share a tag.
	 */
	protected void showFragmentDialog(DialogFragment fragment)
	{
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		fragment.show(fm, fragment.getClass().toString());
	}
	

	
	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
	}
	

	
	/**
	 * A null array or listener makes this a no-op, but a null element throws.
	 */
	protected void findListeners(View.OnClickListener onClickListener,View... views){
		
		if(views!=null && onClickListener!=null){
			for (View view : views) {
				view.setOnClickListener(onClickListener);
			}
		}
		
		
	}
	

	/**
	 * Each id must exist in this activity's layout, because a missing id gives null and throws.
	 */
	protected void findListeners(View.OnClickListener onClickListener,int... viewId){
		
		if(viewId!=null && onClickListener!=null){
			for (int id : viewId) {
				findViewById(id).setOnClickListener(onClickListener);
			}
		}
		
		
	}
	
	protected void showToast(String con){
        ToastUtils.showToast(this, con);
	}
	
	@Override
	public void registerTimeUpBroadcast() {
		mTimeUpReceiver = new BaseFragmentActivity.TimeUpReciver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.dalsaza.huijiayou.timeisup");
        registerReceiver(mTimeUpReceiver, intentFilter);
	}


	@Override
	public void unregisterTimeUpBroadcast() {
		if(mTimeUpReceiver != null){
			unregisterReceiver(mTimeUpReceiver);
			mTimeUpReceiver = null;
		}
		
	}
	
	public void registerOnReloadURLCallBack(ReloadURLCallBack back){
		reloadURLCallBack = back;
	}

	/**
	 * Clears the slot only if back is the current callback, so an owner that was already replaced
	 * cannot remove its successor's callback.
	 */
	public void unRegisterOnReloadURLCallBack(ReloadURLCallBack back){
		if(back != null){
			if(back.equals(reloadURLCallBack)){
				reloadURLCallBack = null;
			}
		}
	}
	
	
	/**
	 * Sets HomeActivity's flag to 2 after the broadcast; backUserCenterPage differs only in
	 * setting 4.
	 */
	public void backHomePage() {
		Intent intent = new Intent("com.raltelin.action.CUSTOM_BACKHOME");
		intent.putExtra("message", "backhomepage");
		sendBroadcast(intent);
		HomeActivity.setGoShoppingFlag(2);
	}

	public void backUserCenterPage() {
		Intent intent = new Intent("com.raltelin.action.CUSTOM_BACKHOME");
		intent.putExtra("message", "backhomepage");
		sendBroadcast(intent);
		HomeActivity.setGoShoppingFlag(4);
	}

	public interface ReloadURLCallBack{
		public void reload(String str);
	}

	public void setPageGray(View container)
	{
		// Only the exact value "Y" turns the page gray.
		boolean isGrayFlag = TextUtils.equals("Y", SPUtil.getString("HOME_PAGE_IS_GRAY",""));
		if (isGrayFlag){

			Paint paint = new Paint();
			ColorMatrix cm = new ColorMatrix();
			// Saturation 0 drains all color from the container's hardware layer. The else branch
			// sets a null paint, which removes a filter left by an earlier call.
			cm.setSaturation(0);
			ColorMatrixColorFilter f = new ColorMatrixColorFilter(cm);
			paint.setColorFilter(f);
			container.setLayerType(View.LAYER_TYPE_HARDWARE, paint);
		}else{
			container.setLayerType(View.LAYER_TYPE_HARDWARE, null);
		}
	}

	/**
	 * Hook for the default header back handler: return true to consume the click before the
	 * keyboard is hidden and the activity finishes. System back goes through onBackPressed, which
	 * does not consult this hook.
	 */
	protected boolean onActivityBack() {
        return false;
    }
}
