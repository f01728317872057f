/*
 * Groups the views of one cover item: a cover image with its reflection, the frame holding them,
 * and one further image.
 */
package com.neusoft.innovation.bbtv.activity;

import android.widget.FrameLayout;
import android.widget.ImageView;

import com.neusoft.innovation.bbtv.widget.CoverImageView;
import com.neusoft.innovation.bbtv.widget.ReflectImageView;

class CoverViewHolder {
    CoverImageView coverImageView;
    ReflectImageView reflectImageView;
    FrameLayout frameLayout;
    ImageView imageView;
}
