/*
 * Builds the shared home page screen: onCreate inflates one root view and wires the pull-down
 * list, adapter, scroll and click listeners, and onCreateView hands back that same view after
 * restoring the list position. Data arrives through onDataLoaded or a subclass, buildModelList
 * turns a response into an ordered module list, and showModels gives it to the adapter and records
 * item heights. Subclasses supply the adapter through createAdapter, which onCreate calls before
 * bindAdapter, and they receive pull and load-more callbacks as the PullDownListener. Registered
 * HomeLifecycleListener objects are told of resume and pause in registration order.
 */
package com.raltelin.qianheshengyun.app.module.firstpage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import adapters.HomeAdapter;
import util.ScreenUtil;

import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.util.ImageLoaderUtil;
import com.raltelin.qianheshengyun.app.common.util.PageTrackUtil;
import com.raltelin.qianheshengyun.app.common.view.customviews.PullDownView;
import com.raltelin.qianheshengyun.app.entity.HomeModelEntity;
import com.raltelin.qianheshengyun.app.entity.HomeTopThreeColumnEntity;
import com.raltelin.qianheshengyun.app.entity.responseentity.HomeModelEntityResponse;
import com.raltelin.qianheshengyun.app.module.BaseCommonFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * 首页fragment基类
 * 
 *
 */
