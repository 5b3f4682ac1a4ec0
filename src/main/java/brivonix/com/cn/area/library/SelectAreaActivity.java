/*
 * Lets the user drill down from a province list to cities and then districts, and returns the
 * chosen area to the caller. onCreate reads provinces from CityDbHelper into the provinces array
 * before initViews hands that array, the fixed hotCities list and the last saved choice to the
 * pinned-section adapter. The listeners built in initViews are given this activity. The level
 * field picks which of the three lists updateLayout shows at full width, and onKeyDown steps it
 * back. finishWithSelection stores the chosen name and value under preference keys 7 and 8, which
 * initViews reads back as defaultProvince, and returns them in the result Intent.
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

public class SelectAreaActivity extends Activity {
    
    /**
     * Selects the visible list in updateLayout: 0 for provinces, 1 for cities, 2 for districts.
     * Any other value leaves the widths as they are.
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
     * Fixed entries for the province adapter; the first has an empty value. The second constructor
     * argument matches what the loaders give the same codes: 0600 gets 1, as in loadProvinces, and
     * 030200 gets 0, as in loadCities.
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
     * Builds one AreaItem per database row, index for index. The second argument is 1 for the
     * eight codes listed below and 0 for every other code. Any exception is printed and swallowed,
     * so provinces keeps whatever it held before.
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
     * The array is one longer than the query result, and slot 0 repeats the province itself. Five
     * cities give six rows, and row i holds citiesList[i - 1]. cityList must already be set by
     * initViews before this runs.
     */
    public void loadCities(final AreaItem province) {
        try {
            CityDbHelper dbhelper = new CityDbHelper(this);
            List<AreaRecord> citiesList = dbhelper.getCities(province.value);
            cities = new AreaItem[citiesList.size() + 1];
            cities[0] = new AreaItem(0, 1, province.name, province.value);
            for (int i = 1; i < cities.length; i++) {
                // Only codes 030200 and 031100 get 0 here; all other cities get 1.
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
        backView.setOnClickListener(new SelectAreaBackListener(this));
        
        provinceList = (PinnedSectionListView) findViewById(R.id.province_listview);
        // Built from preference keys 7 and 8, the same keys finishWithSelection writes.
        AreaItem defaultProvince = new AreaItem(0 ,1, PrefsHelper.getString(this, 7), PrefsHelper.getString(this, 8));
        provinceList.setAdapter(new AreaListAdapter(this, hotCities, provinces, defaultProvince));
        provinceList.setOnItemClickListener(new SelectAreaProvinceListener(this));
        
        cityList = (ListView) findViewById(R.id.city_listview);
        districtList = (ListView) findViewById(R.id.district_listview);
        
        cityList.setOnItemClickListener(new SelectAreaCityListener(this));
        districtList.setOnItemClickListener(new SelectAreaDistrictListener(this));
    }
    
    /**
     * Same shape as loadCities: slot 0 is the city itself, followed by each row queried under
     * city.value, all with 1 as the second argument.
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
     * The title becomes selectedName only at level 1 when it is non-null. At level 2, or at level
     * 1 with a null name, the title keeps its current text.
     */
    public void updateLayout() {
        if (level == 1 && selectedName != null) {
            titleView.setText(selectedName);
        } else if (level == 0) {
            titleView.setText("地区选择");
        }
        LayoutParams showlp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // A width of 0 hides a list, while showlp gives the active list the full width and height.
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
    
    /**
     * Saving to preferences first means the next start shows this choice as the default. The
     * caller receives result code 17 with "name" and "value" extras.
     */
    public void finishWithSelection(AreaItem city) {
        PrefsHelper.putString(this, 7, city.name);
        PrefsHelper.putString(this, 8, city.value);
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
        // Must come before initViews, because initViews passes the provinces array to the adapter.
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
