/*
 * Shows a product option panel with the goods picture, name and price, up to two tag lists for the
 * first two non-null properties, a quantity counter, a tips line and buy, cart and ok buttons.
 * setData fills these views, works out the select mode and builds skuMap. skuMap maps one tag's
 * "keyCode=valueCode" key to the keys of the other list's tags and their skus, with zero-stock
 * placeholders for pairs that have no sku. disableAllTags and each tag toggle read skuMap to gray
 * out tags that only pair with out-of-stock skus. Once both lists count as selected, the price and
 * buy limit come from the matching sku. setData must run before disableAllTags or any tag toggle,
 * because both read skuMap and the tag lists.
 */
package com.raltelin.qianheshengyun.app.module.product;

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
import com.raltelin.qianheshengyun.app.common.util.PriceFormatUtil;
import com.raltelin.qianheshengyun.app.common.view.NumberCountView;
import com.raltelin.qianheshengyun.app.common.view.goodsTags.Tag;
import com.raltelin.qianheshengyun.app.common.view.goodsTags.TagListView;
import com.raltelin.qianheshengyun.app.common.view.goodsTags.TagView;
import com.raltelin.qianheshengyun.app.entity.Goods;
import com.raltelin.qianheshengyun.app.entity.ProductSkuInfoForApi;
import com.raltelin.qianheshengyun.app.entity.PropertyInfoForProtuct;
import com.raltelin.qianheshengyun.app.entity.PropertyValueInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The panel is its own listener for the quantity counter, and it only reacts to the counter's max
 * and min warnings by showing a toast.
 */
public class ProductDetailPopView extends RelativeLayout implements NumberCountView.OnNumChangedListener {
    protected static final String TAG = ProductDetailPopView.class.getSimpleName();
    private Context context;
    /** SpecialPrice or normal price **/
    private String defaultPrice;
    /**
     * Set only by setData with a non-null argument; stays null until then, and getSkuMap and
     * setBottonClick check for that.
     */
    private Goods goods;
    /** sku list info map **/
    private Map<String, Map<String, ProductSkuInfoForApi>> skuMap;
    /** default selected sku info **/
    private ProductSkuInfoForApi selectedSku;
    /** user selected property tag **/
    private Tag selectedPropertyTag;
    /** user selected style tag **/
    private Tag selectedStyleTag;
    /**
     * The tag view picked in the property list; resetSelection unchecks and re-enables it, then
     * drops the reference.
     */
    private TagView selectedPropertyView;
    private TagView selectedStyleView;
    /** the view of all unavailable **/
    private List<TagView> allTagViews;
    /** scrollview **/
    private ScrollView scrollView;
    /** buy limit tag **/
    private TextView buyLimitText;

    // basic info :goods name ,price and icon
    private ImageView goodsIconView;
    private TextView goodsNameText;
    private TextView priceText;

    // bottom buttons
    private LinearLayout bottomBtnLayout;
    private Button putInCartButton;
    private Button okButton;
    private Button buyButton;

    private LinearLayout cancelLayout;

    // tip info
    private TextView tipsText;
    private TextView tipsNameText;

    // property and style
    
    private LinearLayout propertyLayout;
    private LinearLayout styleLayout;
    /**
     * selectMode uses these values plus 3, meaning both lists still need a choice.
     * setLayoutsVisibility reads the same numbers differently, as the layout to hide: 1 hides the
     * property layout and 2 hides the style layout.
     */
    public final int modeNone = 0, modeFirst = 1, modeSecond = 2;
    /**
     * Passed as anotherListViewTag to name the list that was not clicked. propertyTagType means
     * the toggled tag is a style tag and the property list is the one to check against;
     * styleTagType means the reverse.
     */
    private final int propertyTagType = 100;
    private final int styleTagType = 101;
    /**
     * A flag is true when the user picked a tag in that list or when there is nothing to pick
     * there, as resolveSelectMode sets it. setTips updates the price only when both flags are
     * true.
     */
    private boolean propertySelected = false;
    private boolean styleSelected = false;
    private TagListView propertyTagList;
    private TextView propertyNameText;
    private TagListView styleTagList;
    private TextView styleNameText;
    private String propertyName = "";
    private String styleName = "";
    // currently active taglistview
    private TagListView activeTagList;
    /**
     * 0 means nothing to choose, 1 means only the property list, 2 means only the style list, 3
     * means both lists. updateTipsText, getTipsContent and resetSelection switch on this value.
     */
    private int selectMode;

    // tagview numbercount
    private NumberCountView numCountView;

    // All tags Availabe or not
    private boolean allTagsUnavailable = false;

    /**
     * Stays false until disableAllTags finds that every tag in both lists is unavailable; only
     * that first computation can set it.
     */
    public boolean isAllTagsUnavailable() {
        return allTagsUnavailable;
    }
    
    /**
     * From goods.getVipSecKill() == 1. When true, setSkuBuyLimit may apply the sku's own limit,
     * and setData skips the goods-level max buy count.
     */
    private boolean secKill = false;
    
    /**
     * When true, prices come from a sku's VIP special price instead of defaultPrice or the sku
     * sell price. Set it before setData so the first price shown follows it.
     */
    boolean insideModel = false;
    public void setInsideModel(boolean insideModel) {
        this.insideModel = insideModel;
    }

    /**
     * Result of getUnavailableInfo: the active list's tag views whose pairing sku has stock below
     * 1, and whether no tag in that list is left usable.
     */
    class UnAvailableTagEntity {
        public List<TagView> tagViews;
        public boolean isAllTagUnClickAble;
        @Override
        public String toString() {
            return "UnAvailableTagEntity [tagViews=" + tagViews + ", isAllTagUnClickAble=" + isAllTagUnClickAble + "]";
        }
    }

    /**
     * Both constructors inflate the layout and bind all child views, so every view field is set
     * before any public method runs.
     */
    public ProductDetailPopView(Context context) {
        super(context);
        initView(context);
    }

