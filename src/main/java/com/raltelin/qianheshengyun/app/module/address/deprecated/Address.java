/*
 * Shows the stored delivery address and switches the screen into edit mode when no recipient name
 * is stored. onCreate binds the views and attaches the edit, save and back click listeners. Each
 * onResume reloads the address from AppConfigHelper and copies whatever is present into both the
 * read-only layout and the edit layout. The click listeners and the handler are separate objects,
 * each given this activity.
 */
package com.raltelin.qianheshengyun.app.module.address.deprecated;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Selection;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.swipeback.SwipeBackActivity;
import com.raltelin.qianheshengyun.app.common.util.ToastUtil;
import com.raltelin.qianheshengyun.app.common.util.AppConfigHelper;
import com.raltelin.qianheshengyun.app.entity.GoodsAddress;

import java.io.UnsupportedEncodingException;

/**
* @category 已经被抛弃的收货地址相关类
*/
public class Address extends SwipeBackActivity {
    /**
     * Replaced on every onResume, so it reflects what AppConfigHelper holds when the screen comes
     * back into view.
     */
    GoodsAddress goodsAddress;
    TextView editAddressText;// 地址省市区
    private LinearLayout showLayout, editLayout;// 展示和编辑地址详情布局
    private RelativeLayout editAddressLayout;// 编辑地址布局
    private TextView showAddressText, showNameText, showDetailText, showNumText;
    TextView editNameText, editNumText, editDetailText;
    private TextView titleText, editButton;
    private ImageView backButton;
    private InputMethodManager inputMethodManager = null;
    Handler handler = new AddressHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.address);
        initViews();
    }

    private void initViews() {
        showLayout = (LinearLayout) findViewById(R.id.ll_addres_showlayout);
        editLayout = (LinearLayout) findViewById(R.id.ll_address_editlayout);
        editAddressLayout = (RelativeLayout) findViewById(R.id.rl_address_editaddress);
        showAddressText = (TextView) findViewById(R.id.tv_address_showaddress);
        showNameText = (TextView) findViewById(R.id.tv_address_showname);
        showDetailText = (TextView) findViewById(R.id.tv_address_showparticularaddress);
        showNumText = (TextView) findViewById(R.id.tv_address_shownum);
        editAddressText = (TextView) findViewById(R.id.tv_address_editaddress);
        editNameText = (TextView) findViewById(R.id.et_address_editname);
        editDetailText = (TextView) findViewById(R.id.et_address_editparticularaddress);
        editNumText = (TextView) findViewById(R.id.et_address_editnum);
        editButton = (TextView) findViewById(R.id.tv_edit);
        backButton = (ImageView) findViewById(R.id.iv_address_back);
        titleText = (TextView) findViewById(R.id.tv_address_tittle);
        // Runs only after all views are bound, because it attaches listeners to editAddressLayout,
        // editButton and backButton; called earlier, it would hit null references.
        initListeners();
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    /**
     * Encodes the text with the platform default charset and decodes those bytes as UTF-8. If the
     * charset name is rejected, the exception is printed and the empty string is returned.
     */
    private String toUtf8(String str) {
        String result = "";
        try {
            result = new String(str.getBytes(), "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return result;
    }

    private void initListeners() {
        editAddressLayout.setOnClickListener(new EditAddressClickListener(this));
        editButton.setOnClickListener(new SaveButtonClickListener(this));
        backButton.setOnClickListener(new AddressBackClickListener(this));
    }

    /**
     * Only tip reaches the toast; the check flag does not change what is shown.
     */
    protected void showToast(boolean check, String tip) {
        ToastUtil.show(getApplicationContext(), tip);
    }

    /**
     * Hides the soft keyboard only when the input method service was obtained and reports itself
     * active. The window token comes from the focused view, so some view must hold focus when this
     * runs.
     */
    public void hideKeyboard() {
        if (inputMethodManager != null && inputMethodManager.isActive()) {
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        goodsAddress = AppConfigHelper.getGoodsAddress(getApplicationContext());
        // The region line is filled only when a province is stored. Its three parts are joined
        // with two spaces, so province A, city B and district C give A  B  C.
        if (!"".equals(goodsAddress.getPro())) {
            editAddressText.setText(goodsAddress.getPro() + "  " + goodsAddress.getCity() + "  " + goodsAddress.getDistrict());
            showAddressText.setText(goodsAddress.getPro() + "  " + goodsAddress.getCity() + "  " + goodsAddress.getDistrict());
        }
        // A stored recipient name is taken to mean a complete address, so the phone number and
        // detail are filled along with it. An empty name puts the screen into edit mode instead.
        if (!"".equals(goodsAddress.getName())) {
            showNameText.setText(goodsAddress.getName());
            editNameText.setText(goodsAddress.getName());
            // Moves the cursor to the end of the name so typing continues after it; the cast
            // requires the name view to hold editable text.
            Editable ea = (Editable) editNameText.getText();
            Selection.setSelection(ea, ea.length());
            showNumText.setText(goodsAddress.getNum());
            editNumText.setText(goodsAddress.getNum());
            showDetailText.setText(goodsAddress.getAddressDetail());
            editDetailText.setText(goodsAddress.getAddressDetail());
        } else {
            // With an empty name, the button reads Save, the title reads Edit delivery address,
            // and only the edit layout is visible.
            editButton.setText("保存");
            titleText.setText("编辑收货地址");
            editLayout.setVisibility(View.VISIBLE);
            showLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
