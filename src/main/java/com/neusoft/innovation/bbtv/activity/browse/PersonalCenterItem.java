/*
 * Groups the views of one tile, filled once in onCreateView and read on focus changes; reflection
 * may be null.
 */
package com.neusoft.innovation.bbtv.activity.browse;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.neusoft.innovation.bbtv.widget.ReflectableLayout;
import com.neusoft.innovation.bbtv.widget.ReflectiveSurface;

class PersonalCenterItem {

    ReflectableLayout frame;

    ImageView background;

    ReflectiveSurface reflection;

    FrameLayout frameContainer;

    RelativeLayout textContainer;

}
