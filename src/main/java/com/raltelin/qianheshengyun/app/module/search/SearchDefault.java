/*
 * Shows the default search page with two tag lists: past searches read from the local database and
 * hot words read from app config. The view is inflated and its tag listeners are bound once in
 * onCreate; each onCreateView reuses that view, reloads both lists and shows or hides each section
 * by its contents. The hot-word section is hidden when there is no cached response or no entry
 * with text.
 */
package com.raltelin.qianheshengyun.app.module.search;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.util.AppConfigHelper;
import com.raltelin.qianheshengyun.app.common.view.goodsTags.Tag;
import com.raltelin.qianheshengyun.app.common.view.goodsTags.TagListView;
import com.raltelin.qianheshengyun.app.entity.HotWord;
import com.raltelin.qianheshengyun.app.entity.SerachHistory;
import com.raltelin.qianheshengyun.app.entity.responseentity.SearchHotWordsResponse;
import com.raltelin.qianheshengyun.app.module.BaseCommonFragment;

import java.util.ArrayList;
import java.util.List;

import database.DatabaseHelper;
import dao.SearchHistoryDao;

public class SearchDefault extends BaseCommonFragment {
	LinearLayout historyLayout;
	SearchHistoryDao historyDao;
	DatabaseHelper dbHelper;

	private LinearLayout hotWordsLayout;
	private TagListView hotWordsTags;
	private TagListView historyTags;
	private TextView clearHistoryButton;
	private View rootView;
    private SearchHotWordsResponse hotWordsResponse;
    /**
     * Four hours in milliseconds: 4 × 3600 × 1000 = 14,400,000.
     */
    private final int cacheDurationMillis = 4 * 3600 * 1000;
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootView = LayoutInflater.from(getActivity()).inflate(R.layout.serachdefaultpage, null);
		bindViews(rootView);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		getActivity().getSupportFragmentManager().saveFragmentInstanceState(this);
		// The view is inflated once in onCreate, so detach it from any previous parent
		ViewGroup mParent = ((ViewGroup) rootView.getParent());
		if (mParent != null) {
			mParent.removeAllViewsInLayout();
		}
		
		// The DAO and helper are set and the history is queried again on every onCreateView, so
		// each return to this page shows the current database contents.
		historyDao = new SearchHistoryDao();
        dbHelper = DatabaseHelper.getInstance(getActivity());
		bindClickListeners();
		loadHistory(historyDao, dbHelper, historyLayout, historyTags);
		loadHotWords();
		return rootView;
	}
	
	private void bindViews(View root) {
		hotWordsLayout = (LinearLayout) root.findViewById(R.id.ll_serachdefault_hot);
		hotWordsTags = (TagListView) root.findViewById(R.id.tlv_hottag);
		
		historyLayout = (LinearLayout) root.findViewById(R.id.ll_history);
		historyTags = (TagListView) root.findViewById(R.id.tlv_historytag);
		clearHistoryButton = (TextView) root.findViewById(R.id.tv_serachdefault_clearhistory);
		
		historyTags.setOnTagClickListener(new HistoryTagClickListener(this));
		hotWordsTags.setOnTagClickListener(new HotTagClickListener(this));
		hotWordsTags.setRowLimitNum(2);
		
	}
	private void bindClickListeners() {
		clearHistoryButton.setOnClickListener(new ClearHistoryClickListener(this));
	}
	/** 
	 * Shows the cached hot words, hiding the section when there are none.
	 */
	private void loadHotWords(){
		// If the fragment is detached, hotWordsResponse keeps its earlier value, and that value is
		// still rendered below.
		if(getActivity() != null)
        {
            hotWordsResponse =  AppConfigHelper.getSearchHotWords(getActivity());
        }
        if(hotWordsResponse != null)
        {
            hotWordsLayout.setVisibility(View.VISIBLE);
            // fillHotTags returns true when no tag was added, and the section that was just made
            // visible is then hidden again.
            if (fillHotTags(hotWordsTags, hotWordsResponse.getHotwordList()))
            {
                hotWordsLayout.setVisibility(View.GONE);
            }
        }
        else
        {
            hotWordsLayout.setVisibility(View.GONE);
        }
	}
	

	/**
	 * Empty history uses INVISIBLE, which keeps the section's space, while missing hot words use
	 * GONE.
	 */
	private void loadHistory(SearchHistoryDao historyDao, DatabaseHelper dbHelper, LinearLayout historyLayout, TagListView historyTags) {
		List<SerachHistory> serachHistorys = historyDao.queryAll(dbHelper.getReadableDatabase());
		if (serachHistorys.size() > 0) {
			fillHistoryTags(historyTags, serachHistorys);
			historyLayout.setVisibility(View.VISIBLE);
		} else {
			historyLayout.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Each history entry becomes one tag in query order, all with the same background.
	 */
	private void fillHistoryTags(TagListView tag, List<SerachHistory> serachHistorys) {
		List<Tag> tags = new ArrayList<Tag>();
		for (int i = 0; i < serachHistorys.size(); i++) {
			Tag item = new Tag();
			item.setTitle(serachHistorys.get(i).getName());
			item.setBackgroundResId(R.drawable.bg_label_keyword);
			tags.add(item);
		}
		tag.setTags(tags);
	}

	/**
	 * Null entries and entries with empty text are skipped. For example, [null, "", "tea"] yields
	 * the single tag "tea", and the method returns false.
	 */
	private boolean fillHotTags(TagListView tag, List<HotWord> mHotTag) {
		List<Tag> tags = new ArrayList<Tag>();
		for (int i = 0; i < mHotTag.size(); i++) {
			HotWord hotTag = mHotTag.get(i);
			Tag item = new Tag();
			if (hotTag == null) {
				continue;
			}
			String tagContent = hotTag.getHotWord();
			if (TextUtils.isEmpty(tagContent)) {
				continue;
			}
			item.setTitle(tagContent);
			item.setBackgroundResId(R.drawable.bg_label_keyword);
			tags.add(item);
		}
		tag.setTags(tags);
		if (tags.size() == 0) {
			return true;
		}
		return false;
	}
	
}
