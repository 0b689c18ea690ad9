/*
 * A filter panel that inflates its own layout, reads the stored filter definition from SPUtil
 * under "search_filter_contents" and shows the first category's options as toggleable grid cells,
 * next to min and max price fields. Taps change a working selection held in contentsCheckedList,
 * with contentsCheckTxtList mirroring its texts so the adapter can colour cells. Confirm saves a
 * SearchFilterCheckModel under "search_filter_contents_checked", copies the working selection into
 * contentsCheckedListPersist and reports through the callback. Reset clears everything and saves
 * an empty model. The host calls initData to fill the grid, and notifyDataAndAdapter to drop
 * unconfirmed taps; a callback must be set before confirm or reset can be tapped.
 */
package com.raltelin.qianheshengyun.app.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalsaza.libs.core.utils.ViewHolder;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.util.RxBus;
import com.raltelin.qianheshengyun.app.common.util.RxBusBaseMessage;
import com.raltelin.qianheshengyun.app.common.util.sptool.SPUtil;
import com.raltelin.qianheshengyun.app.entity.responseentity.SearchFilterCheckModel;
import com.raltelin.qianheshengyun.app.entity.responseentity.SearchFilterContent;
import com.raltelin.qianheshengyun.app.entity.responseentity.SearchFilterModel;

import java.util.ArrayList;
import java.util.List;

public class SearchFilterView extends LinearLayout {

    TextView tv_reset;
    TextView tv_sure;//确定
    TextView tv_service;//服务详情类型
    LinearLayout ll_place_hold;
    TextView tv_price_section;//价格区间
    GridView gridView;
    private GridAdapter adapter;
    EditText et_min_price;
    EditText et_max_price;
    //当前选择了的服务详情类型
    List<SearchFilterContent.Contents> contentsCheckedList = new ArrayList<>();
    //上次确定了的服务详情类型
    List<SearchFilterContent.Contents> contentsCheckedListPersist = new ArrayList<>();
    //当前选择了的服务详情类型文字
    List<String> contentsCheckTxtList = new ArrayList<>();

    /**
     * Inflating with this view as the parent attaches the layout's children to it and returns this
     * view itself, so view and this are the same object.
     */
    private View view;
    private Context mContext;
    private Callback simpleCallback;

