/*
 * Exercises shared widgets under Robolectric. Each case builds a plain Activity and drives the
 * widget with clicks, key events, or measure and layout calls. ShadowLooper.idleMainLooper
 * advances the main looper's clock, so timers and posted work run without real waiting. Callback
 * results are collected in one-element arrays or StringBuilders written from anonymous listeners
 * and checked afterward.
 */
package com.raltelin.qianheshengyun.app.common.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import android.widget.ArrayAdapter;

import androidx.viewpager.widget.PagerAdapter;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.lxj.xpopup.XPopup;
import com.raltelin.library.common.entity.UpdateInfo;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.view.autoviewpager.AutoScrollViewPager;
import com.raltelin.qianheshengyun.app.common.view.popup.CustomPopupTwoBtn;
import com.raltelin.qianheshengyun.app.common.view.swipemenulistview.SwipeMenu;
import com.raltelin.qianheshengyun.app.common.view.swipemenulistview.SwipeMenuCreator;
import com.raltelin.qianheshengyun.app.common.view.swipemenulistview.SwipeMenuItem;
import com.raltelin.qianheshengyun.app.common.view.swipemenulistview.SwipeMenuListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/** The shared pop-up, the countdowns and the auto-scrolling banner as the screens use them. */
@RunWith(RobolectricTestRunner.class)
public class CommonViewsTest {

    @Test
    public void twoButtonPopupShowsMessageAndDismissesOnConfirm() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A one-element array lets the anonymous listener set the flag.
        final boolean[] submitted = {false};
        CustomPopupTwoBtn popup = new CustomPopupTwoBtn(activity, "优惠券已领完");
        popup.setOnSubmitClick(new CustomPopupTwoBtn.SubmitListener() {
            @Override
            public void OnSubmitListener() {
                submitted[0] = true;
            }
        });
        // Touch outside is off, so here only the confirm button closes the popup.
        new XPopup.Builder(activity).dismissOnTouchOutside(false).asCustom(popup).show();

