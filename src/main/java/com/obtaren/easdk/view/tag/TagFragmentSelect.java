package com.obtaren.easdk.view.tag;

import androidx.fragment.app.Fragment;

/**
 * Page of the tag settings where a view or the page is chosen; its host hears the choice.
 */
public class TagFragmentSelect extends Fragment {

    /**
     * Implemented by the host. There is one callback for picking a view and one for picking the
     * page.
     */
    public interface FragmentClickEvent {

        void onFragmentClickItem();

        void onFragmentClickPage();
    }
}
