/*
 * Base fragment that applies a font scale saved in preferences to the host activity's resources
 * when it is created, and caches the input method service used to hide the soft keyboard. It also
 * offers helpers for inflating layouts, detaching a reused view from its parent, filling a shared
 * title bar and showing toasts. The attach callbacks run before onCreate and fill mActivity, which
 * the font scale lookup reads preferences through.
 */
package com.raltelin.qianheshengyun.app.module;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dalsaza.libs.core.utils.SPUtilCore;
import com.dalsaza.libs.core.utils.ToastUtils;
import com.raltelin.qianheshengyun.app.R;

/**
 * Fragment基础类
 */
public class BaseCommonFragment extends Fragment {
    /**
     * Set by whichever onAttach overload the framework calls. Both overloads store the same
     * object, and initFontScale uses it as the preferences context.
     */
    public Context mActivity;
    private InputMethodManager imm = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cached so hideKeyBoode can reuse it. Until onCreate runs it stays null, and hideKeyBoode
        // then does nothing.
        imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        initFontScale();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.mActivity = activity;
    }

    @Override
    public void onResume() {super.onResume();}

    protected void initFontScale(){
        Configuration configuration = getResources().getConfiguration();
        // The stored value defaults to "1", which means no scaling. A stored string that is not a
        // number makes Float.valueOf throw NumberFormatException.
        configuration.fontScale = Float.valueOf(SPUtilCore.getString(mActivity, "HJY_FONTSCALE", "fontscale", "1"));
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Text sized in sp follows scaledDensity, so it is rebuilt from the chosen scale. For
        // example, a scale of 1.2 on a display with density 3.0 gives 3.6 pixels per sp.
        metrics.scaledDensity = configuration.fontScale * metrics.density;
        // The new configuration goes into the host activity's base resources, so views inflated
        // from them afterwards use the scaled text size.
        getActivity().getBaseContext().getResources().updateConfiguration(configuration, metrics);
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        this.mActivity = activity;
    }

    protected void hideKeyBoode(Activity context) {
        try {
            // The window token comes from the focused view, so nothing is hidden when no view has
            // focus or it has no token. Any exception is printed rather than thrown.
            if (imm != null && context.getCurrentFocus() != null) {
                if (context.getCurrentFocus().getWindowToken() != null)
                    imm.hideSoftInputFromWindow(context.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 防止重复添加
     *
     * @param view
     * @param fragment
     */
    protected void reMoveParentView(View view, Fragment fragment) {
        getActivity().getSupportFragmentManager().saveFragmentInstanceState(fragment);
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            // Removes every child of the parent, the given view included, so the view has no
            // parent when it is added to a container again. removeAllViewsInLayout does this
            // without requesting a new layout pass.
            parent.removeAllViewsInLayout();
        }
    }

    /**
     * 获取layout
     *
     * @param resource
     * @param root
     * @param attachToRoot
     */
    protected View inflateLayout(int resource, ViewGroup root, boolean attachToRoot) {
        // Uses the host activity's inflater, so it needs the fragment to be attached and
        // getActivity() to be non-null.
        return LayoutInflater.from(getActivity()).inflate(resource, root, attachToRoot);
    }

    protected void setHeadTiltil(View view, String title) {
        setHeadTiltil(view, title, false);
    }
    /**
     * The view must contain tv_optionName and tittle_back. A null or empty title leaves the
     * existing text in place. Passing true for back hides the back icon; back is unboxed, so it
     * cannot be null.
     */
    protected void setHeadTiltil(View view, String title, Boolean back) {//前者是view，后者是title
        TextView tv_title = (TextView) view.findViewById(R.id.tv_optionName);
        ImageView iv_title = (ImageView) view.findViewById(R.id.tittle_back);
        if (!"".equals(title) && title != null) {
            tv_title.setText(title);
        }
        if (back) {
            iv_title.setVisibility(View.GONE);
        }

    }
    protected void showToast(String error){
        // Once the fragment is detached, getActivity() returns null and the toast is skipped, so
        // late callbacks do not crash.
        if(getActivity() != null){
            ToastUtils.showToast(getActivity(), error);
        }
    }
}
