/*
 * Holds a grid cell's poster and title views, filled once by HistoryAdapter and stored as the
 * view's tag.
 */
package com.neusoft.innovation.bbtv.adapter;

import com.neusoft.innovation.bbtv.widget.CoverImageView;
import com.neusoft.innovation.bbtv.widget.MarqueeTextView;

/**
 * 
 * HistoryHolder
 * <p>
 * 用来装载子元素，便于方法获取子元素对象
 * </p>
 *
 */
class HistoryHolder {
	CoverImageView poster;
	MarqueeTextView title;
}
