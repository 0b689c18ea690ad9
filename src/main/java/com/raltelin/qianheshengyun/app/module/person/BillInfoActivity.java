/*
 * Edits invoice choices held in one BillInfoVo: whether to issue an invoice, a personal or company
 * title, and the invoice content, plus whether the remark row shows. The object arrives under the
 * bill_info_intent extra, or is created empty. Each checkbox click updates its fields and then
 * calls updateUI, which redraws both checkbox groups and the title field from that state. Saving
 * validates a company title, clears or normalizes fields, stores the note row's visibility in the
 * my_pref preferences and returns the object with result code 202. Backing out while a company
 * title differs from the one passed in asks first whether to discard it.
 */
package com.raltelin.qianheshengyun.app.module.person;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obtaren.ANSAutoPageTracker;
import com.dalsaza.libs.core.utils.ToastUtils;
import com.dalsaza.libs.core.view.dialog.JYDialog;
import com.raltelin.library.utils.RecordAgent;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.util.IsChineseUtils;
import com.raltelin.qianheshengyun.app.common.util.recordagent.RecordAgent2FZ;
import com.raltelin.qianheshengyun.app.common.view.WindowDailogView;
import com.raltelin.qianheshengyun.app.entity.BillInfoVo;
import com.raltelin.qianheshengyun.app.module.BaseActivity;

import java.util.Map;

/**
 * 发票信息
 *
 */
