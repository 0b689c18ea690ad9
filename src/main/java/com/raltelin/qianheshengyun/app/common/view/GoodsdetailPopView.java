/*
 * A RelativeLayout panel for choosing a product's purchase options: image, name, price, up to two
 * rows of value tags, a quantity counter and bottom buttons. setData fills it from a Goods in this
 * order: price text, default SKU, buy limits, tag rows through setTagData, and finally skuMap,
 * which pairs each value code with the other row's codes and a SKU. A tag click goes through
 * onTagClicked: selection flags, currentTagList, greying of out-of-stock pairings, the tips text
 * and, once both rows are chosen, the matching SKU's price and limit. setInsideModel should come
 * before setData, and disableAllTags before any tag is unchecked.
 */
package com.raltelin.qianheshengyun.app.common.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.util.ImageLoadUtil;
import com.raltelin.qianheshengyun.app.common.util.PageStatistics;
import com.raltelin.qianheshengyun.app.common.view.goodsTags.Tag;
import com.raltelin.qianheshengyun.app.common.view.goodsTags.TagListView;
import com.raltelin.qianheshengyun.app.common.view.goodsTags.TagView;
import com.raltelin.qianheshengyun.app.entity.Goods;
import com.raltelin.qianheshengyun.app.entity.ProductSkuInfoForApi;
import com.raltelin.qianheshengyun.app.entity.PropertyInfoForProtuct;
import com.raltelin.qianheshengyun.app.entity.PropertyValueInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 商品详情中选择购物属性的弹出页面
 */
public class GoodsdetailPopView extends RelativeLayout implements NumberCountView.OnNumChangedListener {
    /**
     * These values drive three switches: tipsState, setLayoutVisibility and setBottomButtons.
     * tipsState also takes the literal 3, which has no constant, when both tag rows still need a
     * choice.
     */
    public final int MODE_BOTTOM_BAR = 0;                            //底部加入购物车和购买按钮
    public final int MODE_SINGLE = 1;                                //底部一个确定按钮
    public final int MODE_DOUBLE = 2;                                //底部一个确定按钮

    /**
     * In updateSelectedTag, PROPERTY_TAG_TYPE writes the style selection fields and makes
     * propertyTagList current; STYLE_TAG_TYPE writes the property fields and makes styleTagList
     * current. getUnavailableInfo then checks the current list against the clicked tag.
     */
    private final int PROPERTY_TAG_TYPE = 100;                       //属性标签类型
    private final int STYLE_TAG_TYPE = 101;                          //样式标签类型

    protected static final String TAG = GoodsdetailPopView.class.getSimpleName();
    private LinearLayout cancelLayout;                               //取消
    private TextView tipsView;                                       //提示消息的文字
    private TextView tipsNameView;                                   //提示细节内容
    private LinearLayout bottomButtonLayout;                         //底部两个按钮
    private Button putInCartButton;                                  //加入购物车
    private Button buyButton;                                        //购买
    private Button okButton;                                         //确定
    PopViewListener popViewListener;                                 //弹出页面内外部逻辑接口注册接口

    private LinearLayout propertyLayout;                                 //显示属性类型布局
    private LinearLayout styleLayout;                                    //显示样式类型布局
    private TagListView propertyTagList;                                 //显示属性标签列表的tagView
    private TextView propertyNameView;                               //显示属性类型名字
    private TagListView styleTagList;                                    //显示样式标签列表的tagView
    private TextView styleNameView;                                  //显示样式类型名字
    private TextView priceView;                                      //商品的价格
    private NumberCountView numCountView;                            //数量加减

    private TextView buyLimitView;                                   //限制购买数提示

    private ImageView goodsIconView;                                 //显示商品的图标
    private TextView goodsNameView;                                  //显示商品的名字
    private ScrollView scrollView;                                   //滚动视图
    /**
     * Set either by a user click or automatically by setupTagTypes when a row has a single value.
     * Read by setTipsText and getSelectedTags.
     */
    private Tag selectedPropertyTag;                                 //被选中的款式标签
    private Tag selectedStyleTag;                                    //被选中的样式标签
    private TagView selectedPropertyView;
    private TagView selectedStyleView;
    private Goods goods;                                             //商品单位数据对象
    /**
     * Either the "min-max" range or a single price from getProductPrice. It is the price shown
     * outside inside mode whenever no full SKU choice is active.
     */
    private String productPrice;                                            //商品默认价格
    private Context context;
    /**
     * Holds MODE_BOTTOM_BAR (nothing to choose), MODE_SINGLE (only the first row), MODE_DOUBLE
     * (only the second row) or 3 (both rows). Set by setupTagTypes and read by the tips and reset
     * methods.
     */
    private int tipsState;                                           //提示的状态
    /**
     * Outer key is "keyCode=valueCode" for one value. Inner key is the paired value's
     * "keyCode=valueCode". The value is the real SKU for that pair, or a zero-stock placeholder
     * when the goods have no such SKU.
     */
    private Map<String, Map<String, ProductSkuInfoForApi>> skuMap;             //加上自己建table数据
    /**
     * Null until the first disableAllTags call, which fills it once with the tag views that have
     * no in-stock pairing. updateTagViewsState reads it without a null check.
     */
    private List<TagView> allTagViews;
    /**
     * The first SKU from setData. updateSkuByTags works on a local of the same name, so this field
     * keeps the first SKU, and the VIP price reset paths read it.
     */
    private ProductSkuInfoForApi selectedSku;
    /**
     * The tag row that getUnavailableInfo scans. Set by updateSelectedTag and temporarily by
     * disableAllTags; resetSelection clears it.
     */
    private TagListView currentTagList;
    /**
     * True also when the row needs no choice, either because it is absent or because it has one
     * value that is selected automatically, so setTipsText can treat both rows as chosen.
     */
    private boolean propertySelected = false;
    private boolean styleSelected = false;
    private String propertyName = "";
    private String styleName = "";
    /**
     * Set only by the first disableAllTags call, when every tag in both rows lacks an in-stock
     * pairing.
     */
    private boolean allTagsUnavailable = false;
    private boolean isSecKill = false;                               //是否为VIP秒杀
    /**
     * When true, every price update shows the SKU's VIP special price instead of the sell price or
     * range.
     */
    boolean insideModel = false;                                     //是否为内购模式

