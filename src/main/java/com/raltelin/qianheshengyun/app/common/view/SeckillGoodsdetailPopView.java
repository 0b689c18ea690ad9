/*
 * Lets the user pick a seckill product's SKU from two tag groups and shows its price, purchase
 * limit and countdown state. setDatas fills the image, name and both tag groups from the goods'
 * property list. onSeckillResult supplies the seckill SKU list and triggers refreshSelection.
 * refreshSelection matches the chosen values against the goods' SKU list by key-value containment,
 * enables or greys tags by each matching seckill SKU's buy status, then updates the tip text,
 * price and quantity cap. onSeckillUpdate, from the seckill button, separately sets the countdown
 * text and whether the buy area is clickable.
 */
package com.raltelin.qianheshengyun.app.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.util.ImageLoaderHelper;
import com.raltelin.qianheshengyun.app.common.view.goodsTags.Tag;
import com.raltelin.qianheshengyun.app.common.view.goodsTags.TagListView;
import com.raltelin.qianheshengyun.app.common.view.goodsTags.TagView;
import com.raltelin.qianheshengyun.app.entity.Goods;
import com.raltelin.qianheshengyun.app.entity.PlusModelSkuInfo;
import com.raltelin.qianheshengyun.app.entity.ProductSkuInfoForApi;
import com.raltelin.qianheshengyun.app.entity.PropertyInfoForProtuct;
import com.raltelin.qianheshengyun.app.entity.PropertyValueInfo;
import com.raltelin.qianheshengyun.app.entity.responseentity.SeckillResult;
import com.raltelin.qianheshengyun.app.module.GoodsDetailSeckillActivity.SeckillResultListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 秒杀商品详情页属性选择自定义view
 */
public class SeckillGoodsdetailPopView extends RelativeLayout implements NumberCountView.OnNumChangedListener, SeckillButton.OnSeckillUpdateListener, SeckillResultListener{

    private TextView propertyNameView;
    private LinearLayout propertyLayout;
    private LinearLayout styleLayout;
    /**
     * Hidden by updateTagVisibility when both groups have exactly one value.
     */
    private LinearLayout skuLayout;

    /**
     * Shown only when setBuyLimit gets a limit from 0 to 98.
     */
    private TextView buyLimitView;
    private TextView styleNameView;

    private TextView seckillTimeText;
    private TextView seckillText;


    /**
     * Result of getTipStatus; it selects which text setTipsContent shows.
     */
    enum SelectState {
        NO_SELECT, // 没有选择
        STYLE_SELCET, // 款式已选择，属性未选择
        PROPERTY_SELECT, // 属性已选择，款式未选择
        ALL_SELECT // 都选择了
    }

    /**
     * Built by initTags: values of the first property group go here, and values of every later
     * group go to styleTags.
     */
    private List<Tag> propertyTags = new ArrayList<Tag>();
    private List<Tag> styleTags = new ArrayList<Tag>();

    private TagListView propertyTagList; // 属性list 包括颜色组
    private TagListView styleTagList; // 款式list包括规格  尺寸  型号等

    private NumberCountView numberCountView;

    private ImageView goodsIcon; // 商品缩略图
    private TextView goodsNameView; // 商品名称
    private TextView priceView; // 商品价格
    private TextView tipsView; // 提示1 ：
    private TextView tipsNameView; // 提示2：

    private LinearLayout cancelLayout;
    private LinearLayout seckillLayout;

    /**
     * setTipsContent resets this on each call and changes it only for ALL_SELECT.
     */
    private String tipsPrefix = "请选择："; // 提示1  tipsView 的值

    /**
     * Both key names are filled by initTags and stay empty when the goods have no property list.
     */
    private String propertyKeyName = ""; // 颜色的key值
    private String styleKeyName = ""; // 属性的key值


    private Goods goods;
    /**
     * Cached from the two lists at the start of refreshSelection. setTipsContent,
     * getSelectedSkuInfo and getBuyHintText read these cached values, so they see the selection as
     * of the last refresh.
     */
    private TagView selectedPropertyTag;
    private TagView selectedStyleTag;

