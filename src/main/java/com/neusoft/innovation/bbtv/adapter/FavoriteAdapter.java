/*
 * Binds favorite entries to grid cells, showing each entry's cover image and title. The list and
 * the inflater come from the base adapter, and each cell's child views are cached in a
 * FavoriteHolder stored as the view's tag.
 */
package com.neusoft.innovation.bbtv.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.neusoft.innovation.bbtv.R;
import com.neusoft.innovation.bbtv.core.BaseListAdapter;
import com.neusoft.innovation.bbtv.data.po.FavoriteEntity;
import com.neusoft.innovation.bbtv.widget.CoverImageView;
import com.neusoft.innovation.bbtv.widget.MarqueeTextView;

import java.util.ArrayList;

/**
 * 
 * FavoriteAdapter 收藏列表适配器 用来装载收藏列表的数据，便于进行绘制动作
 *
 */
public class FavoriteAdapter extends BaseListAdapter {

	/**
	 * FavoriteAdapter构造方法
	 * <p>
	 * 初始化父类属性
	 * </p>
	 * 
	 * @param context
	 *            context
	 * @param data
	 *            收藏列表数据
	 */
	public FavoriteAdapter(Context context, ArrayList data) {
		super(context, data);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FavoriteHolder holder;
		// A null convertView means there is no recycled cell. One is inflated, its two child views
		// are looked up once, and they are kept in the tag so that later reuse skips findViewById.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.grid_list_item, null);

			holder = new FavoriteHolder();
			holder.poster = (CoverImageView) convertView.findViewById(R.id.recommend_item_poster);
			holder.title = (MarqueeTextView) convertView.findViewById(R.id.recommend_item_title);

			convertView.setTag(holder);
		} else {
			// This cast only holds while every recycled view was created by this adapter's own
			// getView.
			holder = (FavoriteHolder) convertView.getTag();
		}
		// Each list element must be a FavoriteEntity; any other type throws ClassCastException
		// here.
		holder.poster.setImageUrl(((FavoriteEntity) items.get(position)).getCoverUrl());
		holder.title.setText(((FavoriteEntity) items.get(position)).getMediaTitle());
		return convertView;
	}

}
