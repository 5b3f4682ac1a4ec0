/*
 * Base for the connection-circle pages. It shows a short toast on the host activity, so the
 * fragment must be attached.
 */
package brivonix.com.cn.fragment;

import android.support.v4.app.Fragment;
import android.widget.Toast;

/**
 * 人脉圈各页的基类
 */
public class BaseFragment extends Fragment {
	public void showMessage(String message) {
		Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
	}
}