    /**
     * Seckill SKU entries from the latest onSeckillResult. While this is null, refreshSelection
     * skips the per-tag availability checks.
     */
    private List<PlusModelSkuInfo> skuInfos;

    private SeckillResult seckillResult;

    GoodsdetailPopView.PopViewListener popViewListener;

    public SeckillGoodsdetailPopView(Context context) {
        super(context);
        inflateView(context);
    }

    public SeckillGoodsdetailPopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateView(context);
    }

    private void inflateView(Context context) {
        // Inflated with this view as root, so the layout's views become children of this
        // RelativeLayout and bindViews can find them.
        View rootView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.seckillgoodsdetailpopitem, this);
        bindViews(rootView);
    }

    private void bindViews(View view) {
        propertyTagList = (TagListView) view.findViewById(R.id.tlv_goodsdetailpop_propertytag);
        styleTagList = (TagListView) view.findViewById(R.id.tlv_goodsdetail_styletag);
        goodsIcon = (ImageView) view.findViewById(R.id.iv_goodsdetailpop_goodsicon);
        goodsNameView = (TextView) view.findViewById(R.id.tv_goodsdetailpop_goodsname);
        priceView = (TextView) view.findViewById(R.id.tv_goodsdetailpop_price);
        tipsView = (TextView) view.findViewById(R.id.tv_goodsdetailpop_tips);
        tipsNameView = (TextView) view.findViewById(R.id.tv_goodsdetailpop_tipsname1);
        cancelLayout = (LinearLayout) view.findViewById(R.id.iv_goodsdetailpop_cancle);
        propertyNameView = (TextView) view.findViewById(R.id.tv_goodsdetailpop_propertyname);
        styleNameView = (TextView) view.findViewById(R.id.tv_goodsdetailpop_stylename);
        numberCountView = (NumberCountView) view.findViewById(R.id.ncv_goodsdetail_num);
        // Count limits reported by the counter come back to onMinReached and onMaxReached.
        numberCountView.setOnNumChangedListener(this);
        numberCountView.setEditAble(false);
        seckillLayout = (LinearLayout) view.findViewById(R.id.ll_seckill_layout);
        seckillTimeText = (TextView) view.findViewById(R.id.tv_seckill_time_text);
        seckillText = (TextView) view.findViewById(R.id.tv_seckill_text);
        propertyLayout = (LinearLayout) view.findViewById(R.id.ll_goodsdetailpop_property);
        styleLayout = (LinearLayout) view.findViewById(R.id.ll_goodsdetailpop_style);
        buyLimitView = (TextView) view.findViewById(R.id.tv_buy_limit);
        skuLayout = (LinearLayout) view.findViewById(R.id.ll_detail_sku_lay);
        // Runs last so that every view the listeners are attached to has already been looked up.
        bindListeners();
    }

    private void setSeckillInfo(String timeText, String text, int status) {
        seckillTimeText.setText(timeText);
        seckillText.setText(text);
        setBuyStatus(status);
    }
    /**
     * Only status 1 makes the buy area clickable with the active background; every other value
     * disables it and shows white time text.
     */
    private void setBuyStatus(int status) {
        // 1 为可抢购
        if (status == 1) {
            seckillLayout.setClickable(true);
            seckillLayout.setBackgroundResource(R.drawable.buy_selecter);
            seckillTimeText.setTextColor(getResources().getColor(R.color.seckill_yellow));
        } else {
            seckillLayout.setClickable(false);
            seckillLayout.setBackgroundResource(R.drawable.btn_bg_shopping_noclick);
            seckillTimeText.setTextColor(getResources().getColor(R.color.white));
        }
    }
    private void bindListeners() {

        // Each listener is given this view; the click handling itself lives in those listener
        // classes.
        propertyTagList.setOnTagClickListener(new SeckillPropertyTagClickListener(this));
        styleTagList.setOnTagClickListener(new SeckillStyleTagClickListener(this));
        cancelLayout.setOnClickListener(new SeckillCancelClickListener(this));
        seckillLayout.setOnClickListener(new SeckillBuyClickListener(this));

    }

    /**
     * 根据当前选中的属性和款式刷新各标签的可选状态
     */
    final void refreshSelection() {
        // Later steps in this method can uncheck these tags, but the fields keep the references
        // taken here.
        selectedPropertyTag = propertyTagList.getSelectTagView();
        selectedStyleTag = styleTagList.getSelectTagView();

        // 属性组处理
        if (selectedPropertyTag != null && skuInfos != null) { // 有选择属性的时候会处理款式的可选效果
            String selectPropertyCode = selectedPropertyTag.getTagData().getKeyValue(); // 颜色 keyValue
            for (TagView tagView : styleTagList.getTagViewList()) {
                String styleCode = tagView.getTagData().getKeyValue(); // 尺寸 keyValue
                // Null when no product SKU key value contains both codes.
                ProductSkuInfoForApi skuInfo = findSkuInfo(selectPropertyCode, styleCode); // 同时选择两个属性对应的skuInfo

                if (skuInfo != null) {
                    // A non-matching entry greys the tag only provisionally; a later match
                    // re-enables it through updateTagState and breaks. The tag therefore ends up
                    // disabled only when no seckill SKU has this code.
                    for (PlusModelSkuInfo plusModelSku : skuInfos) { // 遍历skuModelList,更新款式属性的可选效果
                        String skuCode = plusModelSku.getSkuCode();
                        if (!tagView.isChecked()) { // 没被选中 才设置可选效果
                            if (skuCode.equals(skuInfo.getSkuCode())) {
                                updateTagState(plusModelSku, tagView);
                                break;
                            } else {
                                tagView.setChecked(false);
                                tagView.setCheckEnable(false);
                                tagView.setTextColor(getResources().getColor(R.color.line_color_200));
                            }
                        }
                    }
                } else {
                    tagView.setChecked(false);
                    tagView.setCheckEnable(false);
                    tagView.setTextColor(getResources().getColor(R.color.line_color_200));
                }
            }
        }

        // 款式组处理
        if (selectedStyleTag != null && skuInfos != null) {
            String styleCode = selectedStyleTag.getTagData().getKeyValue();
            for (TagView tagView : propertyTagList.getTagViewList()) {
                String propertyCode = tagView.getTagData().getKeyValue();
                // Style code is passed first here; findSkuInfo matches by containment of both
                // codes, so argument order makes no difference.
                ProductSkuInfoForApi skuInfo = findSkuInfo(styleCode, propertyCode);
                if (skuInfo != null) {
                    for (PlusModelSkuInfo plusModelSku : skuInfos) { // 遍历skuModelList,判断属性是否可选
                        String skuCode = plusModelSku.getSkuCode();
                        if (!tagView.isChecked()) { // 没被选中 才设置可选效果
                            if (skuCode.equals(skuInfo.getSkuCode())) {// 有对应SKU 才可选
                                updateTagState(plusModelSku, tagView);
                                break;
                            } else {
                                tagView.setChecked(false);
                                tagView.setCheckEnable(false);
                                tagView.setTextColor(getResources().getColor(R.color.line_color_200));

                            }
                        }
                    }
                } else {
                    tagView.setChecked(false);
                    tagView.setCheckEnable(false);
                    tagView.setTextColor(getResources().getColor(R.color.line_color_200));
                }
            }
        }

        // 处理款式和属性都选中了的情况
        if (selectedPropertyTag != null && selectedStyleTag != null) {
            ProductSkuInfoForApi productSkuInfo = findSkuInfo(selectedPropertyTag.getTagData().getKeyValue(), selectedStyleTag.getTagData().getKeyValue());
            if (productSkuInfo == null) { // 当同时选中两种属性时，如果在SKU列表中没有匹配到，那么取消其中一个属性的选择的选择状态
                // A single-value group is auto-checked and hidden by updateTagVisibility, so it
                // keeps its selection; only multi-value groups lose theirs.
                if (propertyTagList.getChildCount() != 1) {
                    selectedPropertyTag.setChecked(false);
                }
                if (styleTagList.getChildCount() != 1) {
                    selectedStyleTag.setChecked(false);
                }
            } else {
                if (skuInfos != null) {
                    // Only the tag chosen by the order flags is updated. If the last entry is
                    // reached without a match, that tag is disabled and unchecked. An empty list
                    // changes nothing.
                    for (int i = 0; i < skuInfos.size(); i++) {
                        PlusModelSkuInfo skuInfo = skuInfos.get(i);
                        if (skuInfo.getSkuCode().equals(productSkuInfo.getSkuCode())) {
                            // The property tag is updated only when it was chosen first and the
                            // style was not; every other flag combination updates the style tag.
                            if (isPropertyFirst && !isStyleFirst) {
                                updateTagState(skuInfo, selectedPropertyTag);
                            } else {
                                updateTagState(skuInfo, selectedStyleTag);
                            }
                            break;
                        } else if (i == skuInfos.size()-1){
                            if (isPropertyFirst && !isStyleFirst) {
                                selectedPropertyTag.setCheckEnable(false);
                                selectedPropertyTag.setChecked(false);
                                selectedPropertyTag.setTextColor(getResources().getColor(R.color.line_color_200));
                            } else {
                                selectedStyleTag.setCheckEnable(false);
                                selectedStyleTag.setChecked(false);
                                selectedStyleTag.setTextColor(getResources().getColor(R.color.line_color_200));
                            }
                        }
                    }
                } else {
                    // Without seckill SKUs, the chosen tags in multi-value groups are unchecked
                    // and greyed but stay enabled.
                    if (propertyTagList.getChildCount() != 1) {
                        selectedPropertyTag.setChecked(false);
                        selectedPropertyTag.setTextColor(getResources().getColor(R.color.line_color_200));
                    }
                    if (styleTagList.getChildCount() != 1) {
                        selectedStyleTag.setChecked(false);
                        selectedStyleTag.setTextColor(getResources().getColor(R.color.line_color_200));
                    }

                }
            }
        }
        // Tips and price are derived after the tag states above changed, because those changes can
        // uncheck tags.
        setTipsContent(getTipStatus()); // 设置tips提示
        setPlusModelSkuInfo(getSelectedSkuInfo()); // 更新skuInfo显示

    }

    /**
     * Reads each list's current selection, which can differ from the cached fields if
     * refreshSelection just unchecked a tag. Groups without a selection also get refreshTagViews,
     * so this call changes view state.
     */
    private SelectState getTipStatus() {
        SelectState status = SelectState.NO_SELECT;

        if (propertyTagList.getSelectTagView() != null && styleTagList.getSelectTagView() != null) {
            status = SelectState.ALL_SELECT;
        } else if (propertyTagList.getSelectTagView() != null && styleTagList.getSelectTagView() == null) {
            propertyTagList.refreshTagViews();
            status = SelectState.PROPERTY_SELECT;
        } else if (propertyTagList.getSelectTagView() == null && styleTagList.getSelectTagView() != null) {
            styleTagList.refreshTagViews();
            status = SelectState.STYLE_SELCET;
        } else {
            propertyTagList.refreshTagViews();
            styleTagList.refreshTagViews();
            status = SelectState.NO_SELECT;
        }
        return status;
    }

    /**
     * 更新tag对应的选中效果
     * @param plusModelSku
     * @param tagView
     */
    private void updateTagState(PlusModelSkuInfo plusModelSku, TagView tagView) {
        if (plusModelSku.getBuyStatus() == 1) {
            tagView.setCheckEnable(true);
            if(!tagView.isChecked()) {
                tagView.setTextColor(getResources().getColor(R.color.color_global_colorblack6));
            } else{
                tagView.setTextColor(getResources().getColor(R.color.color_global_colorscheme));
            }
        } else {
            tagView.setCheckEnable(false);
            tagView.setChecked(false);
            tagView.setTextColor(getResources().getColor(R.color.line_color_200));
        }
    }

    /**
     * 获取确定的PlusModelSkuInfo
     * @return
     */
    public PlusModelSkuInfo getSelectedSkuInfo() {
        PlusModelSkuInfo skuInfo = null;
        if (seckillResult != null) {
            if (propertyTagList.getSelectTagView() != null && styleTagList.getSelectTagView() != null) {
                String selectPropertyCode = selectedPropertyTag.getTagData().getKeyValue(); // 颜色 keyValue
                String styleCode = selectedStyleTag.getTagData().getKeyValue(); // 尺寸 keyValue
                ProductSkuInfoForApi productSkuInfo = findSkuInfo(selectPropertyCode, styleCode);
                if (skuInfos != null && productSkuInfo != null) {
                    for (PlusModelSkuInfo plusModelSkuInfo : skuInfos) {
                        if (productSkuInfo.getSkuCode().equals( plusModelSkuInfo.getSkuCode())) {
                            skuInfo = plusModelSkuInfo;
                            break;
                        }
                    }
                }
            }
        }
        return skuInfo;
    }

    /**
     *  初始化款式和属性数据
     */
    private void initTags() {
        propertyTags.clear();
        styleTags.clear();
        List<PropertyInfoForProtuct> propertyInfos = goods.getPropertyList();
        if (propertyInfos != null) {
            // Index 0 is the property group, and every later group is merged into the style group,
            // so styleKeyName ends as the last group's name. For example, groups Color, Size and
            // Model give property tags from Color, style tags from Size and Model, and
            // styleKeyName Model.
            for (int i = 0; i < propertyInfos.size(); i++  ) {
                PropertyInfoForProtuct propertyInfo = propertyInfos.get(i);
                List<PropertyValueInfo> propertyValueInfoArrayList = propertyInfo.getPropertyValueList();
                for (PropertyValueInfo propertyValueInfo : propertyValueInfoArrayList) {
                    Tag tag = new Tag();
                    tag.setTagTypeName(propertyInfo.getPropertyKeyName());
                    tag.setTagTypeId(propertyInfo.getPropertyKeyCode());
                    tag.setCode(propertyValueInfo.getPropertyValueCode());
                    tag.setTitle(propertyValueInfo.getPropertyValueName());
                    tag.setBackgroundResId(R.drawable.tag_selector);
                    if(i == 0) {
                        propertyTags.add(tag);
                        propertyKeyName = propertyInfo.getPropertyKeyName();
                    } else {
                        styleTags.add(tag);
                        styleKeyName = propertyInfo.getPropertyKeyName();
                    }
                }
            }

            styleNameView.setText(styleKeyName);
            propertyNameView.setText(propertyKeyName);
        }
        // Starts in the no-selection state, which lists both key names.
        setTipsContent(SelectState.NO_SELECT);
    }

    /**
     * 设置tipsView的显示内容
     * @param state
     */
    private void setTipsContent(SelectState state) {
        String tipsContent = "";
        tipsPrefix = "请选择：";
        String propertyContent;
        String styleContent;
        tipsNameView.setTextColor(getResources().getColor(R.color.color_global_colorblack3));
        switch (state) {
            case NO_SELECT:
                propertyContent = propertyKeyName;
                styleContent = styleKeyName;
                tipsContent = propertyContent + " " + styleContent;
                tipsNameView.setText(tipsContent);
                break;
            // Each partial state names the group still to choose: a chosen style prompts with the
            // property key name, and a chosen property prompts with the style key name.
            case STYLE_SELCET:
                tipsNameView.setText(propertyKeyName);
                break;
            case PROPERTY_SELECT:
                tipsNameView.setText(styleKeyName);
                break;
            case ALL_SELECT:
                tipsPrefix = "已选择：";
                // Titles come from the tag fields cached by refreshSelection, so this case relies
                // on that method having set them first.
                String property = selectedPropertyTag.getTagData().getTitle();
                String style = selectedStyleTag.getTagData().getTitle();
                StringBuilder builder = new StringBuilder();
                // Single-value groups are hidden, so their titles are left out. With titles Red
                // and XL in two multi-value groups, the text is “Red”  “XL”.
                if (propertyTagList.getChildCount() != 1) {
                    builder.append("“" +property + "”" + "  ");
                }
                if (styleTagList.getChildCount() != 1) {
                    builder.append("“" +style + "”");
                }
                tipsNameView.setText(builder.toString());
                tipsNameView.setTextColor(getResources().getColor(R.color.color_global_colorscheme));
                break;
            default:
                break;
        }
        tipsView.setText(tipsPrefix);
    }

    /**
     * 获取当前选择的商品sku map
     * @return
     */
    private Map<String, ProductSkuInfoForApi> getSkuMap() {
        // Keyed by each product SKU's key value; a duplicate key keeps the later SKU, and a
        // missing or empty list gives an empty map. The map is rebuilt from goods on every call.
        Map<String, ProductSkuInfoForApi> skuMap = new HashMap<String, ProductSkuInfoForApi>();
        List<ProductSkuInfoForApi> skuInfoList = goods.getSkuList();
        if (skuInfoList != null && skuInfoList.size() > 0) {
            for (ProductSkuInfoForApi skuInfo : skuInfoList) {
                skuMap.put(skuInfo.getKeyValue(), skuInfo);
            }
            return skuMap;
        } else {
            return skuMap;
        }
    }

    /**
     * 根据属性的属性命和款式的属性名在sku有筛选出单个sku
     * @param property 颜色的属性
     * @param style 尺寸的属性名
     * @return skuMap 筛选出的单个sku
     */
    private ProductSkuInfoForApi findSkuInfo(String property, String style) {
        ProductSkuInfoForApi selectedSkuInfo = null;
        Map<String, ProductSkuInfoForApi> skuMap = getSkuMap();

        // Returns the first key containing both codes; HashMap iteration order decides which key
        // comes first when several match. An empty map gives null.
        for (String keyValue : skuMap.keySet()) {
            if (keyValue.contains(property) && keyValue.contains(style)) {
                selectedSkuInfo = skuMap.get(keyValue);
                break;
            }
        }
        return selectedSkuInfo;
    }


    public void setDatas(Goods d) {
        // Order matters: goods has to be set before the helpers read it, and initTags has to fill
        // the tag lists before updateTagVisibility passes them to the TagListViews.
        this.goods = d;
        bindGoodsInfo();
        initTags(); // 绑定款式和属性数据
        updateTagVisibility(); // 根据数据个数设置对应控件的显示
    }

    private void updateTagVisibility() {
        // Both lists are rebuilt in single-select mode. A group with exactly one value is checked
        // and its row hidden, and if both groups have one value the whole SKU area is hidden.
        propertyTagList.setMultiSelected(false);
        styleTagList.setMultiSelected(false);
        propertyTagList.setTags(propertyTags, true);
        styleTagList.setTags(styleTags, true);

        if (propertyTagList.getChildCount() == 1) { // 如果属性值数量为1，那么设置选中并隐藏属性名
            TagView tagView = (TagView) (propertyTagList.getChildAt(0));
            tagView.setChecked(true);
            propertyLayout.setVisibility(View.GONE);
        }

        if (styleTagList.getChildCount() == 1) { // 如果系列值数量为1，那么设置选中并隐藏款式名
            TagView tagView = (TagView) (styleTagList.getChildAt(0));
            tagView.setChecked(true);
            styleLayout.setVisibility(View.GONE);
        }
        if (propertyTagList.getChildCount() == 1 && styleTagList.getChildCount() == 1) {
            skuLayout.setVisibility(View.GONE);
        }

    }

    /**
     * 获取商品数量
     * @return currentCount
     */
    public int getNumCount(){
        return numberCountView.getCurrentNum();
    }

    /**
     * 显示商品信息，忽略SKU相关信息
     */
    private void bindGoodsInfo() {
        // The image is skipped when there is no main picture.
        if (goods.getMainpicUrl() != null) {
            ImageLoaderHelper.displayImage(goods.getMainpicUrl().getPicNewUrl(), goodsIcon);
        }
        goodsNameView.setText(goods.getProductName());
    }

    /**
     * 设置sku价格
     * @param skuInfo
     */
    private void setPlusModelSkuInfo(PlusModelSkuInfo skuInfo) {
        // Falls back to the seckill result's price when no SKU is resolved; with neither, the
        // previous price text stays.
        if (skuInfo != null) {
            priceView.setText(skuInfo.getSellPrice());
        } else if (seckillResult != null){
            priceView.setText(seckillResult.getSellPrice());
        }
        // The limit is applied even for a null SKU, which resets the counter cap to 99.
        setBuyLimit(skuInfo);
    }

    private void setBuyLimit(PlusModelSkuInfo skuInfo) {
        if (skuInfo != null) {
            // A limit from 0 to 98 is shown and caps the counter. For example, maxBuy 3 with a
            // current count of 5 resets the count to 1. Larger or negative limits hide the text
            // and cap the counter at 99.
            if (skuInfo.getMaxBuy() >= 0 && skuInfo.getMaxBuy() <99) {
                buyLimitView.setVisibility(View.VISIBLE);
                buyLimitView.setText("限购" + skuInfo.getMaxBuy() + "件");
                numberCountView.setMaxValue((int)skuInfo.getMaxBuy());
                if (numberCountView.getCurrentNum() > skuInfo.getMaxBuy()) {
                    numberCountView.setDefaultCount(1);
                }
            } else {
                buyLimitView.setVisibility(View.GONE);
                numberCountView.setMaxValue(99);
            }
        } else {
            buyLimitView.setVisibility(View.GONE);
            numberCountView.setMaxValue(99);
        }

    }


    @Override
    public void onSeckillUpdate(String timeText, String text, int status) { //秒杀状态回调
            setSeckillInfo(timeText, text, status);
    }

    @Override
    public void onSeckillResult(SeckillResult result) {
        // Both fields are stored before the refresh, because refreshSelection and
        // getSelectedSkuInfo read them.
        seckillResult = result;
        skuInfos = result.getSkus();
        refreshSelection();
    }

    public void setPopViewListener(GoodsdetailPopView.PopViewListener popViewListener) {
        this.popViewListener = popViewListener;
    }

    // 选择先后标记，决定两者都选中时更新哪个标签
    boolean isPropertyFirst = false;
    boolean isStyleFirst = false;
    String recordEventKey = "";

    @Override
    public void onNumChanged(NumberCountView numberCountView, int oldCount, int currentCount) {

    }

    @Override
    public void onMinReached(NumberCountView skuCountView, int minCount) {
        // The minimum count is formatted into a string resource with Locale.CHINA; onMaxReached
        // does the same for the maximum.
        Toast.makeText(getContext(), String.format(Locale.CHINA, getContext().getResources().getString(R.string.min_notice), minCount),Toast.LENGTH_LONG).show();
    }

    @Override
    public void onMaxReached(NumberCountView numberCountView, int maxCount) {
        Toast.makeText(getContext(), String.format(Locale.CHINA, getContext().getResources().getString(R.string.max_notice), maxCount),Toast.LENGTH_LONG).show();
    }

    /**
     * Uses the tags cached by the last refreshSelection. Before any refresh both are null, so the
     * property prompt is returned.
     */
    public String getBuyHintText() {
        String hintStr = "";
        if (selectedPropertyTag == null) {
            hintStr = "请选择" + propertyKeyName;
        } else if (selectedStyleTag == null ) {
            hintStr = "请选择" + styleKeyName;
        } else {
            hintStr = "请选择商品";
        }
        return hintStr;
    }

    /**
     * 设置事件记录的key
     * @param recordEventKey
     */
    public void setRecordEventKey(String recordEventKey) {
        this.recordEventKey = recordEventKey;
    }
}