    public ProductDetailPopView(Context context,
            AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    @SuppressWarnings("deprecation")
    private void initView(Context context) {
        // inflat the popwindow layout resource
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing this as the root attaches the inflated layout to the panel, so rootView is the
        // panel itself and findViewById searches its children.
        View rootView = inflater.inflate(R.layout.goodsdetailpopitem,
                ProductDetailPopView.this);
        this.context = context;
        bindViews(rootView);
    }

    /**
     * When the height shrinks, for example from 800 to 500, the body is scrolled to its bottom;
     * growing or equal sizes leave the scroll position as is.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // scroll to the bottom when the view gets smaller
        if (oldh > h) {
            scrollView.fullScroll(ScrollView.FOCUS_DOWN);
        }
    }

    /**
     * Looks up every child view by id, so the layout must contain all of them, then attaches the
     * click listeners last, once the views exist.
     */
    private void bindViews(View rootView) {
        scrollView = (ScrollView) rootView
                .findViewById(R.id.sv_goodsdetaipop_body);
        goodsIconView = (ImageView) rootView
                .findViewById(R.id.iv_goodsdetailpop_goodsicon);
        goodsNameText = (TextView) rootView
                .findViewById(R.id.tv_goodsdetailpop_goodsname);
        priceText = (TextView) rootView
                .findViewById(R.id.tv_goodsdetailpop_price);
        bottomBtnLayout = (LinearLayout) rootView
                .findViewById(R.id.ll_goodsdetailpopitem_bottom2btn);
        buyButton = (Button) rootView
                .findViewById(R.id.ib_goodsdetailpopitem_buy);
        putInCartButton = (Button) rootView
                .findViewById(R.id.ib_goodsdetailpopitem_putincar);
        okButton = (Button) rootView.findViewById(R.id.btn_goodsdetail_ok);
        tipsText = (TextView) rootView.findViewById(R.id.tv_goodsdetailpop_tips);
        tipsNameText = (TextView) rootView
                .findViewById(R.id.tv_goodsdetailpop_tipsname1);
        cancelLayout = (LinearLayout) rootView
                .findViewById(R.id.iv_goodsdetailpop_cancle);
        propertyLayout = (LinearLayout) rootView
                .findViewById(R.id.ll_goodsdetailpop_property);
        styleLayout = (LinearLayout) rootView
                .findViewById(R.id.ll_goodsdetailpop_style);
        propertyTagList = (TagListView) rootView
                .findViewById(R.id.tlv_goodsdetailpop_propertytag);
        propertyNameText = (TextView) rootView
                .findViewById(R.id.tv_goodsdetailpop_propertyname);
        styleTagList = (TagListView) rootView
                .findViewById(R.id.tlv_goodsdetail_styletag);
        styleNameText = (TextView) rootView
                .findViewById(R.id.tv_goodsdetailpop_stylename);
        numCountView = (NumberCountView) rootView.findViewById(R.id.ncv_goodsdetail_num);
        // Registers the panel so that onMaxWarning and onMinWarning can show their toasts.
        numCountView.setOnNumChangedListener(this);
        // disable this edittext
        numCountView.setEditAble(false);
        buyLimitText = (TextView) rootView.findViewById(R.id.tv_buy_limit);
        bindListeners();
    }

    /**
     * Needs goods to be set. If either bound is empty the plain sell price is formatted. Equal
     * bounds give one price, and min "10" with max "20" gives the two formatted values joined by
     * "-".
     */
    private String getProductPrice() {
        String minPriceStr = goods.getMinSellPrice();
        String maxPriceStr = goods.getMaxSellPrice();
        String priceStr = "";
        if (TextUtils.isEmpty(minPriceStr) || TextUtils.isEmpty(maxPriceStr)) {
            String goodsSellPrice = goods.getSellPrice();
            priceStr = PriceFormatUtil.formatPrice(goodsSellPrice);
        }else{
            if(minPriceStr.equals(maxPriceStr)){
                priceStr = PriceFormatUtil.formatPrice(minPriceStr);
            }else{
                priceStr = PriceFormatUtil.formatPrice(minPriceStr) + "-"
                        + PriceFormatUtil.formatPrice(maxPriceStr);
            }
        }
        return priceStr;
    }

    /**
     * set goods data to UI
     * 
     * @param goods
     */
    public void setData(Goods goods) {
        if(goods != null){
            this.goods = goods;
            // Read before the sku handling below, which decides the buy limit and counter cap from
            // it.
            secKill = goods.getVipSecKill()==1;
            //price
            
            defaultPrice = getProductPrice();
            if (goods.getMainpicUrl()!=null) {
                ImageLoadUtil.displayImage(goods.getMainpicUrl().getPicNewUrl(), this.goodsIconView);
            }
            goodsNameText.setText(goods.getProductName());
            // The buy and cart buttons are enabled only for this one product status code; any
            // other status, including null, disables both.
            if (!"4497153900060002".equals(goods.getProductStatus())) {
                buyButton.setEnabled(false);
                putInCartButton.setEnabled(false);
            }else{
                buyButton.setEnabled(true);
                putInCartButton.setEnabled(true);
            }
            List<ProductSkuInfoForApi> skuList = goods.getSkuList();
            if (null != skuList && skuList.size() > 0) {
                // The first sku becomes the default: its VIP price is shown in inside mode, and
                // resetSelection and deselection fall back to it.
                selectedSku = skuList.get(0);
                if(null != selectedSku){
                    if (insideModel) {
                        priceText.setText(selectedSku.getVipSpecialPrice());
                    }else{
                        priceText.setText(defaultPrice);
                    }
                    // With a single sku there is nothing to combine, so an empty stock disables
                    // the bottom buttons right away and that sku's buy limit applies.
                    if(skuList.size() == 1){
                        // just one sku, black out display
                        if (selectedSku.getStockNumSum() == 0) {
                            setBottonClick(false);
                        }
                        setSkuBuyLimit(selectedSku);
                    }
                }
            }
            // Runs after setSkuBuyLimit, which may set the cap to 99, so outside seckill a
            // positive goods-level limit wins over that default.
            if (!secKill && goods.getMaxBuyCount()>0) {
                // max buy count of the goods
                numCountView.setMaxValue(goods.getMaxBuyCount());
            }
            // Tag lists and selectMode are set up before skuMap is built; both must exist before
            // disableAllTags or a tag toggle.
            setTagData(goods);
        }
        // Runs even when goods is null, but getSkuMap then does nothing, so any earlier skuMap is
        // kept.
        getSkuMap();
    }
    
    
    /**
     * disable all tags that can't be combined with any tag in stock
     */
    public void disableAllTags() {
        // The unavailable views are gathered only on the first call and cached in allTagViews;
        // later calls only gray out the cached views again.
        if (allTagViews == null) {
            allTagViews = new ArrayList<TagView>();
            // disable first allGoodView
            activeTagList = propertyTagList;
            allTagViews.addAll(collectUnavailableViews(styleTagList,
                    propertyTagType));
            activeTagList = styleTagList;
            allTagViews.addAll(collectUnavailableViews(propertyTagList,
                    styleTagType));
            // clear activeTagList
            activeTagList = null;
            // Example: 2 property tags and 3 style tags, all 5 unavailable; the counts match, so
            // the buttons are disabled and the flag is set. With no tags at all, the zero check
            // keeps the buttons as they are.
            int allViewSize = allTagViews.size();
            int allTagsSize = 0;
            if (propertyTagList.getTags() != null) {
                allTagsSize += propertyTagList.getTags().size();
            }
            if (styleTagList.getTags() != null) {
                allTagsSize += styleTagList.getTags().size();
            }
            // all tags are unavailable
            if (allViewSize == allTagsSize && allViewSize != 0) {
                setBottonClick(false);
                allTagsUnavailable = true;
            }
        }
        int allTagViewSize = allTagViews.size();
        // Each unavailable tag is unchecked, disabled and grayed; this runs on every call, not
        // only the first.
        for (int i = 0; i < allTagViewSize; i++) {
            TagView tagView = allTagViews.get(i);
            tagView.setChecked(false);
            tagView.setEnabled(false);
            tagView.setTextColor(getResources().getColor(
                    R.color.line_color_200));
        }
    }

    /**
     * A tag of allListView counts as unavailable when getUnavailableInfo finds no usable partner
     * for it in activeTagList, so the caller must set activeTagList to the other list first. A tag
     * with no skuMap entry also counts, since the default result is all-unavailable.
     */
    private List<TagView> collectUnavailableViews(
            TagListView allListView, int anotherListViewTag) {

        List<TagView> unavailableViews = new ArrayList<TagView>();
        List<Tag> tags = allListView.getTags();
        if (tags != null) {
            for (int i = 0, len = tags.size(); i < len; i++) {
                Tag tag = tags.get(i);
                if (tag != null
                        && getUnavailableInfo(tag, anotherListViewTag).isAllTagUnClickAble) {
                    // this tag viewAllUnavailable
                    unavailableViews.add((TagView) allListView.getViewByTag(tag));
                }
            }
            return unavailableViews;
        }
        return unavailableViews;
    }

    /**
     * set listener for all views
     */
    private void bindListeners() {
        // cancel icon
        cancelLayout.setOnClickListener(new CancelClickListener(this));
        // ok button
        okButton.setOnClickListener(new OkClickListener(this));
        // put in cart button
        putInCartButton.setOnClickListener(new PutInCartClickListener(this));
        // buy button
        buyButton.setOnClickListener(new BuyClickListener(this));
        propertyTagList
                .setOnTagClickListener(new PropertyTagClickListener(this));
        styleTagList
                .setOnTagClickListener(new StyleTagClickListener(this));

    }

    /**
     * Handles one tag toggle. setSelectedTag runs first because it sets activeTagList, which
     * updateTagViewStates reads. The tips update next, and when both lists count as selected that
     * also updates the price. On uncheck the price and counter cap go back to their defaults.
     */
    void onTagSelected(TagView view, Tag tag, String pageName, int anotherListViewTag) {
        PageStatistics.onEvent(context, pageName);
        setSelectedTag(view, tag, view.isChecked(), anotherListViewTag);
        updateTagViewStates(tag, anotherListViewTag, view.isChecked());
        // tips change
        updateTipsText();
        // price back if cancle.
        // tag3 cancel selected and price selected to reset
        if (!view.isChecked()) {
            // In inside mode this reads selectedSku, which setData sets only when the goods have
            // at least one sku.
            if (insideModel) {
                priceText.setText(selectedSku.getVipSpecialPrice());
            }else{
                // unselected price
                priceText.setText(defaultPrice);               
            }
            //number
            restoreMaxBuyCount();
        }
    }

    /**
     * anotherListViewTag names the list other than the toggled tag's list. Example: a style tag
     * with propertyTagType updates styleSelected and selectedStyleTag and makes the property list
     * active. Unchecking clears the stored tag and view.
     */
    private void setSelectedTag(TagView view, Tag tag,
            final boolean isChecked, int anotherListViewTag) {
        switch (anotherListViewTag) {
        case propertyTagType:
            styleSelected = isChecked;
            if (isChecked) {
                selectedStyleTag = tag;
                selectedStyleView = view;
            } else {
                selectedStyleTag = null;
                selectedStyleView = null;
            }
            if (propertyTagList != null) {
                activeTagList = propertyTagList;
            } else {
                activeTagList = styleTagList;
            }
            break;
        case styleTagType:
            propertySelected = isChecked;
            if (isChecked) {
                selectedPropertyTag = tag;
                selectedPropertyView = view;
            } else {
                selectedPropertyTag = null;
                selectedPropertyView = null;
            }
            if (styleTagList != null) {
                activeTagList = styleTagList;
            } else {
                activeTagList = propertyTagList;
            }
            break;
        default:
            break;
        }
    }

    /**
     * update tips and text when tag selected
     */
    private void updateTipsText() {
        // Mode 1 or 2 shows either the chosen tag title or the name still to pick. Mode 3 combines
        // both lists, for example property chosen and style not gives a prompt for styleName. Mode
        // 0 leaves the tips unchanged.
        switch (selectMode) {
        case 1:
            if (propertySelected) {
                setTips("已选择：", "“" + selectedPropertyTag.getTitle()
                        + "”");
            } else {
                setTips("请选择：", propertyName);
            }
            break;
        case 2:
            if (styleSelected) {
                setTips("已选择：",
                        "“" + selectedStyleTag.getTitle() + "”");
            } else {
                setTips("请选择：", styleName);
            }
            break;
        case 3:
            if (propertySelected && !styleSelected) {
                setTips("请选择：", styleName);
            } else if (!propertySelected && styleSelected) {
                setTips("请选择：", propertyName);
            } else if (!propertySelected && !styleSelected) {
                setTips("请选择：", propertyName + "  " + styleName);
            } else {
                setTips("已选择：", "“" + selectedPropertyTag.getTitle()
                        + "”" + "  " + "“" + selectedStyleTag.getTitle()
                        + "”");
            }
            break;
        default:
            break;
        }
    }

    /**
     * get skuInfo Map according to the select operation
     */
    private void getSkuMap() {
        // Rebuilt from scratch. First zero-stock placeholders are added for every value pair of
        // the first two properties. Then keyList collects "keyCode=valueCode" for each value of
        // every property. Finally each real sku whose keyValue contains a key overwrites the
        // placeholder under that key.
        if (goods != null) {
            skuMap = new HashMap<String, Map<String, ProductSkuInfoForApi>>();
            List<ProductSkuInfoForApi> skuList = goods.getSkuList();
            List<PropertyInfoForProtuct> propertyList = goods
                    .getPropertyList();
            // get all tag keys
            List<String> keyList = new ArrayList<String>();
            if (propertyList != null && propertyList.size() > 0) {
                setSkuMapDefaultValue(propertyList);
                for (int i = 0; i < propertyList.size(); i++) {
                    PropertyInfoForProtuct info = propertyList.get(i);
                    if (info != null) {
                        String keyCode = info.getPropertyKeyCode();
                        List<PropertyValueInfo> valueInfoList = info
                                .getPropertyValueList();
                        if (valueInfoList != null
                                && valueInfoList.size() > 0) {
                            for (int j = 0; j < valueInfoList.size(); j++) {
                                if (valueInfoList.get(j) != null) {
                                    keyList.add(keyCode
                                            + "="
                                            + (valueInfoList.get(j))
                                                    .getPropertyValueCode());
                                }
                            }
                        }
                    }
                }
            }
            // map every tag key to the skus whose keyValue contains it
            if (keyList.size() > 0 && skuList != null && skuList.size() > 0) {
                for (int i = 0; i < keyList.size(); i++) {
                    String targetKey = keyList.get(i);
                    for (Iterator iterator = skuList.iterator(); iterator
                            .hasNext();) {
                        ProductSkuInfoForApi skuInfo = (ProductSkuInfoForApi) iterator
                                .next();
                        String keyValue = skuInfo.getKeyValue();
                        if (!TextUtils.isEmpty(keyValue)
                                && keyValue.contains(targetKey)) {
                            Map<String, ProductSkuInfoForApi> subSkuMap = skuMap
                                    .get(targetKey);
                            // An existing sub map, such as one filled with placeholders, is
                            // reused, so real skus replace only their own pair and unmatched pairs
                            // keep stock 0.
                            if (subSkuMap == null) {
                                subSkuMap = new HashMap<String, ProductSkuInfoForApi>();
                            }
                            // Example: keyValue "c=red&s=M". For target "c=red" the first part
                            // matches, so index becomes 1 and the sku is stored under "s=M". For
                            // target "s=M" it stays 0 and the sku goes under "c=red". A one-part
                            // keyValue stores the sku under itself.
                            String[] keyValues = keyValue.split("&");
                            int index = 0;
                            if (keyValues.length == 2) {
                                // if the first part is the target key, the second part is the sub key
                                if (!TextUtils.isEmpty(keyValues[0])
                                        && targetKey.equals(keyValues[0])) {
                                    index = 1;
                                }
                            }

                            subSkuMap.put(keyValues[index], skuInfo);
                            skuMap.put(targetKey, subSkuMap);
                        }
                    }
                }
            }
        }
    }

    /**
     * fill skuMap with out-of-stock entries for every value combination of
     * the first two properties.
     */
    private void setSkuMapDefaultValue(List<PropertyInfoForProtuct> propertyList) {
        // keyValueNum counts how many of the first two properties have values. One gives a map
        // within the first property, two give maps in both directions, and zero adds nothing.
        if (propertyList == null || propertyList.size() <= 0) {
            return;
        }
        PropertyInfoForProtuct info1 = propertyList.get(0);
        List<PropertyValueInfo> valueInfoList1 = info1.getPropertyValueList();
        // A list holding exactly one property has no second entry, so info2 is then null.
        PropertyInfoForProtuct info2 = propertyList.size() > 1 ? propertyList.get(1) : null;
        List<PropertyValueInfo> valueInfoList2 = info2 != null ? info2.getPropertyValueList() : null;
        int keyValueNum = 0;
        if (valueInfoList1 != null && valueInfoList1.size() > 0) {
            keyValueNum += 1;
        }

        if (valueInfoList2 != null && valueInfoList2.size() > 0) {
            keyValueNum += 1;
        }
        switch (keyValueNum) {
        case 1:
            // only one row haveValues,means only one type properity value
            // infos.
            // consider first row is keyValues
            fillSkuMap(info1.getPropertyKeyCode(), valueInfoList1,
                    info1.getPropertyKeyCode(), valueInfoList1);
            break;
        case 2:
            fillSkuMap(info1.getPropertyKeyCode(), valueInfoList1,
                    info2.getPropertyKeyCode(), valueInfoList2);
            fillSkuMap(info2.getPropertyKeyCode(), valueInfoList2,
                    info1.getPropertyKeyCode(), valueInfoList1);
            break;
        default:
            break;
        }
    }

    /**
     * For each value of list1 one placeholder sku with stock 0 is made and shared by all its sub
     * keys. Example: colors red and blue with sizes S and M give skuMap["c=red"] = {"s=S": p,
     * "s=M": p}. With equal key codes the map pairs each value with every value of the same
     * property.
     */
    private void fillSkuMap(String keyCode1,
            List<PropertyValueInfo> valueList1, String keyCode2,
            List<PropertyValueInfo> valueList2) {
        for (int i = 0; i < valueList1.size(); i++) {
            ProductSkuInfoForApi skuInfo = new ProductSkuInfoForApi();
            skuInfo.setStockNumSum(0);
            PropertyValueInfo info = valueList1.get(i);
            if (info != null) {
                String targetKey = keyCode1 + "="
                        + info.getPropertyValueCode();
                Map<String, ProductSkuInfoForApi> subSkuMap = new HashMap<String, ProductSkuInfoForApi>();
                for (int j = 0; j < valueList2.size(); j++) {
                    PropertyValueInfo subInfo = valueList2.get(j);
                    String subKey = keyCode2 + "="
                            + subInfo.getPropertyValueCode();
                    // key value pair
                    if (keyCode1.equals(keyCode2)) {
                        skuInfo.setKeyValue(targetKey);
                    } else {
                        skuInfo.setKeyValue(targetKey + "&" + subKey);
                    }
                    subSkuMap.put(subKey, skuInfo);
                }
                skuMap.put(targetKey, subSkuMap);
            }
        }
    }

    /**
     * update the tag view states after a tag was selected or unselected.
     * 
     * @param tag
     * @param anotherListViewTag
     *            the target key
     * @param isChecked
     */
    private void updateTagViewStates(Tag tag, int anotherListViewTag, boolean isChecked) {
        // On check, the other list's tags that pair only with out-of-stock skus are unchecked,
        // disabled and grayed, and the buttons are disabled if none of that list is usable. On
        // uncheck, those tags are enabled and the buttons re-enabled. allTagViews comes from
        // disableAllTags, so that must have run before an uncheck.
        UnAvailableTagEntity unAavailableEntity = getUnavailableInfo(tag, anotherListViewTag);
        // disable
        List<TagView> tagViews = unAavailableEntity.tagViews;
        if (tagViews.size() > 0) {
            for (int j = 0; j < tagViews.size(); j++) {
                TagView tagView = tagViews.get(j);
                tagView.setChecked(false);
                tagView.setEnabled(!isChecked);
                if (isChecked) {
                    tagView.setTextColor(getResources().getColor(
                            R.color.line_color_200));
                }
            }
        }
        if (isChecked) {
            setBottonClick(!unAavailableEntity.isAllTagUnClickAble);
        }else{
            setBottonClick(true);// reset all is unenable tags.
            // Tags that never pair with stock are grayed again after the re-enable above, so
            // deselecting does not unlock them.
            for (int i = 0; i < allTagViews.size(); i++) {
                TagView tagView = allTagViews.get(i);
                tagView.setChecked(false);
                tagView.setEnabled(false);
                tagView.setTextColor(getResources().getColor(
                        R.color.line_color_200));
            }
        }
    }

    /**
     * get the info of TagViews can'tClick and all tags can'tClick
     * 
     * @param tag
     * 
     * @param anotherListViewTag
     * 
     * @return
     */
    private UnAvailableTagEntity getUnavailableInfo(Tag tag, int anotherListViewTag) {
        // Starts as all-unavailable with an empty list, and that default is returned when the tag
        // is null, has no skuMap entry, or no list is active. The first active tag that is not
        // known to be out of stock flips isAllTagUnClickAble to false.
        UnAvailableTagEntity entity = new UnAvailableTagEntity();
        entity.isAllTagUnClickAble = true;
        entity.tagViews = new ArrayList<TagView>();
        // target Key
        String targetKey = "";
        if (tag != null) {
            targetKey = tag.getTagTypeId() + "=" + tag.getCode();
        }
        Map<String, ProductSkuInfoForApi> map = skuMap.get(targetKey);
        List<Tag> tagList = null;
        if (activeTagList != null) {
            tagList = activeTagList.getTags();
        }
        if (null != tagList && null != map) {
            // Re-enables the whole active list before recomputing, so tags disabled by an earlier
            // selection become usable again unless they fail this check.
            enableTagViews(tagList, activeTagList);
            for (int j = 0; j < tagList.size(); j++) {
                Tag t = tagList.get(j);
                if (t != null) {
                    String key = t.getTagTypeId() + "=" + t.getCode();
                    ProductSkuInfoForApi info = map.get(key);
                    // A missing pair counts as available; only a pair whose stock is below 1
                    // blocks the tag.
                    if (info != null && info.getStockNumSum() < 1) {
                        // it can't click
                        TagView tagView = (TagView) activeTagList
                                .getViewByTag(t);
                        entity.tagViews.add(tagView);
                        // clear selected Flags.
                        switch (anotherListViewTag) {
                        // When the blocked tag matches the list's current choice (by title for the
                        // property case, by code for the style case), setSelectedTag is called
                        // with a null tag for the same list type.
                        case propertyTagType:
                            if (selectedPropertyTag != null
                                    && selectedPropertyTag
                                            .getTitle().equals(
                                                    t.getTitle())) {
                                setSelectedTag(null, null, false, anotherListViewTag);
                            }
                            break;
                        case styleTagType:
                            if (selectedStyleTag != null
                                    && selectedStyleTag.getCode() == t.getCode()) {
                                setSelectedTag(null, null, false, anotherListViewTag);
                            }
                            break;
                        default:
                            break;
                        }

                    } else {
                        entity.isAllTagUnClickAble = false;
                    }
                }
            }
            return entity;
        } else {
            return entity;
        }
    }

    /**
     * enable tagviews;
     * 
     * @param tagList
     * @param allTagListView
     */
    private void enableTagViews(List<Tag> tagList, TagListView allTagListView) {
        // Enables every tag view found for the list, leaving each one's checked state as it was;
        // tags without a view are skipped.
        if (null != tagList) {
            for (int i = 0; i < tagList.size(); i++) {
                TagView tagView = (TagView) allTagListView.getViewByTag(tagList
                        .get(i));
                if (tagView != null) {
                    tagView.setEnabled(true);
                    tagView.setChecked(tagView.isChecked());
                }
            }
        }
    }

    /**
     * set tip text
     * 
     * @param tips
     * @param nameText
     */
    private void setTips(String tips, String nameText) {
        tipsText.setText(tips);
        tipsNameText.setText(nameText);
        // The name is highlighted and the price looked up only when both flags are true. In
        // single-property mode styleSelected starts true, so one pick is enough; selectedStyleTag
        // may then be null, and updatePriceByTags reads only the first tag in that case.
        if (propertySelected == true && styleSelected == true) {
            tipsNameText.setTextColor(getResources().getColor(
                    R.color.color_global_colorscheme));
            List<Tag> selectedTags =  new ArrayList<>();
            selectedTags.add(selectedPropertyTag);
            selectedTags.add(selectedStyleTag);
            updatePriceByTags(context, goods, selectedTags);
        } else {
            tipsNameText.setTextColor(getResources().getColor(
                    R.color.color_global_colorblack3));
        }
    }

    /**
     * set tag datas, only get the first two properity datas.
     */
    private void setTagData(Goods goods) {
        // With no usable property, resolveSelectMode still runs on an empty list so both layouts
        // are hidden and both flags count as selected.
        List<PropertyInfoForProtuct> properties = getFirstTwoProperties(goods);
        if (properties != null && properties.size() > 0) {
            int selectMode = resolveSelectMode(properties);
            setTagDataAndTips(properties, selectMode);
        }else{
            resolveSelectMode(new ArrayList<PropertyInfoForProtuct>());
        }

    }

    /**
     * set tag datas and tips get data for tag datas and init views
     * 
     * @param properties
     * @param selectMode
     */
    private void setTagDataAndTips(List<PropertyInfoForProtuct> properties,
            int selectMode) {
        // The selectMode parameter hides the field here, but both hold the value resolveSelectMode
        // just returned.
        setTagViewData(properties);
        // tip info
        switch (selectMode) {
        case 1:
            tipsText.setText("请选择：");
            tipsNameText.setText(propertyName);
            break;
        case 2:
            tipsText.setText("请选择：");
            tipsNameText.setText(styleName);
            break;
        case 3:
            tipsNameText.setText(propertyName + "  " + styleName);
            tipsText.setText("请选择：");
            break;
        default:
            break;
        }
    }

    /**
     * fill the property and style tag lists.
     * 
     * @param properties
     */
    private void setTagViewData(List<PropertyInfoForProtuct> properties) {
        // fill tag data
        propertyName = properties.get(0).getPropertyKeyName();
        // properties holds only non-null entries, so index 0 exists. Each list allows a single
        // choice, and the style list is filled only when a second property exists.
        propertyNameText.setText(propertyName);
        propertyTagList.setMultiSelected(false);
        List<Tag> propertyTags = buildTags(properties.get(0)
                .getPropertyValueList(), propertyName, properties.get(0)
                .getPropertyKeyCode());
        propertyTagList.setTags(propertyTags, true);

        if (properties.size() > 1) {
            styleName = properties.get(1).getPropertyKeyName();
            styleNameText.setText(styleName);
            styleTagList.setMultiSelected(false);

            List<Tag> styleTags = buildTags(properties.get(1)
                    .getPropertyValueList(), styleName, properties.get(1)
                    .getPropertyKeyCode());
            styleTagList.setTags(styleTags, true);
        }
    }

    /**
     * create Tags from PropertyValueInfo lists.
     * 
     * @param values
     * @param tagTypeName
     * @param tagTypeId
     * @return
     */
    private List<Tag> buildTags(List<PropertyValueInfo> values,
            String tagTypeName, String tagTypeId) {
        // Each tag's id is its position in values, and every tag carries the property name and key
        // code as its type.
        List<Tag> tagList = new ArrayList<Tag>();
        for (int j = 0; j < values.size(); j++) {
            tagList.add(createTag(values.get(j), j, tagTypeName,
                    tagTypeId));
        }
        return tagList;
    }

    /**
     * get the first two non-null properties of the goods.
     * 
     * @param goods
     * 
     * @return
     */
    private List<PropertyInfoForProtuct> getFirstTwoProperties(Goods goods) {
        // Null entries are skipped and at most two are kept. Example: [null, A, null, B, C] gives
        // [A, B]; an all-null or empty list gives an empty result.
        List<PropertyInfoForProtuct> propertyList = goods.getPropertyList();
        List<PropertyInfoForProtuct> propertyTempList = new ArrayList<PropertyInfoForProtuct>();
        if (propertyList != null && propertyList.size() > 0) {
            if (propertyList.size() == 1 && propertyList.get(0) != null) {
                propertyTempList.add(propertyList.get(0));
                return propertyTempList;
            } else {
                int j = 0;
                // This stops at two non-null properties. Fewer than two is possible.
                for (int i = 0; i < propertyList.size(); i++) {
                    if (propertyList.get(i) != null) {
                        propertyTempList.add(propertyList.get(i));
                        j++;
                    }
                    if (j == 2) {
                        return propertyTempList;
                    }
                }
                return propertyTempList;
            }
        }
        return propertyTempList;
    }

    /**
     * 
     * get the select mode from the propertySize init property and style
     * layout data
     * 
     * @param properties
     * @return 0: none have selected mode 1: property have selected mode 2:
     *         style have selected mode 3: both have selected mode
     */
    private int resolveSelectMode(List<PropertyInfoForProtuct> properties) {
        // Sets selectMode and both flags from the number of properties and hides the layouts that
        // need no choice. A property with exactly one value is preselected as a tag.
        switch (properties.size()) {
        // productInfo that has no property
        case 0:
            setLayoutsVisibility(modeNone);
            selectMode = modeNone;
            propertySelected = true;
            styleSelected = true;
            break;
        // productInfo that has one property
        case 1:
            // There is no second list, so styleSelected starts true and one property pick
            // completes the selection.
            propertySelected = false;
            styleSelected = true;
            PropertyInfoForProtuct property = properties.get(0);
            if (property != null) {
                List<PropertyValueInfo> valueInfoList = property
                        .getPropertyValueList();
                // An empty list is left to the general property selected mode.
                if (valueInfoList != null && valueInfoList.size() == 1) {
                    selectedPropertyTag = createTag(properties
                            .get(0).getPropertyValueList().get(0), 0,
                            property.getPropertyKeyName(),
                            property.getPropertyKeyCode());
                    setLayoutsVisibility(modeNone);
                    selectMode = modeNone;
                    propertySelected = true;
                } else {
                    // general property selected mode
                }
                propertyName = property.getPropertyKeyName();
                // Runs after either branch, so any non-null single property ends in modeFirst,
                // even when its only value was preselected above.
                selectMode = modeFirst;
            }
            break;
        default:
            // many properties, take first two
            selectMode = 3;
            propertySelected = false;
            styleSelected = false;
            // Example: the first property has one value and the second has three. The first is
            // preselected, setLayoutsVisibility(1) hides the property layout and the mode becomes
            // modeSecond. If both have one value, both are preselected, both layouts are hidden
            // and the mode ends as modeNone.
            for (int i = 0; i < 2; i++) {
                PropertyInfoForProtuct property0 = properties.get(i);
                if (property0 != null) {
                    List<PropertyValueInfo> valueInfoList = property0
                            .getPropertyValueList();
                    if (valueInfoList != null) {
                        if (valueInfoList.size() == 1) {
                            if (i == 0) {
                                propertySelected = true;
                                selectedPropertyTag = createTag(
                                        valueInfoList.get(0), 0,
                                        property0.getPropertyKeyName(),
                                        property0.getPropertyKeyCode());
                                propertyName = property0
                                        .getPropertyKeyName();
                                // judge mode
                                if (styleSelected) {
                                    selectMode = modeNone;
                                } else {
                                    selectMode = modeSecond;
                                }
                            } else {
                                styleSelected = true;
                                selectedStyleTag = createTag(
                                        valueInfoList.get(0), 0,
                                        property0.getPropertyKeyName(),
                                        property0.getPropertyKeyCode());
                                styleName = property0
                                        .getPropertyKeyName();
                                // judge mode
                                if (propertySelected) {
                                    selectMode = modeNone;
                                } else {
                                    selectMode = modeFirst;
                                }
                            }
                            setLayoutsVisibility(i + 1);
                        }
                    }
                }
            }
            break;
        }
        return selectMode;
    }

    /**
     * Builds an unchecked tag from one property value: code and title from the value, type name
     * and id from the property, and the shared tag background.
     */
    public Tag createTag(PropertyValueInfo info, int index,
            String tagTypeName, String tagTypeId) {
        Tag tag = new Tag();
        tag.setId(index);
        tag.setChecked(false);
        tag.setCode(info.getPropertyValueCode());
        tag.setTitle(info.getPropertyValueName());
        tag.setBackgroundResId(R.drawable.tag_selector);
        tag.setTagTypeName(tagTypeName);
        tag.setTagTypeId(tagTypeId);
        return tag;
    }

    /**
     * display/hide the propertyTagLayout and styleTagLayout according the
     * productProperty mode
     * 
     * @param select
     *            : 0 represents to uninstall taglayouts 1 represents to
     *            uninstall the first taglayout 2 represents to uninstall the
     *            second taglayout
     */
    private void setLayoutsVisibility(int select) {
        // The argument is the layout to hide, not the list to show. Nothing here makes a layout
        // visible again, so a hidden layout stays hidden for this panel.
        switch (select) {
        case modeNone:
            for (int i = 0; i < 2; i++) {
                propertyLayout.setVisibility(GONE);
                styleLayout.setVisibility(GONE);
            }
            break;
        case modeFirst:
            propertyLayout.setVisibility(GONE);
            break;
        case modeSecond:
            styleLayout.setVisibility(GONE);
            break;
        default:
            break;
        }
    }

    /**
     * update the bottom button which hides and not hides
     * 
     * @param type
     * @param hidden
     */
    public void updateBottomButtons(int type, boolean hidden) {
        // Type 0 shows the buy and cart pair, types 1 and 2 show only the ok button, and other
        // types leave both as they were. The cart button's own visibility follows hidden in every
        // case.
        switch (type) {
        case 0:
            okButton.setVisibility(GONE);
            bottomBtnLayout.setVisibility(VISIBLE);
            break;
        case 1:
        case 2:
            okButton.setVisibility(VISIBLE);
            bottomBtnLayout.setVisibility(GONE);
            break;
        default:
            break;
        }
        if (hidden) {
            putInCartButton.setVisibility(GONE);
        } else {
            putInCartButton.setVisibility(VISIBLE);
        }
    }

    /**
     * set buttons click enable/unEnable
     * 
     * @param enable
     */
    private void setBottonClick(boolean enable) {
        // Disabling always affects all three buttons. Enabling is still limited by the product
        // status, so with any other status only the ok button ends up enabled.
        this.putInCartButton.setEnabled(enable);
        this.okButton.setEnabled(enable);
        buyButton.setEnabled(enable);
        // buy and cart stay disabled unless the product status allows buying
        if ((goods != null)&&enable) {
            if (!"4497153900060002".equals(goods.getProductStatus())) {
                buyButton.setEnabled(false);
                putInCartButton.setEnabled(false);
            }
        }
    }

    /**
     * Receiver for the bottom button and cancel callbacks, set through setPopViewListener; it
     * stays null until set.
     */
    PopViewListener popViewListener;

    public void setPopViewListener(PopViewListener listener) {
        this.popViewListener = listener;
    }

    /**
     * 
     * @return
     */
    public String getTipsContent() {
        // Returns the names still to be chosen for the current mode, or an empty string in mode 0.
        String tipsNameText = "";
        switch (selectMode) {
        case 1:
            tipsNameText = propertyName;
            break;
        case 2:
            tipsNameText = styleName;
            break;
        case 3:
            tipsNameText = propertyName + "  " + styleName;
            break;
        default:
            break;
        }
        return tipsNameText;
    }

    /**
     * reset the popView
     */
    public void resetSelection() {
        // Clears the active list and the selection flags for the current mode. It then shows the
        // prompt, unchecks and re-enables the chosen views, restores the default price, sets the
        // count to 1 and re-enables every tag in both lists. In mode 0 the flags stay true.
        activeTagList = null;
        String tipsNameText = getTipsContent();
        switch (selectMode) {
        case 0:
            // nothing to reset
            break;
        case 1:
            propertySelected = false;
            selectedPropertyTag = null;
            setTips("请选择：", tipsNameText);
            break;
        case 2:
            styleSelected = false;
            selectedStyleTag = null;
            setTips("请选择：", tipsNameText);
            break;
        case 3:
            propertySelected = false;
            selectedPropertyTag = null;
            styleSelected = false;
            selectedStyleTag = null;
            setTips("请选择：", tipsNameText);
            break;
        default:
            break;
        }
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

        // The price is restored only when setData found a default sku.
        if (priceText != null && selectedSku != null) {
            if (insideModel) {
                priceText.setText(selectedSku.getVipSpecialPrice());
            }else{
                priceText.setText(defaultPrice);
            }
        }
        if (numCountView != null) {
            numCountView.setDefaultCount(1);
        }

        // Every tag is expected to have a view in its list, since the cast result is used without
        // a null check.
        if (propertyTagList.getTags() != null) {
            List<Tag> tags = propertyTagList.getTags();
            for (int i = 0; i < tags.size(); i++) {
                TagView tagView = (TagView) propertyTagList.getViewByTag(tags
                        .get(i));
                tagView.setEnabled(true);
                tagView.setChecked(false);
            }
        }

        if (styleTagList.getTags() != null) {
            List<Tag> tags = styleTagList.getTags();
            for (int i = 0; i < tags.size(); i++) {
                TagView tagView = (TagView) styleTagList.getViewByTag(tags
                        .get(i));
                tagView.setEnabled(true);
                tagView.setChecked(false);
            }
        }
    }

    /**
     * get the selected property and style tags
     * 
     * @return
     */
    public List<Tag> getSelectedTags() {
        // Always returns two entries, property first then style; either may be null when nothing
        // is chosen there.
        List<Tag> tags = new ArrayList<Tag>();
        tags.add(selectedPropertyTag);
        tags.add(selectedStyleTag);
        return tags;
    }
    
    // update price and buy limit from the sku matching the selected tags
    private void updatePriceByTags(Context context, Goods goodsInfo,
            List<Tag> selectedTags) {
        // get the keyValue from selected tags
        String keyValue = "";
        if (goodsInfo != null) {
            List<PropertyInfoForProtuct> propertyList = goodsInfo
                    .getPropertyList();
            if (propertyList != null) {
                // The key is built from the goods' own first two property key codes and the tag
                // codes. Example: "c=red&s=M", or "c=red" with one property. The order matters
                // because matching below is a substring test on each sku's keyValue.
                if (propertyList.size() > 1) {
                    // two property
                    keyValue = propertyList.get(0).getPropertyKeyCode()
                            + "="
                            + selectedTags.get(0).getCode()
                            + "&"
                            + propertyList.get(1).getPropertyKeyCode()
                            + "=" + selectedTags.get(1).getCode();
                } else if (propertyList.size() == 1) {
                    keyValue = propertyList.get(0).getPropertyKeyCode()
                            + "="
                            + selectedTags.get(0).getCode();
                }
            }
        }
        // single property match or two property match
        ProductSkuInfoForApi skuInfo = new ProductSkuInfoForApi();
        List<ProductSkuInfoForApi> skuList = goodsInfo.getSkuList();
        // With one sku, or no key built, the first sku is used. Otherwise the first sku whose
        // keyValue contains the key is used, and with no match a new empty object is used.
        if (skuList.size() == 1 || TextUtils.isEmpty(keyValue) ) {
            skuInfo = skuList.get(0);
        } else {
            for (ProductSkuInfoForApi skuInfo2 : skuList) {
                if (skuInfo2.getKeyValue().contains(keyValue)) {
                    // have found it
                    skuInfo = skuInfo2;
                    break;
                }
            }
        }
        // set price base on the skuInfo.
        if (skuInfo != null) {
            // set price
            if (insideModel) {
                priceText.setText(skuInfo.getVipSpecialPrice());
            }else{
                priceText.setText(skuInfo.getSellPrice());
            }
            setSkuBuyLimit(skuInfo);
        }
    }

    /**
     * In seckill mode a sku limit from 0 to 98 is shown as a label and caps the counter, and a
     * count above the cap drops to 1; for example limit 3 with count 5 sets the max to 3 and the
     * count to 1. In every other case the label is hidden and the cap becomes 99.
     */
    private void setSkuBuyLimit(ProductSkuInfoForApi skuInfo) {
        int skuMaxBuyCount = skuInfo.getSkuMaxBuy();
        if (secKill && skuMaxBuyCount<99 && skuMaxBuyCount>=0) {
            buyLimitText.setVisibility(View.VISIBLE);
            buyLimitText.setText("限购"+skuMaxBuyCount+"件");
            numCountView.setMaxValue(skuMaxBuyCount);
            if (numCountView.getCurrentNum() > skuMaxBuyCount) {
                numCountView.setDefaultCount(1);
            }
        }else{
            buyLimitText.setVisibility(View.GONE);
            numCountView.setMaxValue(99);
        }
    }
    
    //restore buy limit
    private void restoreMaxBuyCount() {
        // Goes back to the goods-level cap after a deselect; if the goods limit is not positive,
        // the last cap set stays.
        if (goods != null && goods.getMaxBuyCount() > 0) {
            buyLimitText.setVisibility(View.GONE);
            numCountView.setMaxValue(goods.getMaxBuyCount());
        }
    }

    public int getNumCount() {
        return numCountView.getCurrentNum();
    }

    /**
     * Count changes need no reaction here; getNumCount reads the current value when needed.
     */
    @Override
    public void onChanged(NumberCountView view, int oldValue, int newValue) {
    }

    @Override
    public void onMaxWarning(NumberCountView view, int maxValue) {
        // Fills the max_notice resource with the cap, formatted with Locale.CHINA, and shows it as
        // a long toast.
        Toast.makeText(context, String.format(Locale.CHINA, context.getResources().getString(R.string.max_notice), maxValue), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onMinWarning(NumberCountView view, int minValue) {
        Toast.makeText(context, String.format(Locale.CHINA, context.getResources().getString(R.string.min_notice), minValue), Toast.LENGTH_LONG).show();
    }

    /**
     * Callbacks for the buy, cancel, cart and ok actions, supplied by the code that hosts the
     * panel through setPopViewListener.
     */
    public interface PopViewListener {
        void onBuyClick(View view);

        void onCancleClick(View view);

        void onCartClick(View view);

        void onOkClick(View view);
    }
}
