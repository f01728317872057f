/*
 * Caches the views of one media type tile so MediaTypeFragment can restyle its padding, background
 * and reflection on focus changes without looking them up again.
 */
package com.neusoft.innovation.bbtv.activity.browse;

import android.widget.FrameLayout;
import android.widget.ImageView;

import com.neusoft.innovation.bbtv.widget.CoverImageView;
import com.neusoft.innovation.bbtv.widget.MarqueeTextView;
import com.neusoft.innovation.bbtv.widget.ReflectImageView;

class MediaTypeViewHolder {
	
	FrameLayout container;
	ImageView background;
	CoverImageView cover;
	ReflectImageView reflection;
	MarqueeTextView title;
}
