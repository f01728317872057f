/*
 * Builds a ten-tile application grid and gives each tile a focus highlight. onCreateView inflates
 * the layout and looks up each tile's views by id names ending 0 to 9. It links reflection
 * surfaces where a tile has one and stores the holders in items in index order. onFocusChange maps
 * a frame's id back to that index. On focus it shows the highlighted look: padding removed,
 * background shown, faint reflection. On losing focus it restores the resting look: padding from
 * dimensions, background hidden, moderate reflection.
 */
package com.neusoft.innovation.bbtv.activity.browse;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.neusoft.innovation.bbtv.MyApplication;
import com.neusoft.innovation.bbtv.R;
import com.neusoft.innovation.bbtv.widget.MarqueeTextView;
import com.neusoft.innovation.bbtv.widget.ReflectableLayout;
import com.neusoft.innovation.bbtv.widget.ReflectiveSurface;

import java.util.ArrayList;

public class AppLayoutFragment  extends Fragment implements View.OnClickListener, View.OnFocusChangeListener {
    /**
     * Holds AppViewHolder objects at indexes 0 to 9, matching the suffix of their view ids;
     * onFocusChange relies on this order.
     */
    private ArrayList items;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.app_layout, container, false);
        items = new ArrayList();

        MyApplication myApp = MyApplication.getInstance();
        // The count 10 must match the number of tiles in the layout and the cases in
        // onFocusChange. If a frame id is not found, setOnClickListener throws
        // NullPointerException.
        for(int i=0; i<10;++i) {
            AppViewHolder holder = new AppViewHolder();
            holder.frameLayout = (FrameLayout) view.findViewById(myApp.getViewId("app_layout_fl_" + i));
            holder.frameLayout.setOnClickListener(this);
            holder.frameLayout.setOnFocusChangeListener(this);
            holder.bgView = (ImageView) view.findViewById(myApp.getViewId("app_layout_bg_" + i));
            holder.iconView = (ImageView) view.findViewById(myApp.getViewId("app_layout_icon_" + i));
            holder.reflectiveSurface = (ReflectiveSurface) view.findViewById(myApp.getViewId("app_reflected_img_" + i));
            holder.colorView = (ImageView) view.findViewById(myApp.getViewId("app_layout_color_" + i));
            // Only tiles with a reflection surface are linked, in both directions. Their frame
            // must be a ReflectableLayout, or the cast throws.
            if (holder.reflectiveSurface != null) {
                holder.reflectiveSurface.setModerateReflection();
                ReflectableLayout reflectableLayout = (ReflectableLayout) holder.frameLayout;
                reflectableLayout.setReflectiveSurface(holder.reflectiveSurface);
                holder.reflectiveSurface.setReflectableLayout(reflectableLayout);
            }
            holder.textView = (MarqueeTextView) view.findViewById(myApp.getViewId("app_layout_text_" + i));
            items.add(holder);
        }
        return view;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            default: {

            }
        }
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // -1 marks a view that is not one of the ten frames; such views are left unchanged.
        int nameIndex = -1;
        switch (view.getId()){
            case R.id.app_layout_fl_0:{nameIndex = 0; break;}
            case R.id.app_layout_fl_2:{nameIndex = 2; break;}
            case R.id.app_layout_fl_1:{nameIndex = 1; break;}
            case R.id.app_layout_fl_3:{nameIndex = 3; break;}
            case R.id.app_layout_fl_4:{nameIndex = 4; break;}
            case R.id.app_layout_fl_5:{nameIndex = 5; break;}
            case R.id.app_layout_fl_6:{nameIndex = 6; break;}
            case R.id.app_layout_fl_7:{nameIndex = 7; break;}
            case R.id.app_layout_fl_8:{nameIndex = 8; break;}
            case R.id.app_layout_fl_9:{nameIndex = 9; break;}
        }
        if (nameIndex != -1) {
            if(hasFocus) {
                AppViewHolder holder = (AppViewHolder) items.get(nameIndex);
                // Brings the focused tile to the front so it draws above its neighbouring tiles.
                holder.frameLayout.bringToFront();
                //remove padding of color overlay and app icon
                holder.colorView.setPadding(0, 0, 0, 0);
                holder.iconView.setPadding(0, 0, 0, 0);
                holder.bgView.setVisibility(View.VISIBLE);
                // Tiles without a reflection surface skip the reflection change.
                if(holder.reflectiveSurface!=null) {
                    holder.reflectiveSurface.setFaintReflection();
                }
            }else{
                AppViewHolder holder = (AppViewHolder) items.get(nameIndex);
                //add padding for color overlay and app icon
                Resources resources = getResources();
                // Dimensions come back as pixels and are truncated to int. The color overlay gets
                // the cover padding; the icon gets its own icon padding.
                int padding = (int)resources.getDimension(R.dimen.cover_image_padding);
                int iconPadding = (int)resources.getDimension(R.dimen.icon_image_padding);
                holder.colorView.setPadding(padding, padding, padding, padding);
                holder.iconView.setPadding(iconPadding, iconPadding, iconPadding, iconPadding);
                holder.bgView.setVisibility(View.GONE);
                if(holder.reflectiveSurface!=null) {
                    holder.reflectiveSurface.setModerateReflection();
                }
            }
        }
    }
}
