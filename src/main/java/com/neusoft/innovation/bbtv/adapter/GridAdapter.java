/*
 * Binds VideoInfo items to grid cells, showing each item's cover image and title. The list and the
 * inflater come from the base adapter, and each cell's child views are cached in a GridHolder
 * stored as the view's tag.
 */
package com.neusoft.innovation.bbtv.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.neusoft.innovation.bbtv.R;
import com.neusoft.innovation.bbtv.core.BaseListAdapter;
import com.neusoft.innovation.bbtv.data.model.VideoInfo;
import com.neusoft.innovation.bbtv.widget.CoverImageView;
import com.neusoft.innovation.bbtv.widget.MarqueeTextView;

import java.util.ArrayList;

/**
 * 
 * GridAdapter
 * <p>
 * 根据传入的列表来进行绘制
 * </p>
 *
 */

public class GridAdapter extends BaseListAdapter {

	/**
	 * GridAdapter 构造方法
	 * <p>
	 * 初始化父类属性
	 * </p>
	 * 
	 * @param context
	 *            context
	 * @param data
	 *            data
	 */

	public GridAdapter(Context context, ArrayList data) {
		super(context, data);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GridHolder holder;
		// With no recycled cell, one is inflated and its poster and title views are found once and
		// saved in the tag. A recycled cell reuses that tag instead.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.grid_list_item, null);

			holder = new GridHolder();
			holder.poster = (CoverImageView) convertView.findViewById(R.id.recommend_item_poster);
			holder.title = (MarqueeTextView) convertView.findViewById(R.id.recommend_item_title);

			convertView.setTag(holder);
		} else {
			// This cast only holds while recycled views come from this adapter's own getView.
			holder = (GridHolder) convertView.getTag();
		}
		// Each list element must be a VideoInfo; any other type throws ClassCastException here.
		holder.poster.setImageUrl(((VideoInfo) items.get(position)).getCoverUrl());
		holder.title.setText(((VideoInfo) items.get(position)).getMediaTitle());

		return convertView;
	}

}
