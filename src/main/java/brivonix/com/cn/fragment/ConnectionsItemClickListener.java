package brivonix.com.cn.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import brivonix.com.cn.entity.Friend;
import brivonix.com.cn.humanrelations.HRPersonDetailActivity;

/**
 * Opens the detail screen for the tapped connection, passing the Friend as the "friend" extra.
 */
class ConnectionsItemClickListener implements AdapterView.OnItemClickListener {
	private MyConnectionsFragment fragment;

	ConnectionsItemClickListener(MyConnectionsFragment fragment) {
		this.fragment = fragment;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// List positions run one row ahead of the data. Position 0 gives -1, and a row past the
		// last item gives connections.size(); both are ignored by the range check.
		int index = position - 1;
		if (index >= 0 && index < fragment.connections.size()) {
			Intent intent = new Intent(fragment.getActivity(), HRPersonDetailActivity.class);
			intent.putExtra("friend", (Friend) fragment.connections.get(index));
			fragment.startActivity(intent);
		}
	}
}
