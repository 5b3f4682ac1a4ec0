/*
 * Lets the user pick areas at three levels (provinces, their child areas, then the children of a
 * chosen child), each shown in a ListView filled from CityDbHelper. Only the list for the current
 * level gets width. Picks live in the static set selected; onCreate empties it and then seeds it
 * from the "cities" Intent extra, so all instances of this class share one set. The listener
 * classes are built with this activity, and the public helpers here read and change selected and
 * refresh the adapters and the top strip. That strip shows the count out of 3 and one chip per
 * pick.
 */
package brivonix.com.cn.area.library;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import brivonix.com.cn.R;
import brivonix.com.cn.db.CityDbHelper;
import brivonix.com.cn.model.AreaRecord;
import brivonix.com.cn.widget.AutomaticWrapLayout;

/**
 * 多选区域
 */
@SuppressWarnings("unchecked")
public class MulSelectAreaActivity extends Activity {
    /**
     * Membership in this HashSet, and so isSelected, deselect and removeCities, depends on City's
     * equals and hashCode. Iteration order is not the order in which items were picked.
     */
    public static HashSet selected = new HashSet();

    protected TextView titleView;

    protected TextView countView;

    protected TextView clearView;

    protected View expandView;

    protected AutomaticWrapLayout selectedLayout;

    protected TextView confirmView;

    protected ListView provinceList;

    protected ListView cityList;

    protected ListView districtList;

    protected String areaName;

    protected City[] provinces;

    protected City[] cities;

    protected City[] districts;

    // 是否展开
    protected boolean expanded = false;

    /**
     * 0 shows provinceList, 1 cityList and 2 districtList. onKeyDown lowers the value and
     * updateLayout applies it.
     */
    protected int level = 0;

    /**
     * loadCities refills provinceAreas with the province, its children and, for code "0300", the
     * hot cities. loadDistricts refills cityAreas.
     */
    public ArrayList provinceAreas = new ArrayList();
    public ArrayList cityAreas = new ArrayList();

    public int selectedCount() {
        return selected.size();
    }

    public void setTextDrawable(TextView view, int resId) {
        Drawable icon = getResources().getDrawable(resId);
        icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
        // 添加右侧标记
        view.setCompoundDrawables(null, null, icon, null);
    }

    public void showToast(String txt) {
        Toast toast = Toast.makeText(this, txt, Toast.LENGTH_SHORT);
        toast.show();
    }

    // 移除指定地区
    public boolean removeCities(ArrayList list) {
        boolean removed = false;
        for (Iterator iterator = list.iterator(); iterator.hasNext();) {
            City city = (City) iterator.next();
            if (selected.contains(city)) {
                removed = true;
                selected.remove(city);
            }
        }
        return removed;
    }

