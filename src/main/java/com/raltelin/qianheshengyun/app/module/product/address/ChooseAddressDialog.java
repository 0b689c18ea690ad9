/*
 * A bottom dialog that picks a province and then one of its cities on a two-page ViewPager, with
 * two radio-button tabs that follow the current page. init builds both pages, looks up the passed
 * address by city id to preset the tab titles, and wires up the list and tab clicks. Picking a
 * province resets the city, adds or replaces the city page, refills the city list and moves to it.
 * Picking a city reports the pair through onChoose and closes the dialog. showPopWindow displays
 * the dialog and sizes its window; it casts the context to Activity.
 */
package com.raltelin.qianheshengyun.app.module.product.address;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioButton;

import androidx.viewpager.widget.ViewPager;

import com.raltelin.library.utils.RecordAgent;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.entity.City;
import com.raltelin.qianheshengyun.app.entity.Province;

import java.util.ArrayList;
import java.util.List;

public class ChooseAddressDialog extends AlertDialog {

    private Context mContext;
    private View view;
    private ViewPager viewpager;
    private AddressProvinceAdapter adapter_first;
    private ListView listview_first, listview_second;
    private AddressCityceAdapter adapter_second;
    private RadioButton title_first, title_second;
    private View page_first, page_second, closeView;
    /**
     * Pages handed to the pager: it starts with only the province page, and the city page joins
     * after the first province pick.
     */
    private ArrayList<View> pageList = new ArrayList<View>();
    private AddressChooseViewpagerAdapter pagerAdapter;
    private List<Province> array_first = new ArrayList<Province>();
    private List<City> array_second = new ArrayList<City>();
    private Province choosedProvince;
    private City choosedCity;
    private final float scale = 0.65f; // 显示高度的屏幕比例
    private final int maxHeight = 1400; // 最大显示高度
    private final int minHeight = 400; // 最小显示高度
    private ChooseAddressDialogListenter mListenter;

    protected ChooseAddressDialog(Context context) {
        super(context);
        init(context, null, null, null);
    }

    protected ChooseAddressDialog(Context context, int theme) {
        super(context, theme);
        init(context, null, null, null);
    }

    /**
     * @param context
     * @param myAddress 需要选定的已选地址
     * @param list      省市区列表
     */
    public ChooseAddressDialog(Context context, City myAddress, List<Province> list,
                               ChooseAddressDialogListenter chooseAddressDialogListenter) {
        super(context);
        init(context, myAddress, list, chooseAddressDialogListenter);
    }

    protected ChooseAddressDialog(Context context, boolean cancelable,
                                  DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init(context, null, null, null);
    }

