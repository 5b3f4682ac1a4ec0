/*
 * A selectable area that can be sent in a Parcel. Two objects are equal when their codes match,
 * whatever their names or levels, so the selection set holds at most one entry per code.
 */
package brivonix.com.cn.area.library;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 多选的地区；level 0 有下一级，1、2、3 分别为省、市、区县一级的选项。按编码判断相等
 */
public class City implements Parcelable {
	private final String name;
	private final String code;
	private final int level;

	public City(String name, String code, int level) {
		this.name = name;
		this.code = code;
		this.level = level;
	}

	public String getName() {
		return name;
	}

	public String getCode() {
		return code;
	}

	public int getLevel() {
		return level;
	}

	@Override
	public boolean equals(Object o) {
		// The instanceof test also lets a Position equal a City with the same code. code must not
		// be null for equals or hashCode to work.
		return o instanceof City && ((City) o).code.equals(code);
	}

	@Override
	public int hashCode() {
		return code.hashCode();
	}

	public int describeContents() {
		return 0;
	}

	/**
	 * Fields are written as name, code, level, and CREATOR reads them back in that same order.
	 * Both sides must change together.
	 */
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(name);
		out.writeString(code);
		out.writeInt(level);
	}

	/**
	 * Rebuilds a City from the three values, read in the order writeToParcel wrote them.
	 */
	public static final Parcelable.Creator<City> CREATOR = new Parcelable.Creator<City>() {
		public City createFromParcel(Parcel in) {
			return new City(in.readString(), in.readString(), in.readInt());
		}

		public City[] newArray(int size) {
			return new City[size];
		}
	};
}
