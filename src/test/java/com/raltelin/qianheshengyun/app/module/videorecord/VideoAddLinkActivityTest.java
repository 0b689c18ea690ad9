package com.raltelin.qianheshengyun.app.module.videorecord;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dalsaza.libs.core.net.http.MainLooper;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.module.TestMember;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Linking products to a video: the publish page's "add link" opens this page, which searches the
 * shop's products; the products picked here go back to the publish page.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoAddLinkActivityTest {

    @Test
    public void aProductPickedHereStaysPickedInTheNextSearch() throws IOException {
        FragmentActivity app = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TestMember.login(app, "13700009043");
        File clip = new File(RuntimeEnvironment.getApplication().getCacheDir(), "link.mp4");
        try (FileOutputStream out = new FileOutputStream(clip)) {
            out.write(new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        }
        // The publish page is opened straight with a clip path, skipping the album.
        PublishVideoActivity publish = Robolectric.buildActivity(PublishVideoActivity.class,
                new Intent(app, PublishVideoActivity.class).putExtra("key_video_editer_path", clip.getPath())
                        .putExtra("duration", 15000L)).setup().get();
        publish.findViewById(R.id.rl_addLink).performClick();
        VideoAddLinkActivity page = Robolectric.buildActivity(VideoAddLinkActivity.class,
                shadowOf(publish).getNextStartedActivity()).setup().get();
        RecyclerView goods = page.findViewById(R.id.rv_goods);

        search(page, "坚果");
        // The narrow search matches one product.
        MainLooper.runUntil(() -> goods.getChildCount() == 1);
        row(goods, "每日坚果").findViewById(R.id.tv_select).performClick();
        // The counter's number before the slash counts the one pick.
        assertEquals("完成（1/3）", ((TextView) page.findViewById(R.id.tv_selectNum)).getText().toString());

        // a wider search lists the nuts again, still picked
        search(page, "零食");
        // The wider search lists both products, and the list is rebuilt.
        MainLooper.runUntil(() -> goods.getChildCount() == 2);
        // The picked row keeps its picked colour after the rebuild; the unpicked row shows the
        // other colour.
        assertEquals(0xffffffff, ((TextView) row(goods, "每日坚果").findViewById(R.id.tv_select)).getCurrentTextColor());
        assertEquals(0xffff6100, ((TextView) row(goods, "牛肉干").findViewById(R.id.tv_select)).getCurrentTextColor());
    }

    private static void search(VideoAddLinkActivity page, String word) {
        EditText input = page.findViewById(R.id.et_search_content);
        input.setText(word);
        // Sends the keyboard's search action, which starts the search as the search key would.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /** The list's row that shows the named product. */
    private static View row(RecyclerView list, String name) {
        // Only rows laid out as children are searched. If none shows the name, an AssertionError
        // names it.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (TestMember.find(list.getChildAt(i), name) != null) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row for " + name);
    }
}
