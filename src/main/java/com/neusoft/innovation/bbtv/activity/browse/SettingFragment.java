/*
 * Runs the two-tile settings screen: the first tile opens SettingAgeActivity for a result and the
 * second opens SettingAboutActivity. onCreateView binds a SettingViewHolder per tile and registers
 * this fragment as the click and focus listener. On focus a tile is raised, its cover padding
 * removed and its background shown, and on blur these are undone. When the age screen returns
 * RESULT_OK, the hosting HomeActivity is asked to focus its latest tab, so this fragment must be
 * hosted by a HomeActivity.
 */
package com.neusoft.innovation.bbtv.activity.browse;

import android.app.Activity;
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
import com.neusoft.innovation.bbtv.activity.HomeActivity;
import com.neusoft.innovation.bbtv.activity.SettingAboutActivity;
import com.neusoft.innovation.bbtv.activity.SettingAgeActivity;
import com.neusoft.innovation.bbtv.widget.CoverImageView;
import com.neusoft.innovation.bbtv.widget.ReflectImageView;

import java.util.ArrayList;

public class SettingFragment extends Fragment implements View.OnClickListener,
		View.OnFocusChangeListener {

	private ArrayList<SettingViewHolder> holders;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.setting, container, false);

		holders = new ArrayList();

		MyApplication app = MyApplication.getInstance();
		// Holder i pairs with the tiles whose id names end in i, since onFocusChange reads holders
		// by that index.
		for (int i = 0; i < 2; i++) {
			SettingViewHolder typeHolder = new SettingViewHolder();

			typeHolder.container = (FrameLayout) v.findViewById(app
					.getViewId("setting_fl_" + i));
			typeHolder.container.setOnClickListener(this);
			typeHolder.container.setOnFocusChangeListener(this);

			typeHolder.background = (ImageView) v.findViewById(app
					.getViewId("setting_bg_" + i));

			typeHolder.reflection = (ReflectImageView) v.findViewById(app
					.getViewId("setting_reflected_img_" + i));

			typeHolder.cover = (CoverImageView) v.findViewById(app
					.getViewId("setting_poster_" + i));

			// The reflection view is optional; the cover is linked to it only when it exists.
			if (typeHolder.reflection != null) {
				typeHolder.reflection.setStrongReflection();
				typeHolder.cover.setReflectImageView(typeHolder.reflection);
			}

			this.holders.add(typeHolder);
		}

		return v;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// 101 must match the request code used in onClick; any result other than RESULT_OK leaves
		// focus where it is.
		if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
			HomeActivity activity = (HomeActivity) getActivity();
			activity.focusLatestTab();
		}
	}

	@Override
	public void onClick(View v) {
		// The view id is first mapped to an index and the index then to an action; an unknown id
		// keeps -1 and matches no case.
		int selectedItem = -1;
		switch (v.getId()) {
		case R.id.setting_fl_0:
			selectedItem = 0;
			break;
		case R.id.setting_fl_1:
			selectedItem = 1;
			break;
		}

		switch (selectedItem) {
		case 0:
			Intent settingAgeActivity = new Intent(getActivity(),
					SettingAgeActivity.class);
			// Started from the fragment, so the result comes back to this fragment's
			// onActivityResult.
			startActivityForResult(settingAgeActivity, 101);
			break;
		case 1:
			startActivity(new Intent(getActivity(), SettingAboutActivity.class));
			break;
		}
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		int selectedIndex = -1;
		switch (v.getId()) {
		case R.id.setting_fl_0:
			selectedIndex = 0;
			break;
		case R.id.setting_fl_1:
			selectedIndex = 1;
			break;
		}
		if (selectedIndex != -1) {
			if (hasFocus) {
				SettingViewHolder holder = (SettingViewHolder) this.holders
						.get(selectedIndex);
				// The focused tile is drawn above its neighbours with its cover filling the frame.
				holder.container.bringToFront();
				holder.cover.setPadding(0, 0, 0, 0);
				holder.background.setVisibility(View.VISIBLE);
				if (holder.reflection != null) {
					holder.reflection.setFaintReflection();
				}
			} else {
				SettingViewHolder holder = (SettingViewHolder) this.holders
						.get(selectedIndex);

				// Unfocused tiles get the cover_image_padding inset on every side, which shrinks
				// the cover again.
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
