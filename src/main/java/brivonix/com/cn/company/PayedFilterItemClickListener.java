package brivonix.com.cn.company;

import android.view.View;
import android.widget.AdapterView;

/** 选择一种支付记录：换packageId和标题，重新加载 */
class PayedFilterItemClickListener implements AdapterView.OnItemClickListener {
	private EnterprisePayedActivity activity;

	PayedFilterItemClickListener(EnterprisePayedActivity activity) {
		this.activity = activity;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		EnterprisePayedActivity a = activity;
		a.selectedIndex = position;
		a.packageId = a.types[position];
		a.titleText.setText((String) a.recordTypes.get(position));
		a.popupMenu.dismiss();
		a.items.clear();
		a.adapter.notifyDataSetChanged();
		a.reload();
	}
}
