/*
 * Shows a product option picker inside a popup and reports the chosen SKU, quantity and a hint
 * text to an onButtonClickListener. The constructor inflates the layout, sizes the root, builds
 * property and style tags from the init entity, then applies the refresh entity through
 * setSKUGoodsDatas, which runs refreshViewData and refreshBottom. Each tag click runs
 * refreshViewData again. It pairs the selected tag with every tag of the other list through
 * initPart.sukMap, checks the matching SKU's buy status in refreshPart.sukList, and enables or
 * disables tags to match. It then updates the tips line, price and buy limit. The cached selected
 * tag views and the mode in currentType are shared by the click handlers, the tips and the SKU
 * lookup.
 */
package com.raltelin.qianheshengyun.app.module.product;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalsaza.libs.core.imageload.ImageLoadManager;
import com.dalsaza.libs.core.utils.ToastUtils;
import com.raltelin.library.utils.RecordAgent;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.util.sptool.SPUtil;
import com.raltelin.qianheshengyun.app.common.view.NumberCountView;
import com.raltelin.qianheshengyun.app.common.view.PriceTextView;
import com.raltelin.qianheshengyun.app.common.view.SeckillButton;
import com.raltelin.qianheshengyun.app.common.view.goodsTags.Tag;
import com.raltelin.qianheshengyun.app.common.view.goodsTags.TagListView;
import com.raltelin.qianheshengyun.app.common.view.goodsTags.TagView;
import com.raltelin.qianheshengyun.app.common.view.photoview.PhotoViewPopView;
import com.raltelin.qianheshengyun.app.common.view.roundimage.CircularImageView;
import com.raltelin.qianheshengyun.app.entity.PlusModelSkuInfo;
import com.raltelin.qianheshengyun.app.entity.PopviewInitPartEntity;
import com.raltelin.qianheshengyun.app.entity.PopviewRefreshPartEntity;
import com.raltelin.qianheshengyun.app.entity.PopviewSkuMatchEntity;
import com.raltelin.qianheshengyun.app.entity.PropertyInfoForProtuct;
import com.raltelin.qianheshengyun.app.entity.PropertyValueInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ProductDetailSeckillPopView extends RelativeLayout implements NumberCountView.OnNumChangedListener,SeckillButton.SeckillListenter{

    private static final String TAG = ProductDetailSeckillPopView.class.getSimpleName();

    /**
     * Holders for the inflated child views, filled once in init and read by every other method.
     */
    public ConView conView;
    public BotView botView;
    /**
     * Outer container of the popup; its height is forced to rootview_height and tapping it acts
     * like cancel.
     */
    public View rootView;
    //属性
    private List<Tag> mPropretyTagList = new ArrayList<>();
    //颜色
    private List<Tag> mStyleTagList = new ArrayList<>();

    /**
     * Selected tag of each list, cached at the start of refreshViewData and read later by
     * getSelectedSkuInfo, getBuyHintText and setTipsContent, so they hold the state of the last
     * refresh.
     */
    private TagView propertySelectTagView;
    private TagView styleSelectTagView;
    /**
     * Label prefix for the tips line; setTipsContent resets it on each call and switches it only
     * when both tags are chosen.
     */
    private String tipsName = "请选择：";
    /**
     * Key names of the first and second product property, set in initProductTags and used in the
     * tips line and in getBuyHintText.
     */
    private String propertyTipsText = "";
    private String styleTipsText = "";

    private Context mContext;
    private PopviewInitPartEntity initPart;
    private PopviewRefreshPartEntity refreshPart;
    private int rootview_height;
    private GoodsDeta mGoodsDeta;
    /**
     * TAGSLAY shows the two-button add-to-cart and buy row; its buttons are then laid out by
     * refreshBottom according to buttonControl.
     */
    public enum TYPE{CAR, BUY,SECKILL,TAGSLAY};//CAR加入购物车  BUY立即购买  SECKILL秒杀

    /**
     * Event key sent to RecordAgent when the seckill area is clicked; empty until
     * setSeckillButEventKey is called.
     */
    private String seckillButEventKey = "";

    /**
     * Picks which bottom control init shows and how refreshBottom and the ok button behave.
     */
    private TYPE currentType = TYPE.BUY;

    /**
     * 记录最后点击的是属性标签还是款式标签
     */
    private boolean propertyLastSelect = false;
    private boolean styleLastSelect = false;

    /**
     * Picture the photo preview opens first; set to the main picture or the selected SKU's picture
     * as the selection changes.
     */
    private String selectedImgUrl = "";

    String provinceEventKey = "";
    String cityEventKey = "";

    /**
     * Fields are assigned before initStructMethod because init reads mGoodsDeta for the preview
     * picture set and currentType for the bottom layout. setRootViewHeight must follow inflation
     * because rootView is found in init. The listener is stored last, so nothing during
     * construction can reach it.
     */
    public ProductDetailSeckillPopView(Context context,final PopviewInitPartEntity initPart, PopviewRefreshPartEntity refreshPart, TYPE type, GoodsDeta goodsDeta, onButtonClickListener listener, int rootview_height) {
        super(context);
        mContext = context;
        this.currentType = type;
        this.refreshPart = refreshPart;
        this.initPart = initPart;
        this.rootview_height = rootview_height;
        this.mGoodsDeta = goodsDeta;
        initStructMethod(context);
        setRootViewHeight();
        setGoodsDatas(initPart);
        setSKUGoodsDatas(refreshPart);
        this.listener = listener;

    }

    /**
     *  设置自定义弹窗背景高度
     */
    private void setRootViewHeight(){
        // rootView stays null only if the inflated layout lacks that id; then the height is left
        // as the layout defines it.
        if(null != rootView){
            ViewGroup.LayoutParams layoutParams = rootView.getLayoutParams();
            layoutParams.height = rootview_height;
            rootView.setLayoutParams(layoutParams);
        }
    }

    /**
     * 初始化构造方法
     */
    private void initStructMethod(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflates straight into this view, so the returned view is this layout and all lookups in
        // init search its children.
        View view = inflater.inflate(R.layout.seckillgoodsdetailpopitem, this);
        init(view);
    }

    /**
     * Finds every child view, collects the preview pictures, shows the one bottom control that
     * fits currentType and then wires the click handlers.
     */
    private void init(View view) {
        conView = new ConView();
        botView = new BotView();

        rootView = view.findViewById(R.id.seckkillpop_Top);

        conView.buynumLayout = (RelativeLayout) view.findViewById(R.id.rl_goodsdetailpop_buynum_layout);
        conView.propertyTagView = (TagListView) view.findViewById(R.id.tlv_goodsdetailpop_propertytag);
        conView.propertyTagView.setTagViewTextColorRes(R.color.tag_textcolor_selector_product);
        conView.styleTagView = (TagListView) view.findViewById(R.id.tlv_goodsdetail_styletag);
        conView.styleTagView.setTagViewTextColorRes(R.color.tag_textcolor_selector_product);
        conView.icon = (ImageView) view.findViewById(R.id.iv_goodsdetailpop_goodsicon);
        // The set holds the main picture plus one picture per SKU, so a picture shared by several
        // SKUs appears once in the preview.
        final HashSet<String> imgUrlHashSet = new HashSet<>();

        imgUrlHashSet.add(mGoodsDeta.productDate.getMainpicUrl().getPicNewUrl());
        for(PlusModelSkuInfo skuInfo : mGoodsDeta.skuDate.getSkus()){
            imgUrlHashSet.add(skuInfo.getSkuPicUrl());
        }
        conView.icon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                new PhotoViewPopView(mContext , selectedImgUrl,imgUrlHashSet).show(v);
            }
        });
        conView.addToCar = (CircularImageView) view.findViewById(R.id.iv_add_to_car);

        conView.goodsName = (TextView) view.findViewById(R.id.tv_goodsdetailpop_goodsname);
        conView.goodsPrice = (PriceTextView) view.findViewById(R.id.tv_goodsdetailpop_price);
        conView.tips = (TextView) view.findViewById(R.id.tv_goodsdetailpop_tips);
        conView.tipsContent = (TextView) view.findViewById(R.id.tv_goodsdetailpop_tipsname1);
        conView.cancle = (LinearLayout) view.findViewById(R.id.iv_goodsdetailpop_cancle);

        botView.bottomLayout = (RelativeLayout) view.findViewById(R.id.rl_goodsdetailpop_bottom);

        conView.propertyName = (TextView) view.findViewById(R.id.tv_goodsdetailpop_propertyname);
        conView.styleName = (TextView) view.findViewById(R.id.tv_goodsdetailpop_stylename);
        conView.num = (NumberCountView) view.findViewById(R.id.ncv_goodsdetail_num);
        conView.num.setOnNumChangedListener(this);
        conView.num.setEditAble(false);
        botView.mSeckillLayout = (LinearLayout) view.findViewById(R.id.ll_seckill_layout);
        botView.mSeckillTimeTextView = (TextView) view.findViewById(R.id.tv_seckill_time_text);
        botView.mScekillTextTextView = (TextView) view.findViewById(R.id.tv_seckill_text);

        botView.mScekillTextStatus = (TextView)view.findViewById(R.id.seckill_view_status);
        botView.mSceKillTextRl = (RelativeLayout)view.findViewById(R.id.seckill_view_status_rl);

        botView.okButton = (Button) view.findViewById(R.id.btn_goodsdetailpop_ok);

        botView.carAndBuyLayout = (LinearLayout)view.findViewById(R.id.ll_goodsdetailpopitem_bottom2btn);
        botView.addCarButton = (Button)view.findViewById(R.id.ib_goodsdetailpopitem_putincar);
        botView.buyButton = (Button)view.findViewById(R.id.ib_goodsdetailpopitem_buy);

        conView.propertyLay = (LinearLayout) view.findViewById(R.id.ll_goodsdetailpop_property);
        conView.styleLay = (LinearLayout) view.findViewById(R.id.ll_goodsdetailpop_style);
        conView.mTvBuyLimit = (TextView) view.findViewById(R.id.tv_buy_limit);
        conView.skuLay = (LinearLayout) view.findViewById(R.id.ll_detail_sku_lay);

        // Every child of the bottom area is hidden first so that exactly the control chosen by the
        // switch below becomes visible.
        for(int i = 0; i < botView.bottomLayout.getChildCount(); i++) {
            botView.bottomLayout.getChildAt(i).setVisibility(View.GONE);
        }
        switch (currentType) {
            case SECKILL://秒杀
                botView.mSeckillLayout.setVisibility(VISIBLE);
                break;
            case CAR://加入购物车
                //默认状态不可选择
                botView.okButton.setVisibility(VISIBLE);
                botView.okButton.setEnabled(false);
                break;
            case BUY://立即购买
                //默认状态不可选择
                botView.okButton.setVisibility(VISIBLE);
                botView.okButton.setEnabled(false);
                break;

            case TAGSLAY:
                botView.carAndBuyLayout.setVisibility(VISIBLE);
                break;

        }

        setListener();
    }


    /**
     * Shows the supplied description on the seckill button, or the default buy-now text when the
     * description is null or empty, then applies the clickable state.
     */
    private void setSeckillStatus(String now_time , String seckill_start_time , String desc ,int status) {
        if(!TextUtils.isEmpty(desc)) {
            botView.mScekillTextTextView.setText(desc);
        } else {
            botView.mScekillTextTextView.setText(getContext().getResources().getString(R.string.buy_right_now));
        }
        setBuyStatus(status);
    }

    /**
     * Status 1 makes the seckill area clickable with the active background; any other value makes
     * it unclickable with the greyed background. The text color is white in both cases.
     */
    private void setBuyStatus(int status) {
        if(status == 1) {
            botView.mSeckillLayout.setClickable(true);
            botView.mSeckillLayout.setBackgroundResource(R.drawable.buy_selecter);
            botView.mScekillTextTextView.setTextColor(getResources().getColor(R.color.white));
        } else {
            botView.mSeckillLayout.setClickable(false);
            botView.mSeckillLayout.setBackgroundResource(R.drawable.btn_bg_shopping_noclick);
            botView.mScekillTextTextView.setTextColor(getResources().getColor(R.color.white));
        }
    }

    private void setListener() {
        // Each tag click records which list was touched last; refreshViewData uses this to decide
        // which selected tag to re-check against the matched SKU.
        conView.propertyTagView.setOnTagClickListener(new TagListView.OnTagClickListener() {
            @Override
            public void onTagClick(TagView aTagView, Tag aTag) {
                propertyLastSelect = true;
                styleLastSelect = false;
                refreshViewData();
            }
        });
        conView.styleTagView.setOnTagClickListener(new TagListView.OnTagClickListener() {
            @Override
            public void onTagClick(TagView aTagView, Tag aTag) {
                styleLastSelect = true;
                propertyLastSelect = false;
                refreshViewData();
            }
        });
        conView.cancle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCancleClick(v);
                }
            }
        });
        // The click is logged under seckillButEventKey before the buy callback, and nothing
        // happens when no listener is set.
        botView.mSeckillLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    RecordAgent.onEvent(getContext(), seckillButEventKey);
                    listener.onBuyClick(v, getSelectedSkuInfo(), getNumCount() ,getBuyHintText());
                }
            }
        });
        botView.okButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The quantity is checked against the SKU's purchase limit first; on excess a
                // toast is shown and no callback runs.
                if(!setIsBuySuccessEd(getSelectedSkuInfo())) {
                    return;
                }
                if(currentType == TYPE.CAR) {
                    listener.onCartClick(v, getSelectedSkuInfo(), getNumCount() ,getBuyHintText());
                }
                if (currentType == TYPE.BUY) {
                    listener.onBuyClick(v, getSelectedSkuInfo(), getNumCount() ,getBuyHintText());
                }
            }
        });
        // A saved sold-out flag changes the ok button text once and is then cleared, so only the
        // first popup built after the flag is set shows the sold-out text.
        if(SPUtil.getBoolean("huijiayou_goods_event" ,"isSaleOver",false)) {
            botView.okButton.setText(getContext().getResources().getString(R.string.goodsnostock));
        }
        SPUtil.setValue("huijiayou_goods_event" ,"isSaleOver",false);
        //加入到购物车
        botView.addCarButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCartClick(v,getSelectedSkuInfo(), getNumCount() ,getBuyHintText());
            }
        });
        //立即购买
        botView.buyButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onBuyClick(v,getSelectedSkuInfo(), getNumCount() ,getBuyHintText());
            }
        });
        //rootview
        rootView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    listener.onCancleClick(v);
                }
            }
        });
    }

    /**
     * Recomputes which tags can be chosen from the current selection. The first two blocks test
     * the other list's tags against the selected one. The third block checks the chosen pair
     * itself. Then comes the flag pass over buyable SKUs, and finally the tips and price are
     * updated.
     */
    private void refreshViewData() {
        propertySelectTagView = conView.propertyTagView.getSelectTagView();
        styleSelectTagView = conView.styleTagView.getSelectTagView();

        List<PlusModelSkuInfo> sukList = refreshPart.sukList;
        if (propertySelectTagView != null && sukList != null) {

            // For each unchecked style tag, the pair of this key and the style key is looked up.
            // Tags with no pair entity are disabled. Otherwise sukList is scanned: each SKU passed
            // before the match disables the tag, and the matching SKU then decides the final state
            // through its buy status. Checked style tags are left as they are.
            String keyValue = propertySelectTagView.getTagData().getKeyValue();

            for (TagView styleTagView : conView.styleTagView.getTagViewList()) {
                PopviewSkuMatchEntity skuInfoForApi = getSkuInfoForApi(keyValue, styleTagView.getTagData().getKeyValue());
                if (skuInfoForApi != null) {
                    for (PlusModelSkuInfo plusModelSkuInfo : sukList) {
                        String skuCode = plusModelSkuInfo.skuCode;
                        if (styleTagView.isChecked() == false) {
                            if (skuCode.equals(skuInfoForApi.skuCode)) {
                               changeTagViewStatus(plusModelSkuInfo,styleTagView);
                                break;
                            } else {
                                styleTagView.setChecked(false);
                                styleTagView.setEnabled(false);
                            }
                        }
                    }
                } else {
                    styleTagView.setChecked(false);
                    styleTagView.setEnabled(false);
                }
            }
        }
        // Mirror of the block above: with a style chosen, each unchecked property tag is enabled
        // or disabled by the SKU that pairs it with that style.
        if (styleSelectTagView != null && sukList != null) {
            String keyValue = styleSelectTagView.getTagData().getKeyValue();

            for (TagView propertyTagView : conView.propertyTagView.getTagViewList()) {
                PopviewSkuMatchEntity skuInfoForApi = getSkuInfoForApi(keyValue, propertyTagView.getTagData().getKeyValue());
                if (skuInfoForApi != null) {
                    for (PlusModelSkuInfo plusModelSkuInfo : sukList) {
                        String skuCode = plusModelSkuInfo.skuCode;
                        if (propertyTagView.isChecked() == false) {
                            if (skuCode.equals(skuInfoForApi.skuCode)) {

                                changeTagViewStatus(plusModelSkuInfo,propertyTagView);
                                break;
                            }  else {
                                propertyTagView.setChecked(false);
                                propertyTagView.setEnabled(false);
                            }
                        }
                    }
                } else {
                    propertyTagView.setChecked(false);
                    propertyTagView.setEnabled(false);
                }
            }
        }


        if (propertySelectTagView != null && styleSelectTagView != null) {

            PopviewSkuMatchEntity skuInfoForApi = getSkuInfoForApi(propertySelectTagView.getTagData().getKeyValue(), styleSelectTagView.getTagData().getKeyValue());

            // The chosen pair has no SKU entity, so both selections are dropped. A list with
            // exactly one tag keeps it, because that tag is auto-checked and its row is hidden.
            if (skuInfoForApi == null) {
                if (conView.propertyTagView.getChildCount() != 1)
                    propertySelectTagView.setChecked(false);
                if (conView.styleTagView.getChildCount() != 1)
                    styleSelectTagView.setChecked(false);

            } else {
                if (sukList != null) {

                    // Only the tag clicked last is re-evaluated against the matched SKU. If no SKU
                    // in sukList carries the entity's code, the last index is reached and that tag
                    // is disabled and unchecked. An empty list runs no iteration and changes
                    // nothing.
                    for (int i = 0; i < sukList.size(); i++) {
                        PlusModelSkuInfo skuInfo = sukList.get(i);
                        if (skuInfo.skuCode.equals(skuInfoForApi.skuCode)) {
                            if(propertyLastSelect && !styleLastSelect){
                                changeTagViewStatus(skuInfo,propertySelectTagView);
                            }else {
                                changeTagViewStatus(skuInfo,styleSelectTagView);
                            }
                            break;
                        }else {
                            if (i == sukList.size() - 1) {
                                if(propertyLastSelect && !styleLastSelect){
                                    propertySelectTagView.setEnabled(false);
                                    propertySelectTagView.setChecked(false);
                                }else {
                                    styleSelectTagView.setEnabled(false);
                                    styleSelectTagView.setChecked(false);
                                }

                            }

                        }
                    }
                } else {
                    if (conView.propertyTagView.getChildCount() != 1)
                        propertySelectTagView.setChecked(false);
                    if (conView.styleTagView.getChildCount() != 1)
                        styleSelectTagView.setChecked(false);
                }

            }

        }
        // Runs after the pair checks so the flags and disabling it applies see the final checked
        // states.
        changeTagViewStatus();
        setTipsContent(getTipStatus());
        setPlusModelSkuInfo(getSelectedSkuInfo());
    }

    /**
     * Besides classifying the selection, this re-enables flagged, unchecked tags in every list
     * that has no selection. This undoes disabling that was based on a selection the user no
     * longer has.
     */
    private TipStatus getTipStatus() {
        TipStatus status;
        if (conView.propertyTagView.getSelectTagView() != null && conView.styleTagView.getSelectTagView() != null) {
            status = TipStatus.ALL_SELECT;

        } else if (conView.propertyTagView.getSelectTagView() != null && conView.styleTagView.getSelectTagView() == null) {
            resetEnableTagView(conView.propertyTagView);
            status = TipStatus.PROPERTY_SELECT;
        } else if (conView.propertyTagView.getSelectTagView() == null && conView.styleTagView.getSelectTagView() != null) {
            resetEnableTagView(conView.styleTagView);
            status = TipStatus.STYLE_SELCET;
        } else {
            resetEnableTagView(conView.propertyTagView);
            resetEnableTagView(conView.styleTagView);
            status = TipStatus.NO_SELECT;
        }
        return status;
    }

    /**
     * STYLE_SELCET means only a style tag is chosen, and PROPERTY_SELECT means only a property tag
     * is chosen.
     */
    enum TipStatus {
        NO_SELECT,
        STYLE_SELCET,
        PROPERTY_SELECT,
        ALL_SELECT
    }

    /**
     * With collageFlag "1", the tag is enabled only for a buyable SKU (status 1) whose eventType
     * equals the fixed code. Otherwise status 1 enables it, and status 7 enables it only when
     * isOriginal is "1". Every other case disables and unchecks it. Enabling never changes the
     * checked state.
     */
    private void changeTagViewStatus(PlusModelSkuInfo skuInfo, TagView tagView) {
        if("1".equals(BaseProductDetailActivity.collageFlag)){
            if(skuInfo.buyStatus == 1 && "4497472600010024".equals(skuInfo.eventType)){
                tagView.setEnabled(true);
            }else {
                tagView.setEnabled(false);
                tagView.setChecked(false);
            }
        }else {
            if(skuInfo.buyStatus == 1){
                tagView.setEnabled(true);
            }else if(skuInfo.buyStatus == 7){
                if("1".equals(BaseProductDetailActivity.isOriginal)){
                    tagView.setEnabled(true);
                }else {
                    tagView.setEnabled(false);
                    tagView.setChecked(false);
                }
            }else {
                tagView.setEnabled(false);
                tagView.setChecked(false);
            }
        }
    }


    /**
     * 获取最终sku
     *
     * @return
     */
    public PlusModelSkuInfo getSelectedSkuInfo() {
        // Returns null unless both lists have a selection. The lookup keys come from the cached
        // selected tags, and the entity's skuCode is then matched against refreshPart.sukList.
        List<PlusModelSkuInfo> sukList = refreshPart.sukList;

        if (sukList != null && conView.propertyTagView.getSelectTagView() != null && conView.styleTagView.getSelectTagView() != null) {

            PopviewSkuMatchEntity ppopviewSkuMatchEntity = getSkuInfoForApi(propertySelectTagView.getTagData().getKeyValue(), styleSelectTagView.getTagData().getKeyValue());
            if (sukList != null) {
                for (PlusModelSkuInfo skuInfo : sukList) {
                    if (ppopviewSkuMatchEntity.skuCode.equals(skuInfo.skuCode)) {
                        return skuInfo;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Only the first two entries of initPart.propertyList are turned into tags: index 0 fills the
     * property list and index 1 the style list. Any further entries are skipped. With a single
     * entry the style list stays empty.
     */
    private void initProductTags() {
        mPropretyTagList.clear();
        mStyleTagList.clear();
        List<PropertyInfoForProtuct> propertyList = initPart.propertyList;
        if (propertyList != null) {
            for (int i = 0; i < propertyList.size(); i++) {
                final PropertyInfoForProtuct propertyInfo = propertyList.get(i);
                for (PropertyValueInfo value : propertyInfo.getPropertyValueList()) {
                    Tag tag = new Tag();
                    tag.setTagTypeName(propertyInfo.getPropertyKeyName());
                    tag.setTagTypeId(propertyInfo.getPropertyKeyCode());
                    tag.setCode(value.getPropertyValueCode());
                    tag.setTitle(value.getPropertyValueName());
                    tag.setBackgroundResId(R.drawable.tag_selector);
                    if (i == 0) {
                        mPropretyTagList.add(tag);
                        propertyTipsText = propertyInfo.getPropertyKeyName();
                    } else if (i == 1) {
                        mStyleTagList.add(tag);
                        styleTipsText = propertyInfo.getPropertyKeyName();
                    }
                }
            }
            conView.styleName.setText(styleTipsText);
            conView.propertyName.setText(propertyTipsText);
        }
        setTipsContent(TipStatus.NO_SELECT);
    }

    /**
     * Rebuilt on every call from initPart.sukMap and keyed by keyValue; when two entities share a
     * keyValue, the later one replaces the earlier.
     */
    private Map<String, PopviewSkuMatchEntity> getSkuMap() {
        Map<String, PopviewSkuMatchEntity> skumap = new HashMap<>();
        List<PopviewSkuMatchEntity> list = initPart.sukMap;
        if (list != null && list.size() > 0) {
            for (PopviewSkuMatchEntity matchEntity : list) {
                skumap.put(matchEntity.keyValue, matchEntity);
            }
        }
        return skumap;
    }

    /**
     * Returns an entity whose keyValue contains both key strings as substrings, or null if none
     * does. HashMap iteration order is unspecified, so when several keys contain both strings,
     * which one is returned is not fixed.
     */
    private PopviewSkuMatchEntity getSkuInfoForApi(String property, String style) {
        Map<String, PopviewSkuMatchEntity> skuMap = getSkuMap();
        for (String keyValue : skuMap.keySet()) {
            if (keyValue.contains(property) && keyValue.contains(style)) {
                return skuMap.get(keyValue);
            }
        }
        return null;
    }

    /**
     * Linear search of initPart.sukMap for the first entity with an equal skuCode, or null when
     * none matches. sukMap must not be null, since the for-each loop would throw.
     */
    public PopviewSkuMatchEntity getSkuInfoForApi(String skuCode) {
        PopviewSkuMatchEntity skuMatchEntity = null;
        for (PopviewSkuMatchEntity popviewSkuMatchEntity : initPart.sukMap) {
            if (skuCode.equals(popviewSkuMatchEntity.skuCode)) {
                skuMatchEntity =  popviewSkuMatchEntity;
                break;
            }
        }
        return skuMatchEntity;
    }

    /**
     * Single-selection mode means each list has at most one checked tag, which getSelectTagView
     * reads. A list with exactly one tag gets it checked automatically and its row hidden. When
     * both lists have one tag, the whole option area is hidden.
     */
    private void setTagListView() {
        conView.propertyTagView.setMultiSelected(false);
        conView.styleTagView.setMultiSelected(false);

        conView.propertyTagView.setTags(mPropretyTagList, true);
        conView.styleTagView.setTags(mStyleTagList, true);
        if (conView.propertyTagView.getChildCount() == 1) {
            TagView propertyTagView = (TagView) conView.propertyTagView.getChildAt(0);
            propertyTagView.setChecked(true);
            conView.propertyLay.setVisibility(GONE);

        }
        if (conView.styleTagView.getChildCount() == 1) {
            TagView styleTagView = (TagView) conView.styleTagView.getChildAt(0);
            styleTagView.setChecked(true);
            conView.styleLay.setVisibility(GONE);

        }
        if (conView.propertyTagView.getChildCount() == 1 && conView.styleTagView.getChildCount() == 1) {
            conView.skuLay.setVisibility(GONE);
        }
    }

    /**
     * Callbacks for the popup's controls; onBuyClick and onCartClick get the selected SKU, which
     * is null when the choice is incomplete, plus the counter value and getBuyHintText.
     */
    public interface onButtonClickListener {
        void onOkClick(View view);

        void onCancleClick(View v);

        void onBuyClick(View v,PlusModelSkuInfo skuInfo, int num ,String hint);

        void onCartClick(View v,PlusModelSkuInfo skuInfo, int num ,String hint);

    }

    private onButtonClickListener listener;

    /**
     * View holder for the option area: picture, name, price, tips, the two tag lists with their
     * rows, the quantity counter and the limit label.
     */
    public class ConView {
        private TagListView propertyTagView;
        public CircularImageView addToCar;
        public ImageView icon;
        private TextView tips, tipsContent;
        private TextView goodsName;
        private PriceTextView goodsPrice;
        public LinearLayout cancle;
        private RelativeLayout buynumLayout;
        private LinearLayout propertyLay;
        private TextView propertyName;
        private TextView styleName;
        private TagListView styleTagView;
        private LinearLayout styleLay;
        private NumberCountView num;
        LinearLayout skuLay;
        private TextView mTvBuyLimit;
    }

    /**
     * View holder for the bottom bar; init shows only one of the ok button, the seckill area or
     * the cart-and-buy pair.
     */
    public class BotView {
        public Button okButton;
        private RelativeLayout bottomLayout;
        private LinearLayout mSeckillLayout;
        private TextView mSeckillTimeTextView,mScekillTextTextView,mScekillTextStatus;
        private Button addCarButton,buyButton;
        private LinearLayout carAndBuyLayout;
        private RelativeLayout mSceKillTextRl;
    }

    /**
     * Current value of the quantity counter; the counter's maximum is set by setBuyLimit and
     * setIsBuySuccessEd.
     */
    public int getNumCount() {
        return conView.num.getCurrentNum();
    }


    /**
     * Shows the product's main picture, with a loading placeholder, and its name, and makes the
     * main picture the preview's starting picture. Nothing changes when initPart or its info is
     * null.
     */
    private void setProductInfo() {
        if (initPart != null && initPart.info != null) {
            selectedImgUrl = initPart.info.mainpicUrl;

            // The icon's context is cast to Activity for the image loader, so this view must be
            // created with an Activity context.
            ImageLoadManager.getInstance().getFrame().loadImage(( Activity) conView.icon.getContext(), initPart.info.mainpicUrl, conView.icon, R.drawable.bg_loading_index);
            conView.goodsName.setText(initPart.info.productName);
        }
    }

    /**
     * With a SKU selected, its picture and price are shown. With no SKU, the main picture and the
     * price from refreshPart are shown, using the first SKU's points to pick the format. The limit
     * label is updated in both cases.
     */
    private void setPlusModelSkuInfo(PlusModelSkuInfo productInfo) {
        if(productInfo != null) {
            selectedImgUrl = productInfo.skuPicUrl;
            ImageLoadManager.getInstance().getFrame().loadImage(( Activity) conView.icon.getContext(), productInfo.skuPicUrl, conView.icon);
            // When there are no points, the price is skuPrice if isOriginal is "1" and sellPrice
            // otherwise. With points, sellPrice "59" and 100 points give "59+100积分", while
            // sellPrice "0" and 100 points give "100积分". sellPrice must parse as a number here.
            if (productInfo.getIntegral() == 0) {
                if ("1".equals(BaseProductDetailActivity.isOriginal)) {//原价
                    conView.goodsPrice.setTextContent(productInfo.getSkuPrice());

                } else {//非原价

                    conView.goodsPrice.setTextContent(productInfo.getSellPrice());
                }
            } else if (Double.parseDouble(productInfo.sellPrice) != 0) {

                conView.goodsPrice.setTextContent(productInfo.sellPrice + "+" + productInfo.getIntegral() + "积分");

            } else {
                conView.goodsPrice.setTextContent(productInfo.getIntegral() + "积分");
            }
        }else if(refreshPart != null) {
            // The picture is loaded only while the hosting Activity is not finishing.
            if(!((Activity) conView.icon.getContext()).isFinishing()){
                selectedImgUrl = initPart.info.mainpicUrl;
                ImageLoadManager.getInstance().getFrame().loadImage(( Activity) conView.icon.getContext(), initPart.info.mainpicUrl, conView.icon);
            }

            // A null or empty sukList leaves the price text as it was.
            if (refreshPart.sukList != null && refreshPart.sukList.size() > 0) {

                if (refreshPart.sukList.get(0).getIntegral() == 0) {
                    if ("1".equals(BaseProductDetailActivity.isOriginal)) {//原价

                        conView.goodsPrice.setTextContent(refreshPart.skuPrice);

                    } else {//非原价

                        conView.goodsPrice.setTextContent(refreshPart.sellPrice);
                    }
                } else if (Double.parseDouble(refreshPart.sellPrice) != 0) {

                    conView.goodsPrice.setTextContent(refreshPart.sukList.get(0).getSellPrice() + "+" + refreshPart.sukList.get(0).getIntegral() + "积分");

                } else {
                    conView.goodsPrice.setTextContent(refreshPart.sukList.get(0).getIntegral() + "积分");
                }

            }
        }
        setBuyLimit(productInfo);
    }
//是否限购
    private void setBuyLimit(PlusModelSkuInfo productInfo) {
        if (productInfo != null && productInfo.maxBuy >= 0 && productInfo.maxBuy < 99 && productInfo.getShowLimitNum() == 1) {
            conView.mTvBuyLimit.setVisibility(View.VISIBLE);
            if (productInfo.maxBuy == 0) {
                conView.mTvBuyLimit.setText("已达购买限制数" + productInfo.limitBuy + "件");
            } else {
                conView.mTvBuyLimit.setText("限购" + productInfo.maxBuy + "件");
            }
            conView.num.setMaxValue((int) productInfo.maxBuy);
            if (conView.num.getCurrentNum() > productInfo.maxBuy) {
                conView.num.setDefaultCount(1);
            }

        } else {
            conView.mTvBuyLimit.setVisibility(View.GONE);
            if(productInfo != null) {
                if (productInfo.maxBuy == 0) {
                    conView.num.setMaxValue((int) productInfo.limitBuy);
                } else {
                    conView.num.setMaxValue((int) productInfo.maxBuy);
                }
            }
        }
    }

    /**
     * 设置是否限购成功
     *
     * @param productInfo
     */
    private boolean setIsBuySuccessEd(PlusModelSkuInfo productInfo) {

        if (productInfo != null && productInfo.maxBuy >= 0 && productInfo.maxBuy < 99) {
            if (productInfo.maxBuy == 0) {
                conView.num.setMaxValue((int) productInfo.limitBuy);
                if (conView.num.getCurrentNum() > productInfo.limitBuy) {
                    ToastUtils.showToast(mContext, "您最多能购买" + productInfo.limitBuy + "件商品");
                    return false;
                }
            } else {
                conView.num.setMaxValue((int) productInfo.maxBuy);
                if (conView.num.getCurrentNum() > productInfo.maxBuy) {
                    ToastUtils.showToast(mContext, "您最多能购买" + productInfo.maxBuy + "件商品");
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public void onChanged(NumberCountView numberCountView, int aLastValue, int aCurrentValue) {

    }


    @Override
    public void onMaxWarning(NumberCountView numberCountView, int max) {
        // Called when the counter reaches its bounds; the limit is formatted into the resource
        // text with the Chinese locale.
        ToastUtils.showToast(getContext(), String.format(Locale.CHINA, getContext().getResources().getString(R.string.max_notice), max));
    }

    @Override
    public void onMinWarning(NumberCountView numberCountView, int min) {
        ToastUtils.showToast(getContext(), String.format(Locale.CHINA, getContext().getResources().getString(R.string.min_notice), min));
    }

    /**
     * Asks for whichever selection is missing, checking the property first, based on the tags
     * cached by the last refreshViewData. When both are chosen it returns a generic prompt.
     */
    public String getBuyHintText() {
        if (propertySelectTagView == null)
            return "请选择" + propertyTipsText;
        if (styleSelectTagView == null)
            return "请选择" + styleTipsText;
        return "请选择商品";
    }

    public void setSeckillButEventKey(String key) {
        this.seckillButEventKey = key;
    }

    public void setProvinceEventKey(String key) {
        this.provinceEventKey = key;
    }

    public void setCityEventKey(String key) {
        this.cityEventKey = key;
    }

    @Override
    public void onChange(String now_time, String seckill_start_time ,String desc, int status) {
        setSeckillStatus(now_time, seckill_start_time ,desc,status);
    }

    /**
     * Tags that no buyable SKU uses, refilled by each changeTagViewStatus pass and consumed by
     * setDisabledTagViewStatus.
     */
    private List<TagView> unusablePropertyTagViews = new ArrayList<>();
    private List<TagView> unusableStyleTagViews = new ArrayList<>();

    /**
     * Flags each tag that appears in a buyable SKU (buyStatus 1). The SKU's entity keyValue is
     * split on "&": the first part is compared with the property tag's typeId "=" code and the
     * second with the style tag's. For example, keyValue "c1=v1&c2=v2" flags the property tag with
     * key "c1=v1" and the style tag with key "c2=v2". A null or empty sukList stops before the
     * lists are rebuilt, so they stay empty.
     */
    private void changeTagViewStatus() {
        unusablePropertyTagViews.clear();
        unusableStyleTagViews.clear();

        List<PlusModelSkuInfo> sukList = refreshPart.sukList;
        if(sukList == null || sukList.size() == 0){
            return;
        }
        for (PlusModelSkuInfo skuInfo : sukList) {
            if (skuInfo.buyStatus == 1) {
                PopviewSkuMatchEntity skuInfoForApi = getSkuInfoForApi(skuInfo.skuCode);
                if (skuInfoForApi != null) {
                    String[] keyPairs = skuInfoForApi.keyValue.split("&");

                    for (int i = 0; i < conView.propertyTagView.getChildCount(); i++) {
                        TagView tagView = (TagView) conView.propertyTagView.getChildAt(i);
                        String key = tagView.getTagData().getTagTypeId()+"="+tagView.getTagData().getCode();
                        if(keyPairs[0].equals(key)){
                            tagView.setFlag(true);
                        }
                    }
                    for (int i = 0; i < conView.styleTagView.getChildCount(); i++) {
                        TagView tagView = (TagView) conView.styleTagView.getChildAt(i);
                        String key = tagView.getTagData().getTagTypeId()+"="+tagView.getTagData().getCode();
                        if(keyPairs[1].equals(key)){
                            tagView.setFlag(true);
                        }
                    }
                }
            }
        }

        // These lists collect the tags that got no flag, meaning no buyable SKU uses them.
        for (int i = 0; i < conView.propertyTagView.getChildCount(); i++) {
            TagView tagView = (TagView) conView.propertyTagView.getChildAt(i);
            if (!tagView.isFlag()) {
                unusablePropertyTagViews.add(tagView);
            }
        }
        for (int i = 0; i < conView.styleTagView.getChildCount(); i++) {
            TagView tagView = (TagView) conView.styleTagView.getChildAt(i);
            if (!tagView.isFlag()) {
                unusableStyleTagViews.add(tagView);
            }
        }

        setDisabledTagViewStatus();
    }

    /**
     * With isOriginal "1" nothing is disabled here. Otherwise each unflagged tag is disabled
     * unless it is the checked one, so the current selection stays enabled.
     */
    private void setDisabledTagViewStatus(){
        if("1".equals(BaseProductDetailActivity.isOriginal)){
            return;
        }
        for (TagView tagView : unusablePropertyTagViews) {
            if (!tagView.isChecked()) {
                tagView.setEnabled(false);
            }
        }
        for (TagView tagView : unusableStyleTagViews) {
            if (!tagView.isChecked()) {
                tagView.setEnabled(false);
            }
        }
    }

    /**
     * Re-enables unchecked tags that carry the flag from the last pass; unflagged tags keep their
     * current state.
     */
    private void resetEnableTagView(TagListView tagListView) {
        for (int i = 0; i < tagListView.getChildCount(); i++) {
            TagView childAt = (TagView) tagListView.getChildAt(i);
            if ((!childAt.isChecked() && childAt.isFlag())) {
                childAt.setEnabled(true);
            }
        }
    }


    /**
     * With one list chosen, the tips line names the other list's key. With both chosen, the quoted
     * titles of the chosen tags are shown in the highlight color. A list with a single tag is left
     * out of that text because its row is hidden. The ALL_SELECT case reads the cached selected
     * tags.
     */
    private void setTipsContent(TipStatus status) {
        tipsName = "请选择：";
        conView.tipsContent.setTextColor(getResources().getColor(R.color.text_color_333333));

        switch (status) {
            case NO_SELECT:
                conView.tipsContent.setText(propertyTipsText + " " + styleTipsText);
                break;
            case STYLE_SELCET:
                conView.tipsContent.setText(propertyTipsText);
                break;
            case PROPERTY_SELECT:
                conView.tipsContent.setText(styleTipsText);
                break;
            case ALL_SELECT:
                tipsName = "已选择：";
                String tagViewTitle = propertySelectTagView.getTagData().getTitle();
                String styleTagViewTitle = styleSelectTagView.getTagData().getTitle();
                StringBuilder stringBuilder = new StringBuilder();
                if (conView.propertyTagView.getChildCount() != 1) {
                    stringBuilder.append("“" + tagViewTitle + "”  ");
                }
                if (conView.styleTagView.getChildCount() != 1) {
                    stringBuilder.append("“" + styleTagViewTitle + "”");
                }
                conView.tipsContent.setText(stringBuilder.toString());
                conView.tipsContent.setTextColor(getResources().getColor(R.color.color_d10e4c));
                break;
        }
        conView.tips.setText(tipsName);
    }

    /**刷新数据
     *
     * @param popviewRefreshPartEntity
     */
    public void onDataChange(PopviewRefreshPartEntity popviewRefreshPartEntity) {
        setSKUGoodsDatas(popviewRefreshPartEntity);
    }

    public void setPopViewListener(onButtonClickListener buttonClickListener) {
        this.listener = buttonClickListener;
    }


    /**
     * Does nothing unless initPart was set in the constructor. The order matters: tags are built
     * before setTagListView puts them into the lists. The quantity row background is none when
     * ProductHelper.checkPropertyIfOverTow returns false and the white top-left line background
     * otherwise.
     */
    private void setGoodsDatas(PopviewInitPartEntity initPart) {


        if (this.initPart == null) return;
        this.initPart = initPart;
        setProductInfo();
        initProductTags();
        setTagListView();
        if(!ProductHelper.checkPropertyIfOverTow(this.initPart.propertyList)){
            conView.buynumLayout.setBackgroundResource(0);
        }else {
            conView.buynumLayout.setBackgroundResource(R.drawable.oneline_top_left_bg_white);
        }
    }



    /**
     * 设置刷新数据
     *
     * @param popviewRefreshPartEntity
     */
    public void setSKUGoodsDatas(PopviewRefreshPartEntity popviewRefreshPartEntity) {
        // Ignored when the current refreshPart is null. Otherwise the new entity replaces it
        // before the tag refresh and the bottom-bar refresh read it.
        if (this.refreshPart == null) return;
        refreshPart = popviewRefreshPartEntity;
        refreshViewData();
        refreshBottom();
    }




    /**
     * CAR and BUY make no layout changes and go straight to the enabling step. SECKILL falls to
     * default and returns before that step. For TAGSLAY, buttonControl picks the layout: 1 shows
     * buy and cart, or exchange only when integralDetailId is set. 2 shows both, 3 shows buy only,
     * and 4 shows buy or exchange. 5 shows the seckill area and any other value shows buy. Codes 1
     * to 4 defer to setBottomLayoutStatus when the goods are not buyable.
     */
    private void refreshBottom() {
        switch (currentType) {
            case CAR:{
            }
            case BUY:{
            }
            break;
            case TAGSLAY:{
                int control  = refreshPart.buttonControl ;

                switch (control) {
                    case 1:
                        if(isGoodsStatusOk()){
                            botView.buyButton.setVisibility(VISIBLE);
                            botView.mSeckillLayout.setVisibility(GONE);
                            //判断是否为积分换购商品
                            if(TextUtils.isEmpty(BaseProductDetailActivity.integralDetailId)){
                                botView.addCarButton.setVisibility(VISIBLE);
                                botView.buyButton.setText(getContext().getResources().getString(R.string.buy_right_now));//立即购买
                            }else {
                                botView.addCarButton.setVisibility(GONE);
                                botView.buyButton.setText(getContext().getResources().getString(R.string.exchange_right_now));//立即兑换
                            }
                        }else {
                            setBottomLayoutStatus();
                        }
                        break;
                    case 2:

                        if(isGoodsStatusOk()){
                            botView.addCarButton.setVisibility(VISIBLE);
                            botView.buyButton.setVisibility(VISIBLE);
                            botView.mSeckillLayout.setVisibility(GONE);
                            botView.buyButton.setText(getContext().getResources().getString(R.string.buy_right_now));
                        }else {
                            setBottomLayoutStatus();
                        }
                        break;
                    case 3:
                        if(isGoodsStatusOk()){
                            botView.addCarButton.setVisibility(GONE);
                            botView.buyButton.setVisibility(VISIBLE);
                            botView.mSeckillLayout.setVisibility(GONE);
                            botView.buyButton.setText(getContext().getResources().getString(R.string.buy_right_now));
                        }else {
                            setBottomLayoutStatus();
                        }
                        break;
                    case 4:
                        if(isGoodsStatusOk()){
                            botView.addCarButton.setVisibility(GONE);
                            botView.buyButton.setVisibility(VISIBLE);
                            botView.mSeckillLayout.setVisibility(GONE);
                            if(TextUtils.isEmpty(BaseProductDetailActivity.integralDetailId)){
                                botView.buyButton.setText(getContext().getResources().getString(R.string.buy_right_now));//立即购买
                            }else {
                                botView.buyButton.setText(getContext().getResources().getString(R.string.exchange_right_now));//立即兑换
                            }

                        }else {

                            // setBottomLayoutStatus runs after this and sets the buy button's text
                            // and both buttons' visibility, so its choice is what ends up shown.
                            if(TextUtils.isEmpty(BaseProductDetailActivity.integralDetailId)){
                                botView.buyButton.setText(getContext().getResources().getString(R.string.buy_right_now));//立即购买
                            }else {
                                botView.addCarButton.setVisibility(GONE);
                                botView.buyButton.setVisibility(VISIBLE);
                                botView.mSeckillLayout.setVisibility(GONE);
                                botView.buyButton.setText(getContext().getResources().getString(R.string.exchange_right_now));//立即兑换
                            }
                            setBottomLayoutStatus();
                        }
                        break;
                    case 5:
                        botView.addCarButton.setVisibility(View.GONE);
                        botView.buyButton.setVisibility(View.GONE);
                        botView.mSeckillLayout.setVisibility(VISIBLE);
                        break;
                    default:
                        botView.buyButton.setVisibility(View.VISIBLE);
                        botView.buyButton.setText(getContext().getResources().getString(R.string.buy_right_now));//立即购买

                }
                break;
            }
            default:
                return;
        }

        // Runs for CAR, BUY and TAGSLAY: all three action buttons are enabled only when the goods
        // are on sale and refreshPart allows buying.
        if (isGoodsStatusOk()) {
            botView.okButton.setEnabled(true);
            botView.buyButton.setEnabled(true);
            botView.addCarButton.setEnabled(true);
        } else {
            botView.okButton.setEnabled(false);
            botView.buyButton.setEnabled(false);
            botView.addCarButton.setEnabled(false);
        }
    }



    /**
     * With isSaleDown false, or a total stock from ProductHelper.computeStockNumSum of 0 or less,
     * only the buy button shows, with the sold-out text. Otherwise both buttons show and the buy
     * text is the usual one.
     */
    private void setBottomLayoutStatus() {
        //商品是否下架 true=商品没下架
        if (!initPart.isSaleDown) {
            botView.buyButton.setVisibility(View.VISIBLE);
            botView.addCarButton.setVisibility(View.GONE);
            botView.buyButton.setText(getContext().getResources().getString(R.string.goodsnostock));
        } else {
            if (ProductHelper.computeStockNumSum(refreshPart.sukList) <= 0) {
                botView.buyButton.setVisibility(View.VISIBLE);
                botView.addCarButton.setVisibility(View.GONE);
                botView.buyButton.setText(getContext().getResources().getString(R.string.goodsnostock));
            } else {
                botView.buyButton.setVisibility(View.VISIBLE);
                botView.addCarButton.setVisibility(View.VISIBLE);
                botView.buyButton.setText(getContext().getResources().getString(R.string.buy_right_now));
            }
        }
    }

    /**
     * Both flags must be true: initPart.isSaleDown for the on-sale state and refreshPart.isCanBuy
     * from the latest refresh data.
     */
    private boolean isGoodsStatusOk() {
        return initPart.isSaleDown && refreshPart.isCanBuy;
    }

}
