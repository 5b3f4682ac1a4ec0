/*
 * Offers a province, city and district drill-down for choosing a city and hands the choice back to
 * the calling activity. Provinces are loaded from CityDbHelper in onCreate before initViews gives
 * them to the pinned-section adapter, together with hotCities and a default read from preference
 * keys -2 and -1. Click listeners built with this activity drive the loaders. The level field
 * controls which list updateLayout widens and how far onKeyDown steps back. finishWithSelection
 * writes the pick under those same keys and returns it.
 */
package brivonix.com.cn.area.library;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import brivonix.com.cn.R;
import brivonix.com.cn.db.CityDbHelper;
import brivonix.com.cn.model.AreaRecord;
import brivonix.com.cn.util.PrefsHelper;

public class SelectCityActivity extends Activity {
    
    /**
     * 0 shows provinces, 1 shows cities and 2 shows districts; onKeyDown lowers it only while it
     * is above 0.
     */
    protected int level = 0;
    
    protected TextView titleView;
    
    protected TextView backView;
    
    protected PinnedSectionListView provinceList;
    
    protected ListView cityList;
    
    protected ListView districtList;
    
    protected String selectedName;
    
    protected AreaItem[] provinces;
    
    protected AreaItem[] cities;
    
    protected AreaItem[] districts;
    
    /**
     * The first entry has an empty value. The second constructor argument agrees with the loaders
     * for the same codes, for example 0 for 031100 and 1 for 0600.
     */
    protected AreaItem[] hotCities = new AreaItem[]{
            new AreaItem(0, 1, "不限", ""),
            new AreaItem(0, 0, "北京", "0100"),
            new AreaItem(0, 0, "上海", "0200"),
            new AreaItem(0, 0, "广州", "030200"),
            new AreaItem(0, 0, "深圳", "031100"),
            new AreaItem(0, 1, "重庆", "0600"),
            new AreaItem(0, 1, "武汉", "1802"),
            new AreaItem(0, 1, "杭州", "0802"),
            new AreaItem(0, 1, "南京", "0702"),
            new AreaItem(0, 1, "成都", "0902"),
            new AreaItem(0, 1, "西安", "2002"),
    };
    
