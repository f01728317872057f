/*
 * Binds play history entries to grid cells, showing each entry's cover image and title. The list
 * and the inflater come from the base adapter, and each cell's child views are cached in a
 * HistoryHolder stored as the view's tag.
 */
package com.neusoft.innovation.bbtv.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.neusoft.innovation.bbtv.R;
import com.neusoft.innovation.bbtv.core.BaseListAdapter;
import com.neusoft.innovation.bbtv.data.po.PlayHistoryEntity;
import com.neusoft.innovation.bbtv.widget.CoverImageView;
import com.neusoft.innovation.bbtv.widget.MarqueeTextView;

import java.util.ArrayList;

/**
 * 
 * HistoryAdapter
 * <p>
 * 播放记录适配器。
 * </p>
 *
 */
public class HistoryAdapter extends BaseListAdapter {

	/**
	 * HistoryAdapter
	 * <p>
	 * 初始化父类属性
	 * </p>
	 * 
	 * @param context
	 *            context
	 * @param data
	 *            data
	 */

	public HistoryAdapter(Context context, ArrayList data) {
		super(context, data);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HistoryHolder holder;
		// A null convertView means there is no cell to reuse. One is inflated, its two child views
		// are looked up once, and they are kept in the tag for later reuse.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.grid_list_item, null);

			holder = new HistoryHolder();
			holder.poster = (CoverImageView) convertView.findViewById(R.id.recommend_item_poster);
			holder.title = (MarqueeTextView) convertView.findViewById(R.id.recommend_item_title);

			convertView.setTag(holder);
		} else {
			// This cast only holds while every recycled view was created by this adapter's own
			// getView.
			holder = (HistoryHolder) convertView.getTag();
		}
		// Each list element must be a PlayHistoryEntity; any other type throws ClassCastException
		// here.
		holder.poster.setImageUrl(((PlayHistoryEntity) items.get(position)).getCoverUrl());
		holder.title.setText(((PlayHistoryEntity) items.get(position)).getMediaTitle());
		return convertView;
	}

}
