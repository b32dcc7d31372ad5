/*
 * Row click handler for the area list. It reads the current level from AreaActivity and takes the
 * item at the clicked position from that level's list. It then either stores the item's code and
 * loads the next level, or, at district level, stores the code and short name and submits.
 */
package com.torlerio.angel.area;

import android.view.View;
import android.widget.AdapterView;

import com.torlerio.angel.model.AreaItem;

class AreaItemClickListener implements AdapterView.OnItemClickListener {

	final AreaListResponseListener parent;

	AreaItemClickListener(AreaListResponseListener parent) {
		this.parent = parent;
	}

	@Override
	public void onItemClick(final AdapterView parent, final View view,
			final int position, final long id) {
		if (this.parent.activity.getLevel() == 0) {
			this.parent.activity.provinceCode = ((AreaItem) this.parent.activity.provinces
					.get(position)).getCode();
			this.parent.activity.loadList();
		} else if (this.parent.activity.getLevel() == 1) {
			this.parent.activity.cityCode = ((AreaItem) this.parent.activity.cities
					.get(position)).getCode();
			this.parent.activity.loadList();
		} else {
			this.parent.activity.districtCode = ((AreaItem) this.parent.activity.districts
					.get(position)).getCode();
			this.parent.activity.districtName = ((AreaItem) this.parent.activity.districts
					.get(position)).getShortName();
			this.parent.activity.submitArea();
		}
	}
}
