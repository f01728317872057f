/*
 * Opens MediaDetailActivity for the FavoriteEntity tapped in the favorites grid, passing only its
 * media id under the "mediaId" extra.
 */
package com.neusoft.innovation.bbtv.activity.browse;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.neusoft.innovation.bbtv.activity.MediaDetailActivity;
import com.neusoft.innovation.bbtv.data.po.FavoriteEntity;

class FavoriteClickListener
	implements AdapterView.OnItemClickListener
{

	final FavoriteHistoryFragment fragment;

	FavoriteClickListener(FavoriteHistoryFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// The grid's adapter must supply FavoriteEntity items, or this cast throws
		// ClassCastException.
		FavoriteEntity mi = (FavoriteEntity)parent.getItemAtPosition(position);
		Intent intent = new Intent(fragment.getActivity(), MediaDetailActivity.class);
		intent.putExtra("mediaId", mi.getMediaId());
		fragment.startActivity(intent);
	}
}
