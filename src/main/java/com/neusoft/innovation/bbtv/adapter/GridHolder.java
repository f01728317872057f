/*
 * Holds a grid cell's poster and title views, filled once by GridAdapter and stored as the view's
 * tag.
 */
package com.neusoft.innovation.bbtv.adapter;

import com.neusoft.innovation.bbtv.widget.CoverImageView;
import com.neusoft.innovation.bbtv.widget.MarqueeTextView;

/**
 * 
 * GridHolder
 * <p>
 * 视图容器，便于获取子元素
 * </p>
 *
 */
class GridHolder {
	CoverImageView poster;
	MarqueeTextView title;
}
