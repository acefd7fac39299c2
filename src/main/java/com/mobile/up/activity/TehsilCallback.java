/*
 * Handles the tehsil list response for districtActivity: each JSON object becomes a LocationItem2
 * appended to the activity's tehsilItems, and a TehsilRefreshTask posted 250 ms later rebuilds the
 * labels. A failure, a null body or a parse error only hides the progress dialog.
 */
package com.mobile.up.activity;

import android.os.Handler;
import android.util.Log;

import model.LocationItem2;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class TehsilCallback implements Callback {
	final districtActivity activity;
	/**
	 * A value of 1 makes the refresh task open the tehsil picker; any other value only refreshes
	 * the list.
	 */
	final int showPicker;

	TehsilCallback(districtActivity activity, int showPicker) {
		this.activity = activity;
		this.showPicker = showPicker;
	}

	public void onFailure(Call call, Throwable t) {
		t.printStackTrace();
		activity.hideProgress();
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
				// Appends only; fetchTehsils clears tehsilItems before the request is sent.
				activity.tehsilItems.add(new LocationItem2(item.getString("tehsil_name"),
						item.getString("tehsil_code_census"),
						item.getString("tehsil_name_english")));
			}
			new Handler().postDelayed(new TehsilRefreshTask(this), 250L);
			activity.hideProgress();
		} catch (Exception e) {
			e.printStackTrace();
			activity.hideProgress();
		}

	}
}
