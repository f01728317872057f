/*
 * Holds a recommendation cell's poster and title views, filled once by RecommendAdapter and kept
 * as the view's tag.
 */
package com.neusoft.innovation.bbtv.adapter;

import com.neusoft.innovation.bbtv.widget.CoverImageView;
import com.neusoft.innovation.bbtv.widget.MarqueeTextView;

/**
 * 
 * RecommendHolder
 * <p>
 * 用来装载子元素的容器，便于从convertView中获取对象
 * </p>
 *
 */
class RecommendHolder {
	CoverImageView poster;
	MarqueeTextView title;
}
