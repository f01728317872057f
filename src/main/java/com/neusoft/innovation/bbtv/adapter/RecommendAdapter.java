/*
 * Binds recommended VideoInfo items to the detail page's item layout, showing each item's cover
 * image and title. Each cell's child views are cached in a RecommendHolder stored as the view's
 * tag.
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

/**
 * 
 * RecommendAdapter 推荐列表适配器
 *
 */
public class RecommendAdapter extends BaseListAdapter {

	/**
	 * RecommendAdapter
	 * <p>
	 * RecommendAdapter构造方法，初始化父类
	 * </p>
	 * 
	 * @param context
	 *            context
	 * @param data
	 *            data
	 */
	public RecommendAdapter(Context context, VideoInfo... data) {
		// The varargs array is passed straight to the base constructor, so callers may give the
		// items one by one or as an array.
		super(context, data);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RecommendHolder holder;
		// With no recycled cell, the details_recommend_item layout is inflated and its poster and
		// title views are found once and saved in the tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.details_recommend_item, null);

			holder = new RecommendHolder();
			holder.poster = (CoverImageView) convertView.findViewById(R.id.recommend_item_poster);
			holder.title = (MarqueeTextView) convertView.findViewById(R.id.recommend_item_title);

			convertView.setTag(holder);
		} else {
			// This cast only holds while recycled views come from this adapter's own getView.
			holder = (RecommendHolder) convertView.getTag();
		}
		// Each element must be a VideoInfo; any other type throws ClassCastException here.
		holder.poster.setImageUrl(((VideoInfo) items.get(position)).getCoverUrl());
		holder.title.setText(((VideoInfo) items.get(position)).getMediaTitle());
		return convertView;
	}

}
