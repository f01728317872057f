/*
 * Caches one settings tile's frame, highlight background, cover and optional reflection so
 * SettingFragment can restyle it on focus changes.
 */
package com.neusoft.innovation.bbtv.activity.browse;

import android.widget.FrameLayout;
import android.widget.ImageView;

import com.neusoft.innovation.bbtv.widget.CoverImageView;
import com.neusoft.innovation.bbtv.widget.ReflectImageView;

class SettingViewHolder {

	FrameLayout container;
	ImageView background;
	CoverImageView cover;
	/**
	 * May be null; SettingFragment checks it before each use.
	 */
	ReflectImageView reflection;
}
