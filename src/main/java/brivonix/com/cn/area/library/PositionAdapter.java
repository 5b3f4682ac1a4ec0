/*
 * CityAdapter bound to the position screen's static selection set.
 */
package brivonix.com.cn.area.library;

public class PositionAdapter extends CityAdapter {
	public PositionAdapter(MulSelectPosActivity activity, Position[] items) {
		super(activity, items, MulSelectPosActivity.selected);
	}
}
