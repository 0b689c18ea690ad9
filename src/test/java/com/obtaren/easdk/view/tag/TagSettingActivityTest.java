package com.obtaren.easdk.view.tag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.obtaren.easdk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The page-tag settings open with the page's address; a tag without a name or page is refused. */
@RunWith(RobolectricTestRunner.class)
public class TagSettingActivityTest {

    @Test
    public void opensWithThePageAndRefusesAnEmptyTag() {
        Intent intent = new Intent();
        // The "url" extra is the page's activity class name shown in url_text. The "h5" extra is
        // its web address.
        intent.putExtra("url", "com.raltelin.qianheshengyun.app.module.wap.NormalWebViewActivity");
        intent.putExtra("h5", "http://127.0.0.1/web/share.html");
        TagSettingActivity activity = Robolectric.buildActivity(TagSettingActivity.class, intent).setup().get();

        TextView url = activity.findViewById(R.id.url_text);
        assertEquals("com.raltelin.qianheshengyun.app.module.wap.NormalWebViewActivity", url.getText().toString());
        // No tag name has been entered, so the upload is refused with a toast.
        activity.findViewById(R.id.button_upload).performClick();
        assertEquals("数据不能为空", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.tag_back).performClick();
        // Back finishes the activity.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void keepsThePageAfterRecreation() {
        Intent intent = new Intent();
        intent.putExtra("url", "com.raltelin.qianheshengyun.app.module.wap.NormalWebViewActivity");
        intent.putExtra("h5", "http://127.0.0.1/web/share.html");
        // recreate() destroys and rebuilds the activity. The page must still be shown afterwards.
        TagSettingActivity activity = Robolectric.buildActivity(TagSettingActivity.class, intent).setup().recreate().get();

        TextView url = activity.findViewById(R.id.url_text);
        assertEquals("com.raltelin.qianheshengyun.app.module.wap.NormalWebViewActivity", url.getText().toString());
    }
}
