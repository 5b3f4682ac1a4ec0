/*
 * Connects the picker's chosen index to the activity by looking up the JobItem at that index in
 * the list given at construction.
 */
package brivonix.com.cn.activity;

import java.util.ArrayList;

import brivonix.com.cn.model.JobItem;
import brivonix.com.cn.util.OptionSelectListener;

/** The sub-position picked in the picker opens its post list. */
class JobChoiceListener implements OptionSelectListener {
	private final FullTimePostActivity activity;
	private final ArrayList list;

	JobChoiceListener(FullTimePostActivity activity, ArrayList list) {
		this.activity = activity;
		this.list = list;
	}

	@Override
	public void onOptionSelected(int index) {
		// The list must hold JobItem objects in the picker's order; an index outside it throws.
		activity.openPosList((JobItem) list.get(index));
	}
}
