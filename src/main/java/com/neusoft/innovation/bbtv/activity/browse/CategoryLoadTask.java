/*
 * Fetches the cover media for one category id off the main thread, then fills the first nine
 * recommend tiles of a LatestRecommendFragment with each item's cover image, title and a category
 * badge. doInBackground asks the parser from ParserFactory for the covers. onPostExecute runs on
 * the UI thread, stores the whole array in fragment.recommends and writes into the holders in
 * fragment.items. Those holders must already exist as CategoryViewHolder objects for every
 * position filled.
 */
package com.neusoft.innovation.bbtv.activity.browse;

import android.os.AsyncTask;
import android.view.View;

import com.neusoft.innovation.bbtv.R;
import com.neusoft.innovation.bbtv.data.model.VideoInfo;
import com.neusoft.innovation.bbtv.parser.ParserFactory;

class CategoryLoadTask extends AsyncTask<Integer, Void, VideoInfo[]> {
	
	final LatestRecommendFragment fragment;
	
	CategoryLoadTask(LatestRecommendFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public VideoInfo[] doInBackground(Integer... params) {
		// Only the first parameter is read, so execute must be given at least one Integer or this
		// throws.
		return ParserFactory.create().getCoverMedias(params[0]);
	}

	@Override
	public void onPostExecute(VideoInfo[] result) {
		super.onPostExecute(result);
		// A null result leaves both recommends and the tiles untouched.
		if (result != null) {
			fragment.recommends = result;
			// Caps the tiles filled at nine: 12 results fill tiles 0 to 8, while 4 results fill
			// tiles 0 to 3 and leave tiles 4 to 8 as they were.
			int maxItem = result.length < 9 ? result.length : 9;
			for(int i = 0; i < maxItem; i++) {
				// items is read by position, so it needs at least maxItem entries.
				CategoryViewHolder recommend = (CategoryViewHolder) fragment.items.get(i);
				
				recommend.cover.setImageUrl(result[i].getCoverUrl());
				recommend.title.setText(result[i].getMediaTitle());
				int mediaCat = result[i].getMediaCat();
				// -1 stays as the marker when none of the 26 tested bits, 0x1 up to 0x2000000, is
				// set.
				int resId = -1;
				// the first category bit that is set picks the badge
				if ((mediaCat & 1) != 0) {
					// Bit order sets the priority. A mediaCat of 0x41 has both 0x40 and 0x1 set, and
					// it shows cat_live_live.
					resId = R.drawable.cat_live_live;
				} else if ((mediaCat & 2) != 0) {
					resId = R.drawable.cat_live_culture;
				} else if ((mediaCat & 4) != 0) {
					resId = R.drawable.cat_live_etiquette;
				} else if ((mediaCat & 8) != 0) {
					resId = R.drawable.cat_live_safe;
				} else if ((mediaCat & 0x10) != 0) {
					resId = R.drawable.cat_live_general;
				} else if ((mediaCat & 0x20) != 0) {
					resId = R.drawable.cat_live_study;
				} else if ((mediaCat & 0x40) != 0) {
					resId = R.drawable.cat_art_music;
				} else if ((mediaCat & 0x80) != 0) {
					resId = R.drawable.cat_art_doodle;
				} else if ((mediaCat & 0x100) != 0) {
					resId = R.drawable.cat_language_letter;
				} else if ((mediaCat & 0x200) != 0) {
					resId = R.drawable.cat_language_chinese;
				} else if ((mediaCat & 0x400) != 0) {
					resId = R.drawable.cat_language_english;
				} else if ((mediaCat & 0x800) != 0) {
					resId = R.drawable.cat_language_spell;
				} else if ((mediaCat & 0x1000) != 0) {
					resId = R.drawable.cat_math_numeracy;
				} else if ((mediaCat & 0x2000) != 0) {
					resId = R.drawable.cat_math_operation;
				} else if ((mediaCat & 0x4000) != 0) {
					resId = R.drawable.cat_cognition_cognition;
				} else if ((mediaCat & 0x8000) != 0) {
					resId = R.drawable.cat_cognition_concept;
				} else if ((mediaCat & 0x10000) != 0) {
					resId = R.drawable.cat_cognition_science;
				} else if ((mediaCat & 0x20000) != 0) {
					resId = R.drawable.cat_cognition_nature;
				} else if ((mediaCat & 0x40000) != 0) {
					resId = R.drawable.cat_puzzle_space;
				} else if ((mediaCat & 0x80000) != 0) {
					resId = R.drawable.cat_puzzle_attention;
				} else if ((mediaCat & 0x100000) != 0) {
					resId = R.drawable.cat_puzzle_memory;
				} else if ((mediaCat & 0x200000) != 0) {
					resId = R.drawable.cat_puzzle_shape;
				} else if ((mediaCat & 0x400000) != 0) {
					resId = R.drawable.cat_puzzle_logic;
				} else if ((mediaCat & 0x800000) != 0) {
					resId = R.drawable.cat_puzzle_classify;
				} else if ((mediaCat & 0x1000000) != 0) {
					resId = R.drawable.cat_read_tales;
				} else if ((mediaCat & 0x2000000) != 0) {
					resId = R.drawable.cat_read_idiom;
				}
				// When no tested bit is set, the badge keeps whatever image and visibility it
				// already had.
				if (resId != -1) {
					recommend.badge.setImageResource(resId);
					recommend.badge.setVisibility(View.VISIBLE);
				}
			}
		}
		
	}

}
