/*
 * Runs HomeActivity against the test shop server and checks what its tabs and its jump rules open.
 * Most tests fetch the expected data first through TestMember.erp, open the screen, then poll with
 * MainLooper.runUntil until that data shows in the decor view. The helpers walk the view tree
 * depth first: texts gathers shown text, shown finds a TextView by exact text, and tap climbs from
 * it to the nearest clickable ancestor. Opened screens are read from the application shadow's
 * queue of started activities. open clears that queue after setup, so started then sees only what
 * a test's own action opens.
 */
package com.raltelin.qianheshengyun.app.module.firstpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalsaza.libs.core.net.http.MainLooper;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.raltelin.library.common.entity.Login;
import com.raltelin.library.utils.MyPreferences;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.util.sptool.SPUtil;
import com.raltelin.qianheshengyun.app.entity.HomeModelEntity;
import com.raltelin.qianheshengyun.app.entity.HomeRowContentEntity;
import com.raltelin.qianheshengyun.app.entity.responseentity.HomeNavListBeanEntity;
import com.raltelin.qianheshengyun.app.entity.responseentity.TvAreaEntityResponse;
import com.raltelin.qianheshengyun.app.module.TestMember;
import com.raltelin.qianheshengyun.app.module.firstpage.adapter.MultipleColumnADAdapter;
import com.raltelin.qianheshengyun.app.module.firstpage.comment.CommentExpanableText;
import com.raltelin.qianheshengyun.app.module.firstpage.group.ModelComment;
import com.raltelin.qianheshengyun.app.module.firstpage.newhome.view.adapter.RefreshHeaderAdapter;
import com.raltelin.qianheshengyun.app.module.firstpage.newhome.view.viewholder.BuyShowOneViewHolder;
import com.raltelin.qianheshengyun.app.module.firstpage.newhome.view.viewholder.FlashBuyViewHolder;
import com.raltelin.qianheshengyun.app.module.firstpage.newhome.view.viewholder.GroupBuyingFreeViewHolder;
import com.raltelin.qianheshengyun.app.module.firstpage.newhome.view.viewholder.ModelSeckillViewHolder;
import com.raltelin.qianheshengyun.app.module.firstpage.newhome.view.viewholder.OneColumnCommentListViewHolder;
import com.raltelin.qianheshengyun.app.module.firstpage.newhome.view.viewholder.RightTwoTvBuyHolder;
import com.raltelin.qianheshengyun.app.module.firstpage.newhome.view.viewholder.ThreeCommoditiesEachRowViewHolder;
import com.raltelin.qianheshengyun.app.module.firstpage.newhome.view.viewholder.TopBannerViewHolder;
import com.raltelin.qianheshengyun.app.module.firstpage.newhome.view.viewholder.TvBuyHolder;
import com.raltelin.qianheshengyun.app.module.firstpage.newhome.view.viewholder.TvBuyNewViewHolder;
import com.raltelin.qianheshengyun.app.module.firstpage.newhome.view.viewholder.TwoCommoditiesEachRowHolder;
import com.raltelin.qianheshengyun.app.module.firstpage.newhome.view.viewholder.VideoAutoPlayListViewHolder;
import com.raltelin.qianheshengyun.app.module.firstpage.newhome.view.viewholder.VideoListViewHolder;
import com.raltelin.qianheshengyun.app.module.init.JumpRules;
import com.raltelin.qianheshengyun.app.module.person.UserCenterFragment;
import com.raltelin.qianheshengyun.app.module.search.SearchActivity;
import com.raltelin.qianheshengyun.app.module.search.SearchActivityTest;
import com.raltelin.qianheshengyun.app.module.shoptrolley.ShopTrolleyFragment;
import com.raltelin.qianheshengyun.app.module.wap.jsinterface.WapJSInterface;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The main screen as the start opens it: the home tab's feed from the shop server (channels and
 * their columns, each module type by its template, the TV module's area picker, the wap channel),
 * the category tab with the server's categories, the cart and me tabs, and the jump rules that
 * HomeActivity is started with.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

	private static HomeActivity open(Intent intent) {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
		// Setup may itself start screens; clearing the queue here leaves it empty so a later
		// started() returns only what the test opens.
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
		return home;
	}

	/** The screen's shown texts, in view order. */
	static List<String> texts(View v) {
		List<String> out = new ArrayList<>();
		collect(v, out);
		return out;
	}

	/**
	 * A pre-order walk, so a view's text comes before its children's. A view that is not shown,
	 * because it or an ancestor is hidden or not attached, is skipped with its whole subtree, and
	 * empty texts are left out.
	 */
	private static void collect(View v, List<String> out) {
		if (!v.isShown()) {
			return;
		}
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			out.add(((TextView) v).getText().toString());
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collect(((ViewGroup) v).getChildAt(i), out);
			}
		}
	}

	/**
	 * Returns the first match in depth-first order, or null. Unlike collect it does not prune
	 * hidden groups, but isShown on the TextView itself already accounts for hidden ancestors.
	 */
	private static TextView shown(View v, String text) {
		if (v instanceof TextView && v.isShown() && text.equals(((TextView) v).getText().toString())) {
			return (TextView) v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				TextView found = shown(((ViewGroup) v).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Waits until the text shows, then taps the nearest view that takes taps. */
	static void tap(Activity screen, String text) {
		View root = screen.getWindow().getDecorView();
		// Polls until the text is shown, so a tap can follow a load from the server.
		MainLooper.runUntil(() -> shown(root, text) != null);
		View v = shown(root, text);
		// Climbs from the TextView to the nearest view with a click listener. If none has one, the
		// walk reaches the decor view, whose parent is not a View, and the cast throws.
		while (!v.hasOnClickListeners()) {
			v = (View) v.getParent();
		}
		v.performClick();
		// Runs work the click posted, such as a fragment switch, before the caller checks its
		// result.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static Intent started() {
		// Reads the application's queue, so a start from any activity or context is seen; each
		// call takes one entry off it.
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertNotNull("no screen opened", next);
		return next;
	}

	private static Fragment current(HomeActivity home) {
		// Returns the first visible fragment in the activity manager's own list, or null if none
		// is visible; child fragments are not searched.
		for (Fragment f : home.getSupportFragmentManager().getFragments()) {
			if (f.isVisible()) {
				return f;
			}
		}
		return null;
	}

	@Test
	public void homeFeedShowsTheServersColumnsAndATapOpensTheProduct() {
		JsonObject input = new JsonObject();
		input.addProperty("navCode", "HOME");
		List<String> names = new ArrayList<>();
		List<String> codes = new ArrayList<>();
		// The expected data comes from the same API the feed uses, with navCode HOME.
		for (JsonElement column : TestMember.erp(RuntimeEnvironment.getApplication(), "com_cmall_familyhas_api_ApiHomeColumnNew", input)
				.getAsJsonArray("columnList")) {
			// Only columns of this type are used; the next test's templates map pairs this type
			// with TwoCommoditiesEachRowHolder.
			if ("4497471600010014".equals(column.getAsJsonObject().get("columnType").getAsString())) {
				for (JsonElement item : column.getAsJsonObject().getAsJsonArray("contentList")) {
					names.add(item.getAsJsonObject().getAsJsonObject("productInfo").get("productName").getAsString());
					// showmoreLinkvalue is what the product screen is expected to receive as
					// goodsNum when this item is tapped.
					codes.add(item.getAsJsonObject().get("showmoreLinkvalue").getAsString());
				}
			}
		}
		HomeActivity home = open(new Intent());
		View root = home.getWindow().getDecorView();
		// The first product name appearing marks the feed as loaded.
		MainLooper.runUntil(() -> texts(root).contains(names.get(0)));
		List<String> shown = texts(root);
		// Needs at least four products in such columns, or subList throws.
		assertTrue(shown.toString(), shown.containsAll(names.subList(0, 4)));
		// the channel tabs from ApiHomeNavTabList
		assertTrue(shown.toString(), shown.containsAll(List.of("首页", "食品", "家电")));

		// tap climbs from the second name to its clickable cell; the screen it opens must carry
		// codes.get(1).
		tap(home, names.get(1));
		Intent product = started();
		assertTrue(product.getComponent().getClassName(), product.getComponent().getClassName().contains("ProductDetail"));
		assertEquals(codes.get(1), product.getStringExtra("goodsNum"));
	}

	/** The home channel's module list, laid out whole so that every module row is bound. */
	public static RecyclerView modules(Activity home) {
		View root = home.getWindow().getDecorView();
		// Waits until the module list exists and holds more than 3 items. moduleList runs again on
		// each poll because the list may not exist yet.
		MainLooper.runUntil(() -> moduleList(root) != null && moduleList(root).getAdapter().getItemCount() > 3);
		RecyclerView list = moduleList(root);
		// The size is exactly 1080 wide by 100000 tall. The height leaves room for every module,
		// so the layout manager creates and binds each row as a child, not just a screenful.
		list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 1080, 100000);
		return list;
	}

	private static RecyclerView moduleList(View v) {
		// The module list is told apart from other RecyclerViews only by its adapter's type.
		if (v instanceof RecyclerView && ((RecyclerView) v).getAdapter() instanceof RefreshHeaderAdapter) {
			return (RecyclerView) v;
		}
		// The loop condition also stops at leaf views, which have no children to search.
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			RecyclerView found = moduleList(((ViewGroup) v).getChildAt(i));
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	@Test
	public void eachModuleTheServerSendsIsShownByItsTemplate() {
		// Maps each columnType code the server sends to the holder class expected to show it. A
		// type missing from the map looks up null and fails the check below.
		Map<String, Class<?>> templates = Map.ofEntries(Map.entry("4497471600010001", TopBannerViewHolder.class),
				Map.entry("4497471600010014", TwoCommoditiesEachRowHolder.class), Map.entry("449748590001", BuyShowOneViewHolder.class),
				Map.entry("4497471600010010", TvBuyHolder.class), Map.entry("4497471600010036", TvBuyNewViewHolder.class),
				Map.entry("4497471600010040", RightTwoTvBuyHolder.class), Map.entry("4497471600010011", FlashBuyViewHolder.class),
				Map.entry("4497471600010022", ModelSeckillViewHolder.class), Map.entry("4497471600010013", ThreeCommoditiesEachRowViewHolder.class),
				Map.entry("4497471600010031", OneColumnCommentListViewHolder.class), Map.entry("4497471600010017", VideoListViewHolder.class),
				Map.entry("4497471600010020", VideoAutoPlayListViewHolder.class), Map.entry("4497471600010024", GroupBuyingFreeViewHolder.class));
		// the TV area of the member's position, stored as HomeActivity stores the geocoded area's answer
		JsonObject where = new JsonObject();
		where.addProperty("areaName", "上海市浦东新区");
		// The server's answer for this area is stored under gps_area before the screen opens, so
		// the TV module starts from it.
		SPUtil.putObject("gps_area", new Gson().fromJson(TestMember.erp(RuntimeEnvironment.getApplication(),
				"com_cmall_familyhas_api_ApiGetTvChannelAreaInfo", where), TvAreaEntityResponse.class));
		JsonObject input = new JsonObject();
		// Used after the rows are gathered, to ask the server which columns it sent.
		input.addProperty("navCode", "HOME");
		HomeActivity home = open(new Intent());
		RecyclerView list = modules(home);
		Set<Class<?>> shown = new HashSet<>();
		RightTwoTvBuyHolder tv = null;
		// Records each laid-out row's holder class, and keeps the last RightTwoTvBuyHolder for the
		// area picker checks.
		for (int i = 0; i < list.getChildCount(); i++) {
			RecyclerView.ViewHolder holder = list.getChildViewHolder(list.getChildAt(i));
			shown.add(holder.getClass());
			tv = holder instanceof RightTwoTvBuyHolder ? (RightTwoTvBuyHolder) holder : tv;
		}
		for (JsonElement column : TestMember.erp(RuntimeEnvironment.getApplication(), "com_cmall_familyhas_api_ApiHomeColumnNew", input)
				.getAsJsonArray("columnList")) {
			String type = column.getAsJsonObject().get("columnType").getAsString();
			// Every column type the server sends must have produced its template's holder among
			// the rows.
			assertTrue(type + " " + shown, shown.contains(templates.get(type)));
		}

		// the TV module's area picker: the stored area, then another one chosen is shown and stored
		assertEquals("上海市", tv.tv_area.getText().toString());
		// Opens the area picker; the idle lets its dialog show so it can be read.
		tv.ll_pop.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Dialog picker = ShadowDialog.getLatestDialog();
		// The entry is found by its text, and the click goes to the text's parent.
		View area = shown(picker.getWindow().getDecorView(), "北京市");
		((View) area.getParent()).performClick();
		// Confirming applies the choice: the module's area and channel texts change, and the
		// stored gps_area object now names 北京市.
		picker.findViewById(R.id.btn_sure).performClick();
		assertEquals("北京市", tv.tv_area.getText().toString());
		assertEquals("北京购物频道", tv.tv_channel.getText().toString());
		assertEquals("北京市", SPUtil.<TvAreaEntityResponse>getObject("gps_area", TvAreaEntityResponse.class).getAreaName());

		// the activity tab's wap module: the page in place of the module list
		tap(home, "活动");
		// The 活动 tab shows a WebView in place of the module list; the wait ends once one is shown
		// and has loaded a URL.
		MainLooper.runUntil(() -> webView(home.getWindow().getDecorView()) != null
				&& shadowOf(webView(home.getWindow().getDecorView())).getLastLoadedUrl() != null);
		assertTrue(shadowOf(webView(home.getWindow().getDecorView())).getLastLoadedUrl().contains("/web/activity.html"));
	}

	@Test
	public void wapChannelGivesTheLoginOnlyToAPageOfItsOwnSite() {
		HomeActivity home = open(new Intent());
		Login login = new Login();
		login.setUser_token("TK-9");
		login.setUser_phone("13800000019");
		// The login is saved before the wap tab is opened.
		MyPreferences.saveLoginMsg(home, login);
		tap(home, "活动");
		MainLooper.runUntil(() -> webView(home.getWindow().getDecorView()) != null
				&& shadowOf(webView(home.getWindow().getDecorView())).getLastLoadedUrl() != null);
		WebView web = webView(home.getWindow().getDecorView());
		// The page's JavaScript bridge, registered under the name share.
		WapJSInterface share = (WapJSInterface) shadowOf(web).getJavascriptInterface("share");

		// For a page start on another host, both the phone and the data for the page are expected
		// to come back empty.
		shadowOf(web).getWebViewClient().onPageStarted(web, "https://other.example/activity.html", null);
		assertEquals("", share.getPhoneToAndroid());
		assertEquals("{'mobilephone':''}", share.getDataToJs("0"));

		// After a start on the channel's own loaded URL, the same object gives the member's phone,
		// so its answer follows the latest page start.
		shadowOf(web).getWebViewClient().onPageStarted(web, shadowOf(web).getLastLoadedUrl(), null);
		assertEquals("13800000019", share.getPhoneToAndroid());
		assertEquals("{'mobilephone':'13800000019'}", share.getDataToJs("0"));
	}

	@Test
	public void homeFragmentsWapPageAloneGetsTheToken() {
		HomeActivity home = open(new Intent());
		Login login = new Login();
		login.setUser_token("TK-8");
		login.setUser_phone("13800000018");
		MyPreferences.saveLoginMsg(home, login);
		HomeFragment page = new HomeFragment();
		Bundle args = new Bundle();
		// The nav entry is passed under the key date and makes this fragment the ACTIVITY channel,
		// which shows a wap page.
		args.putSerializable("date", new HomeNavListBeanEntity("ACTIVITY", "活动", 0, "", 0, 0));
		page.setArguments(args);
		// commitNow attaches the fragment at once, so its view exists for the wait below.
		home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
		MainLooper.runUntil(() -> webView(page.getView()) != null && shadowOf(webView(page.getView())).getLastLoadedUrl() != null);
		WebView web = webView(page.getView());

		// A page from another host gets neither the token nor the phone.
		shadowOf(web).getWebViewClient().onPageStarted(web, "https://other.example/activity.html", null);
		assertEquals("", page.getToken());
		assertEquals("", page.getPhoneToAndroid());

		// On its own loaded URL, the fragment hands out the saved token and phone.
		shadowOf(web).getWebViewClient().onPageStarted(web, shadowOf(web).getLastLoadedUrl(), null);
		assertEquals("TK-8", page.getToken());
		assertEquals("13800000018", page.getPhoneToAndroid());
	}

	/**
	 * Returns the first shown WebView in depth-first order, or null; for a leaf view the loop ends
	 * at once.
	 */
	private static WebView webView(View v) {
		if (v instanceof WebView && v.isShown()) {
			return (WebView) v;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			WebView found = webView(((ViewGroup) v).getChildAt(i));
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	@Test
	public void categoryTabShowsTheServersCategoriesAndASubCategoryOpensItsSearch() {
		// The server's category tree keeps top-level entries in scs, each with its own scs of
		// sub-categories. The first sub-category of the first entry is the one tapped.
		JsonObject answer = TestMember.erp(RuntimeEnvironment.getApplication(), "com_cmall_familyhas_api_APiForCategoryNew", new JsonObject());
		JsonObject first = answer.getAsJsonArray("scs").get(0).getAsJsonObject();
		String sub = first.getAsJsonArray("scs").get(0).getAsJsonObject().get("categoryName").getAsString();
		HomeActivity home = open(new Intent());
		// Switches to the category tab; the wait ends once the sub-category's name is shown.
		home.findViewById(R.id.bottom_sort_layout).performClick();
		View root = home.getWindow().getDecorView();
		MainLooper.runUntil(() -> texts(root).contains(sub));
		assertTrue(current(home) instanceof CategroyFragment);
		List<String> shown = texts(root);
		for (JsonElement c : answer.getAsJsonArray("scs")) {
			// Every top-level category name must be on screen.
			assertTrue(shown.toString(), shown.contains(c.getAsJsonObject().get("categoryName").getAsString()));
		}

		tap(home, sub);
		Intent search = started();
		assertTrue(search.getComponent().getClassName(), search.getComponent().getClassName().endsWith("SearchActivity"));
		assertEquals(sub, search.getStringExtra("searchkey"));
		// The search opens as a category search, keyed by the sub-category's name.
		assertEquals("category", search.getStringExtra("categoryOrBrand"));
		// the search screen shows the category's goods on the screen
		View results = Robolectric.buildActivity(SearchActivity.class, search).setup().get().getWindow().getDecorView();
		MainLooper.runUntil(() -> SearchActivityTest.showsOnScreen(results, "西湖龙井绿茶 250g"));
	}

	@Test
	public void cartAndMeTabsShowTheirPages() {
		HomeActivity home = open(new Intent());
		// After each tab click, the main looper is idled so the fragment switch has finished
		// before current() looks.
		home.findViewById(R.id.bottom_cart_layout).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(String.valueOf(current(home)), current(home) instanceof ShopTrolleyFragment);
		home.findViewById(R.id.bottom_usercenter_layout).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(String.valueOf(current(home)), current(home) instanceof UserCenterFragment);
	}

	@Test
	public void jumpRulesOpenTheScreensTheyName() {
		// Each rule type opens its screen with the value under its own extra: goodsNum, searchkey
		// or url.
		assertEquals("ProductDetail", jump(JumpRules.PRODUCT_TYPE, "8016000001", "goodsNum"));
		assertEquals("SearchActivity", jump(JumpRules.SEARCH_KEY_TYPE, "茶", "searchkey"));
		assertEquals("NormalWebViewActivity", jump(JumpRules.WAP_TYPE, "http://127.0.0.1/topic.html", "url"));

		JumpRules category = new JumpRules();
		category.type = JumpRules.HOME_TYPE;
		category.value = JumpRules.CLASSIFY_VALUE;
		// A home rule with CLASSIFY_VALUE opens no new screen; it selects the category tab inside
		// HomeActivity.
		HomeActivity home = open(new Intent().putExtra("jumpRules", category));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(String.valueOf(current(home)), current(home) instanceof CategroyFragment);
	}

	/** Starts HomeActivity with a jump rule; the opened screen's class, checked to carry the value. */
	private static String jump(int type, String value, String extra) {
		JumpRules rules = new JumpRules();
		rules.type = type;
		rules.value = value;
		rules.from = "push";
		// Built directly rather than through open, so the screen started by the rule stays in the
		// queue for started().
		Robolectric.buildActivity(HomeActivity.class, new Intent().putExtra("jumpRules", rules)).setup();
		shadowOf(Looper.getMainLooper()).idle();
		Intent opened = started();
		assertEquals(value, opened.getStringExtra(extra));
		String name = opened.getComponent().getClassName();
		// Product detail screens are matched by substring. Any other screen gives its simple name,
		// so a.b.SearchActivity gives SearchActivity.
		return name.contains("ProductDetail") ? "ProductDetail" : name.substring(name.lastIndexOf('.') + 1);
	}

	/** The home feed's fragment, where the home's module blocks load their pictures. */
	private static GroupAdapterHomeFragment feed(FragmentManager manager) {
		for (Fragment f : manager.getFragments()) {
			// Searches depth first, each fragment before its child fragments, and returns the
			// first GroupAdapterHomeFragment or null.
			GroupAdapterHomeFragment found = f instanceof GroupAdapterHomeFragment ? (GroupAdapterHomeFragment) f : feed(f.getChildFragmentManager());
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	@Test
	public void theHomeCommentBlockListsItsComments() {
		HomeActivity home = open(new Intent());
		// Waits for the feed to load, so feed() can find the home fragment that the comment model
		// is given.
		modules(home);
		// One content entry with an empty picture, 800 by 800 origin sizes and an evaluation text.
		HomeModelEntity block = new Gson().fromJson("{\"columnName\":\"商品评价\",\"contentList\":[{\"picture\":\"\",\"picOriginWidth\":800,"
				+ "\"picOriginHeight\":800,\"productInfo\":{\"productCode\":\"8016000001\",\"evaluationContent\":\"颜色正，很喜欢\"}}]}", HomeModelEntity.class);
		ModelComment model = new ModelComment(new HomeNavListBeanEntity(), feed(home.getSupportFragmentManager()));
		// The model's calls run in this order: create, make the group view, then attach the block
		// to it.
		model.onModelCreate(home);
		View view = model.getGroupViewCreate(0, block, LayoutInflater.from(home), null);
		model.onGroupViewAttach(0, block, view);
		// Added to the screen so its views count as shown, since texts skips any view that is not.
		home.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		// Measured exactly 1080 wide and at most 4000 tall, then laid out at the measured height.
		view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
		view.layout(0, 0, 1080, view.getMeasuredHeight());
		assertTrue(texts(view).toString(), texts(view).contains("颜色正，很喜欢"));
	}

	@Test
	public void anAdWithoutProductInfoInTheColumnsOfAdsLoadsItsPicture() {
		HomeActivity home = open(new Intent());
		modules(home);
		// The ad has only a picture URL; with no productInfo in the JSON, Gson leaves that field
		// null.
		HomeRowContentEntity ad = new Gson().fromJson("{\"picture\":\"http://127.0.0.1/ad.png\"}", HomeRowContentEntity.class);
		MultipleColumnADAdapter adapter = new MultipleColumnADAdapter(home, List.of(ad), feed(home.getSupportFragmentManager()));
		// Any FrameLayout serves as the parent, and view type 0 is requested.
		RecyclerView.ViewHolder cell = adapter.onCreateViewHolder(new FrameLayout(home), 0);
		adapter.onBindViewHolder(cell, 0);
		// the picture's load has started: the loading picture stands in for it
		assertNotNull(((ImageView) cell.itemView.findViewById(R.id.iv_goods_ad)).getDrawable());
	}

	@Test
	public void aCommentTextGivenBeforeItsFirstLayoutOffersToExpandOnlyWhenLong() {
		Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
		CommentExpanableText shortText = new CommentExpanableText(screen);
		CommentExpanableText longText = new CommentExpanableText(screen);
		FrameLayout both = new FrameLayout(screen);
		both.addView(shortText);
		both.addView(longText);
		screen.setContentView(both);
		// The texts are set after the views are in the content view but before any layout has run.
		shortText.setText("颜色正");
		longText.setText("颜色正\n很喜欢\n会再买");
		// Advances the main looper by one second, so layout and any work posted for it run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// One line needs no expand control, while three lines do.
		assertEquals(View.GONE, shortText.findViewById(R.id.ll_state).getVisibility());
		assertEquals(View.VISIBLE, longText.findViewById(R.id.ll_state).getVisibility());
		// collapsed: the full text waits behind the expand button
		assertEquals(View.GONE, longText.findViewById(R.id.tv_upText).getVisibility());
	}
}