    /**
     * Fills provinces with one AreaItem per row, in query order. The eight codes tested below get
     * 1 as the second argument, and all others get 0. A failure only prints its stack trace and
     * leaves the array unchanged.
     */
    public void loadProvinces() {
        try {
            CityDbHelper dbhelper = new CityDbHelper(this);
            List<AreaRecord> provincesList = dbhelper.getProvinces();
            provinces = new AreaItem[provincesList.size()];
            for (int i = 0; i < provincesList.size(); i++) {
                String code = provincesList.get(i).getCode();
                if (code.equals("0500") || code.equals("0600") || code.equals("3600") || code.equals("3700")
                        || code.equals("3800") || code.equals("3900") || code.equals("4000") || code.equals("4100")) {
                    provinces[i] = new AreaItem(0, 1, provincesList.get(i).getName(),
                            code);
                } else {
                    provinces[i] = new AreaItem(0, 0, provincesList.get(i).getName(),
                            code);
                }
            }
            dbhelper.close("brivonix.db");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Row 0 is the chosen province itself, so a query returning n cities gives n + 1 rows, each
     * shifted down by one. This relies on initViews having already assigned cityList.
     */
    public void loadCities(final AreaItem province) {
        try {
            CityDbHelper dbhelper = new CityDbHelper(this);
            List<AreaRecord> citiesList = dbhelper.getCities(province.value);
            cities = new AreaItem[citiesList.size() + 1];
            cities[0] = new AreaItem(0, 1, province.name, province.value);
            for (int i = 1; i < cities.length; i++) {
                // Codes 030200 and 031100 get 0; every other city gets 1.
                if (citiesList.get(i - 1).getCode().equals("030200") || citiesList.get(i - 1).getCode().equals("031100")) {
                    cities[i] = new AreaItem(0, 0, citiesList.get(i - 1).getName(),
                                citiesList.get(i - 1).getCode());
                } else {
                    cities[i] = new AreaItem(0, 1, citiesList.get(i - 1).getName(),
                            citiesList.get(i - 1).getCode());
                }
            }
            
            dbhelper.close("brivonix.db");
            
            cityList.setAdapter(new AreaAdapter(this, R.layout.item_area, R.id.item_textView, cities));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    public void initViews() {
        titleView = (TextView) findViewById(R.id.titleTextView);
        backView = (TextView) findViewById(R.id.backTextView);
        backView.setOnClickListener(new SelectCityBackListener(this));
        
        provinceList = (PinnedSectionListView) findViewById(R.id.province_listview);
        // Reads preference keys -2 and -1, which finishWithSelection fills on every completed
        // choice.
        AreaItem defaultProvince = new AreaItem(0 ,1, PrefsHelper.getString(this, -2), PrefsHelper.getString(this, -1));
        provinceList.setAdapter(new AreaListAdapter(this, hotCities, provinces, defaultProvince));
        provinceList.setOnItemClickListener(new SelectCityProvinceListener(this));
        
        cityList = (ListView) findViewById(R.id.city_listview);
        districtList = (ListView) findViewById(R.id.district_listview);
        
        cityList.setOnItemClickListener(new SelectCityItemListener(this));
        districtList.setOnItemClickListener(new SelectCityDoneListener(this));
    }
    
    /**
     * Row 0 is the city itself, followed by each row returned for city.value, all with 1 as the
     * second argument. The resulting array is then given to districtList.
     */
    public void loadDistricts(final AreaItem city) {
        try {
            CityDbHelper dbhelper = new CityDbHelper(this);
            List<AreaRecord> districtsList = dbhelper.getCities(city.value);
            districts = new AreaItem[districtsList.size() + 1];
            districts[0] = new AreaItem(0, 1, city.name, city.value);
            for (int i = 1; i < districts.length; i++) {
                districts[i] = new AreaItem(0, 1, districtsList.get(i - 1).getName(), districtsList.get(i - 1).getCode());
            }
            
            dbhelper.close("brivonix.db");
            
            districtList.setAdapter(new AreaAdapter(this, R.layout.item_area, R.id.item_textView, districts));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Sets the title only at level 0, or at level 1 with a non-null selectedName; otherwise it
     * keeps its current text. It then gives one list full width and the other two zero width.
     */
    public void updateLayout() {
        if (level == 1 && selectedName != null) {
            titleView.setText(selectedName);
        } else if (level == 0) {
            titleView.setText("地区选择");
        }
        LayoutParams showlp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        LayoutParams hidelp = new LayoutParams(0 ,LayoutParams.MATCH_PARENT);
        switch (level) {
        case 0:
            provinceList.setLayoutParams(showlp);
            cityList.setLayoutParams(hidelp);
            districtList.setLayoutParams(hidelp);
            break;

        case 1:
            provinceList.setLayoutParams(hidelp);
            cityList.setLayoutParams(showlp);
            districtList.setLayoutParams(hidelp);
            break;

        case 2:
            provinceList.setLayoutParams(hidelp);
            cityList.setLayoutParams(hidelp);
            districtList.setLayoutParams(showlp);
            break;

        default:
            break;
        }
    }
    
    public void finishWithSelection(AreaItem city) {
        // Storing the choice first makes it the default on the next start. The result uses code 17
        // and carries the "name" and "value" extras.
        PrefsHelper.putString(this, -2, city.name);
        PrefsHelper.putString(this, -1, city.value);
        Intent data = new Intent();
        data.putExtra("name", city.name);
        data.putExtra("value", city.value);
        setResult(17, data);
        finish();
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_selectarea);
        // Runs before initViews so the adapter receives a filled provinces array.
        loadProvinces();
        initViews();
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        if (keyCode == KeyEvent.KEYCODE_BACK && level > 0) {
            level--;
            updateLayout();
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        
        return result;
    }

}
