/*
 * Persists one int, the selected age, under the key prefSelectedAge through PreferenceStore.
 * setSelectedAge returns whatever putInt reports, and the constructor needs MyApplication's
 * context.
 */
package com.neusoft.innovation.bbtv.download;

import com.neusoft.innovation.bbtv.MyApplication;
import com.neusoft.innovation.bbtv.core.PreferenceStore;

public class SelectedAgeStore {

	private PreferenceStore prefs;
	
	public SelectedAgeStore() {
		 prefs = new PreferenceStore(MyApplication.getContext());
	}
	
	public int getSelectedAge() {
		return prefs.getInt("prefSelectedAge");
	}
	
	public boolean setSelectedAge(int age) {
		return prefs.putInt("prefSelectedAge", age);
	}
}
