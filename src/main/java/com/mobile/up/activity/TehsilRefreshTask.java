/*
 * Rebuilds the tehsil labels from the activity's tehsilItems in the same order, refreshes the
 * adapter, and opens the picker when showPicker is 1.
 */
package com.mobile.up.activity;

import model.LocationItem2;

class TehsilRefreshTask implements Runnable {
	final TehsilCallback callback;

	TehsilRefreshTask(TehsilCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		callback.activity.spin_t.setText(" - - Select Tehsil / तहसील - - ");
		callback.activity.tehsilLabels.clear();
		for (int a = 0; a < callback.activity.tehsilItems.size(); a++) {
			// Example: item 0 named X with code 5 gives "1) X [ 5 ]", because a + 1 is added
			// before the string join.
			callback.activity.tehsilLabels.add(a + 1 + ") "
					+ ((LocationItem2) callback.activity.tehsilItems.get(a)).getName()
					+ " [ " + ((LocationItem2) callback.activity.tehsilItems.get(a)).getCode() + " ]");
		}
		callback.activity.tehsilAdapter.notifyDataSetChanged();
		if (callback.showPicker == 1) {
			callback.activity.showTehsilPicker();
		}
	}


}
