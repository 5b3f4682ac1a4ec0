/*
 * Lists nearby places the user can attach to a post. When the network is available, onCreate
 * starts a Baidu LocationClient whose results go to LocationListener; otherwise progressLayout is
 * set to state 4. The geocoder callbacks here fill locations: first a "do not show location"
 * entry, then every POI from a reverse geocode. A POI whose name equals
 * SendPostActivity.locationLabel is moved to index 1 and marked selected in the adapter. onDestroy
 * releases the geocoder and stops the client before calling super.
 */
package brivonix.com.cn.community;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;

import java.util.ArrayList;
import java.util.List;

import brivonix.com.cn.NetworkUtils;
import brivonix.com.cn.R;
import brivonix.com.cn.BrivonixApplication;
import brivonix.com.cn.activity.BaseActivity;
import brivonix.com.cn.widget.ProgressLayout;

public class CurrentLocationActivity extends BaseActivity implements View.OnClickListener, OnGetGeoCoderResultListener {

    /**
     * Raw list of LocationItem entries, shared with LocationAdapter and LocationItemClickListener
     * through this activity.
     */
    protected List locations = new ArrayList();
    protected ListView locationList;
    protected LocationAdapter adapter;
    protected ImageView backButton, searchButton;
    protected LayoutInflater inflater;
    protected ProgressLayout progressLayout;

    /**
     * Created with this activity as an instance field, so it exists before startLocating registers
     * it.
     */
    LocationListener locationListener = new LocationListener(this);
    GeoCoder geoCoder;
    protected LocationClient locationClient;

    private void initViews() {
        backButton = (ImageView) findViewById(R.id.common_back);
        searchButton = (ImageView) findViewById(R.id.common_menu);
        backButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);

        progressLayout = (ProgressLayout) findViewById(R.id.progress_layout);
        progressLayout.setProgress(0);
        progressLayout.setCallBack(new LocationProgressCallback(this));

        locationList = (ListView) findViewById(R.id.current_location_list);
        adapter = new LocationAdapter(this);
        locationList.setAdapter(adapter);
        locationList.setOnItemClickListener(new LocationItemClickListener(this));
    }

    /**
     * Uses Baidu's bd09ll coordinates, GPS and high-accuracy mode, and asks for an address with
     * each fix; requestLocation is issued right after start.
     */
    public synchronized void startLocating() {

        locationClient = new LocationClient(getApplicationContext());
        locationClient.registerLocationListener(locationListener);

        LocationClientOption option = new LocationClientOption();

        option.setOpenGps(true);
        option.setCoorType("bd09ll");
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setIsNeedAddress(true);

        locationClient.setLocOption(option);
        locationClient.start();
        locationClient.requestLocation();
    }

    @Override
    public void onClick(final View v) {

        switch (v.getId()) {

            case R.id.common_back:
                finish();
                break;
            case R.id.common_menu:
                // The search screen replaces this one, so going back from it does not return here.
                startActivity(new Intent(this, SearchLocationActivity.class));
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_current_location);

        inflater = LayoutInflater.from(this);

        initViews();

        if (NetworkUtils.isNetworkAvailable(this)) {
            startLocating();
        } else {
            progressLayout.setProgress(4);
        }
    }

    @Override
    protected void onDestroy() {

        if (geoCoder != null) {
            geoCoder.destroy();
        }
        if (locationClient != null) {
            locationClient.stop();
        }
        super.onDestroy();
    }

    @Override
    public void onGetGeoCodeResult(final GeoCodeResult result) {

        // On a failed forward geocode, progress is set to state 1 and no reverse geocode is
        // requested.
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            progressLayout.setProgress(1);
            return;
        }

        LatLng location = result.getLocation();
        if (geoCoder != null) {
            // The reverse result arrives later in onGetReverseGeoCodeResult.
            geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(location));
        }
    }

    @Override
    public void onGetReverseGeoCodeResult(final ReverseGeoCodeResult result) {

        // Clearing first means each new reverse result replaces the list instead of adding to it.
        if (locations != null) {
            locations.clear();
        }

        // The "do not show current location" entry with an empty address is added on every call,
        // including failures, and always sits at index 0.
        locations.add(new LocationItem(this, BrivonixApplication.currentLocation, "不显示当前位置", ""));

        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            progressLayout.setProgress(2);
            return;
        }

        if (result.error == SearchResult.ERRORNO.NO_ERROR) {
            for (PoiInfo poi : result.getPoiList()) {
                LocationItem item = new LocationItem(this, BrivonixApplication.currentLocation, poi.name, poi.address);

                // A POI that matches the current label is inserted at index 1, just after the "do
                // not show" entry, and index 1 is selected. If several POIs match, the last one
                // ends up at index 1.
                if (item.name.equals(SendPostActivity.locationLabel)) {
                    locations.add(1, item);
                    adapter.setSelected(1);
                } else {
                    locations.add(item);
                }
            }
            adapter.notifyDataSetChanged();
        }

        // State 2 is set after both a failed and a successful reverse geocode.
        progressLayout.setProgress(2);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
}
