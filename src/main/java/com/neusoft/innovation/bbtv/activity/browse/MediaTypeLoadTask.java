/*
 * Fetches the category list off the main thread and splits it into groups of consecutive entries
 * that share a parent id. It then stores the groups on the MediaTypeFragment and in the
 * application object.
 */
package com.neusoft.innovation.bbtv.activity.browse;

import android.os.AsyncTask;

import com.neusoft.innovation.bbtv.MyApplication;
import com.neusoft.innovation.bbtv.data.model.Stats;
import com.neusoft.innovation.bbtv.parser.ParserFactory;

import java.util.ArrayList;

class MediaTypeLoadTask extends AsyncTask<Void, Void, Stats[]> {
	
	final MediaTypeFragment fragment;
	
	MediaTypeLoadTask(MediaTypeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public Stats[] doInBackground(Void... params) {
		return ParserFactory.create().getCategories();
	}

	@Override
	public void onPostExecute(Stats[] result) {
		super.onPostExecute(result);
		if (result != null) {
			fragment.categories = new ArrayList();
			int length = result.length;
			int index = -1;
			// consecutive entries of the same group share one list
			for (int j =0; j < length; j++) {
				// index counts the groups built so far and is compared with the parent id, so
				// parents 0,0,1 give groups [a,b],[c], while parents 5,5 give [a],[b].
				if (index == result[j].getParentId()) {
					((ArrayList) fragment.categories.get(index)).add(result[j]);
				} else {
					index++;
					ArrayList catList = new ArrayList();
					fragment.categories.add(catList);
					catList.add(result[j]);
				}
			}
			// The same grouped list object is handed to the application.
			MyApplication.getInstance().setItems(fragment.categories);
		}
		
	}

}
