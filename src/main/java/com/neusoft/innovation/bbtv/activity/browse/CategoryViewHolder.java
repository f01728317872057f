package com.neusoft.innovation.bbtv.activity.browse;

import android.widget.FrameLayout;
import android.widget.ImageView;

import com.neusoft.innovation.bbtv.widget.CoverImageView;
import com.neusoft.innovation.bbtv.widget.MarqueeTextView;
import com.neusoft.innovation.bbtv.widget.ReflectImageView;

/**
 * Views of one recommend tile. The badge is filled only when the mediaCat carries a known category
 * bit.
 */
class CategoryViewHolder {

	FrameLayout container;
	ImageView background;
	CoverImageView cover;
	ReflectImageView reflection;
	MarqueeTextView title;
	ImageView badge;
}
