/*
 * A City with its own Parcel creator, so values read back from a Parcel come back as Position.
 * Equality is inherited, so positions are compared by code alone.
 */
package brivonix.com.cn.area.library;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 多选的职位；level 0 为职位类别，1 为整个类别，2 为具体职位
 */
public class Position extends City {
	public Position(String name, String code, int level) {
		super(name, code, level);
	}

	public static final Parcelable.Creator<Position> CREATOR = new Parcelable.Creator<Position>() {
		public Position createFromParcel(Parcel in) {
			// Reads name, code and level in the order City.writeToParcel writes them.
			return new Position(in.readString(), in.readString(), in.readInt());
		}

		public Position[] newArray(int size) {
			return new Position[size];
		}
	};
}
