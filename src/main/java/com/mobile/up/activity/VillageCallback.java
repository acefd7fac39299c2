/*
 * Handles the village list response the way TehsilCallback handles tehsils: each JSON object
 * becomes a VillageItem of seven string fields appended to villageItems, and a VillageRefreshTask
 * posted 250 ms later rebuilds the labels. A failure, a null body or a parse error only hides the
 * progress dialog.
 */
package com.mobile.up.activity;

import android.os.Handler;
import android.util.Log;

import model.VillageItem;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class VillageCallback implements Callback {
	final districtActivity activity;
	final int showPicker;

	VillageCallback(districtActivity activity, int showPicker) {
		this.activity = activity;
		this.showPicker = showPicker;
	}

	public void onFailure(Call call, Throwable t) {
		activity.hideProgress();
		t.printStackTrace();
	}

	public void onResponse(Call call, Response response) {
		try {
			if (response.body() == null) {
				Log.d("nullresp", (String) response.body());
				activity.hideProgress();
				return;
			}

			JSONArray arr = new JSONArray((String) response.body());
			for (int i = 0; i < arr.length(); i++) {
				JSONObject item = arr.getJSONObject(i);
				// A missing key throws in the middle of the loop, so earlier items stay added but
				// no labels are built.
				activity.villageItems.add(new VillageItem(
						item.getString("vname"),
						item.getString("village_code_census"),
						item.getString("vname_eng"),
						item.getString("pname"),
						item.getString("flg_chakbandi"),
						item.getString("flg_survey"),
						item.getString("pargana_code_new")));
			}

			// The dialog closes before the labels exist; the list fills 250 ms later.
			activity.hideProgress();
			new Handler().postDelayed(new VillageRefreshTask(this), 250L);
		} catch (Exception e) {
			e.printStackTrace();
			activity.hideProgress();
		}

	}
}
