/*
 * Shows one page of up to twelve play-history or favorite entries in a grid. The "dataType"
 * argument picks the list (0 history, 1 favorite) and "position" gives the page number.
 * onCreateView inflates the grid, attaches the matching click listener, then slices that page out
 * of the list held by the hosting MediaDataListActivity into a new adapter. loadPage repeats the
 * slice later and relies on the gridView set during view creation.
 */
package com.neusoft.innovation.bbtv.activity.browse;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.neusoft.innovation.bbtv.R;
import com.neusoft.innovation.bbtv.activity.MediaDataListActivity;
import com.neusoft.innovation.bbtv.adapter.FavoriteAdapter;
import com.neusoft.innovation.bbtv.adapter.HistoryAdapter;
import com.neusoft.innovation.bbtv.data.po.FavoriteEntity;
import com.neusoft.innovation.bbtv.data.po.PlayHistoryEntity;

import java.util.ArrayList;
import java.util.List;

public class FavoriteHistoryFragment extends Fragment {
	private ArrayList history;
	private ArrayList favorites;
	private int page;
	private int dataType; // 0:history; 1:favorite
	private GridView gridView;
	private HistoryAdapter historyAdapter;
	private FavoriteAdapter favoriteAdapter;

	private void loadFavorites() {
		MediaDataListActivity activity = (MediaDataListActivity) getActivity();
		List list = activity.getFavoriteList();
		int num = 12;
		// Page p covers indexes p*12 to p*12+11; with 30 entries, page 2 starts at 24 and its end
		// is clamped from 35 down to 29.
		int firstItem = page * num;
		int lastItem = (page + 1) * num - 1;
		// A page that starts past the end of the list sets no adapter, so the grid keeps what it
		// showed before.
		if (firstItem < list.size()) {
			if (lastItem >= list.size())
				lastItem = list.size() - 1;
			favorites = new ArrayList();
			for (int i = firstItem; i <= lastItem; i++) {
				FavoriteEntity favorite = (FavoriteEntity) list.get(i);
				favorites.add(favorite);
			}
			favoriteAdapter = new FavoriteAdapter(activity, favorites);
			gridView.setAdapter(favoriteAdapter);
		}
	}

	/**
	 * Same slicing as loadFavorites, over PlayHistoryEntity items.
	 */
	private void loadHistory() {
		MediaDataListActivity activity = (MediaDataListActivity) getActivity();
		List list = activity.getHistoryList();
		int num = 12;
		int firstItem = page * num;
		int lastItem = (page + 1) * num - 1;
		if (firstItem < list.size()) {
			if (lastItem >= list.size())
				lastItem = list.size() - 1;
			history = new ArrayList();
			for (int i = firstItem; i <= lastItem; i++) {
				PlayHistoryEntity play = (PlayHistoryEntity) list.get(i);
				history.add(play);
			}
			historyAdapter = new HistoryAdapter(activity, history);
			gridView.setAdapter(historyAdapter);
		}
	}

	/**
	 * Must run only after onCreateView has set gridView; any dataType other than 0 or 1 does
	 * nothing.
	 */
	public void loadPage() {
		if (dataType == 1) {
			loadFavorites();
		} else if (dataType == 0) {
			loadHistory();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.grid_list, container, false);

		Bundle args = getArguments();
		// getArguments must not be null; a missing key reads as 0, which means page 0 and, for
		// dataType, history.
		page = args.getInt("position");
		dataType = args.getInt("dataType");

		// Favorite
		if (dataType == 1) {
			setupFavoriteGrid(v);
		} else if (dataType == 0) {
			// History
			setupHistoryGrid(v);
		}
		return v;
	}

	public void setupFavoriteGrid(View v) {
		gridView = (GridView) v.findViewById(R.id.media_grid_list);
		gridView.setOnItemClickListener(new FavoriteClickListener(this));
		loadFavorites();
	}

	public void setupHistoryGrid(View v) {
		gridView = (GridView) v.findViewById(R.id.media_grid_list);
		gridView.setOnItemClickListener(new HistoryClickListener(this));
		loadHistory();
	}
}
