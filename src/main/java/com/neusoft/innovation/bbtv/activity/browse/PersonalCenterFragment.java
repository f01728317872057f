/*
 * Builds a screen of two focusable tiles and opens a list screen when one is clicked. onCreateView
 * builds one PersonalCenterItem per tile by finding views whose id names end in the tile index,
 * and wires each frame's click and focus events back to this fragment. The callbacks map the view
 * id back to that index, and it serves both as the position in items and as the "dataType" extra
 * sent to MediaDataListActivity. Focus enlarges the tile, shows its background and fades its
 * reflection, and losing focus undoes each of these changes.
 */
package com.neusoft.innovation.bbtv.activity.browse;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.neusoft.innovation.bbtv.MyApplication;
import com.neusoft.innovation.bbtv.R;
import com.neusoft.innovation.bbtv.activity.MediaDataListActivity;
import com.neusoft.innovation.bbtv.widget.ReflectableLayout;
import com.neusoft.innovation.bbtv.widget.ReflectiveSurface;

import java.util.ArrayList;

public class PersonalCenterFragment extends Fragment
        implements View.OnClickListener, View.OnFocusChangeListener {

    /**
     * PersonalCenterItem entries, where list position equals the tile index used in the id names;
     * filled only in onCreateView, which the callbacks depend on.
     */
    private ArrayList items;

    @Override
    public View onCreateView(LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.personal_center, container, false);
        items = new ArrayList();

        MyApplication app = MyApplication.getInstance();
        // The count of 2 must match the two ids handled in onClick and onFocusChange; for example
        // i = 1 looks up "personal_layout_fl_1" and is stored at position 1.
        for (int i = 0; i < 2; ++i) {
            PersonalCenterItem item = new PersonalCenterItem();
            // Ids are resolved from built names, and findViewById returns null for an id missing
            // from the layout, so the listener calls below would then throw.
            item.frame = (ReflectableLayout) view.findViewById(app.getViewId("personal_layout_fl_" + i));
            item.frame.setOnClickListener(this);
            item.frame.setOnFocusChangeListener(this);

            item.background = (ImageView) view.findViewById(app.getViewId("personal_layout_bg_" + i));
            item.reflection = (ReflectiveSurface) view.findViewById(app.getViewId("personal_reflected_img_" + i));
            item.frameContainer = (FrameLayout) view.findViewById(app.getViewId("personal_layout_frame_" + i));

            // The reflection view is optional; when present, frame and surface are linked both
            // ways and start at the moderate strength used for the unfocused state.
            if (item.reflection != null) {
                item.reflection.setModerateReflection();
                item.frame.setReflectiveSurface(item.reflection);
                item.reflection.setReflectableLayout(item.frame);
            }

            item.textContainer = (RelativeLayout) view.findViewById(app.getViewId("personal_layout_text_" + i));

            items.add(item);
        }

        return view;
    }

    @Override
    public void onClick(View view) {
        // -1 marks a view that is not one of the tiles, and such a click is ignored.
        int pos = -1;

        switch (view.getId()) {
        case R.id.personal_layout_fl_0:
            pos = 0;
            break;
        case R.id.personal_layout_fl_1:
            pos = 1;
            break;
        }

        if (pos != -1) {
            Intent intent = new Intent(getActivity(), MediaDataListActivity.class);
            // The extra carries the tile index, 0 or 1, to the started activity.
            intent.putExtra("dataType", pos);
            startActivity(intent);
        }
    }

    /**
     * Uses the same id-to-index mapping as onClick, then switches the tile between its focused and
     * unfocused layout.
     */
    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        int pos = -1;

        switch (view.getId()) {
        case R.id.personal_layout_fl_0:
            pos = 0;
            break;
        case R.id.personal_layout_fl_1:
            pos = 1;
            break;
        }

        if (pos != -1) {
            // bringToFront draws the enlarged tile above its neighbour, and removing the padding
            // lets the content fill the frame.
            if (hasFocus) {
                PersonalCenterItem item = (PersonalCenterItem) items.get(pos);
                item.frame.bringToFront();
                item.frameContainer.setPadding(0, 0, 0, 0);
                ViewGroup.LayoutParams lp = item.textContainer.getLayoutParams();

                Resources res = getResources();
                // getDimension returns pixels as a float, which the cast truncates toward zero.
                lp.width = (int) res.getDimension(R.dimen.cover_image_400_600_focus_width);
                lp.height = (int) res.getDimension(R.dimen.personal_text_contain_focus_height);
                item.textContainer.setLayoutParams(lp);

                item.background.setVisibility(View.VISIBLE);

                if (item.reflection != null) {
                    item.reflection.setFaintReflection();
                }
            } else {
                PersonalCenterItem item = (PersonalCenterItem) items.get(pos);
                Resources res = getResources();

                // These values mirror the focused branch, so moving focus away returns the tile to
                // the padding, size, background and reflection it had before.
                int pad = (int) res.getDimension(R.dimen.cover_image_padding);
                item.frameContainer.setPadding(pad, pad, pad, pad);

                ViewGroup.LayoutParams lp = item.textContainer.getLayoutParams();
                lp.width = (int) res.getDimension(R.dimen.cover_image_400_600_width);
                lp.height = (int) res.getDimension(R.dimen.personal_text_contain_height);
                item.textContainer.setLayoutParams(lp);

                // GONE hides the background and also frees its layout space, unlike INVISIBLE.
                item.background.setVisibility(View.GONE);

                if (item.reflection != null) {
                    item.reflection.setModerateReflection();
                }
            }
        }
    }

}
