/*
 * Opens the post detail screen for a tapped connection, passing the post under the "hrpe" extra.
 */
package brivonix.com.cn.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import brivonix.com.cn.humanrelations.HRPostDetailActivity;
import brivonix.com.cn.entity.PostEntity;

class FindItemClickListener implements AdapterView.OnItemClickListener {
	private FindConnectionsFragment fragment;

	FindItemClickListener(FindConnectionsFragment fragment) {
		this.fragment = fragment;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Position 0 is the list header, so rows are shifted down by one. Header and footer taps
		// fall outside the range and are ignored.
		int index = position - 1;
		if (index < 0 || index >= fragment.sortedConnections.size()) {
			return;
		}
		PostEntity post = (PostEntity) fragment.sortedConnections.get(index);
		// Posts whose user id is "-100" or "-1000" open nothing.
		if (!post.getUserId().equals("-100") && !post.getUserId().equals("-1000")) {
			Intent intent = new Intent(fragment.getActivity(), HRPostDetailActivity.class);
			intent.putExtra("hrpe", post);
			fragment.startActivity(intent);
		}
	}
}
