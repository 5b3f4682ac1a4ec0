/*
 * Shows payment records from JSONObject rows in the platform two-line item. The name goes on the
 * first line, and the amount, paid state and creation date on the second.
 */
package brivonix.com.cn.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import org.json.JSONObject;

import java.util.List;

/**
 * 支付记录：套餐名称；金额、支付状态、日期
 */
public class PayedRecordAdapter extends BaseAdapter {
	private Context context;
	private List items;

	public PayedRecordAdapter(Context context, List items) {
		this.context = context;
		this.items = items;
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View view, ViewGroup parent) {
		if (view == null)
			view = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
		// Missing keys read as empty strings. Only a status of exactly "1" shows as paid, and
		// anything else, including no status at all, shows as unpaid. Amount 30 with status 1
		// gives "30元  已支付  " followed by the date.
		JSONObject row = (JSONObject) items.get(position);
		((TextView) view.findViewById(android.R.id.text1)).setText(row.optString("name"));
		((TextView) view.findViewById(android.R.id.text2)).setText(row.optString("amount") + "元  "
				+ ("1".equals(row.optString("status")) ? "已支付" : "未支付") + "  " + row.optString("createDate"));
		return view;
	}
}
