package com.raltelin.qianheshengyun.app.module.search;

import com.dalsaza.libs.core.centerbus.CenterManager;
import com.dalsaza.libs.core.centerbus.Params;
import com.dalsaza.libs.core.intentbus.IntentBus;
import com.raltelin.library.event.SearchEvent;
import com.raltelin.library.params.SearchParams;

/**
 * The search module's bus manager: opens the search screen with the keyword or category that the
 * jump rules hand over (SEARCH_MANAGER / openSearchView).
 */
public class SearchManager extends CenterManager {
    @Override
    public void onEvent(Params params) {
        // Only SearchParams carrying OPEN_SEARCH_VIEW are handled; every other event passes
        // through untouched.
        if (params instanceof SearchParams && SearchEvent.OPEN_SEARCH_VIEW.equals(params.getKeyFunction())) {
            SearchParams searchParams = (SearchParams) params;
            // Only the target class is set, so the keyword or category extras the caller put in
            // the intent go along unchanged.
            searchParams.getDalsazaIntent().getIntent().setClass(searchParams.getContext(), SearchActivity.class);
            IntentBus.getInstance().startActivity(searchParams.getContext(), searchParams.getDalsazaIntent());
        }
    }
}
