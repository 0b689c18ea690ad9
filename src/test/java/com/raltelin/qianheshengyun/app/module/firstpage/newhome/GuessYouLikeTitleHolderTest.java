package com.raltelin.qianheshengyun.app.module.firstpage.newhome;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.module.firstpage.newhome.view.viewholder.GuessYouLikeTitleHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The "guess you like" title row inflates its layout and shows its title and side marks. */
@RunWith(RobolectricTestRunner.class)
public class GuessYouLikeTitleHolderTest {

    @Test
    public void titleRowShowsItsTitle() {
        Context context = RuntimeEnvironment.getApplication();
        // The parent is given only so the root's layout params are made for a FrameLayout;
        // attachToRoot false leaves the row unattached.
        View row = LayoutInflater.from(context).inflate(R.layout.item_model_seventeen, new FrameLayout(context), false);
        GuessYouLikeTitleHolder holder = new GuessYouLikeTitleHolder(row);

        TextView title = holder.mHomePageSectionView.findViewById(R.id.textview_section_name);
        // No data is bound: the title and marks come from the layout and the holder alone.
        assertEquals("猜你喜欢", title.getText().toString());
        assertEquals(View.VISIBLE, holder.iv_title_left.getVisibility());
        assertEquals(View.VISIBLE, holder.iv_title_right.getVisibility());
    }
}