    // 地区是否已选择
    public boolean isSelected(City city) {
        if (selected.contains(city)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Each AreaRecord becomes a City whose third argument is 1 for the eight listed codes and 0
     * for all others. On an exception the stack trace is printed, and provinces keeps whatever had
     * been filled before the failure.
     */
    public void loadProvinces() {
        try {
            CityDbHelper db = new CityDbHelper(this);
            List data = db.getProvinces();
            provinces = new City[data.size()];
            for (int i = 0; i < data.size(); i++) {
                String code = ((AreaRecord) data.get(i)).getCode();
                if (code.equals("0500") || code.equals("0600")
                        || code.equals("3600") || code.equals("3700")
                        || code.equals("3800") || code.equals("3900")
                        || code.equals("4000") || code.equals("4100")) {
                    provinces[i] = new City(((AreaRecord) data.get(i)).getName(),
                            ((AreaRecord) data.get(i)).getCode(), 1);
                } else {
                    provinces[i] = new City(((AreaRecord) data.get(i)).getName(),
                            ((AreaRecord) data.get(i)).getCode(), 0);
                }

            }
            db.closeDatabase("brivonix.db");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Example: a province with three child records gives a cities array of length four. cities[0]
     * is a copy of the province with 1, and cities[1..3] are built from data[0..2] through the i -
     * index offset. Children with the two listed codes get 0 and the rest get 2.
     */
    public void loadCities(City province) {
        try {
            provinceAreas.clear();
            CityDbHelper db = new CityDbHelper(this);
            List data = db.queryChildAreas(province.getCode());
            // provinceAreas starts with the province object that was passed in, not the cities[0]
            // copy made below.
            provinceAreas.add(province);
            int index = 1;
            cities = new City[data.size() + index];
            cities[0] = new City(province.getName(), province.getCode(), 1);
            for (int i = index; i < cities.length; i++) {
                if (((AreaRecord) data.get(i - index)).getCode().equals("030200")
                        || ((AreaRecord) data.get(i - index)).getCode().equals(
                        "031100")) {
                    cities[i] = new City(((AreaRecord) data.get(i - index))
                            .getName(), ((AreaRecord) data.get(i - index)).getCode(), 0);
                } else {
                    cities[i] = new City(((AreaRecord) data.get(i - index))
                            .getName(), ((AreaRecord) data.get(i - index)).getCode(), 2);
                }

                provinceAreas.add(cities[i]);
            }
            db.closeDatabase("brivonix.db");
            if (province.getCode().equals("0300")) {
                // Hot cities go into provinceAreas only, not into the list shown.
                provinceAreas.addAll(hotCities);
            }
            // The adapter is replaced only after the whole array is built; an exception earlier
            // leaves cityList showing its previous adapter.
            cityList.setAdapter(new CityAdapter(this, cities));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Must follow loadProvinces, because the province adapter wraps the provinces array here. It
     * must also precede updateExpandButton, which uses countView and selectedLayout.
     */
    public void initViews() {
        titleView = (TextView) findViewById(R.id.title_txt);

        countView = (TextView) findViewById(R.id.area_left);

        confirmView = (TextView) findViewById(R.id.title_cancel);
        confirmView.setOnClickListener(new AreaConfirmListener(this));

        clearView = (TextView) findViewById(R.id.title_clear);
        clearView.setVisibility(View.VISIBLE);
        clearView.setOnClickListener(new AreaClearListener(this));

        selectedLayout = (AutomaticWrapLayout) findViewById(R.id.area_container);

        expandView = findViewById(R.id.area_right);
        expandView.setOnClickListener(new AreaExpandListener(this));

        provinceList = (ListView) findViewById(R.id.area_province);
        provinceList.setAdapter(new CityAdapter(this, provinces));
        provinceList
                .setOnItemClickListener(new AreaProvinceListener(this));

        cityList = (ListView) findViewById(R.id.area_city);

        districtList = (ListView) findViewById(R.id.area_district);
        cityList.setOnItemClickListener(new AreaCityListener(this));
        districtList
                .setOnItemClickListener(new AreaDistrictListener(this));

    }

    /**
     * Same layout as loadCities: row 0 is the city itself with 2, and every child gets 3.
     * cityAreas always starts with the fixed "0300" entry and then the city, whichever
     * province was chosen.
     */
    public void loadDistricts(City city) {
        // Example: a city with two child records gives a districts array of length three.
        // cityAreas then holds four items: the fixed entry, the city and the two children.
        try {
            cityAreas.clear();
            CityDbHelper db = new CityDbHelper(this);
            List data = db.queryChildAreas(city.getCode());
            int index = 1;
            districts = new City[data.size() + index];
            cityAreas.add(new City("广东", "0300", 1));
            cityAreas.add(city);
            districts[0] = new City(city.getName(), city.getCode(), 2);
            for (int i = index; i < districts.length; i++) {
                districts[i] = new City(((AreaRecord) data.get(i - index)).getName(),
                        ((AreaRecord) data.get(i - index)).getCode(), 3);
                cityAreas.add(districts[i]);
            }
            db.closeDatabase("brivonix.db");
            districtList.setAdapter(new CityAdapter(this, districts));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // 根据当前级别显示不同布局
    public void updateLayout() {
        // Level 2 leaves the title unchanged, and so does level 1 when areaName is null.
        if (level == 1 && areaName != null) {
            titleView.setText(areaName);
        } else if (level == 0) {
            titleView.setText("地区选择");
        }
        // showParams fills the row and hideParams has zero width, so only the list for the current level is
        // visible. Other level values change nothing.
        LinearLayout.LayoutParams showParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        LinearLayout.LayoutParams hideParams = new LinearLayout.LayoutParams(0,
                ViewGroup.LayoutParams.MATCH_PARENT);
        switch (level) {
            case 0:// 省
                provinceList.setLayoutParams(showParams);
                cityList.setLayoutParams(hideParams);
                districtList.setLayoutParams(hideParams);
                break;
            case 1:
                provinceList.setLayoutParams(hideParams);
                cityList.setLayoutParams(showParams);
                districtList.setLayoutParams(hideParams);
                break;
            case 2:
                provinceList.setLayoutParams(hideParams);
                cityList.setLayoutParams(hideParams);
                districtList.setLayoutParams(showParams);
                break;
            default:
                break;

        }

    }

    // 取消选择
    public boolean deselect(City city) {
        boolean removed = false;
        if (selected.contains(city)) {
            removed = true;
            selected.remove(city);
        }
        return removed;
    }

    // 热门城市
    String[] hotCodes = new String[]{"030201", "030202", "030203", "030204",
            "030205", "030206", "030207", "030208", "030209", "030212",
            "030211", "031112", "031113", "031114", "031115", "031116",
            "031123", "031149", "031150"};
    /**
     * Filled by initHotCities once per onCreate and read by loadCities when the chosen province
     * has code "0300".
     */
    ArrayList hotCities = new ArrayList();

    public void initHotCities() {
        for (int i = 0; i < hotCodes.length; i++) {
            hotCities.add(new City("", hotCodes[i], 1));
        }
    }

    // 更新展开按钮
    public void updateExpandButton() {
        if (expanded) {
            // The 3 is only shown, not enforced here. With two picks and the strip collapsed, the
            // text reads 2/3 展开.
            countView.setText(selectedCount() + "/" + 3 + " 收起");
            setTextDrawable(countView, R.drawable.dropup);
        } else {
            countView.setText(selectedCount() + "/" + 3 + " 展开");
            setTextDrawable(countView, R.drawable.dropdown);
        }
        // Rebuilding the chips here means every update of the counter also refreshes the chip
        // strip.
        refreshSelectedViews();

    }

    public void refreshSelectedViews() {
        // All chips are removed and recreated from selected. Each chip's click listener is built
        // with this activity and that chip's City.
        selectedLayout.removeAllViews();
        for (Iterator iterator = selected.iterator(); iterator.hasNext();) {
            City city = (City) iterator.next();
            View selectedItem = LayoutInflater.from(this).inflate(
                    R.layout.brivonix_selected_item, null);
            TextView textView = (TextView) selectedItem
                    .findViewById(R.id.brivonix_selected_text);
            textView.setText(city.getName());
            selectedItem
                    .setOnClickListener(new AreaSelectedRemoveListener(this,
                            city));
            selectedLayout.addView(selectedItem);
        }
    }

    // 更新显示
    public void notifyAdapters() {
        // cityList and districtList have no adapter until loadCities or loadDistricts has run,
        // hence the null checks.
        if (provinceList.getAdapter() != null) {
            ((CityAdapter) provinceList.getAdapter()).notifyDataSetChanged();
        }

        if (cityList.getAdapter() != null) {
            ((CityAdapter) cityList.getAdapter()).notifyDataSetChanged();
        }

        if (districtList.getAdapter() != null) {
            ((CityAdapter) districtList.getAdapter()).notifyDataSetChanged();
        }
    }

    /**
     * Joins names with single spaces in set iteration order, and trim drops the trailing space.
     * Picks named A and B give "A B" or "B A", and no picks give an empty string.
     */
    public String selectedNamesText() {
        StringBuilder names = new StringBuilder();
        Iterator iterator = selected.iterator();
        while (iterator.hasNext()) {
            City city = (City) iterator.next();
            names.append(city.getName() + " ");
        }
        return names.toString().trim();
    }

    /**
     * Joins codes the same way selectedNamesText joins names.
     */
    public String selectedCodes() {
        StringBuilder codes = new StringBuilder();
        Iterator iterator = selected.iterator();
        while (iterator.hasNext()) {
            City city = (City) iterator.next();
            codes.append(city.getCode() + " ");
        }
        return codes.toString().trim();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // request a window without the title
        this.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        // requestWindowFeature must be called before any content is set, which is why it comes
        // first.
        setContentView(R.layout.city_brivonix_select_city);
        // Empties the static set before seeding, so picks left by an earlier instance do not carry
        // over.
        selected.clear();
        // 批量添加
        ArrayList list = this.getIntent().getParcelableArrayListExtra("cities");
        if (list != null) {
            Iterator iterator = list.iterator();
            while (iterator.hasNext()) {
                City city = (City) iterator.next();
                selected.add(city);
            }
        }

        // Hot cities must exist before loadCities can append them, and provinces must be loaded
        // before initViews builds the province adapter.
        initHotCities();

        loadProvinces();

        initViews();

        updateExpandButton();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = true;
        // Back at level 1 or 2 steps up one level and consumes the key. At level 0, or for any
        // other key, the default handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && level > 0) {
            --level;
            updateLayout();
        } else {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