    public GoodsdetailPopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateLayout(context);
    }

    public GoodsdetailPopView(Context context) {
        super(context);
        inflateLayout(context);
    }

    /**
     * Inflates into this view as the root, so the layout's views become children. The context is
     * kept for statistics events, toasts and resources.
     */
    private void inflateLayout(Context context) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.goodsdetailpopitem, this);
        this.context = context;
        bindViews(view);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // When the view gets shorter, the scroll body jumps to its bottom so its lowest content
        // stays in view.
        if (oldh > h) {
            scrollView.fullScroll(ScrollView.FOCUS_DOWN);
        }
    }

    private void bindViews(View view) {
        scrollView = (ScrollView) view.findViewById(R.id.sv_goodsdetaipop_body);
        goodsIconView = (ImageView) view.findViewById(R.id.iv_goodsdetailpop_goodsicon);
        goodsNameView = (TextView) view.findViewById(R.id.tv_goodsdetailpop_goodsname);
        priceView = (TextView) view.findViewById(R.id.tv_goodsdetailpop_price);
        bottomButtonLayout = (LinearLayout) view.findViewById(R.id.ll_goodsdetailpopitem_bottom2btn);
        buyButton = (Button) view.findViewById(R.id.ib_goodsdetailpopitem_buy);
        putInCartButton = (Button) view.findViewById(R.id.ib_goodsdetailpopitem_putincar);
        okButton = (Button) view.findViewById(R.id.btn_goodsdetail_ok);
        tipsView = (TextView) view.findViewById(R.id.tv_goodsdetailpop_tips);
        tipsNameView = (TextView) view.findViewById(R.id.tv_goodsdetailpop_tipsname1);
        cancelLayout = (LinearLayout) view.findViewById(R.id.iv_goodsdetailpop_cancle);
        propertyLayout = (LinearLayout) view.findViewById(R.id.ll_goodsdetailpop_property);
        styleLayout = (LinearLayout) view.findViewById(R.id.ll_goodsdetailpop_style);

        propertyTagList = (TagListView) view.findViewById(R.id.tlv_goodsdetailpop_propertytag);
        propertyNameView = (TextView) view.findViewById(R.id.tv_goodsdetailpop_propertyname);

        styleTagList = (TagListView) view.findViewById(R.id.tlv_goodsdetail_styletag);
        styleNameView = (TextView) view.findViewById(R.id.tv_goodsdetailpop_stylename);
        numCountView = (NumberCountView) view.findViewById(R.id.ncv_goodsdetail_num);
        // This view receives the counter's change and min/max warning callbacks, and typed editing
        // on the counter is turned off.
        numCountView.setOnNumChangedListener(this);
        numCountView.setEditAble(false);
        buyLimitView = (TextView) view.findViewById(R.id.tv_buy_limit);   //显示限购数，vip限购数，因此为秒杀专用
        // Runs last because the listeners attach to the views found above.
        bindListeners();
    }

    /**
     * setData reads this flag when it sets the initial price, so it has to be set before setData.
     */
    public void setInsideModel(boolean insideModel) {
        this.insideModel = insideModel;
    }

    public void setData(Goods goods) {
        if (goods != null) {
            this.goods = goods;
            // A value of 1 marks VIP seckill. The flag switches the buy limit to the per-SKU limit
            // in setSkuBuyLimit and skips the goods-wide limit below.
            isSecKill = goods.getVipSecKill() == 1;
            productPrice = getProductPrice();
            //设置商品图标
            if (goods.getMainpicUrl() != null) {
                ImageLoadUtil.displayImage(goods.getMainpicUrl().getPicNewUrl(), goodsIconView);
            }
            goodsNameView.setText(goods.getProductName());
            // Buy and cart are enabled only when the product status equals this exact code.
            // setBottonClick applies the same check again.
            if (!"4497153900060002".equals(goods.getProductStatus())) {
                buyButton.setEnabled(false);
                putInCartButton.setEnabled(false);
            } else {
                buyButton.setEnabled(true);
                putInCartButton.setEnabled(true);
            }
            List<ProductSkuInfoForApi> skuList = goods.getSkuList();
            if (skuList != null && skuList.size() > 0) {
                // The first SKU becomes the default. With several SKUs the shown price stays the
                // range until both rows are chosen.
                selectedSku = skuList.get(0);
                if (selectedSku != null) {
                    if (insideModel) {
                        priceView.setText(selectedSku.getVipSpecialPrice());
                    } else {
                        priceView.setText(productPrice);
                    }
                    // Worked example: a single SKU with no seckill and a goods max count of 5.
                    // setSkuBuyLimit first caps the counter at 99, and the non-seckill block below
                    // then lowers the cap to 5.
                    if (skuList.size() == 1) {     //如果只有1个Sku时，则初始话限购数
                        if (selectedSku.getStockNumSum() == 0) {          //如果该Sku的库存为0，屏蔽底部按钮
                            setBottonClick(false);
                        }
                        setSkuBuyLimit(selectedSku);
                    }
                }
            }
            // For seckill goods the cap comes only from setSkuBuyLimit. Otherwise a positive goods
            // max count overrides it, and zero or a negative count leaves the current cap
            // unchanged.
            if (!isSecKill) {
                if (goods.getMaxBuyCount() > 0) {
                    numCountView.setMaxValue(goods.getMaxBuyCount());
                }
            }
            // The tag rows are built before skuMap exists. Tag setup does not read skuMap, but the
            // click handlers and disableAllTags do.
            setTagData(goods);
        }
        // Outside the null check, but getSkuMap returns at once when no goods are set.
        getSkuMap();
    }

    /**
     * Example: min "10" and max "20" give "10-20". Both "10" fall through to return "10". If
     * either is empty, the single sell price is used.
     */
    private String getProductPrice() {
        String minSellPrice = goods.getMinSellPrice();
        String maxSellPrice = goods.getMaxSellPrice();
        if (!TextUtils.isEmpty(minSellPrice) && !TextUtils.isEmpty(maxSellPrice)) {
            if (!minSellPrice.equals(maxSellPrice)) {
                return minSellPrice + "-" + maxSellPrice;
            }
        } else {
            return goods.getSellPrice();
        }
        return minSellPrice;
    }

    /**
     * The first call computes and caches the tag views that have no available pairing; later calls
     * reuse that cached list and only grey its views again. Needs skuMap, so it must run after
     * setData.
     */
    public void disableAllTags() {
        int allUnavailableCount = 0;
        if (allTagViews == null) {
            allTagViews = new ArrayList<TagView>();
            // getUnavailableInfo reads currentTagList, so each row's tags are checked against the
            // other row. Style tags are checked with propertyTagList current, then property tags
            // with styleTagList current, and the field is cleared afterwards.
            currentTagList = propertyTagList;
            allTagViews.addAll(collectUnavailableTagViews(styleTagList, PROPERTY_TAG_TYPE));
            currentTagList = styleTagList;
            allTagViews.addAll(collectUnavailableTagViews(propertyTagList, STYLE_TAG_TYPE));
            currentTagList = null;
            allUnavailableCount = allTagViews.size();

            int allTagCount = 0;
            if (propertyTagList.getTags() != null) {
                allTagCount += propertyTagList.getTags().size();
            }
            if (styleTagList.getTags() != null) {
                allTagCount += styleTagList.getTags().size();
            }
            // Example: 2 property tags and 3 style tags with all 5 unavailable disables every
            // bottom button. A count of 0 never disables them, even when both rows are empty.
            if (allUnavailableCount == allTagCount && allUnavailableCount != 0) {
                setBottonClick(false);
                allTagsUnavailable = true;
            }
        } else {
            allUnavailableCount = allTagViews.size();
        }

        // Each cached view is unchecked, disabled and given the grey line colour.
        for (int i = 0; i < allUnavailableCount; i++) {
            TagView tagView = allTagViews.get(i);
            tagView.setChecked(false);
            tagView.setEnabled(false);
            tagView.setTextColor(getResources().getColor(R.color.line_color_200));
        }
    }

    /**
     * The parameter shadows the field of the same name. A tag is collected when getUnavailableInfo
     * reports that no tag in currentTagList pairs with it in stock. That includes a tag with no
     * skuMap entry, because allUnclickable defaults to true.
     */
    private List<TagView> collectUnavailableTagViews(TagListView propertyTagList, int type) {
        List<TagView> result = new ArrayList<TagView>();
        List<Tag> propertyTags = propertyTagList.getTags();
        if (propertyTags != null) {
            for (int i = 0; i < propertyTags.size(); i++) {
                Tag tag = propertyTags.get(i);
                if (tag != null && getUnavailableInfo(tag, type).allUnclickable) {
                    result.add((TagView) propertyTagList.getViewByTag(tag));
                }
            }
        }
        return result;
    }

    private void bindListeners() {
        cancelLayout.setOnClickListener(new PopCancelClickListener(this));
        okButton.setOnClickListener(new PopOkClickListener(this));
        putInCartButton.setOnClickListener(new PopPutInCartClickListener(this));
        buyButton.setOnClickListener(new PopBuyClickListener(this));

        propertyTagList.setOnTagClickListener(new PopPropertyTagClickListener(this));

        styleTagList.setOnTagClickListener(new PopStyleTagClickListener(this));
    }

    /**
     * Records the statistics event first. It then treats the view's current checked state as the
     * new selection.
     */
    void onTagClicked(TagView clickedTagView, Tag tag, String eventName, int tagType) {
        PageStatistics.onEvent(context, eventName);
        // The order matters. updateSelectedTag sets the flags and currentTagList that
        // updateTagViewsState and updateTipsText read, and updateTipsText may resolve the full SKU
        // through setTipsText.
        updateSelectedTag(clickedTagView, tag, clickedTagView.isChecked(), tagType);
        updateTagViewsState(tag, tagType, clickedTagView.isChecked());
        updateTipsText();

        // An unchecked tag means no full choice, so the default price and the goods-wide buy limit
        // come back.
        if (!clickedTagView.isChecked()) {
            if (insideModel) {
                // This uses the field, the first SKU from setData, not the SKU resolved by
                // updateSkuByTags.
                priceView.setText(selectedSku.getVipSpecialPrice());
            } else {
                priceView.setText(productPrice);
            }
            restoreSkuLimit();
        }
    }

    public boolean isAllTagsUnavailable() {
        return allTagsUnavailable;
    }


    private void updateSelectedTag(TagView selectedTagView, Tag selectedTag, boolean selected, int tagType) {
        // Each case stores or clears the selection for one row and makes the matching list
        // current. The null fallbacks apply only if a row view was not found at inflate time.
        switch (tagType) {
            case PROPERTY_TAG_TYPE:
                styleSelected = selected;
                if (selected) {
                    selectedStyleTag = selectedTag;
                    selectedStyleView = selectedTagView;
                } else {
                    selectedStyleTag = null;
                    selectedStyleView = null;
                }
                if (propertyTagList != null) {
                    currentTagList = propertyTagList;
                } else {
                    currentTagList = styleTagList;
                }
                break;
            case STYLE_TAG_TYPE:
                propertySelected = selected;
                if (selected) {
                    selectedPropertyTag = selectedTag;
                    selectedPropertyView = selectedTagView;
                } else {
                    selectedPropertyTag = null;
                    selectedPropertyView = null;
                }
                if (styleTagList != null) {
                    currentTagList = styleTagList;
                } else {
                    currentTagList = propertyTagList;
                }
                break;
        }
    }

    private void updateTipsText() {
        // MODE_BOTTOM_BAR shows nothing. MODE_SINGLE and MODE_DOUBLE prompt for, or echo, the one
        // row that needs a choice.
        switch (tipsState) {
            case MODE_BOTTOM_BAR:
                break;
            case MODE_SINGLE:
                if (propertySelected) {
                    setTipsText("已选择：", "“" + selectedPropertyTag.getTitle() + "”");
                } else {
                    setTipsText("请选择：", propertyName);
                }
                break;
            case MODE_DOUBLE:
                if (styleSelected) {
                    setTipsText("已选择：", "“" + selectedStyleTag.getTitle() + "”");
                } else {
                    setTipsText("请选择：", styleName);
                }
                break;
            // Both rows need a choice. Example: property chosen and style not, so the prompt names
            // only styleName. With both chosen, the two titles are quoted, separated by two
            // spaces, and setTipsText resolves the SKU.
            case 3:
                if (propertySelected && !styleSelected) {
                    setTipsText("请选择：", styleName);
                } else if (!propertySelected && styleSelected) {
                    setTipsText("请选择：", propertyName);
                } else if (!propertySelected && !styleSelected) {
                    setTipsText("请选择：", propertyName + "  " + styleName);
                } else {
                    setTipsText("已选择：", "“" + selectedPropertyTag.getTitle() + "”"
                            + "  " + "“" + selectedStyleTag.getTitle() + "”");
                }
                break;
        }
    }

    /**
     * 建立 "属性键=属性值" 到其组合Sku的映射表
     */
    private void getSkuMap() {
        // The map is rebuilt from scratch on every call.
        if (goods == null) return;
        skuMap = new HashMap<String, Map<String, ProductSkuInfoForApi>>();
        List<ProductSkuInfoForApi> skuList = goods.getSkuList();
        List<PropertyInfoForProtuct> propertyList = goods.getPropertyList();
        // Codes are collected from every property in the list, although setSkuMapDefaultValue
        // seeds placeholders only for the first two.
        List<String> propertyValueCodes = new ArrayList<String>();
        if (propertyList != null && propertyList.size() > 0) {
            setSkuMapDefaultValue(propertyList);
            for (int i = 0; i < propertyList.size(); i++) {
                PropertyInfoForProtuct property = propertyList.get(i);
                if (property != null) {
                    String propertyKeyCode = property.getPropertyKeyCode();
                    List<PropertyValueInfo> valueInfoList = property.getPropertyValueList();
                    if (valueInfoList != null && valueInfoList.size() > 0) {
                        for (int j = 0; j < valueInfoList.size(); j++) {
                            if (valueInfoList.get(j) != null) {
                                String propertyValueCode = valueInfoList.get(j).getPropertyValueCode();
                                propertyValueCodes.add(propertyKeyCode + "=" + propertyValueCode);
                            }
                        }
                    }
                }
            }
        }
        // Real SKUs are put after the placeholders, so an SKU replaces the zero-stock placeholder
        // under the same inner key.
        if (propertyValueCodes.size() > 0 && skuList != null && skuList.size() > 0) {
            for (int i = 0; i < propertyValueCodes.size(); i++) {
                String propertyValueCode = propertyValueCodes.get(i);
                for (ProductSkuInfoForApi sku : skuList) {
                    String keyValue = sku.getKeyValue();
                    // A substring match on the SKU's keyValue, for example "c=red" inside
                    // "c=red&s=L".
                    if (!TextUtils.isEmpty(keyValue) && keyValue.contains(propertyValueCode)) {
                        Map<String, ProductSkuInfoForApi> skuInfoMap = skuMap.get(propertyValueCode);
                        if (skuInfoMap == null) {
                            skuInfoMap = new HashMap<String, ProductSkuInfoForApi>();
                        }
                        String[] keyValues = keyValue.split("&");
                        String key = null;
                        // Example: keyValue "c=red&s=L". For code "c=red" the first half matches,
                        // so the key becomes "s=L". For code "s=L" the first half does not match,
                        // so the key becomes "c=red". The SKU is therefore reachable from both
                        // sides. A one-part keyValue keys the SKU under itself.
                        if (keyValues.length == 2 && !TextUtils.isEmpty(keyValues[0]) && propertyValueCode.equals(keyValues[0])) {
                            key = keyValues[1];
                        } else {
                            key = keyValues[0];
                        }
                        skuInfoMap.put(key, sku);
                        skuMap.put(propertyValueCode, skuInfoMap);
                    }
                }
            }
        }
    }

    private void setSkuMapDefaultValue(List<PropertyInfoForProtuct> propertyList) {
        if (propertyList != null && propertyList.size() > 0) {
            int notEmptyCount = 0;
            // Only the first two properties are considered. The count says how many of them have
            // values.
            PropertyInfoForProtuct property1 = propertyList.get(0);
            List<PropertyValueInfo> propertyValueList1 = property1.getPropertyValueList();
            PropertyInfoForProtuct property2 = propertyList.size() > 1 ? propertyList.get(1) : null;
            List<PropertyValueInfo> propertyValueList2 = property2 != null ? property2.getPropertyValueList() : null;
            if (propertyValueList1 != null && propertyValueList1.size() > 0) {
                notEmptyCount++;
            }
            if (propertyValueList2 != null && propertyValueList2.size() > 0) {
                notEmptyCount++;
            }
            switch (notEmptyCount) {
                // One non-empty list: the first property is paired with itself.
                case 1:
                    putSkuEntries(property1.getPropertyKeyCode(), propertyValueList1, property1.getPropertyKeyCode(), propertyValueList1);
                    break;
                // Two lists: seeding runs in both directions so that a value from either row finds
                // its partners.
                case 2:
                    putSkuEntries(property1.getPropertyKeyCode(), propertyValueList1, property2.getPropertyKeyCode(), propertyValueList2);
                    putSkuEntries(property2.getPropertyKeyCode(), propertyValueList2, property1.getPropertyKeyCode(), propertyValueList1);
                    break;
            }
        }
    }
    
    private void putSkuEntries(String firstKeyValue, List<PropertyValueInfo> fromList,
            String afterKeyValue, List<PropertyValueInfo> afterList) {
        for (int i = 0; i < fromList.size(); i++) {
            // One placeholder object with zero stock is shared by every inner entry for this
            // value. Its keyValue is overwritten on each pass, so it ends with the last pairing.
            ProductSkuInfoForApi sku = new ProductSkuInfoForApi();
            sku.setStockNumSum(0);
            PropertyValueInfo info = fromList.get(i);
            if (info != null) {
                String key1 = firstKeyValue + "=" + info.getPropertyValueCode();
                Map<String, ProductSkuInfoForApi> skuInfoMap = new HashMap<String, ProductSkuInfoForApi>();
                for (int j = 0; j < afterList.size(); j++) {
                    PropertyValueInfo info2 = afterList.get(j);
                    String key2 = afterKeyValue + "=" + info2.getPropertyValueCode();
                    // Example: "c" values [red] paired with "s" values [S, L] give skuMap["c=red"]
                    // = {"s=S": p, "s=L": p}, where p.keyValue is "c=red&s=L". When both keys are
                    // the same, the keyValue is just key1.
                    sku.setKeyValue(firstKeyValue.equals(afterKeyValue) ? key1 : key1 + "&" + key2);
                    skuInfoMap.put(key2, sku);
                }
                // This replaces any inner map already stored under key1.
                skuMap.put(key1, skuInfoMap);
            }
        }
    }

    /**
     * Uses getUnavailableInfo to find the tags in the current row that pair with the clicked tag
     * at zero stock.
     */
    private void updateTagViewsState(Tag tag, int tagType, boolean isTagChecked) {
        UnavailableTagEntity unavailableInfo = getUnavailableInfo(tag, tagType);
        List<TagView> unavailableViews = unavailableInfo.tagViews;
        // On check, those views are unchecked, disabled and greyed. On uncheck, they are unchecked
        // and re-enabled, but their text colour is left as it was.
        if (unavailableViews.size() > 0) {
            for (int i = 0; i < unavailableViews.size(); i++) {
                TagView tagView = unavailableViews.get(i);
                tagView.setChecked(false);
                tagView.setEnabled(!isTagChecked);
                if (isTagChecked) {
                    tagView.setTextColor(getResources().getColor(R.color.line_color_200));
                }
            }
        }
        // The buttons stay enabled only if at least one tag in the current row pairs with the
        // chosen tag without zero stock; setBottonClick still applies the product status check.
        if (isTagChecked) {
            setBottonClick(!unavailableInfo.allUnclickable);
        } else {
            setBottonClick(true);
            for (int i = 0; i < allTagViews.size(); i++) {
                TagView tagView = allTagViews.get(i);
                tagView.setChecked(false);
                tagView.setEnabled(false);
                tagView.setTextColor(getResources().getColor(R.color.line_color_200));
            }
        }
    }

    /**
     * Starts from "all unclickable, no views". A tag that is missing, has no inner map, or is
     * checked with no current row returns that default.
     */
    private UnavailableTagEntity getUnavailableInfo(Tag tag, int tagType) {
        UnavailableTagEntity unavailableEntity = new UnavailableTagEntity();
        unavailableEntity.allUnclickable = true;       //默认为全都不可点击
        unavailableEntity.tagViews = new ArrayList<TagView>();

        String propertyValueCode = "";
        if (tag != null) {
            // The same "typeId=code" form that getSkuMap uses as its keys.
            propertyValueCode = tag.getTagTypeId() + "=" + tag.getCode();
        }
        Map<String, ProductSkuInfoForApi> skuInfoMap = skuMap.get(propertyValueCode);
        List<Tag> tags = null;
        if (currentTagList != null) {
            tags = currentTagList.getTags();
        }
        if (tags == null || skuInfoMap == null) {
            return unavailableEntity;
        }
        // The whole current row is re-enabled first, so disabling from an earlier click is undone
        // before this pass.
        enableTagViews(tags, currentTagList);
        for (int i = 0; i < tags.size(); i++) {
            Tag tag2 = tags.get(i);
            if (tag2 != null) {
                String key = tag2.getTagTypeId() + "=" + tag2.getCode();
                ProductSkuInfoForApi sku = skuInfoMap.get(key);
                // Only a pairing present in skuMap with stock below 1 is unavailable. A pairing
                // missing from the inner map counts as available.
                if (sku != null && sku.getStockNumSum() < 1) {
                    TagView tagView = (TagView) currentTagList.getViewByTag(tag2);
                    unavailableEntity.tagViews.add(tagView);
                    switch (tagType) {
                        case PROPERTY_TAG_TYPE:
                            // If the chosen tag in the scanned row turned out to be unavailable,
                            // that selection is dropped so setTipsText will not resolve the SKU
                            // with it.
                            if (selectedPropertyTag != null && selectedPropertyTag.getTitle().equals(tag2.getTitle())) {
                                propertySelected = false;
                                selectedPropertyTag = null;
                                selectedPropertyView = null;
                            }
                            break;
                        case STYLE_TAG_TYPE:
                            if (selectedStyleTag != null && selectedStyleTag.getCode() == tag2.getCode()) {
                                styleSelected = false;
                                selectedStyleTag = null;
                                selectedStyleView = null;
                            }
                            break;
                    }
                } else {
                    // At least one tag in the row pairs with stock, or is unmapped, so the row
                    // still offers a choice.
                    unavailableEntity.allUnclickable = false;
                }
            }
        }
        return unavailableEntity;
    }

    private void enableTagViews(List<Tag> tags, TagListView tagList) {
        if (tags != null) {
            for (int i = 0; i < tags.size(); i++) {
                TagView tagView = (TagView) tagList.getViewByTag(tags.get(i));
                if (tagView != null) {
                    tagView.setEnabled(true);
                    // Re-applies the view's own checked state after enabling it; the state itself
                    // does not change.
                    tagView.setChecked(tagView.isChecked());
                }
            }
        }
    }

    private void setTipsText(String text1, String text2) {
        tipsView.setText(text1);
        tipsNameView.setText(text2);
        // Both rows chosen, including rows that were filled automatically. The name text switches
        // to the scheme colour, and the SKU's price and limit are loaded.
        if (propertySelected && styleSelected) {
            tipsNameView.setTextColor(getResources().getColor(R.color.color_global_colorscheme));
            List<Tag> selectedTags = new ArrayList<Tag>();
            selectedTags.add(selectedPropertyTag);
            selectedTags.add(selectedStyleTag);
            updateSkuByTags(context, goods, selectedTags);
        } else {
            tipsNameView.setTextColor(getResources().getColor(R.color.color_global_colorblack3));
        }
    }

    /********************************** 设置数据 **********************************/

    /**
     * 根据商品信息设置款式和样式的tag
     * @param goods
     */
    private void setTagData(Goods goods) {
        // Up to two non-null properties decide the row layout, tipsState and the initial tips.
        List<PropertyInfoForProtuct> listData = getPropertyListForDisplay(goods);
        if (listData != null && listData.size() > 0) {
            setupTagTypes(listData);
            applyTagDataAndTips(listData, tipsState);
        } else {
            // With no properties, setupTagTypes hides both rows and marks both as selected, so the
            // buttons can be used without any tag.
            setupTagTypes(new ArrayList<PropertyInfoForProtuct>());
        }
    }

    /**
     * 设置tag数据，以及提示语
     * @param listData
     * @param tipsState
     */
    private void applyTagDataAndTips(List<PropertyInfoForProtuct> listData, int tipsState) {
        // setTagViewData sets propertyName and styleName before the switch reads them. The rows
        // are filled even when setupTagTypes has hidden them.
        setTagViewData(listData);
        switch (tipsState) {
            case MODE_BOTTOM_BAR:
                break;
            case MODE_SINGLE:
                tipsView.setText("请选择：");
                tipsNameView.setText(propertyName);
                break;
            case MODE_DOUBLE:
                tipsView.setText("请选择：");
                tipsNameView.setText(styleName);
                break;
            // Both rows still need a choice, and both names are shown together.
            case 3:
                tipsNameView.setText(propertyName + "  " + styleName);
                tipsView.setText("请选择：");
                break;
        }
    }

    /**
     * 根据商品数据获取最多两个非空属性
     * @return
     */
    private List<PropertyInfoForProtuct> getPropertyListForDisplay(Goods goods) {
        // Example: [null, A, B, C] gives [A, B], and [null] gives an empty list.
        List<PropertyInfoForProtuct> listData = goods.getPropertyList();
        List<PropertyInfoForProtuct> propertyList = new ArrayList<PropertyInfoForProtuct>();
        if (listData != null && listData.size() > 0) {
            if (listData.size() == 1) {
                PropertyInfoForProtuct property = listData.get(0);
                if (property != null) {
                    propertyList.add(listData.get(0));
                }
            } else {
                for(int i = 0, count = 0; i < listData.size(); i++) {
                    if (listData.get(i) != null) {
                        propertyList.add(listData.get(i));
                        count++;
                    }
                    if (count == 2) {
                        break;
                    }
                }
            }
        }
        return propertyList;
    }

    /**
     * 根据获取到的属性列表数据设置各种状态
     * @param listData
     * @return
     */
    private int setupTagTypes(List<PropertyInfoForProtuct> listData) {
        switch (listData.size()) {
            // No property rows: both are hidden and both count as chosen.
            case 0:
                setLayoutVisibility(MODE_BOTTOM_BAR);
                tipsState = MODE_BOTTOM_BAR;
                propertySelected = true;
                styleSelected = true;
                break;
            case 1:
                propertySelected = false;
                styleSelected = true;
                PropertyInfoForProtuct property = listData.get(0);
                if (property != null) {
                    List<PropertyValueInfo> propList = property.getPropertyValueList();
                    // With a single value, that value is selected automatically and the rows are
                    // hidden.
                    if (propList != null && propList.size() < 2) {
                        selectedPropertyTag = buildTag(listData.get(0).getPropertyValueList().get(0), 0,
                                property.getPropertyKeyName(), property.getPropertyKeyCode());
                        setLayoutVisibility(MODE_BOTTOM_BAR);
                        tipsState = MODE_BOTTOM_BAR;
                        propertySelected = true;
                    }
                    propertyName = property.getPropertyKeyName();
                    // This runs after the if, so in both branches tipsState ends as MODE_SINGLE.
                    // In the single-value branch the rows stay hidden and propertySelected stays
                    // true.
                    tipsState = MODE_SINGLE;
                }
                break;
            // Two rows. The state starts at 3 and each single-value row is selected automatically.
            default:
                tipsState = 3;
                propertySelected = false;
                styleSelected = false;
                for(int i = 0; i < 2; i++) {
                    PropertyInfoForProtuct property2 = listData.get(i);
                    if (property2 != null) {
                        List<PropertyValueInfo> proplst = property2.getPropertyValueList();
                        if (proplst != null && proplst.size() < 2) {
                            // Example: row 0 has one value and row 1 has three. Row 0 is
                            // auto-selected, and tipsState becomes MODE_DOUBLE because only the
                            // style row is left. If both rows have one value, the second pass sets
                            // MODE_BOTTOM_BAR.
                            if (i == 0) {
                                propertySelected = true;
                                selectedPropertyTag = buildTag(proplst.get(0), 0, property2.getPropertyKeyName(), property2.getPropertyKeyCode());
                                propertyName = property2.getPropertyKeyName();
                                if (styleSelected) {
                                    tipsState = MODE_BOTTOM_BAR;
                                } else {
                                    tipsState = MODE_DOUBLE;
                                }
                            } else {
                                styleSelected = true;
                                selectedStyleTag = buildTag(proplst.get(0), 0, property2.getPropertyKeyName(), property2.getPropertyKeyCode());
                                styleName = property2.getPropertyKeyName();
                                if (propertySelected) {
                                    tipsState = MODE_BOTTOM_BAR;
                                } else {
                                    tipsState = MODE_SINGLE;
                                }
                            }
                            // i = 0 passes MODE_SINGLE, which hides the property row. i = 1 passes
                            // MODE_DOUBLE, which hides the style row.
                            setLayoutVisibility(i + 1);
                        }
                    }
                }
                break;
        }
        return tipsState;
    }

    /**
     * 设置标签的数据，实际上标签列表最多仅显示两行
     * @param listData 该list大小一定为2以内
     */
    private void setTagViewData(List<PropertyInfoForProtuct> listData) {
        // Expects at least one entry at index 0; the style row is filled only when index 1 exists.
        propertyName = listData.get(0).getPropertyKeyName();
        // Sets the field that the tips code also reads. setupTagTypes has already set it from the
        // same entry.
        propertyNameView.setText(propertyName);
        propertyTagList.setMultiSelected(false);
        propertyTagList.showTags(
                buildTags(listData.get(0).getPropertyValueList(),
                        propertyName, listData.get(0).getPropertyKeyCode()), true);

        // The style row gets its name and tags only when a second property exists.
        if (listData.size() > 1) {
            styleName = listData.get(1).getPropertyKeyName();
            styleNameView.setText(styleName);
            styleTagList.setMultiSelected(false);
            styleTagList.showTags(
                    buildTags(listData.get(1).getPropertyValueList(),
                            styleName, listData.get(1).getPropertyKeyCode()), true);
        }
    }

    /**
     * 根据 PropertyValueInfo（一对一） 表构建标签列表，每个标签都有内容
     * @param valueList
     * @param title 属性类型名字（如款式）
     * @param propertyKeyCode
     * @return
     */
    private List<Tag> buildTags(List<PropertyValueInfo> valueList, String title, String propertyKeyCode) {
        // A tag's id is its index in the value list, starting at 0.
        List<Tag> tagList = new ArrayList<Tag>();
        for (int i = 0; i < valueList.size(); i++) {
            Tag tag = buildTag(valueList.get(i), i, title, propertyKeyCode);
            tagList.add(tag);
        }
        return tagList;
    }

    /**
     * 根据 PropertyValueInfo（一对一） 表，构建标签
     * @param vI
     * @param id
     * @param tagTypeName 商品属性类型名称（如款式）
     * @param tagTypeId 商品属性类型ID
     * @return
     */
    public Tag buildTag(PropertyValueInfo vI, int id, String tagTypeName, String tagTypeId) {
        // The type id holds the property key code and the code holds the value code.
        // getUnavailableInfo and updateSkuByTags rebuild the lookup keys from these two fields.
        Tag tag = new Tag();
        tag.setId(id);
        tag.setChecked(false);
        tag.setCode(vI.getPropertyValueCode());
        tag.setTitle(vI.getPropertyValueName());
        tag.setBackgroundResId(R.drawable.tag_selector);
        tag.setTagTypeName(tagTypeName);
        tag.setTagTypeId(tagTypeId);
        return tag;
    }

    /********************************** 布局属性设置 **********************************/

    /**
     * 设置标签行的显示与隐藏
     */
    private void setLayoutVisibility(int mode) {
        // It only hides rows and never shows them. Any other mode value changes nothing.
        switch (mode) {
            case MODE_BOTTOM_BAR:
                // The loop runs the same two hide calls twice.
                for (int i = 0; i < 2; i++) {
                    propertyLayout.setVisibility(View.GONE);
                    styleLayout.setVisibility(View.GONE);
                }
                break;
            case MODE_SINGLE:
                propertyLayout.setVisibility(View.GONE);
                break;
            case MODE_DOUBLE:
                styleLayout.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 设置底部按钮状态
     * @param buttonMode
     * @param isSkuSingle
     */
    public void setBottomButtons(int buttonMode, boolean  isSkuSingle) {
        // MODE_BOTTOM_BAR shows the cart and buy pair and hides OK. The other two modes show only
        // OK.
        switch (buttonMode) {
            case MODE_BOTTOM_BAR:
                okButton.setVisibility(View.GONE);
                bottomButtonLayout.setVisibility(View.VISIBLE);
                break;
            case MODE_DOUBLE:
                okButton.setVisibility(View.VISIBLE);
                bottomButtonLayout.setVisibility(View.GONE);
                break;
            case MODE_SINGLE:
                okButton.setVisibility(View.VISIBLE);
                bottomButtonLayout.setVisibility(View.GONE);
                break;
        }
        // A single-SKU product hides the cart button whatever mode is passed.
        if (isSkuSingle) {
            putInCartButton.setVisibility(View.GONE);
        } else {
            putInCartButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置所有底部按钮的可点击状态
     * @param enable
     */
    private void setBottonClick(boolean enable) {
        // Enabling then disables buy and cart again when the product status differs from the
        // required code, so the status takes priority over stock. The OK button follows only the
        // flag.
        putInCartButton.setEnabled(enable);
        okButton.setEnabled(enable);
        buyButton.setEnabled(enable);
        if (enable) {
            if (goods != null) {
                if (!"4497153900060002".equals(goods.getProductStatus())) {
                    buyButton.setEnabled(false);
                    putInCartButton.setEnabled(false);
                }
            }
        }
    }

    /********************************** 其他方法 **********************************/

    public void setPopViewListener(PopViewListener popViewListener) {
        this.popViewListener = popViewListener;
    }

    /**
     * 在重新选择商品属性的时候获得提示语的内容
     * @return
     */
    public String getTipsContent() {
        // Returns the names of the rows the user must still pick. Example: state 3 with "Color"
        // and "Size" gives "Color  Size", and MODE_BOTTOM_BAR gives "".
        String content = "";
        switch (tipsState) {
            case MODE_BOTTOM_BAR:
                break;
            case MODE_SINGLE:
                content = propertyName;
                break;
            case MODE_DOUBLE:
                content = styleName;
                break;
            case 3:
                content = propertyName + "  " + styleName;
                break;
        }
        return content;
    }

    /**
     * 重置选择
     */
    public void resetSelection() {
        // Clears only the user-chosen rows for the current tipsState, so auto-selected
        // single-value rows keep their tags. In MODE_BOTTOM_BAR no selection is cleared.
        currentTagList = null;
        String content = getTipsContent();
        switch (tipsState) {
            case MODE_SINGLE:
                propertySelected = false;
                selectedPropertyTag = null;
                setTipsText("请选择：", content);
                break;
            case MODE_DOUBLE:
                styleSelected = false;
                selectedStyleTag = null;
                setTipsText("请选择：", content);
                break;
            case 3:
                propertySelected = false;
                selectedPropertyTag = null;
                styleSelected = false;
                selectedStyleTag = null;
                setTipsText("请选择：", content);
                break;
        }
        // The remembered views are re-enabled and unchecked before being dropped.
        if (selectedPropertyView != null) {
            selectedPropertyView.setEnabled(true);
            selectedPropertyView.setChecked(false);
            selectedPropertyView = null;
        }
        if (selectedStyleView != null) {
            selectedStyleView.setEnabled(true);
            selectedStyleView.setChecked(false);
            selectedStyleView = null;
        }
        // The price is reset to the default only if setData found a first SKU.
        if (priceView != null) {
            if (selectedSku != null) {
                if (insideModel) {
                    priceView.setText(selectedSku.getVipSpecialPrice());
                } else {
                    priceView.setText(productPrice);
                }
            }
        }
        // The quantity goes back to 1.
        if (numCountView != null) {
            numCountView.setDefaultCount(1);
        }
        // Every tag in both rows is enabled and unchecked, including those greyed as unavailable.
        // A later disableAllTags call greys the cached ones again.
        if (propertyTagList.getTags() != null) {
            List<Tag> tags = propertyTagList.getTags();
            for (int i = 0; i < tags.size(); i++) {
                TagView tagView = (TagView) propertyTagList.getViewByTag(tags.get(i));
                tagView.setEnabled(true);
                tagView.setChecked(false);
            }
        }
        if (styleTagList.getTags() != null) {
            List<Tag> tags = styleTagList.getTags();
            for (int i = 0; i < tags.size(); i++) {
                TagView tagView = (TagView) styleTagList.getViewByTag(tags.get(i));
                tagView.setEnabled(true);
                tagView.setChecked(false);
            }
        }
    }

    /**
     * 获得选中标签列表
     * @return
     */
    public List<Tag> getSelectedTags() {
        // Always two entries, property first and style second. Either entry may be null when that
        // row has no selection.
        List<Tag> selectedTags = new ArrayList<Tag>();
        selectedTags.add(selectedPropertyTag);
        selectedTags.add(selectedStyleTag);
        return selectedTags;
    }

    /**
     * 根据选中的标签找到对应的Sku，并更新价格和限购数
     */
    private void updateSkuByTags(Context context, Goods goods, List<Tag> selectedTags) {
        // Builds the SKU key from the first two entries of the goods' own property list, not from
        // the filtered display list.
        String sku = "";
        if (goods != null) {
            List<PropertyInfoForProtuct> propertyList = goods.getPropertyList();
            if (propertyList != null) {
                // Example: keys "c" and "s" with tag codes "red" and "L" give "c=red&s=L".
                if (propertyList.size() > 1) {
                    sku = propertyList.get(0).getPropertyKeyCode() + "="
                            + selectedTags.get(0).getCode() + "&"
                            + propertyList.get(1).getPropertyKeyCode() + "="
                            + selectedTags.get(1).getCode();
                } else if (propertyList.size() == 1) {
                    sku = propertyList.get(0).getPropertyKeyCode() + "="
                            + selectedTags.get(0).getCode();
                }
            }
        }
        // A local that shadows the field, so the default SKU used by the reset paths is left
        // unchanged.
        ProductSkuInfoForApi selectedSku = new ProductSkuInfoForApi();
        List<ProductSkuInfoForApi> skuList = goods.getSkuList();
        // With one SKU or an empty key, the first SKU is used without any matching.
        if (skuList.size() == 1 || TextUtils.isEmpty(sku)) {
            selectedSku = skuList.get(0);
        } else {
            for (ProductSkuInfoForApi s : skuList) {
                String keyValue = s.getKeyValue();
                // Picks the first SKU whose keyValue contains the key. If none does, the newly
                // created object above is the one whose price and limit are applied.
                if (keyValue.contains(sku)) {
                    selectedSku = s;
                    break;
                }
            }
        }
        // The price follows the inside-mode flag, and the counter cap follows this SKU.
        if (selectedSku != null) {
            if (insideModel) {
                priceView.setText(selectedSku.getVipSpecialPrice());
            } else {
                priceView.setText(selectedSku.getSellPrice());
            }
            setSkuBuyLimit(selectedSku);
        }
    }

    /**
     * The per-SKU limit applies only to seckill goods. Everything else gets a cap of 99 here,
     * which setData or restoreSkuLimit may lower afterwards.
     */
    private void setSkuBuyLimit(ProductSkuInfoForApi selectedSku) {
        int maxBuy = selectedSku.getSkuMaxBuy();
        if (isSecKill) {
            // Example: maxBuy 3 with a current count of 5 shows a limit of 3, caps the counter at
            // 3 and resets the count to 1. A negative maxBuy, or one of 99 or more, falls to the
            // 99 cap.
            if (maxBuy >= 0 && maxBuy < 99) {
                buyLimitView.setVisibility(View.VISIBLE);
                buyLimitView.setText("限购" + maxBuy + "件");
                numCountView.setMaxValue(maxBuy);
                if (numCountView.getCurrentNum() > maxBuy) {
                    numCountView.setDefaultCount(1);
                }
            } else {
                // Seckill SKU without a usable limit: the label is hidden and the cap is 99.
                buyLimitView.setVisibility(View.GONE);
                numCountView.setMaxValue(99);
            }
        } else {
            buyLimitView.setVisibility(View.GONE);
            numCountView.setMaxValue(99);
        }
    }

    /**
     * Only a positive goods max count hides the label and restores that cap. Otherwise the cap and
     * label left by the last SKU stay as they are.
     */
    private void restoreSkuLimit() {
        if (goods != null) {
            if (goods.getMaxBuyCount() > 0) {
                buyLimitView.setVisibility(View.GONE);
                numCountView.setMaxValue(goods.getMaxBuyCount());
            }
        }
    }

    /**
     * The quantity the counter currently shows.
     */
    public int getNumCount() {
        return numCountView.getCurrentNum();
    }

    /**
     * The counter's change callback is left empty, so count changes trigger nothing here.
     */
    @Override
    public void onChanged(NumberCountView view, int current, int differ) {

    }

    /**
     * 已达到最大值的操作实现
     * @param view
     */
    @Override
    public void onMaxWarning(NumberCountView view, int max) {
        // Shows the max_notice string formatted with the limit under Locale.CHINA, as a long
        // toast.
        Toast.makeText(context, String.format(Locale.CHINA, context.getResources().getString(R.string.max_notice), max), Toast.LENGTH_LONG).show();
    }

    /**
     * 已达到最小值的操作实现
     * @param view
     */
    @Override
    public void onMinWarning(NumberCountView view, int min) {
        // Shows the min_notice string formatted with the minimum, in the same way as the max
        // warning.
        Toast.makeText(context, String.format(Locale.CHINA, context.getResources().getString(R.string.min_notice), min), Toast.LENGTH_LONG).show();
    }

    /********************************** 辅助类 **********************************/

    class UnavailableTagEntity {
        /**
         * Views in the scanned row whose pairing with the clicked tag exists in skuMap with stock
         * below 1.
         */
        public List<TagView> tagViews;
        /**
         * True unless some tag in the scanned row pairs with stock or has no skuMap entry. It
         * stays true for the early returns.
         */
        public boolean allUnclickable;

        @Override
        public String toString() {
            return "UnAvailableTagEntity [tagViews=" + tagViews + ", isAllTagUnClickAble="
                    + allUnclickable + "]";
        }
    }

    /**
     * 弹出界面内外部逻辑接口
     */
    public interface PopViewListener {
        /**
         * Four button callbacks, each given the clicked view. This view only stores the listener
         * through setPopViewListener.
         */
        public void onCancelClick(View v);
        public void onOkClick(View v);
        public void onPutInCartClick(View v);
        public void onBuyClick(View v);
    }
}