public class BillInfoActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener, ANSAutoPageTracker {
    private BillInfoVo mBillInfoVo;
    private CheckBox mOrderConfirmBillsigleCheckBox, mOrderConfirmBillcompneyCheckBox;
    private TextView mBillContentTextView, mBillRemarkTextview;
    private EditText mBillTitleEditView;
    private RelativeLayout mBillinfoCotentLayout;
    /**
     * Content picker dialog; it is assigned when the content row is clicked and dismissed by
     * onItemClick.
     */
    private AlertDialog mAlertDialog;
    private LinearLayout mNoteLayout;
    /**
     * The my_pref preferences, opened in initView; saving writes the note row's visibility here.
     */
    private SharedPreferences sp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill_info);
        // A passed object is edited in place and sent back on save under the same extra key.
        mBillInfoVo = (BillInfoVo) getIntent().getSerializableExtra("bill_info_intent");
        // 获取原有企业抬头信息
        mBillTitleEditView = (EditText) findViewById(R.id.order_confirm_footer_taitou);
        if (mBillInfoVo == null) {
            mBillInfoVo = new BillInfoVo();
        } else {
            // The original company title is kept as the edit field's tag so onActivityBack can
            // tell whether it was edited; a blank or personal title leaves the tag null.
            if (!TextUtils.isEmpty(mBillInfoVo.bill_title) && !mBillInfoVo.bill_title.equals("个人")) {
                mBillTitleEditView.setTag(mBillInfoVo.bill_title);
            }
        }
        // Defaults the content to the first available option; bills must not be null here.
        if (TextUtils.isEmpty(mBillInfoVo.bill_detail)) {
            if (mBillInfoVo.bills.size() > 0)
                mBillInfoVo.bill_detail = mBillInfoVo.bills.get(0);
        }

        initView();
        setClickListener();
        updateUI();
        // An empty type means no invoice; the simulated click on the personal checkbox sets the
        // title to 个人 and redraws, which is why this runs after setClickListener.
        if (mBillInfoVo.bill_Type.equals("")) {
            findViewById(R.id.order_confirm_billsigle).performClick();
        }
        // Save handler: invalid company input keeps the screen open, with a toast from
        // checkBillInfo.
        setHeadTiltilAndSave(R.id.billinfo, 0, "发票信息", this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //统计
                RecordAgent.onEvent(getApplicationContext(), "1256");
                if (checkBillInfo()) {
                    // With no invoice, content and title are blanked; otherwise a company title is
                    // read again from the field, so text typed after the last click is kept.
                    if (mBillInfoVo.bill_Type.equals("")) {
                        mBillInfoVo.bill_detail = "";
                        mBillInfoVo.bill_title = "";
                    } else {
                        if (!mBillInfoVo.bill_title.equals("个人")) {
                            mBillInfoVo.bill_title = getCompanyTitle();
                        }
                    }
                    // Stores the View visibility constant under noteVisiable; for example, a
                    // hidden row stores View.GONE, which is 8.
                    sp.edit().putInt("noteVisiable",mNoteLayout.getVisibility()).apply();
                    hideKeyBoode(BillInfoActivity.this);
                    Intent intent = new Intent();
                    intent.putExtra("bill_info_intent", mBillInfoVo);
                    // The caller gets result code 202 and reads the edited object from
                    // bill_info_intent.
                    setResult(202, intent);
                    finish();
                }
            }
        });
        // The remark text is set once here; clicks in this class only change whether its row
        // shows.
        mBillRemarkTextview.setText(mBillInfoVo.bill_remark);
    }

    @Override
    protected boolean onActivityBack() {
        // Prompts only while type 449746310001 and a non-empty company title are chosen and the
        // field differs from the tag. With a null tag, equals is false, so any such title prompts:
        // opening with no title and typing ABC asks before leaving.
        if (mBillInfoVo.bill_Type.equals("449746310001")
                && !mBillInfoVo.bill_title.equals("个人")
                && !TextUtils.isEmpty(getCompanyTitle())) {
            //如果原始企业名不为空,放弃填写按钮
            if (!mBillTitleEditView.getText().toString().equals(mBillTitleEditView.getTag())) {
                final JYDialog dialog = new JYDialog(BillInfoActivity.this,null, true);
                dialog.setTitle("放弃填写的内容吗？");
                dialog.setOkText("放弃", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //统计
                        RecordAgent.onEvent(getApplicationContext(), "1257");
                        finish();
                    }
                }).setCancelText("继续填写", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //统计
                        RecordAgent.onEvent(getApplicationContext(), "1258");
                        dialog.dismiss();
                    }
                }).show();
                // Returning true after showing the dialog keeps the base back handling from
                // running; the discard button does the finishing.
                return true;
            }
        }
        return super.onActivityBack();
    }

    /**
     * Both groups are reset, and then one box per group is checked from the state. It also writes
     * bill_title into the title field, which is why clicks copy the typed text into bill_title
     * before calling it.
     */
    private void updateUI() {
        // 开票所有布局
        View billinfoAllLayout = findViewById(R.id.order_confirm_billinfo_all);
        // 发票内容布局
        View contentLayout = findViewById(R.id.rl_billinfo_cotent);
        // 开票模式抬头布局
        View billTypeLayout = findViewById(R.id.order_confirm_billtype);
        // 开票类型复选框
        CheckBox[] typeCheckBoxes = new CheckBox[]{(CheckBox) findViewById(R.id.checkbox_bill_type_none),
                (CheckBox) findViewById(R.id.checkbox_bill_type_general)};
        for (int i = 0; i < typeCheckBoxes.length; i++) {
            typeCheckBoxes[i].setChecked(false);
            typeCheckBoxes[i].setTextColor(getResources().getColor(R.color.color_d10e4c));
        }
        // 界面初始化
        if (mBillInfoVo.bill_Type.equals("")) {
            billinfoAllLayout.setVisibility(View.GONE);
            contentLayout.setVisibility(View.GONE);
            typeCheckBoxes[0].setChecked(true);
            typeCheckBoxes[0].setTextColor(getResources().getColor(R.color.color_d10e4c));
        } else {
            billinfoAllLayout.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.VISIBLE);
            typeCheckBoxes[1].setChecked(true);
            typeCheckBoxes[1].setTextColor(getResources().getColor(R.color.color_d10e4c));
        }
        CheckBox[] titleCheckBoxes = new CheckBox[]{(CheckBox) findViewById(R.id.order_confirm_billsigle),
                (CheckBox) findViewById(R.id.order_confirm_billcompney)};
        for (int i = 0; i < titleCheckBoxes.length; i++) {
            titleCheckBoxes[i].setChecked(false);
            titleCheckBoxes[i].setTextColor(getResources().getColor(R.color.color_d10e4c));
        }
        // 开票抬头界面初始化
        if (mBillInfoVo.bill_title.equals("个人")) {
            // A personal title hides the company title row but leaves the field's text as it is.
            billTypeLayout.setVisibility(View.GONE);
            titleCheckBoxes[0].setChecked(true);
            titleCheckBoxes[0].setTextColor(getResources().getColor(R.color.color_d10e4c));
        } else {
            billTypeLayout.setVisibility(View.VISIBLE);
            mBillTitleEditView.setText(mBillInfoVo.bill_title);
            titleCheckBoxes[1].setChecked(true);
            titleCheckBoxes[1].setTextColor(getResources().getColor(R.color.color_d10e4c));
        }
        mBillContentTextView.setText(mBillInfoVo.bill_detail);
    }

    /**
     * Passes when the title is 个人 or no invoice is wanted; a company title must be non-empty and
     * pass IsChineseUtils.IsTrueInput, and each failure shows its own toast.
     */
    private boolean checkBillInfo() {
        // 个人不用检查
        if (mBillInfoVo.bill_title.equals("个人") || mBillInfoVo
                .bill_Type.equals("")) {
            return true;
        } else {// 企业需要检查是否有非法字符
            if (TextUtils.isEmpty(getCompanyTitle())) {
                ToastUtils.showToast(getApplicationContext(), getString(R.string.input_company_name));
                return false;
            }
            if (!IsChineseUtils.IsTrueInput(getCompanyTitle())) {
                ToastUtils.showToast(getApplicationContext(), getString(R.string.bill_contain_special_symbols));
                return false;
            }
            return true;
        }
    }

    /**
     * Trimmed, so a title of only spaces counts as empty in checkBillInfo and onActivityBack.
     */
    private String getCompanyTitle() {
        return mBillTitleEditView.getText().toString().trim();
    }

    private void initView() {
        mBillinfoCotentLayout = (RelativeLayout) findViewById(R.id.rl_billinfo_cotent);
        mBillContentTextView = (TextView) findViewById(R.id.tv_bill_content);
        mOrderConfirmBillsigleCheckBox = (CheckBox) findViewById(R.id.order_confirm_billsigle);
        mOrderConfirmBillcompneyCheckBox = (CheckBox) findViewById(R.id.order_confirm_billcompney);
        mBillRemarkTextview = (TextView) findViewById(R.id.tv_note);
        mNoteLayout = (LinearLayout) findViewById(R.id.ll_note);
        sp = getSharedPreferences("my_pref",MODE_PRIVATE);
        // The note row starts hidden and appears only when the user chooses to issue an invoice
        // and a remark exists.
        mNoteLayout.setVisibility(View.GONE);
    }

    private void setClickListener() {
        // onClick below handles these five targets; the two type boxes are given by id, the rest
        // as views.
        findListeners(BillInfoActivity.this,
                new int[]{R.id.checkbox_bill_type_none, R.id.checkbox_bill_type_general});
        findListeners(BillInfoActivity.this,
                new View[]{mOrderConfirmBillsigleCheckBox, mOrderConfirmBillcompneyCheckBox, mBillinfoCotentLayout});
    }


    // List监听
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        //统计
        RecordAgent.onEvent(getApplicationContext(), "1262");
        // mAlertDialog must already be set by the content-row click; the picked list string
        // becomes the content.
        mAlertDialog.dismiss();
        mBillInfoVo.bill_detail = (String) adapterView.getItemAtPosition(position);
        updateUI();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Resume and pause report the same code to RecordAgent, so the two calls must stay paired.
        RecordAgent.onResume(this, "1056");
    }

    @Override
    protected void onPause() {
        super.onPause();
        RecordAgent.onPause(this, "1056");

    }

    @Override
    public Map<String, Object> registerPageProperties() {
        return RecordAgent2FZ.getInstance().getPageProperties(BillInfoActivity.class.getSimpleName());
    }

    @Override
    public String registerPageUrl() {
        //收集h5页面信息
        return null;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The typed company title is copied into bill_title before the picker opens, because
            // onItemClick calls updateUI, which writes bill_title back into the field.
            case R.id.rl_billinfo_cotent:// 选择发票内容
                //统计
                RecordAgent.onEvent(getApplicationContext(), "1261");
                // 个人
                if (mBillInfoVo.bill_title.equals("个人")) {
                } else {
                    // 企业
                    mBillInfoVo.bill_title = mBillTitleEditView.getText().toString().trim();
                }
                // 弹出列表，选择发票内容
                mAlertDialog = new WindowDailogView(this).showBillContenDialog(R.layout.bill_info_content_item, this,
                        mBillInfoVo.bills);
                break;
            case R.id.order_confirm_billsigle:// 个人发票
                //统计
                RecordAgent.onEvent(getApplicationContext(), "1259");
                mBillInfoVo.bill_title = "个人";
                updateUI();
                break;
            case R.id.checkbox_bill_type_general:// 开发票
                //统计
                RecordAgent.onEvent(getApplicationContext(), "1255");
                // Here the note row's visibility follows whether a remark exists; updateUI does
                // not touch it.
                mBillInfoVo.bill_Type = "449746310001";
                if (!TextUtils.isEmpty(mBillInfoVo.bill_remark)) {
                    mNoteLayout.setVisibility(View.VISIBLE);
                }else{
                    mNoteLayout.setVisibility(View.GONE);
                }
                updateUI();
                break;
            case R.id.order_confirm_billcompney:// 企业
                //统计
                RecordAgent.onEvent(getApplicationContext(), "1260");
                // 预定义获取企业名称
                mBillInfoVo.bill_title = getCompanyTitle();
                // An empty field gives an empty title, which still differs from 个人, so updateUI
                // shows the company title row.
                updateUI();
                break;
            case R.id.checkbox_bill_type_none:// 不开发票
                //统计
                RecordAgent.onEvent(getApplicationContext(), "1254");
                // Choosing no invoice always hides the note row and leaves the title as it was.
                mBillInfoVo.bill_Type = "";
                mNoteLayout.setVisibility(View.GONE);
                updateUI();
                break;
        }
    }
}
