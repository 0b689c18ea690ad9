package com.raltelin.qianheshengyun.app.module.search;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dalsaza.libs.core.net.http.HttpContext;
import com.dalsaza.libs.core.net.http.HttpHelper;
import com.dalsaza.libs.core.net.http.RequestListener;
import com.raltelin.library.common.entity.RequestParams;
import com.raltelin.library.constants.ServiceConfig;
import com.raltelin.library.http.JYHttpHandler;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.entity.SearchAssociate;
import com.raltelin.qianheshengyun.app.entity.requestentity.SearchWordsRequestEntity;
import com.raltelin.qianheshengyun.app.entity.responseentity.SearchWordsResponseEntity;
import com.raltelin.qianheshengyun.app.module.BaseCommonFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The suggestions page of SearchActivity while the user types: the words ApiSearchAssociate
 * gives for the keyword (asked 500 ms after the last key). A word searches like a history word.
 */
public class SearchWordsFragment extends BaseCommonFragment {
    private static final String API = "com_cmall_productcenter_service_api_ApiSearchAssociate";
    /**
     * In milliseconds. Each key resets the wait, so typing a, b, c 200 ms apart sends one request,
     * 500 ms after c.
     */
    private static final long DELAY = 500;

    private String keyword = "";
    private final List<String> words = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private View rootView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable requestTask = new Runnable() {
        @Override
        public void run() {
            requestAssociate();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is built once and kept, so the words and adapter survive the fragment being
        // replaced and shown again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.serachwords, container, false);
            ListView listView = rootView.findViewById(R.id.lv_serach_serachwords);
            adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, words);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    searchWord(words.get(position));
                }
            });
        }
        // A kept view may still hang on its old container; a view can have only one parent, and
        // adding it again would throw.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        // Each time the view is shown, suggestions are asked again for the current keyword.
        requestAssociate();
        return rootView;
    }

    /**
     * The keyword changed: ask for its suggestions once typing pauses.
     */
    public void setKeyWords(String keyWords) {
        keyword = keyWords == null ? "" : keyWords;
        // Drops the wait still pending for an earlier keyword before starting a new one.
        handler.removeCallbacks(requestTask);
        handler.postDelayed(requestTask, DELAY);
    }

    private void searchWord(String word) {
        SearchActivity activity = (SearchActivity) getActivity();
        if (activity == null) {
            return;
        }
        // The replace flag is off only while the box text is set and the results page replaces
        // this one, then on again.
        activity.setIsSerachWordsReplace(false);
        activity.setSerachViewContent(word);
        activity.setClearParams(true);
        activity.replaceFragment(word, true);
        activity.setIsSerachWordsReplace(true);
    }

    private void requestAssociate() {
        // No request for an empty keyword; the list then keeps whatever words it last showed.
        if (getActivity() == null || TextUtils.isEmpty(keyword)) {
            return;
        }
        // The keyword as sent, checked against the current one when the answer arrives.
        final String asked = keyword;
        SearchWordsRequestEntity entity = new SearchWordsRequestEntity();
        // The keyword goes as Base64 of its bytes in the platform charset, on one line, and base
        // value marks it so.
        entity.setKeyword(Base64.encodeToString(asked.getBytes(), Base64.NO_WRAP));
        entity.setNum(10);
        entity.setBaseValue("base64");
        RequestParams params = JYHttpHandler.getRequest(getActivity(), entity, API);
        new HttpHelper(getActivity()).doPost(ServiceConfig.ERP_URL + API, params, SearchWordsResponseEntity.class,
                new RequestListener() {
                    @Override
                    public void onHttpRequestSuccess(String url, HttpContext context) {
                        super.onHttpRequestSuccess(url, context);
                        SearchWordsResponseEntity response = (SearchWordsResponseEntity) context.getResponseObject();
                        // An answer for a keyword that has changed since is dropped.
                        if (response == null || !asked.equals(keyword) || adapter == null) {
                            return;
                        }
                        // A null search list leaves the list empty.
                        words.clear();
                        if (response.getSearchList() != null) {
                            for (SearchAssociate associate : response.getSearchList()) {
                                words.add(associate.getAssociateWord());
                            }
                        }
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    @Override
    public void onDestroy() {
        // A request waiting in the handler would otherwise still run after the fragment is gone.
        handler.removeCallbacks(requestTask);
        super.onDestroy();
    }
}