        // A non-null parent means XPopup has attached the popup to the window.
        assertNotNull(popup.getParent());
        assertEquals("优惠券已领完", ((TextView) popup.findViewById(R.id.tv_message)).getText().toString());
        popup.findViewById(R.id.tv_go_to_use).performClick();
        assertTrue(submitted[0]);
        // Confirming both runs the listener and detaches the popup.
        assertNull(popup.getParent());
    }

    @Test
    public void countdownsTickFromTheServerEndTime() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CountDownView view = new CountDownView(activity);
        activity.setContentView(view);
        String end = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
                .format(new Date(System.currentTimeMillis() + (3600 + 120 + 5) * 1000L + 500));
        view.setData(end, "限时券");
        // 100 ms of looper time lets the first update run.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals("限时券", ((TextView) view.findViewById(R.id.count_down_content)).getText().toString());
        assertEquals("01", ((TextView) view.findViewById(R.id.tv_hour)).getText().toString());
        assertEquals("02", ((TextView) view.findViewById(R.id.tv_min)).getText().toString());
        // The server time has whole seconds, so up to one second of the remaining time is lost.
        String seconds = ((TextView) view.findViewById(R.id.tv_second)).getText().toString();
        assertTrue(seconds, seconds.equals("04") || seconds.equals("05"));

        TimerGroupBuyInvite invite = new TimerGroupBuyInvite(activity);
        final boolean[] ended = {false};
        invite.setTimeEndListener(new TimerGroupBuyInvite.TimeEndListener() {
            @Override
            public void onTimeEnd() {
                ended[0] = true;
            }
        });
        invite.setMmSecondIsVisibilty(View.GONE);
        // Two seconds, shown as hours:minutes:seconds; after 2 s of looper time the display must
        // read all zeros and the end listener must have fired.
        invite.setEndTime(2);
        assertEquals("00:00:02", invite.getText().toString());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals("00:00:00", invite.getText().toString());
        assertTrue(ended[0]);
    }

    @Test
    public void bannerTurnsPagesAndWrapsAround() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AutoScrollViewPager pager = new AutoScrollViewPager(activity);
        activity.setContentView(pager);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 3;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = new View(container.getContext());
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // With a 3000 ms interval, each 3 s of looper time moves one page, so a three-page adapter
        // goes 0 to 1, to 2, then back to 0.
        pager.setInterval(3000);
        pager.startAutoScroll();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(1, pager.getCurrentItem());
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(2, pager.getCurrentItem());
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(0, pager.getCurrentItem());
        pager.stopAutoScroll();
        // After stopAutoScroll, two more intervals pass and the page does not change.
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void swipeMenuRowsReportTheirPositionAndKeepItemClicks() {
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SwipeMenuListView list = new SwipeMenuListView(activity);
        activity.setContentView(list);
        // Two rows: position 0 is 家 and position 1 is 公司.
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, new String[]{"家", "公司"}));
        list.setMenuCreator(new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                // The creator adds a single delete item 200 wide, so each menu it builds has only
                // index 0.
                SwipeMenuItem delete = new SwipeMenuItem(activity);
                delete.setTitle("删除");
                delete.setWidth(200);
                menu.addMenuItem(delete);
            }
        });
        final String[] got = {null};
        list.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                got[0] = position + "/" + index + "/" + menu.getMenuItems().get(index).getTitle();
            }
        });
        // Measuring and laying out at 480×800 makes the list create the row views that getChildAt
        // reads.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);

        // Each row is a ViewGroup whose child 0 is the adapter's text view and child 1 the menu;
        // clicking row 1's menu must report position 1, index 0 and the item's title.
        ViewGroup row = (ViewGroup) list.getChildAt(1);
        assertEquals("公司", ((TextView) row.getChildAt(0)).getText().toString());
        row.getChildAt(1).performClick();
        assertEquals("1/0/删除", got[0]);
        // The list still returns the adapter's item for the wrapped row.
        assertEquals("公司", list.getItemAtPosition(1));
    }

    @Test
    public void updateDialogOffersNowAndLater() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final StringBuilder calls = new StringBuilder();
        UpdateDialog.IUpdateDialog oper = new UpdateDialog.IUpdateDialog() {
            @Override
            public void onNextUpdate(UpdateInfo updateInfo) {
                calls.append("next ").append(updateInfo.getAppVersion()).append(';');
            }

            @Override
            public void onNowUpdate(UpdateInfo updateInfo) {
                calls.append("now;");
            }

            @Override
            public void onLoading(String title, boolean isCancelable) {
                calls.append("loading ").append(isCancelable).append(';');
            }
        };
        UpdateInfo info = new UpdateInfo();
        info.setAppVersion("5.2.0");
        info.setUpgradeContent("修复问题");

        UpdateDialog optional = new UpdateDialog(activity, oper);
        // true is the optional form; pressing its negative button must call onNextUpdate with the
        // info.
        optional.showVersionUpdateDialog(info, true);
        assertTrue(optional.getDialog().isShowing());
        optional.getDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Runs the handlers posted by the click before the calls are checked.
        ShadowLooper.idleMainLooper();
        assertEquals("next 5.2.0;", calls.toString());

        UpdateDialog forced = new UpdateDialog(activity, oper);
        // false is the forced form, with the negative button hidden; positive must call
        // onNowUpdate and then onLoading with isCancelable false, after the earlier entry.
        forced.showVersionUpdateDialog(info, false);
        AlertDialog dialog = forced.getDialog();
        assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("next 5.2.0;now;loading false;", calls.toString());
    }

    @Test
    public void quantityStepperStaysWithinItsLimits() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NumberCountView stepper = new NumberCountView(activity);
        final StringBuilder events = new StringBuilder();
        stepper.setOnNumChangedListener(new NumberCountView.OnNumChangedListener() {
            @Override
            public void onMinWarning(NumberCountView currentView, int minNum) {
                events.append("min ").append(minNum).append(';');
            }

            @Override
            public void onMaxWarning(NumberCountView currentView, int maxNum) {
                events.append("max ").append(maxNum).append(';');
            }

            @Override
            public void onChanged(NumberCountView currentView, int current, int differ) {
                events.append(current).append(';');
            }
        });
        // Setting min, then start count, then max makes the count start at 1 within 1 to 2.
        stepper.setMinValue(1);
        stepper.setDefaultCount(1);
        stepper.setMaxValue(2);

        // The first increase goes from 1 to 2, and the second is expected to warn max 2; the two
        // decreases return to 1, and the second is expected to warn min 1.
        stepper.findViewById(R.id.increase_goods_num).performClick();
        stepper.findViewById(R.id.increase_goods_num).performClick();
        assertEquals(2, stepper.getCurrentNum());
        stepper.findViewById(R.id.decrease_goods_num).performClick();
        stepper.findViewById(R.id.decrease_goods_num).performClick();
        assertEquals(1, stepper.getCurrentNum());
        assertTrue(events.toString(), events.toString().contains("max 2;") && events.toString().contains("min 1;"));
    }

    @Test
    public void quantityStepperReportsAChangeAfterDeleteOnAnEmptyField() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NumberCountView stepper = new NumberCountView(activity);
        final StringBuilder events = new StringBuilder();
        stepper.setOnNumChangedListener(new NumberCountView.OnNumChangedListener() {
            @Override
            public void onMinWarning(NumberCountView currentView, int minNum) {
            }

            @Override
            public void onMaxWarning(NumberCountView currentView, int maxNum) {
            }

            @Override
            public void onChanged(NumberCountView currentView, int current, int differ) {
                events.append(current).append(';');
            }
        });
        // Only the max is set; the first increase reports 2, so the count starts at 1.
        stepper.setMaxValue(5);
        EditText field = stepper.findViewById(R.id.num_count);

        stepper.findViewById(R.id.increase_goods_num).performClick();
        // Two delete presses: the first clears "2", and the second arrives on an already empty
        // field.
        for (int i = 0; i < 2; i++) {
            field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
            field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
        }
        assertEquals("", field.getText().toString());
        // Only two changes are expected in total: 2 from the first increase and 1 from this one,
        // with nothing reported for the deletions.
        stepper.findViewById(R.id.increase_goods_num).performClick();
        assertEquals("2;1;", events.toString());
    }

    @Test
    public void seckillButtonEndsOnceWhenGivenANegativeTime() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SeckillButtonNewPerf button = new SeckillButtonNewPerf(activity);
        activity.setContentView(button);
        final int[] ends = {0};
        button.setEndTime(new SeckillButtonNewPerf.CallBackTimeEndListenter() {
            @Override
            public void timeEnd() {
                ends[0]++;
            }
        });
        // A 30 s countdown ticks for 100 ms before a negative time replaces it.
        button.setDate(30, "", 0);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        button.setDate(-1, "", 0);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Across both settings, the end callback must run exactly once.
        assertEquals(1, ends[0]);
    }

    @Test
    public void groupBuyingItemCountdownTellsItsListenerWhenItReachesZero() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GroupBuyingItemCountDownView view = new GroupBuyingItemCountDownView(activity);
        activity.setContentView(view);
        final boolean[] ended = {false};
        view.setTimeEndListener(new GroupBuyingItemCountDownView.TimeEndListener() {
            @Override
            public void onTimeEnd() {
                ended[0] = true;
            }
        });
        // One second to go, and two seconds of looper time cover the end.
        view.setEndTime(1);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(ended[0]);
    }

    @Test
    public void goodsDetailPropertyAreaTakesItsMinimumHeightFromTheDimension() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MyLineraLayout layout = new MyLineraLayout(activity, null);
        // With no limit imposed in either direction, the measured height must equal the dimension
        // goodsdetailpropertyargsheight cast to int.
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        layout.measure(unspecified, unspecified);
        assertEquals((int) activity.getResources().getDimension(R.dimen.goodsdetailpropertyargsheight), layout.getMeasuredHeight());
    }
}
