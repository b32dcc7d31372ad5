/*
 * Parses an area list response into AreaItem objects and appends them to the AreaActivity list for
 * the current level. It then shows their names in the ListView with a fresh AreaItemClickListener.
 * The progress indicator is dismissed whether or not parsing succeeds.
 */
package com.torlerio.angel.area;

import android.widget.ArrayAdapter;

import com.android.volley.Response;
import com.torlerio.angel.R;
import com.torlerio.angel.model.AreaItem;
import com.torlerio.angel.util.CommonUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class AreaListResponseListener implements Response.Listener<String> {

	final AreaActivity activity;

	AreaListResponseListener(final AreaActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(final String response) {
		this.parseAreas(response);
	}

	public void parseAreas(final String response) {
		try {
			final JSONObject jobject = new JSONObject(response);
			final JSONArray items = jobject.getJSONArray("Data");
			// Row labels are built in step with the items, so label i matches list index i.
			final String[] strings = new String[items.length()];
			for (int i = 0; i < items.length(); i++) {
				final JSONObject jitem = (JSONObject) items.get(i);
				final AreaItem item = new AreaItem();
				item.setCode(jitem.getString("Code"));
				item.setName(jitem.getString("Name"));
				item.setShortName(jitem.getString("ShortName"));
				// The level does not change inside the loop, so all items go to the same list.
				if (this.activity.getLevel() == 0) {
					this.activity.provinces.add(item);
				} else if (this.activity.getLevel() == 1) {
					this.activity.cities.add(item);
				} else {
					this.activity.districts.add(item);
				}
				strings[i] = jitem.getString("Name");
			}
			final ArrayAdapter<String> adapter = new ArrayAdapter<String>(
					this.activity, R.layout.activity_area_row, strings);
			this.activity.listView.setAdapter(adapter);
			this.activity.listView.setOnItemClickListener(new AreaItemClickListener(this));
		} catch (final JSONException e) {
		}
		// Also runs after a JSONException; then the adapter is not replaced, and items parsed
		// before the failure remain in the list.
		CommonUtils.dismissProgress();
	}
}
