/*
 * Opens MediaDetailActivity for the VideoInfo tapped in a category grid, passing its media id
 * under the "mediaId" extra and starting the activity from the owning fragment.
 */
package com.neusoft.innovation.bbtv.activity.browse;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.neusoft.innovation.bbtv.activity.MediaDetailActivity;
import com.neusoft.innovation.bbtv.data.model.VideoInfo;

class CategoryGridClickListener
	implements AdapterView.OnItemClickListener
{

	final MediaCategoryGridFragment fragment;

	CategoryGridClickListener(MediaCategoryGridFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// The grid's adapter must supply VideoInfo items, or this cast throws ClassCastException.
		VideoInfo mi = (VideoInfo)parent.getItemAtPosition(position);
		Intent intent = new Intent(fragment.getActivity(), MediaDetailActivity.class);
		intent.putExtra("mediaId", mi.getMediaId());
		fragment.startActivity(intent);
	}
}
