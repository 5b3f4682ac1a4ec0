// Stand-in for Baidu's place data behind the geocoder and the suggestion search: the app's own area table
// (assets/brivonix.sql), each area placed at the capital of its province or municipality.
package com.baidu.mapapi.search.core;

import android.app.ActivityThread;

import com.baidu.mapapi.model.LatLng;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AreaIndex {
	private static final String CENTRES = "0100 39.90 116.40,0200 31.23 121.47,0300 23.13 113.26,0400 26.08 119.30,"
			+ "0500 39.13 117.20,0600 29.56 106.55,0700 32.06 118.80,0800 30.27 120.16,0900 30.66 104.07,1000 28.23 112.94,"
			+ "1100 36.65 117.12,1200 34.75 113.63,1300 38.04 114.51,1400 41.80 123.43,1500 43.82 125.32,1600 45.80 126.53,"
			+ "1700 31.82 117.23,1800 30.59 114.31,1900 28.68 115.86,2000 34.34 108.94,2100 37.87 112.55,2200 22.82 108.37,"
			+ "2300 25.04 102.71,2400 26.65 106.63,2500 20.04 110.35,2600 40.84 111.75,2700 36.06 103.83,2800 38.49 106.23,"
			+ "2900 36.62 101.78,3000 43.83 87.62,3100 29.65 91.13,3600 22.32 114.17,3700 22.20 113.54,3800 25.03 121.57";
	/** code -> {code, parent, name} */
	private static Map<String, String[]> areas;

	private static synchronized Map<String, String[]> areas() {
		if (areas == null) {
			areas = new LinkedHashMap<String, String[]>();
			Pattern row = Pattern.compile("INSERT INTO area VALUES\\('([^']*)','([^']*)','([^']*)'");
			try {
				BufferedReader in = new BufferedReader(new InputStreamReader(
						ActivityThread.currentApplication().getAssets().open("brivonix.sql"), "UTF-8"));
				for (String line; (line = in.readLine()) != null;) {
					Matcher m = row.matcher(line);
					if (m.find()) areas.put(m.group(1), new String[] { m.group(1), m.group(2), m.group(3) });
				}
				in.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return areas;
	}

	/** The area whose name the text holds (the longest such name), or null. */
	public static String[] find(String text) {
		String[] best = null;
		if (text == null) return null;
		for (String[] area : areas().values())
			if (area[2].length() > 1 && text.contains(area[2]) && (best == null || area[2].length() > best[2].length()))
				best = area;
		return best;
	}

	/** The province or municipality an area lies in. */
	public static String[] top(String[] area) {
		while (!"0".equals(area[1]) && areas().containsKey(area[1]))
			area = areas().get(area[1]);
		return area;
	}

	public static LatLng position(String[] area) {
		String code = top(area)[0];
		for (String centre : CENTRES.split(","))
			if (centre.startsWith(code + " ")) {
				String[] p = centre.split(" ");
				return new LatLng(Double.parseDouble(p[1]), Double.parseDouble(p[2]));
			}
		return null;
	}

	/** The province or municipality whose capital is nearest to the point, within about 300 km; or null. */
	public static String[] nearest(LatLng point) {
		String[] best = null;
		double bestDistance = 3 * 3;
		for (String[] area : areas().values()) {
			LatLng p = "0".equals(area[1]) ? position(area) : null;
			if (p == null) continue;
			double d = Math.pow(p.latitude - point.latitude, 2) + Math.pow(p.longitude - point.longitude, 2);
			if (d < bestDistance) {
				bestDistance = d;
				best = area;
			}
		}
		return best;
	}

	public static List<String[]> children(String code) {
		List<String[]> list = new ArrayList<String[]>();
		for (String[] area : areas().values())
			if (area[1].equals(code)) list.add(area);
		return list;
	}

	/** Areas whose name holds the keyword, or that the keyword names. */
	public static List<String[]> search(String keyword) {
		List<String[]> list = new ArrayList<String[]>();
		for (String[] area : areas().values())
			if (area[2].contains(keyword) || keyword.contains(area[2]) && area[2].length() > 1) list.add(area);
		return list;
	}
}
