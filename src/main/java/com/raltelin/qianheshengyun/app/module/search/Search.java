/*
 * Hosts the search screen: one container shows either a default page, a suggestion list or a
 * results page, and the search bar's callbacks decide which. Every page switch goes through
 * showFragment, which calls replaceFragment to swap the fragment and record the old and new page
 * as class-name strings in previousPage and currentPage. showFragment also sets the bar style, the
 * cart visibility and the pendingSearch flag. pendingSearch tells the text and focus callbacks
 * whether the next typed or focused text should bring up suggestions. A keyword in the starting
 * intent goes straight to results; otherwise the default page appears. A category or brand filter
 * from the intent applies only to the first search.
 */
package com.raltelin.qianheshengyun.app.module.search;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.util.KeyboardUtil;
import com.raltelin.qianheshengyun.app.common.util.PageStatistics;
import com.raltelin.qianheshengyun.app.common.view.SearchViewSort;
import com.raltelin.qianheshengyun.app.common.view.ShoppingCartView;
import com.raltelin.qianheshengyun.app.module.BaseActivity;

public class Search extends BaseActivity
		implements
			SearchViewSort.OnBackButtonClickListener,
			SearchViewSort.OnSearchButtonClickListener,
			SearchViewSort.OnClearButtonClickListener,
			SearchViewSort.OnChangeZoneButtonClickListener,
			SearchViewSort.OnSortClickListener,SearchViewSort.OnSearchTextChangeListener {

	
	public static final String SEARCH_KEY ="searchkey";
	public static final String CATEGORY_OR_BRAND_KEY ="categoryOrBrand";
	public static final String CATEGORY_KEY ="category";
	public static final String BRAND_KEY ="brand";
	public static final String EMPTY_VALUE = "";
	private SearchViewSort searchView;
	private SearchWords searchWords;
	private NewSearchData newSearchData;
	private SearchDefault searchDefault;
	private OnBackListener backListener;
	private OnItemSelectListener itemSelectListener;
	private String keyword;
	private String categoryOrBrand;
	/**
	 * True after any page other than the suggestion list is shown. While true, the next non-empty
	 * text change, or the field gaining focus with text in it, switches to suggestions and clears
	 * the flag.
	 */
	private boolean pendingSearch = false;
	/**
	 * Both hold getClass().toString() of a fragment and are null until the first replaceFragment
	 * call; only replaceFragment and onKeyDown change them.
	 */
	private String currentPage;
	private String previousPage;
	private FragmentManager fragmentManager;
	private ShoppingCartView cartView;
	private OnKeywordListener keywordListener;
	/**
	 * Set by the back key just before the text is cleared, so that if clearing fires
	 * onSearchTextChanged, its empty-text branch does not bring back the default page while the
	 * activity closes.
	 */
	private boolean finishing = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		searchWords = new SearchWords();
		newSearchData = new NewSearchData();
		searchDefault = new SearchDefault();
		setContentView(R.layout.serachpage);
		// readIntent must run before initViews, which picks the first page by whether keyword is
		// empty.
		readIntent();
		initViews();
	}

	/**
	 * With no intent, categoryOrBrand stays null; search reads null the same as empty through
	 * TextUtils.isEmpty.
	 */
	private void readIntent() {
		if (getIntent() != null) {
			keyword = getIntent().getStringExtra(SEARCH_KEY);
			categoryOrBrand = getIntent().getStringExtra(CATEGORY_OR_BRAND_KEY);
			if (TextUtils.isEmpty(categoryOrBrand)) {
				categoryOrBrand = EMPTY_VALUE;
			}
		} else {
			keyword = EMPTY_VALUE;
		}
	}

	private void initViews() {
		finishing= false;
		fragmentManager = getSupportFragmentManager();
		searchView = (SearchViewSort) findViewById(R.id.sv_serach_serachview);
		cartView = (ShoppingCartView) findViewById(R.id.scv_serach_shoppingcar);
		bindListeners();
		if (!TextUtils.isEmpty(keyword)) {
			searchView.setSerachContent(keyword);
			search(keyword,false);
		} else {
			searchView.setSerachFocus(true);
			showFragment(searchDefault, EMPTY_VALUE);
		}
	}

	private void bindListeners() {
		cartView.setOnClickListener(new ShoppingCartListener(this));
		searchView.setOnBackButtonClickListener(this);
		searchView.setOnSerachButtonClickListener(this);
		searchView.setOnClearButtonClickListener(this);
		searchView.setOnSerachTextChangeListener(this);
		searchView.setOnChangeZoneButtonClickListener(this);
		searchView.setOnSortClickListener(this);
	}

	/**
	 * With isRefreshSearch, the results fragment is replaced by a fresh instance and the sort bar
	 * is reset; otherwise the existing instance is reused. A non-empty filter is passed once and
	 * then cleared. For example, with filter X and keyword "shoe", the first call runs
	 * setSearchParams("shoe", X), and later calls run only search(query).
	 */
	public void search(String query,boolean isRefreshSearch) {
		if(isRefreshSearch){
			newSearchData=null;
			searchView.resetSort();
			newSearchData=new NewSearchData();
		}
		if (TextUtils.isEmpty(categoryOrBrand)) {
			newSearchData.search(query);
		} else {
			newSearchData.setSearchParams(query, categoryOrBrand);
			categoryOrBrand = EMPTY_VALUE;
		}
		showFragment(newSearchData, query);
	}

	/**
	 * Pages are told apart by comparing class-name strings. The results page gets style 1 and a
	 * visible cart. The other pages get style 0 and an invisible cart, which still takes its
	 * space. Any page but the suggestion list sets pendingSearch and moves focus onto the cart
	 * view, off the search field.
	 */
	public void showFragment(Fragment searchDisplayPage, String query) {
		replaceFragment(fragmentManager, searchDisplayPage, query);
		String pageName = searchDisplayPage.getClass().toString();
		if (pageName.equals(NewSearchData.class.toString())) {
			searchView.setSerachViewStyle(1);
			cartView.setVisibility(View.VISIBLE);
		} else {
			cartView.setVisibility(View.INVISIBLE);
			searchView.setSerachViewStyle(0);
		}
		if (pageName.equals(SearchWords.class.toString())) {
			setPendingSearch(false);
		} else {
			setPendingSearch(true);
			focusSearchField();
		}
	}

	public void setKeyword(String keyword) {
		searchView.setSerachContent(keyword);
	}

	public void setTextChangeListener(SearchViewSort.OnSearchTextChangeListener textChangeListener) {
		searchView.setOnSerachTextChangeListener(textChangeListener);
	}

	public void setPendingSearch(boolean flag) {
		pendingSearch = flag;
	}

	@Override
	public void onBackClick() {
		// The text is cleared only when results are showing, but the activity finishes in every
		// case.
		String pageName = NewSearchData.class.toString();
		if (pageName.equals(currentPage)) {
			searchView.setSerachContent(EMPTY_VALUE);
		}
		finish();
	}

	@Override
	public void onSearchClick(String name) {
		PageStatistics.onEvent(this.getApplicationContext(), "1217");
		// The keyboard is hidden and the bar is told of the submit before a non-refresh search, so
		// the current results fragment is reused.
		hideInputMethod(this);
		searchView.onSearchSubmit();
		search(name,false);
	}

	@Override
	public void onClearClick() {
		showFragment(searchDefault, EMPTY_VALUE);
	}

	@Override
	protected void onDestroy() {
		searchView.release();
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		PageStatistics.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		PageStatistics.onPause(this);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}

	/**
	 * The style is set to 0 before anything else. Text with a leading space is replaced by its
	 * trimmed form, with the cursor at its end: " bag " becomes "bag" with the cursor at 3, and no
	 * page change happens in that call. For other text, a set pendingSearch first shows
	 * suggestions for the current text and clears the flag. The text then goes to keywordListener
	 * if one is set, or else the suggestion page is shown again.
	 */
	@Override
	public void onSearchTextChanged(Editable s, final EditText et) {
		searchView.setSerachViewStyle(0);
		if (s.length() > 0) {
			String str = s.toString();
			if (str.startsWith(" ")) {
				searchView.setSerachContent(str.trim());
				et.setSelection(str.trim().length());
			} else {
				if (pendingSearch) {
					showFragment(searchWords, searchView.getSerachContent());
					searchWords.setKeyword(searchView.getSerachContent());
					setPendingSearch(false);
				}
				// SearchWords sets itself as this listener when its views are bound, so from then
				// on typing reaches it instead of re-showing the page.
				if (keywordListener != null) {
					keywordListener.onKeywordChanged(s.toString());
				} else {
					showFragment(searchWords, s.toString());
					searchWords.setKeyword(searchView.getSerachContent());
				}
			}
		} else if (!finishing) {
			// For empty text, the default page is shown unless it is already current or the
			// activity is finishing.
			String pageName = SearchDefault.class.toString();
			if (pageName.equals(currentPage)) {
			} else {
				showFragment(searchDefault, EMPTY_VALUE);
			}
		}

	}
	public void setKeywordListener(OnKeywordListener keywordListener) {
		this.keywordListener = keywordListener;
	}

	@Override
	public void onFocusChange(boolean hasFocus) {
		// On focus gain with text present and pendingSearch set, as after returning to the field
		// from results, the suggestion page replaces the current one for the existing text.
		if (hasFocus) {
			PageStatistics.onEvent(this.getApplicationContext(), "1213");
			if (!TextUtils.isEmpty(searchView.getSerachContent()) && pendingSearch) {
				showFragment(searchWords, searchView.getSerachContent());
				searchWords.setKeyword(searchView.getSerachContent());
				searchView.setSerachViewStyle(0);
				pendingSearch = false;
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		// Only the first back event, with repeat count 0, is handled here; other keys and repeated
		// back events go to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			String searchWordsPage = SearchWords.class.toString();
			String searchResultPage = NewSearchData.class.toString();
			// Going back from the suggestions to the results page pops the back stack instead of finishing
			if (currentPage.equals(searchWordsPage) && previousPage.equals(searchResultPage)) {
				// A back-stack pop does not pass through replaceFragment, so the page tracking is
				// swapped by hand before super pops the stack.
				previousPage = currentPage;
				currentPage = searchResultPage;
				setPendingSearch(true);
				searchView.setSerachViewStyle(1);
				result = super.onKeyDown(keyCode, event);
			} else {
				// finishing must be set before the text is cleared.
				finishing = true;
				searchView.setSerachContent(EMPTY_VALUE);
				finish();
			}
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	/**
	 * Focus moves onto the cart view, which takes it from the search field.
	 */
	public void focusSearchField() {
		cartView.setFocusable(true);
		cartView.requestFocus();
		cartView.setFocusableInTouchMode(true);
	}

	public void showKeyboard() {
		KeyboardUtil.getInstance(searchView).show(searchView);
	}

	public void hideKeyboard() {
		KeyboardUtil.getInstance(searchView).hide(searchView);
	}

	/**
	 * onZoneClick calls this.
	 */
	public interface OnBackListener {
		void onBack();
	}

	/**
	 * onSortClick calls this.
	 */
	public interface OnItemSelectListener {
		void onSortChanged(int whichSort, int whichItem, int whichItemPosition);
	}

	/**
	 * onSearchTextChanged calls this.
	 */
	public interface OnKeywordListener {
		void onKeywordChanged(String keyword);
	}

	public void setBackListener(OnBackListener backListener) {
		this.backListener = backListener;
	}

	public void setItemSelectListener(OnItemSelectListener itemSelectListener) {
		this.itemSelectListener = itemSelectListener;
	}

	@Override
	public void onZoneClick() {
		if (this.backListener != null) {
			this.backListener.onBack();
		}
	}

	/**
	 * Only sort values 10 to 13 are forwarded, each paired with item 1 to 4 in order; for example,
	 * 12 with which 0 calls onSortChanged(12, 3, 0). Any other value, or no listener set, does
	 * nothing.
	 */
	@Override
	public void onSortClick(int keyword, int which) {
		if (itemSelectListener != null) {
			switch (keyword) {
				case 10 :
					itemSelectListener.onSortChanged(10, 1, which);
					break;
				case 11 :
					itemSelectListener.onSortChanged(11, 2, which);
					break;
				case 12 :
					itemSelectListener.onSortChanged(12, 3, which);
					break;
				case 13 :
					itemSelectListener.onSortChanged(13, 4, which);
					break;
			}
		}
	}

	public void replaceFragment(FragmentManager fm, Fragment content, String tag) {
		String pageTag = content.getClass().toString();
		FragmentTransaction ft = fm.beginTransaction();
		ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		ft.replace(R.id.fl_serach_serachpagecontent, content);
		// Track the current and previous page; only push to the back stack once a page is already shown
		if (TextUtils.isEmpty(currentPage)) {
			currentPage = pageTag;
		} else {
			// Each transaction after the first goes on the back stack under the same name, the
			// results class string, whatever page it shows.
			ft.addToBackStack(NewSearchData.class.toString());
			previousPage = currentPage;
			currentPage = pageTag;
		}
		// commitAllowingStateLoss lets the swap run even after the activity state has been saved,
		// at the cost of losing it if that state is restored.
		ft.commitAllowingStateLoss();
	}

	public void refreshSearchView() {
		if (searchView != null) {
			searchView.refresh();
		}
	}
}