public abstract class BaseHomeFragment
 extends BaseCommonFragment
 implements PullDownView.PullDownListener{
  RelativeLayout headLayout;
  protected ListView listView;
  protected PullDownView pullDownView;
  protected ImageView scrollToTopButton;
  private TextView noNetText;
  private TextView scanText;
  protected HomeAdapter adapter;
  protected LayoutInflater inflater;
  /**
   * Created in the constructor, so addLifecycleListener works even before onCreate has run.
   */
  protected List<HomeLifecycleListener> listeners;
  private View rootView;
  private RelativeLayout noNetLayout;

  /**
   * Replaced with a new list on each measureListHeight call, holding one measured height per
   * measured item.
   */
  List<Integer> itemHeights;
 
  protected static final String TAG = BaseHomeFragment .class.getSimpleName();
  
  boolean firstLoad = true;

  int scrollState = 0;//当前滚动状态
  
  int firstVisiblePosition;//首个可视的id
  int topOffset;//顶部偏移量
  
  int headerHeight = 0;//头的高度
   boolean canScroll = true;//是否可滚动
  int scrollY = 0;
  int lastY = 0;//手指滚动时的位置Y坐标y;
  
  public BaseHomeFragment() {
    listeners = new ArrayList<HomeLifecycleListener>();
  }

  protected abstract HomeAdapter createAdapter();

  /**
   * 加载模块
   * @param models
   */
  protected void addModels(List<HomeModelEntity> models) {
    // Null or empty input is ignored. Otherwise models are appended without remeasuring item
    // heights, unlike showModels.
    if ((models != null) && (!models.isEmpty())) {
      listView.setVisibility(View.VISIBLE);
      adapter.addModels(models);
    }
  }

  public void showModels(List<HomeModelEntity> models) {
    if ((models != null) && (!models.isEmpty())) {
      listView.setVisibility(View.VISIBLE);
      adapter.setModels(models);
      // Measuring comes after setModels so the adapter already reports the new items.
      measureListHeight(listView);
      headerHeight = ScreenUtil.getHeaderHeight(getActivity());
    }
  }

  /**
   * 获取最大高度，并记录每个条目的高度
   */
  private int measureListHeight(ListView mListView) {
    int totalHeight = 0;
    itemHeights = new ArrayList<Integer>();
    ListAdapter adapter = mListView.getAdapter();
    // Without an adapter the method returns 0 and leaves itemHeights as an empty list.
    if (adapter == null) {
      return totalHeight;
    }
    // MeasureSpec对组件测量的一个说明，它是一个32位的整形值，
    // 它的高2位表示测量的模式，低30位表示测量的大小。
    for (int i = 0; i < adapter.getCount()-1; i++) { // 每个条目进行测量。
      // Each view is built fresh (null convertView) and measured with UNSPECIFIED specs to get its
      // natural height. The loop bound is getCount() - 1, so with 5 items the heights of items 0
      // to 3 are recorded.
      View listItem = adapter.getView(i, null, mListView);
      listItem.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
          View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
      itemHeights.add(listItem.getMeasuredHeight());
      totalHeight += listItem.getMeasuredHeight(); // 累加高度
    }
    return totalHeight;
  }

  public void onDataLoaded(HomeModelEntityResponse response) {
    // Clearing first means the response replaces what was shown instead of adding to it.
    adapter.clear();
    List<HomeModelEntity> modelList = buildModelList(response);
    showModels(modelList);
  }

  protected List<HomeModelEntity> buildModelList(HomeModelEntityResponse response) {
    // Order is fixed: the top three-column module, then the server's column list, then an end
    // model. The end model is appended every time, even when the response has neither of the
    // others.
    List<HomeModelEntity> modelList = new ArrayList();
    //添加顶部三栏模块
    HomeTopThreeColumnEntity topThreeEntity = response.getTopThreeColumn();
    if (response.getTopThreeColumn() != null) {
      // Tags the top module with this column type before adding it;
      // NewHomeFragment.TOP_THREE_COLUMN_TYPE holds the same value.
      topThreeEntity.setColumnType("4497471600010001");
      modelList.add(topThreeEntity);
    }

    if (response.getColumnList() != null) {
      modelList.addAll(response.getColumnList());
    }

    HomeModelEntity endModel = new HomeModelEntity();
    // Same value as NewHomeFragment.END_COLUMN_TYPE.
    endModel.setColumnType("4497471600010015");
    modelList.add(endModel);
    return modelList;
  }

  protected void resetAdapter()
  {
    adapter.reset();
  }

  protected void bindAdapter()
  {
    listView.setAdapter(adapter);
  }

  @Override
  public void onCreate(Bundle state)
  {
    super.onCreate(state);
    inflater = LayoutInflater.from(getActivity());
    // Inflated once here, not in onCreateView, so the views and listeners set up below are reused
    // each time a view is requested.
    rootView = inflater.inflate(R.layout.activity_main, null);
    scrollToTopButton = (ImageView)rootView.findViewById(R.id.iv_auto_scroll_to_top);
    noNetLayout = ((RelativeLayout)rootView.findViewById(R.id.rl_home_nonte));
    noNetText = ((TextView)this.noNetLayout.findViewById(R.id.tv_nonet_text));
    pullDownView = ((PullDownView)rootView.findViewById(R.id.listview_homelist));
    pullDownView.initState();
    headLayout = ((RelativeLayout)rootView.findViewById(R.id.rl_home_head));
    scanText = ((TextView)rootView.findViewById(R.id.tv_scan));
    pullDownView.setAutoShowLoading(true);
    // Must run before bindAdapter at the end of this method. A subclass override of bindAdapter
    // therefore runs inside this super.onCreate, before the subclass's own onCreate body.
    adapter = createAdapter();
    pullDownView.setOnPullDownListener(this);
    pullDownView.setAutoLoadMore(true, 1);
    pullDownView.setPulllistStateListenter(new HomePullStateListener(this));
    listView = pullDownView.getListView();
    listView.setDivider(null);
    listView.setVerticalScrollBarEnabled(false);
    // Both setup calls need listView, pullDownView and rootView assigned above. requireNonNull in
    // setupScrollListener throws if the pull-down view was not found.
    setupScrollListener();
    setupClickListeners();
    bindAdapter();
    rootView.setOnTouchListener(new RootTouchListener(this));
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceCurriculum)
  {
    initRootView(rootView, this);
    // Restores the list to the stored firstVisiblePosition and topOffset each time the view is
    // handed out.
    listView.setSelectionFromTop(firstVisiblePosition, topOffset);
    return rootView;
  }

  private void setupScrollListener() {
    listView.setOnScrollListener(new HomeScrollListener(this, Objects.requireNonNull(pullDownView), ImageLoaderUtil.getImageLoader(), true, true));
  }

  private void setupClickListeners()
  {
    rootView.findViewById(R.id.ll_menu_serachLay).setOnClickListener(new SearchClickListener(this));
    noNetLayout.setOnClickListener(new NoNetClickListener(this));
    scrollToTopButton.setOnClickListener(new ScrollToTopClickListener(this));
    scanText.setOnClickListener(new ScanClickListener(this));
  }

  @Override
  public void onResume() {
    super.onResume();
    // Paired with trackEnd in onPause under the same page id.
    PageTrackUtil.trackStart(getActivity(), "1006");
    for (HomeLifecycleListener listener : listeners)
      listener.onResumed();
  }

  @Override
  public void onPause() {
    super.onPause();
    PageTrackUtil.trackEnd(getActivity(), "1006");
      for (HomeLifecycleListener listener : listeners)
          listener.onPaused();
  }

  public void addLifecycleListener(HomeLifecycleListener listener) {
    listeners.add(listener);
  }

  void hideNoNetView() {
    // isAdded guards against touching views and calling getString, which throws when the fragment
    // is not attached.
    if (isAdded()) {
      noNetLayout.setVisibility(View.INVISIBLE);
    }
  }

  void showNoNetView() {
    if (isAdded()) {
      noNetLayout.setVisibility(View.VISIBLE);
      noNetText.setText(getString(R.string.no_net));
    }
  }

  void showNoNetHint() {
    if (isAdded()) {
      noNetLayout.setVisibility(View.VISIBLE);
      noNetText.setText(getString(R.string.no_net));
    }
  }

  /**
   * 首页生命周期监听器
   *
   */
  public interface HomeLifecycleListener
  {
    void onPaused();
    void onResumed();
    void onDestroyed();
  }
}
