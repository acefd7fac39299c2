/*
 * Rebuilds the village labels from villageItems as TehsilRefreshTask does for tehsils, refreshes
 * the adapter, and opens the village picker when showPicker is 1.
 */
package com.mobile.up.activity;

import model.VillageItem;

class VillageRefreshTask implements Runnable {
	final VillageCallback callback;

	VillageRefreshTask(VillageCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		callback.activity.spin_v.setText(" - - Select Village / ग्राम - - ");
		callback.activity.villageLabels.clear();

		for (int a = 0; a < callback.activity.villageItems.size(); a++) {
			// Label example: index 0 with name X and code 7 gives "1) X [ 7 ]".
			callback.activity.villageLabels.add(a + 1 + ") "
					+ ((VillageItem) callback.activity.villageItems.get(a)).getName()
					+ " [ " + ((VillageItem) callback.activity.villageItems.get(a)).getCode() + " ]");
		}

		callback.activity.villageAdapter.notifyDataSetChanged();
		if (callback.showPicker == 1) {
			callback.activity.showVillagePicker();
		}
	}

}
