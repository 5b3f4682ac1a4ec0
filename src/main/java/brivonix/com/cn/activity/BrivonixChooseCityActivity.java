/*
 * Shows provinces as groups and their cities as children in an expandable list read from the local
 * area database; group and child taps go to listener objects that receive this activity. onCreate
 * creates the cities list and reads the displayLimit extra before initViews, because loading
 * appends to that list and checks the flag.
 */
package brivonix.com.cn.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.TextView;

import java.util.ArrayList;

import brivonix.com.cn.R;
import brivonix.com.cn.BrivonixApplication;
import brivonix.com.cn.adapter.AreaExpandableAdapter;
import brivonix.com.cn.db.CityDbHelper;
import brivonix.com.cn.model.AreaRecord;

//城市列表
public class BrivonixChooseCityActivity extends BaseActivity
{
  private Button backButton;
  private TextView titleView;
  private ExpandableListView cityListView;
  ArrayList provinces;
  ArrayList cities;
  BrivonixApplication app;
  private boolean displayLimit = false;

  public void readIntentExtras()
  {
    try {
      // A missing extra, or any failure while reading it, leaves displayLimit false.
      displayLimit = getIntent().getBooleanExtra("displayLimit", false);
    } catch (Exception e) {
      e.printStackTrace();
      displayLimit = false;
    }
  }

  public void initViews()
  {
    backButton = (Button)findViewById(R.id.back_button);
    backButton.setOnClickListener(new BackClickListener(this));
    titleView = (TextView)findViewById(R.id.title_view);
    titleView.setText("请选择地区");
    cityListView = (ExpandableListView)findViewById(R.id.city_list);
    cityListView.setGroupIndicator(null);
    loadCityData();
    cityListView.setAdapter(new AreaExpandableAdapter(this, this.provinces, this.cities));
    cityListView.setOnGroupClickListener(new CityGroupClickListener(this));

    cityListView.setOnChildClickListener(new CityChildClickListener(this));
  }

  public void loadCityData() {
    CityDbHelper dbHelper = new CityDbHelper(this);

    provinces = dbHelper.getProvinces();  //获取到省份列表

    dbHelper.close("brivonix.db");

    // Each province gets its own helper, opened and closed in turn. Its child list is added even
    // when null, so cities stays index-aligned with provinces.
    for (int i = 0; i < provinces.size(); ++i) {
      CityDbHelper cityHelper = new CityDbHelper(this);

      ArrayList city_list = cityHelper.getCities(((AreaRecord)provinces.get(i)).getId());

      if (city_list != null) {
        // The province itself goes first in its own child list, e.g. a province with 5 cities gets
        // 6 children.
        city_list.add(0, (AreaRecord)provinces.get(i));
      }
      cityHelper.close("brivonix.db");
      cities.add(city_list); //加载每个省的城市数据
    }

    // The "不限" group goes in at index 0 of both lists with a null child list, which keeps the two
    // lists aligned.
    if (this.displayLimit) {
      AreaRecord limitRecord = new AreaRecord();
      limitRecord.setId("");
      limitRecord.setName("不限");
      limitRecord.setLevel(1);
      provinces.add(0, limitRecord);
      cities.add(0, null);
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_brivonix_cities);
    app = BrivonixApplication.getInstance();
    cities = new ArrayList();
    readIntentExtras();
    initViews();
  }
}
