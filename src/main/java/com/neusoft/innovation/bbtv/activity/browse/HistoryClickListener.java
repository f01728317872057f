/*
 * Sends the PlayHistoryEntity tapped in the history grid to PreVideoPlayerActivity under the
 * "playInfo" extra.
 */
package com.neusoft.innovation.bbtv.activity.browse;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.neusoft.innovation.bbtv.activity.PreVideoPlayerActivity;
import com.neusoft.innovation.bbtv.data.po.PlayHistoryEntity;

class HistoryClickListener
	implements AdapterView.OnItemClickListener
{

	final FavoriteHistoryFragment fragment;

	HistoryClickListener(FavoriteHistoryFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		PlayHistoryEntity mi = (PlayHistoryEntity)parent.getItemAtPosition(position);
		Intent intent = new Intent(fragment.getActivity(), PreVideoPlayerActivity.class);
		// The whole entity travels in the Intent, not just an id, so it must be storable as an
		// extra.
		intent.putExtra("playInfo", mi);
		fragment.startActivity(intent);
	}
}
