/*
 * Shows one page of up to twelve VideoInfo items from the hosting MediaCategoryActivity in a grid,
 * and opens the detail screen on tap through CategoryGridClickListener. The page number comes from
 * the "position" argument.
 */
package com.neusoft.innovation.bbtv.activity.browse;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.neusoft.innovation.bbtv.R;
import com.neusoft.innovation.bbtv.activity.MediaCategoryActivity;
import com.neusoft.innovation.bbtv.adapter.GridAdapter;
import com.neusoft.innovation.bbtv.data.model.VideoInfo;

import java.util.ArrayList;

public class MediaCategoryGridFragment extends Fragment {
	private ArrayList pageItems;
	private int page;
	private GridView gridView;
	private GridAdapter adapter;

	/**
	 * Page p takes array indexes p*12 to p*12+11, clamped to the array end: with 20 items, page 1
	 * shows indexes 12 to 19. Needs gridView, so it works only after setupGrid.
	 */
	public void loadPage() {
		MediaCategoryActivity activity = (MediaCategoryActivity) getActivity();
		VideoInfo[] list = activity.getMediaItems();
		int numPerView = 12;
		int firstItem = this.page * numPerView;

		int lastItem = (this.page + 1) * numPerView - 1;

		// A page starting past the array end sets no adapter, so the grid keeps its old content; a
		// null array from the activity would throw here.
		if (firstItem < list.length) {
			if (lastItem >= list.length)
				lastItem = list.length - 1;
			this.pageItems = new ArrayList();
			for (int i = firstItem; i <= lastItem; i++) {
				VideoInfo mi = list[i];
				this.pageItems.add(mi);
			}
			this.adapter = new GridAdapter(activity, this.pageItems);
			this.gridView.setAdapter(this.adapter);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.grid_list, container, false);

		Bundle args = getArguments();
		// A missing "position" key reads as 0, the first page.
		this.page = args.getInt("position");

		setupGrid(v);
		return v;
	}

	public void setupGrid(View v) {
		this.gridView = ((GridView) v.findViewById(R.id.media_grid_list));

		this.gridView.setOnItemClickListener(new CategoryGridClickListener(this));

		loadPage();
	}
}
