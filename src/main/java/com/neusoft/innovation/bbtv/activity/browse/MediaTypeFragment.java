/*
 * Builds the seven-tile media type menu and loads the category tree in the background with
 * MediaTypeLoadTask. A click maps the tile to a category name string resource and looks that name
 * up in the first loaded group. If the name matches, it starts MediaCategoryActivity with the
 * matched id and name. Focus changes restyle the matching tile through its cached view holder.
 */
package com.neusoft.innovation.bbtv.activity.browse;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.neusoft.innovation.bbtv.MyApplication;
import com.neusoft.innovation.bbtv.R;
import com.neusoft.innovation.bbtv.activity.MediaCategoryActivity;
import com.neusoft.innovation.bbtv.data.model.Stats;
import com.neusoft.innovation.bbtv.log.Logger;
import com.neusoft.innovation.bbtv.util.TimeFormatter;
import com.neusoft.innovation.bbtv.widget.CoverImageView;
import com.neusoft.innovation.bbtv.widget.MarqueeTextView;
import com.neusoft.innovation.bbtv.widget.ReflectImageView;

import java.util.ArrayList;

public class MediaTypeFragment extends Fragment implements View.OnClickListener, View.OnFocusChangeListener {

	/**
	 * Holder i belongs to the tile whose view ids end in i; both click and focus handling rely on
	 * that order.
	 */
	private ArrayList<MediaTypeViewHolder> holders;
	/**
	 * Left null until MediaTypeLoadTask's onPostExecute fills it with lists of Stats grouped by
	 * parent.
	 */
	ArrayList categories;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater
				.inflate(R.layout.media_type, container, false);

		holders = new ArrayList();

		MyApplication app = MyApplication.getInstance();
		// View ids are resolved from names built from the index, such as "media_type_fl_3", so the
		// layout must define all seven of each kind except the optional reflection.
		for (int i = 0; i < 7; i++) {
			MediaTypeViewHolder typeHolder = new MediaTypeViewHolder();

			typeHolder.container = ((FrameLayout) v
					.findViewById(app.getViewId("media_type_fl_" + i)));
			typeHolder.container.setOnClickListener(this);
			typeHolder.container.setOnFocusChangeListener(this);

			typeHolder.background = ((ImageView) v
					.findViewById(app.getViewId("media_type_bg_" + i)));

			typeHolder.reflection = ((ReflectImageView) v
					.findViewById(app.getViewId("type_reflected_img_" + i)));

			typeHolder.cover = ((CoverImageView) v
					.findViewById(app.getViewId("media_type_poster_" + i)));

			// The reflection view is optional; the cover is linked to it only when it exists.
			if (typeHolder.reflection != null) {
				typeHolder.reflection.setStrongReflection();
				typeHolder.cover.setReflectImageView(typeHolder.reflection);
			}
			typeHolder.title = ((MarqueeTextView) v
					.findViewById(app.getViewId("media_type_text_" + i)));

			this.holders.add(typeHolder);
		}

		// Launch media type loading task
		MediaTypeLoadTask task = new MediaTypeLoadTask(this);
		// The task writes into categories on the UI thread once the fetch ends.
		task.execute();

		return v;
	}

	@Override
	public void onClick(View v) {
		// Clicks before the category list has loaded, or when it is empty, do nothing.
		if (categories != null && categories.size() > 0) {
			// An unmatched view id leaves this empty.
			String category = "";
			switch (v.getId()) {
			case R.id.media_type_fl_0:
				category = getString(R.string.media_cat_live);
				break;
			case R.id.media_type_fl_1:
				category = getString(R.string.media_cat_math);
				break;
			case R.id.media_type_fl_2:
				category = getString(R.string.media_cat_cognition);
				break;
			case R.id.media_type_fl_3:
				category = getString(R.string.media_cat_art);
				break;
			case R.id.media_type_fl_4:
				category = getString(R.string.media_cat_language);
				break;
			case R.id.media_type_fl_5:
				category = getString(R.string.media_cat_puzzle);
				break;
			case R.id.media_type_fl_6:
				category = getString(R.string.media_cat_read);
				break;
			}
			Logger.debug("categoryName:" + category);
			if (!TimeFormatter.isEmpty(category)) {
				// Only the first group of the loaded tree is searched for the tile's name.
				ArrayList list = (ArrayList) categories.get(0);
				if (list != null) {
					int size = list.size();
					String categoryName = "";
					// -1 means no entry matched the name, in which case no activity starts.
					int categoryType = -1;
					for (int i = 0; i < size; i++) {
						// Names are compared exactly with the localized string, and the first
						// match wins.
						if (category.equals(((Stats) list.get(i)).getName())) {
							categoryType = ((Stats) list.get(i)).getId();
							categoryName = ((Stats) list.get(i)).getName();
							break;
						}
					}
					Logger.debug("mediaType:" + categoryType);
					if (categoryType != -1) {
						Intent intent = new Intent(getActivity(),
								MediaCategoryActivity.class);
						intent.putExtra("mediaType", categoryType);
						intent.putExtra("mediaName", categoryName);
						startActivity(intent);
					}
				}
			}
		}
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Maps the tile's frame id to its holder index; other ids keep -1 and are ignored.
		int selectedIndex = -1;
		switch (v.getId()) {
		case R.id.media_type_fl_0:
			selectedIndex = 0;
			break;
		case R.id.media_type_fl_1:
			selectedIndex = 1;
			break;
		case R.id.media_type_fl_2:
			selectedIndex = 2;
			break;
		case R.id.media_type_fl_3:
			selectedIndex = 3;
			break;
		case R.id.media_type_fl_4:
			selectedIndex = 4;
			break;
		case R.id.media_type_fl_5:
			selectedIndex = 5;
			break;
		case R.id.media_type_fl_6:
			selectedIndex = 6;
			break;
		}
		if (selectedIndex != -1) {
			if (hasFocus) {
				MediaTypeViewHolder holder = (MediaTypeViewHolder) this.holders
						.get(selectedIndex);
				// bringToFront draws the focused tile above its neighbours, and zero padding lets
				// the cover fill its frame.
				holder.container.bringToFront();
				holder.cover.setPadding(0, 0, 0, 0);
				holder.background.setVisibility(View.VISIBLE);
				if (holder.reflection != null) {
					holder.reflection.setFaintReflection();
				}
			} else {
				MediaTypeViewHolder holder = (MediaTypeViewHolder) this.holders
						.get(selectedIndex);

				// getDimension returns pixels as a float, truncated here to an int inset applied
				// on all four sides.
				int padding = (int) getResources().getDimension(
						R.dimen.cover_image_padding);
				holder.cover.setPadding(padding, padding, padding, padding);
				holder.background.setVisibility(View.GONE);
				if (holder.reflection != null)
					holder.reflection.setStrongReflection();
			}
		}
	}
}