    /**
     * 初始化方法
     */
    public void init(Context context, City myAddress, List<Province> list, ChooseAddressDialogListenter chooseAddressDialogListenter) {
        this.mContext = context;
        this.mListenter = chooseAddressDialogListenter;

        LayoutInflater inflater = LayoutInflater.from(context);
        this.view = inflater.inflate(R.layout.choose_address_layout, null);
        this.closeView = view.findViewById(R.id.iv_goodsdetaulpop_address_close);
        this.viewpager = (ViewPager) view.findViewById(R.id.viewpager);
        this.title_first = (RadioButton) view.findViewById(R.id.title1);
        this.title_second = (RadioButton) view.findViewById(R.id.title2);
        this.page_first = inflater.inflate(R.layout.choose_address_viewpager_one, null);
        this.page_second = inflater.inflate(R.layout.choose_address_viewpager_two, null);
        this.listview_first = (ListView) page_first.findViewById(R.id.list1);
        this.listview_second = (ListView) page_second.findViewById(R.id.list2);

        this.choosedProvince = null;
        this.choosedCity = null;
        // Every city of every province is compared by id, and the loop does not stop at a match,
        // so a duplicated id selects the last one. myAddress.getCityID() must be non-null, since
        // equals is called on it.
        if (myAddress != null && list != null) {
            for (int i = 0; i < list.size(); i++) {
                for (int j = 0; list.get(i).getCityList() != null && j < list.get(i).getCityList().size(); j++) {
                    if (myAddress.getCityID().equals(list.get(i).getCityList().get(j).getCityID())) {
                        choosedProvince = list.get(i);
                        choosedCity = list.get(i).getCityList().get(j);
                    }
                }
            }
        }

        title_first.setChecked(true);
        if (choosedProvince != null) {
            title_first.setText(choosedProvince.getProvinceName());
        } else {
            title_first.setText("请选择省份");
        }
        if (choosedCity != null) {
            title_second.setText(choosedCity.getCityName());
            title_second.setVisibility(View.VISIBLE);
        } else {
            title_second.setText("请选择省份");
            title_second.setVisibility(View.GONE);
        }

        // A null province list becomes an empty one, so the adapter always has a list.
        if (list != null) {
            array_first = list;
        } else {
            array_first = new ArrayList<Province>();
        }

        adapter_first = new AddressProvinceAdapter(getContext(), array_first);
        listview_first.setAdapter(adapter_first);
        listview_first.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                RecordAgent.onEvent(mContext, "1901");
                Province item = adapter_first.getItem(position);
                choosedProvince = item;
                adapter_first.changeSelected(position);
                title_first.setText(item.getProvinceName());
                // The old city belongs to the previous province, so it is cleared until a new one
                // is picked.
                choosedCity = null;
                title_second.setVisibility(View.VISIBLE);
                title_second.setText("请选择城市");
                // After init, pageList holds only the first page, so the first pick appends the
                // city page, making the count 2. Later picks put the same view back at index 1.
                // notifyDataSetChanged lets the pager see the new count.
                if (pageList.size() == 1) {
                    pageList.add(page_second);
                } else if (pageList.size() > 1) {
                    pageList.set(1, page_second);
                }
                pagerAdapter.notifyDataSetChanged();
                List<City> item_array = item.getCityList();
                if (item_array != null && item_array.size() > 0) {
                    // A province with no cities gets an empty list, so the city page shows no
                    // rows.
                    array_second = item_array;
                } else {
                    array_second = new ArrayList<City>();
                }
                adapter_second.resetData(array_second);
                // Moves to the city page after its data has been reset.
                viewpager.setCurrentItem(1);
            }
        });

        adapter_second = new AddressCityceAdapter(getContext(), array_second);
        listview_second.setAdapter(adapter_second);
        listview_second.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                RecordAgent.onEvent(mContext, "1902");
                City city = adapter_second.getItem(position);
                choosedCity = city;
                adapter_second.changeSelected(position);
                title_second.setText(city.getCityName());

                // Reports the province and city together, then closes the dialog.
                choosePosition(choosedProvince, choosedCity);
            }
        });

        // The province page is the only page until a province is picked.
        pageList.add(page_first);
        pagerAdapter = new AddressChooseViewpagerAdapter(pageList);
        viewpager.setAdapter(pagerAdapter);
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tab check state in step with swipes as well as with tab clicks.
                if (position == 0) {
                    title_first.setChecked(true);
                }
                if (position == 1) {
                    title_second.setChecked(true);
                }
            }
        });
        title_first.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                viewpager.setCurrentItem(0);
            }
        });
        title_second.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                viewpager.setCurrentItem(1);
            }
        });
        closeView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismissPopDialog();
            }
        });
    }

    /**
     * 显示弹框
     */
    public void showPopWindow() {
        setCanceledOnTouchOutside(true);
        show();
        // The content view is set after show(), and the window attributes are changed after that.
        setContentView(view);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        WindowManager windowManager = ((Activity) mContext).getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        lp.width = display.getWidth();
        // Height is 65% of the display, clamped to 400..1400 px: 1920 gives 1248, 2400 gives 1560
        // and is cut to 1400, and 600 gives 390 and is raised to 400.
        int height = (int) (display.getHeight() * scale);
        if (height > maxHeight) {
            height = maxHeight;
        } else if (height < minHeight) {
            height = minHeight;
        }
        lp.height = height;
        // Anchors the window to the bottom edge across the full width.
        dialogWindow.setGravity(Gravity.BOTTOM | Gravity.FILL_HORIZONTAL);
        dialogWindow.setAttributes(lp);
        dialogWindow.setWindowAnimations(R.style.AnimBottom);
    }

    /**
     * onClose is wired only through this override. It fires only after setOnDismissListener has
     * been called, which may be with null when no outer listener is needed. It then also runs
     * after a city pick, because choosePosition dismisses the dialog.
     */
    @Override
    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        final DialogInterface.OnDismissListener outer = listener;
        // The listener's onClose fires when the dialog closes, after the given dismiss listener.
        super.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (outer != null) {
                    outer.onDismiss(dialog);
                }
                if (mListenter != null) {
                    mListenter.onClose();
                }
            }
        });
    }

    /**
     * 隐藏弹框
     */
    public void dismissPopDialog() {
        // Skips dismiss when the dialog is not on screen.
        if (isShowing()) {
            dismiss();
        }
    }

    /**
     * 选择定位
     *
     * @param province
     * @param city
     */
    private void choosePosition(Province province, City city) {
        // With no listener set, the pick is dropped and the dialog still closes.
        if (mListenter != null) {
            mListenter.onChoose(province, city);
        }
        dismissPopDialog();
    }

}
