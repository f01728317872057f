/*
 * Holds a grid cell's poster and title views, filled once by FavoriteAdapter and kept as the
 * view's tag.
 */
package com.neusoft.innovation.bbtv.adapter;

import com.neusoft.innovation.bbtv.widget.CoverImageView;
import com.neusoft.innovation.bbtv.widget.MarqueeTextView;

/**
 * 
 * FavoriteHolder
 * <p>
 * 为了从ConvertView中方便获取到子元素
 * </p>
 *
 */
class FavoriteHolder {
	CoverImageView poster;
	MarqueeTextView title;
}
