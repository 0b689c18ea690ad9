package com.raltelin.qianheshengyun.app.module.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dalsaza.libs.core.net.http.MainLooper;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.db.DataDBHelper;
import com.raltelin.qianheshengyun.app.db.serach.SerachDao;
import com.raltelin.qianheshengyun.app.module.init.NewSplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** Searching from the search screen as the home search bar opens it. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Built with an explicit SearchActivity intent and no extras, as the home search bar opens it.
     */
    private static SearchActivity open() {
        return Robolectric.buildActivity(SearchActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class)).setup().get();
    }

    /** A shown text view of the screen with this text. */
    private static boolean shows(View v, String text) {
        return shown(v, text) != null;
    }

    /** As shows, and on the screen: not in an area of no height. */
    public static boolean showsOnScreen(View v, String text) {
        // getGlobalVisibleRect is false when the view is clipped to no area, for example in a
        // collapsed parent.
        TextView t = shown(v, text);
        return t != null && t.getGlobalVisibleRect(new Rect());
    }

    /**
     * Depth-first, and the first match wins. isShown also requires every ancestor to be visible.
     * contentEquals compares styled text by its characters.
     */
    private static TextView shown(View v, String text) {
        if (v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText())) {
            return (TextView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TextView found = shown(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private String firstHistoryWord() {
        DataDBHelper helper = DataDBHelper.getInstance(app);
        // Index 0 is the word expected to lead the history. An empty history throws here instead
        // of returning null.
        return new SerachDao().queryAll(helper.getReadableDatabase()).get(0).getName();
    }

    @Test
    public void aKeywordFindsTheCatalogueGoodsLeadsTheHistoryAndClearEmptiesIt() {
        SearchActivity screen = open();
        ((EditText) screen.findViewById(R.id.et_serach_content)).setText("龙井");
        screen.findViewById(R.id.tv_serachtext).performClick();
        View root = screen.getWindow().getDecorView();
        // Waits for the goods name to be visible, not merely laid out.
        MainLooper.runUntil(() -> showsOnScreen(root, "西湖龙井绿茶 250g"));
        assertEquals("龙井", firstHistoryWord());

        SearchActivity again = open();
        View page = again.getWindow().getDecorView();
        // A new screen reads the history back from the table.
        MainLooper.runUntil(() -> shows(page, "龙井"));
        again.findViewById(R.id.clear_searchHistory).performClick();
        // jy_dialog_cancel is the button that confirms clearing.
        ShadowDialog.getLatestDialog().findViewById(R.id.jy_dialog_cancel).performClick();
        assertTrue(new SerachDao().queryAll(DataDBHelper.getInstance(app).getReadableDatabase()).isEmpty());
        assertTrue(!again.findViewById(R.id.ll_history).isShown());
    }

    @Test
    public void anEmptyKeywordSearchesNothingAndStoresNoHistory() {
        SearchActivity screen = open();
        ((EditText) screen.findViewById(R.id.et_serach_content)).setText("  ");
        screen.findViewById(R.id.tv_serachtext).performClick();
        MainLooper.runUntil(() -> true);
        // The default fragment stays, so no result page replaced it.
        assertTrue(screen.getSupportFragmentManager().findFragmentById(R.id.fl_serach_serachpagecontent) instanceof SearchDefaultFragment);
        assertTrue(new SerachDao().queryAll(DataDBHelper.getInstance(app).getReadableDatabase()).isEmpty());
    }

    @Test
    public void typingSuggestsTheCatalogueWordsAndATappedOneSearches() {
        SearchActivity screen = open();
        ((EditText) screen.findViewById(R.id.et_serach_content)).setText("龙");
        MainLooper.runUntil(() -> {
            // Each round advances the paused main clock by 300 ms, so work that typing posts with
            // a delay can run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            ListView words = screen.findViewById(R.id.lv_serach_serachwords);
            // Two catalogue words contain "龙".
            return words != null && words.getAdapter().getCount() == 2;
        });
        ListView words = screen.findViewById(R.id.lv_serach_serachwords);
        assertEquals("龙井", words.getAdapter().getItem(0));
        // Position 0 is "龙井". No view is needed for the click.
        words.performItemClick(null, 0, 0);
        MainLooper.runUntil(() -> screen.getSupportFragmentManager().findFragmentById(R.id.fl_serach_serachpagecontent) instanceof SearchDataFragment);
        assertEquals("龙井", firstHistoryWord());
    }

    @Test
    public void theStartFetchesTheHotWordsAndTheSearchScreenShowsThem() {
        Robolectric.buildActivity(NewSplashActivity.class, new Intent(Intent.ACTION_MAIN)).setup();
        // The start goes on only after the dialog's agree button.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_agree).performClick();
        MainLooper.runUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // The fetched words land in the "hotwords" preferences under "words". Empty means they
            // have not come yet.
            return !app.getSharedPreferences("hotwords", Context.MODE_PRIVATE).getString("words", "").isEmpty();
        });
        View root = open().getWindow().getDecorView();
        MainLooper.runUntil(() -> shows(root, "电饭煲"));
    }
}
