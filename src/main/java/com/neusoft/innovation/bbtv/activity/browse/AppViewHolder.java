/*
 * Holds the views of one application tile: its clickable frame, icon, color overlay, scrolling
 * label, focus background and optional reflection surface.
 */
package com.neusoft.innovation.bbtv.activity.browse;

import android.widget.FrameLayout;
import android.widget.ImageView;

import com.neusoft.innovation.bbtv.widget.MarqueeTextView;
import com.neusoft.innovation.bbtv.widget.ReflectiveSurface;

class AppViewHolder {
    FrameLayout frameLayout;
    ImageView iconView;
    ImageView colorView;
    MarqueeTextView textView;
    ImageView bgView;
    ReflectiveSurface reflectiveSurface;
}
