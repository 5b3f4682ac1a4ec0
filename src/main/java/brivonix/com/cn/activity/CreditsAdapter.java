/*
 * Adapter for the credit shop grid. Rows come from JsonRowAdapter, with the item name as the title
 * and the score as the second line. Each row gets a click listener that opens the post picker for
 * that item, and its answer returns to the shop activity through request 1000.
 */
package brivonix.com.cn.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import org.json.JSONObject;

import java.util.List;

/** The shop's items: a tap picks the posts to spend the item's credits on (request 1000, result 100). */
class CreditsAdapter extends JsonRowAdapter {
	private final CreditsExchangeActivity activity;

	CreditsAdapter(CreditsExchangeActivity activity, List items) {
		super(activity, items, "name", null);
		this.activity = activity;
	}

	/**
	 * Second line of a row: the item's score plus the points suffix; a missing score leaves only
	 * the suffix.
	 */
	@Override
	protected String sub(JSONObject row) {
		return row.optString("score") + "积分";
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		view = super.getView(position, view, parent);
		// Declared final so the click listener below can keep the item for this position.
		final JSONObject row = (JSONObject) getItem(position);
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(activity, SelectPostExchangeActivity.class);
				intent.putExtra("code", row.optString("code"));
				intent.putExtra("score", row.optString("score"));
				intent.putExtra("name", row.optString("name"));
				// Code, score and name travel with the intent so the picker knows which item is
				// being exchanged.
				activity.startActivityForResult(intent, 1000);
			}
		});
		return view;
	}
}