    /**
     * Only the layout and listeners are set up here; the grid stays empty until initData is
     * called.
     */
    public SearchFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView(context);
    }

    public void setSimpleCallback(Callback simpleCallback) {
        this.simpleCallback = simpleCallback;
    }

    public void initView(Context context) {
        view = LayoutInflater.from(context).inflate(R.layout.search_filter_view, SearchFilterView.this);
        tv_reset = (TextView) view.findViewById(R.id.tv_reset);
        tv_sure = (TextView) view.findViewById(R.id.tv_sure);
        tv_service = (TextView) view.findViewById(R.id.tv_service);
        tv_price_section = (TextView) view.findViewById(R.id.tv_price_section);
        View view_placehold_one = view.findViewById(R.id.view_placehold_one);
        View view_placehold_two = view.findViewById(R.id.view_placehold_two);
        gridView = (GridView) view.findViewById(R.id.gridView);
        ll_place_hold = (LinearLayout) view.findViewById(R.id.ll_place_hold);
        et_min_price = (EditText) view.findViewById(R.id.et_min_price);
        et_max_price = (EditText) view.findViewById(R.id.et_max_price);
        //透明度为180
        ll_place_hold.getBackground().mutate().setAlpha(180);
        // Tapping the translucent area posts code 102 on RxBus channel 10051; this view does
        // nothing else with the tap and leaves the handling to the listener on that channel.
        ll_place_hold.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                //发送消息
                RxBus.getInstance().send(10051, new RxBusBaseMessage(102, null));
            }
        });
        // Each of these views gets a listener that does nothing, so taps on them stop there and do
        // not fall through to the views behind them.
        setOnClick(tv_service, tv_price_section, view_placehold_one, view_placehold_two);
        tv_sure.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The three branches differ only in the content string; both prices are always the
                // raw field text and may be empty. For example, checked items "A" and "B" give
                // "A,B," with a trailing comma, a single "A" gives "A", and no selection gives "".
                SearchFilterCheckModel searchFilterCheckModel = new SearchFilterCheckModel();
                if (contentsCheckedList.size() > 1) {
                    String str = "";
                    for (SearchFilterContent.Contents contents : contentsCheckedList) {
                        str += contents.text + ",";
                    }
                    searchFilterCheckModel.setContent(str);
                    searchFilterCheckModel.setMaxPrice(et_max_price.getText().toString());
                    searchFilterCheckModel.setMinPrice(et_min_price.getText().toString());
                } else if (contentsCheckedList.size() == 1) {
                    searchFilterCheckModel.setContent(contentsCheckedList.get(0).text);
                    searchFilterCheckModel.setMaxPrice(et_max_price.getText().toString());
                    searchFilterCheckModel.setMinPrice(et_min_price.getText().toString());
                } else if (contentsCheckedList.size() == 0) {
                    searchFilterCheckModel.setContent("");
                    searchFilterCheckModel.setMaxPrice(et_max_price.getText().toString());
                    searchFilterCheckModel.setMinPrice(et_min_price.getText().toString());
                }
                //将选择的服务详情加入shareprefence
                SPUtil.putObject("search_filter_contents_checked", searchFilterCheckModel);

                //将两个集合进行清除然后添加操作
                contentsCheckedListPersist.clear();
                // The confirmed set is copied by element, so later taps on the grid change only
                // contentsCheckedList; notifyDataAndAdapter restores the working selection from
                // this copy.
                contentsCheckedListPersist.addAll(contentsCheckedList);
                // The callback is called unguarded, so setSimpleCallback must have run before the
                // user can tap confirm.
                simpleCallback.success(true);
            }
        });
        tv_reset.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both lists and the checked text list are cleared, so no cell stays coloured
                // as checked after reset.
                contentsCheckedList.clear();
                contentsCheckedListPersist.clear();
                contentsCheckTxtList.clear();
                et_max_price.setText("");
                et_min_price.setText("");
                // adapter exists only after initData found stored content.
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                // The price fields were just cleared, so the saved model holds "" for its content
                // and for both prices.
                SearchFilterCheckModel searchFilterCheckModel = new SearchFilterCheckModel();
                searchFilterCheckModel.setContent("");
                searchFilterCheckModel.setMaxPrice(et_max_price.getText().toString());
                searchFilterCheckModel.setMinPrice(et_min_price.getText().toString());
                //将选择的服务详情加入shareprefence
                SPUtil.putObject("search_filter_contents_checked", searchFilterCheckModel);
                simpleCallback.success(true);
            }
        });
        // The flag is written on every focus change, whether focus is gained or lost; only gaining
        // focus opens the keyboard.
        et_min_price.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean isFocus) {
                //设置当前是否来自点击筛选
                SPUtil.setValue("HJY_SEARCH_FILTER", "isComeSearchFilerPop", true);
                if (isFocus) {
                    showKeyBoard(view);
                }
            }
        });
        // A click also opens the keyboard, because a tap on a field that already has focus fires
        // no focus change.
        et_min_price.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                //设置当前是否来自点击筛选
                SPUtil.setValue("HJY_SEARCH_FILTER", "isComeSearchFilerPop", true);
                showKeyBoard(view);
            }
        });
        et_max_price.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                //设置当前是否来自点击筛选
                SPUtil.setValue("HJY_SEARCH_FILTER", "isComeSearchFilerPop", true);
                showKeyBoard(view);
            }
        });
        et_max_price.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean isFocus) {
                //设置当前是否来自点击筛选
                SPUtil.setValue("HJY_SEARCH_FILTER", "isComeSearchFilerPop", true);
                if (isFocus) {
                    showKeyBoard(view);
                }
            }
        });

    }

    //拦截点击，不做处理
    private void setOnClick(View... views) {
        // An empty or null varargs call leaves every view untouched.
        if (views == null || views.length == 0) {
            return;
        }
        for (int i = 0; i < views.length; i++) {
            views[i].setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
        }
    }

    /**
     * Discards taps made since the last confirm. For example, confirm {A}, then tap B: this resets
     * the working list to {A} and the text list to ["A"], so B shows unchecked again.
     */
    public void notifyDataAndAdapter() {
        //将选择了的筛选的内容赋值给当前list
        contentsCheckedList.clear();
        contentsCheckedList.addAll(contentsCheckedListPersist);
        //同步已选择的文字
        contentsCheckTxtList.clear();
        // The text list must be rebuilt as well, because getView decides each cell's colour by
        // text and not by the object.
        for (SearchFilterContent.Contents filterTxt : contentsCheckedList) {
            contentsCheckTxtList.add(filterTxt.text);
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void initData() {
        // The layout editor preview skips reading from SPUtil.
        if (isInEditMode()) {
            return;
        }
        //从shareprefence读取筛选内容
        SearchFilterModel searchFilterModel = (SearchFilterModel)SPUtil.getObject("search_filter_contents", SearchFilterModel.class);
        // Either early return leaves adapter null, which is why the reset handler and
        // notifyDataAndAdapter check it first.
        if (searchFilterModel == null) return;
        List<SearchFilterContent> contentArray = searchFilterModel.getContentList();
        if (contentArray == null) return;
        // The first entry feeds the grid and the second, when present, only supplies the price
        // heading.
        if (contentArray.size() > 0) {
            tv_service.setText(contentArray.get(0).title);
            if (contentArray.size() > 1) {
                tv_price_section.setText(contentArray.get(1).title);
            }
            //服务详情类型数据展示
            final List<SearchFilterContent.Contents> contents = contentArray.get(0).contents;
            // The adapter and the click handler share this one list, so the position from a click
            // indexes the same item the cell shows.
            adapter = new GridAdapter(contents);
            gridView.setAdapter(adapter);
            gridView.setVisibility(View.VISIBLE);
            //item点击事件
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    //处理item点击后的效果,如果已经被选择了此次点击是取消选择
                    if (contentsCheckedList.contains(contents.get(i))) {
                        contentsCheckedList.remove(contents.get(i));
                        contentsCheckTxtList.remove(contents.get(i).text);
                    } else {
                        contentsCheckedList.add(contents.get(i));
                        contentsCheckTxtList.add(contents.get(i).text);
                    }
                    // A full refresh redraws every visible cell with its new checked colour.
                    adapter.notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * The view is first made focusable and given focus so the input method manager has a target,
     * then the soft keyboard is requested with SHOW_FORCED.
     */
    private void showKeyBoard(View view) {
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    //筛选条件adapter
    class GridAdapter extends BaseAdapter {

        private LayoutInflater layoutInflater;
        private List<SearchFilterContent.Contents> contentsList;

        /**
         * The given list is stored as is and is not copied; getCount and getView read it directly.
         */
        public GridAdapter(List<SearchFilterContent.Contents> contentsList) {
            this.contentsList = contentsList;
            layoutInflater = LayoutInflater.from(SearchFilterView.this.mContext);
        }

        @Override
        public int getCount() {
            return contentsList.size();
        }

        @Override
        public Object getItem(int i) {
            // getItem and getItemId return placeholders; the click handler and getView index the
            // list themselves and never call them.
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // A recycled cell is reused when one is passed in, and only its text and colours are
            // set again below.
            if (view == null) {
                view = layoutInflater.inflate(R.layout.jiay_service_item, null);
            }
            TextView tv_service_name = ViewHolder.get(view, R.id.tv_service_name);
            tv_service_name.setText(contentsList.get(i).text);

            //如果当前点击后对选择的服务组件进行更新
            if (contentsCheckTxtList.contains(contentsList.get(i).text)) {
                tv_service_name.setBackground(mContext.getResources().getDrawable(R.drawable.icon_search_filter_checked));
                tv_service_name.setTextColor(mContext.getResources().getColor(R.color.color_f37121));
            } else {
                tv_service_name.setBackground(mContext.getResources().getDrawable(R.drawable.gray_circle_bg));
                tv_service_name.setTextColor(mContext.getResources().getColor(R.color.text_color_333333));
            }
            return view;
        }
    }

    /**
     * In this view, success is only ever called with true, after a confirm or a reset.
     */
    public interface Callback {
        public void success(boolean isSuccess);
    }

}
