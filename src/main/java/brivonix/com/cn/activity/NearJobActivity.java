/*
 * Shows jobs near the user's position, either as a paged list or as markers on a map, and switches
 * between the two views. onCreate builds the views, copies the saved job-function filter from
 * NearjobScreening's static field, sets up the map and location client (which asks for a fix at
 * once if the network is up), then attaches one click listener to the header views. Each job page
 * is fetched by JobLoadTask on a new thread, and the list adapter and the map markers both read
 * the shared jobs list. Scrolling the footer into view loads the next page while hasMorePages
 * allows it, and a filter result from the screening activity restarts the search from page 1.
 */
package brivonix.com.cn.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ZoomControls;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import brivonix.com.cn.NetworkUtils;
import brivonix.com.cn.MapOverlayHelper;
import brivonix.com.cn.R;
import brivonix.com.cn.adapter.JobAdapter;
import brivonix.com.cn.model.JobInfo;

public class NearJobActivity extends BaseActivity implements AbsListView.OnScrollListener {
    Context context = this;
    private Button backButton;
    private LinearLayout mapLayout;
    private LinearLayout filterLayout;
    private ListView listView;
    private ImageView toggleIcon;
    TextView locationText;
    private View.OnClickListener clickListener;
    BaiduMap baiduMap;
    MapView mapView;
    /**
     * Filled with one MarkerOptions per job by showJobMarkers, which clears it before each
     * rebuild; nothing in this class adds these entries to the map itself.
     */
    List markers = new ArrayList();
    GeoCoder geoCoder = null;
    /**
     * Static, so the client is not tied to one instance; onDestroy unregisters this activity's
     * listener and stops it.
     */
    public static LocationClient locationClient;
    /**
     * Holds a reference to this activity; it is registered in initMap and unregistered in
     * onDestroy.
     */
    private JobLocationListener locationListener = new JobLocationListener(this);

    /**
     * Pans the map to the given point; any exception, including one from a map that is not set up
     * yet, is printed and ignored.
     */
    void animateTo(double latitude, double longitude) {
        try {
            MapStatusUpdate statusUpdate = MapStatusUpdateFactory
                    .newLatLng(new LatLng(latitude, longitude));
            baiduMap.animateMapStatus(statusUpdate);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    LatLng startPoint = null;
    /**
     * When set, showJobMarkers draws the ic_mapin1 pin at this point in addition to the job
     * markers.
     */
    LatLng locationPoint = null;
    private int viewMode = 1;// 视图模式 1：列表视图 0：地图视图
    /**
     * Map centre that refreshMap redraws around; both values stay 0 until assigned.
     */
    double longitude = 0;
    double latitude = 0;
    /**
     * Starts at the same "5000" default the screening activity uses and is replaced by the value
     * that activity returns.
     */
    String searchRadius = "5000";
    String industry = "";
    String education = "";
    String workYears = "";
    String jobFunctions = "";
    String searchText = "";

    JobAdapter adapter;
    List jobs = new ArrayList();
    int pageIndex = 1;
    /**
     * Used by hasMorePages to turn totalCount into a number of pages.
     */
    private final int pageSize = 20;
    int totalCount = 0;
    View footerView;
    TextView loadingText;
    ProgressBar loadingProgress;

    /**
     * Action 0 starts a fresh search: page 1, an emptied list and adapter, totalCount 0, no search
     * text, and the footer in its loading state. Any other action, such as 1 from scrolling, keeps
     * pageIndex as the caller has already advanced it. The fetch itself runs on a new thread on
     * every call.
     */
    void loadJobs(int action) {
        switch (action) {
        case 0:
            pageIndex = 1;
            loadingText.setText("载入中...");
            loadingProgress.setVisibility(View.VISIBLE);
            jobs.clear();
            adapter.notifyDataSetChanged();
            totalCount = 0;
            searchText = "";
            break;
        default:
            break;
        }

        new Thread(new JobLoadTask(this, action)).start();
    }

    /**
     * Removes every overlay, including the location pin; errors are printed and ignored so
     * refreshMap can go on to redraw.
     */
    private void clearMap(View view) {
        if (baiduMap != null) {
            try {
                baiduMap.clear();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    };

    /**
     * Finds the zoom buttons by type rather than position and hides them before the second child
     * of the map view is removed; initMap calls this once, right after obtaining the map.
     */
    private void hideZoomControls(MapView view) {
        int count = view.getChildCount();
        View zoomView = null;
        for (int i = 0; i < count; i++) {
            View child = view.getChildAt(i);
            if (child instanceof ZoomControls) {
                zoomView = child;
                break;
            }
        }
        zoomView.setVisibility(View.GONE);
        view.removeViewAt(1);
    }

    /**
     * Carries over a job-function filter chosen on an earlier visit to the screening screen; a
     * null or empty value leaves jobFunctions as the empty default.
     */
    private void restoreFilter() {
        if (NearjobScreening.savedJobFunctions != null
                && !NearjobScreening.savedJobFunctions.equals("")) {
            jobFunctions = NearjobScreening.savedJobFunctions;
        }
    }

    /**
     * Centres the map, then rebuilds the markers list with one entry per job, each icon rendered
     * from the mapicon layout. The location pin is added to the map directly, while the job
     * markers are only collected before message 2 is sent to the handler. zIndex is i + 1, so the
     * third job gets 3 and is drawn above the first two.
     */
    private void showJobMarkers(double latitude, double longitude) {
        try {
            MapStatusUpdate statusUpdate = MapStatusUpdateFactory.newLatLng(new LatLng(
                    latitude, longitude));
            baiduMap.animateMapStatus(statusUpdate);
            markers.clear();
            if (locationPoint != null) {
                BitmapDescriptor bitmap = BitmapDescriptorFactory
                        .fromResource(R.drawable.ic_mapin1);
                MarkerOptions markerOption = new MarkerOptions()
                        .position(locationPoint).icon(bitmap);
                baiduMap.addOverlay(markerOption);
            }

            for (int i = 0; i < jobs.size(); i++) {
                LatLng point = new LatLng(
                        ((JobInfo) jobs.get(i)).getLatitude(),
                        ((JobInfo) jobs.get(i)).getLongitude());
                View view = LayoutInflater.from(context).inflate(
                        R.layout.mapicon, null);
                BitmapDescriptor bitmap = BitmapDescriptorFactory
                        .fromView(view);
                MarkerOptions markerOption = new MarkerOptions().zIndex(i + 1)
                        .position(point).icon(bitmap);
                markers.add(markerOption);
            }
            handler.sendEmptyMessage(2);
            // Marker taps go to MarkerClickListener, which is set again on every redraw.
            baiduMap.setOnMarkerClickListener(new MarkerClickListener(this));
        } catch (NullPointerException ex) {
            ex.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Receives message 2 posted by showJobMarkers once the markers list is rebuilt.
     */
    Handler handler = new NearJobHandler(this);

    /**
     * Must run before initMap, because requestLocation writes to the footer's loading views. The
     * footer is added before setAdapter, which older Android versions require for footer views.
     */
    private void initViews() {
        setContentView(R.layout.nearjob);
        // 初始化控件
        backButton = (Button) findViewById(R.id.nearjob_back_button);
        toggleIcon = (ImageView) findViewById(R.id.toggle_icon);
        mapView = (MapView) findViewById(R.id.bmapView);
        mapLayout = (LinearLayout) findViewById(R.id.map_layout);
        locationText = (TextView) findViewById(R.id.location_text);
        filterLayout = (LinearLayout) findViewById(R.id.filter_layout);
        listView = (ListView) findViewById(R.id.job_list_view);
        footerView = LayoutInflater.from(context).inflate(
                R.layout.footer_layout, null);
        loadingText = (TextView) footerView.findViewById(R.id.loading_text);
        loadingProgress = (ProgressBar) footerView
                .findViewById(R.id.loading_progress);
        listView.addFooterView(footerView);
        listView.setOnScrollListener(this);
        adapter = new JobAdapter(context, jobs);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ItemClickListener(this));
    }

    /**
     * All five views share one ButtonClickListener; the null checks let a layout that lacks one of
     * them still start.
     */
    private void bindClickListeners() {
        clickListener = new ButtonClickListener(this);
        if (backButton != null) {
            backButton.setOnClickListener(clickListener);
        }
        if (toggleIcon != null) {
            toggleIcon.setOnClickListener(clickListener);
        }
        if (mapLayout != null) {
            mapLayout.setOnClickListener(clickListener);
        }
        if (locationText != null) {
            locationText.setOnClickListener(clickListener);
        }
        if (filterLayout != null) {
            filterLayout.setOnClickListener(clickListener);
        }
    }

    /**
     * Sets zoom level 18 and a location layer in NORMAL mode drawn with the ic_mapin1 icon, then
     * gives the client GPS, high-accuracy mode and bd09ll coordinates before the first location
     * request. The same icon is passed to MapLongClickListener for long presses on the map.
     */
    private void initMap() {
        // 设置地图Marker点覆盖物
        BitmapDescriptor bitmap = BitmapDescriptorFactory
                .fromResource(R.drawable.ic_mapin1);
        baiduMap = mapView.getMap();
        // 去除缩放按钮
        hideZoomControls(mapView);

        // 设置地图的放大级别
        MapStatusUpdate mapStatus = MapStatusUpdateFactory.zoomTo(18);
        baiduMap.setMapStatus(mapStatus);

        // 开启定位图层
        baiduMap.setMyLocationEnabled(true);
        baiduMap.setMyLocationConfigeration(new MyLocationConfiguration(
                MyLocationConfiguration.LocationMode.NORMAL, true, bitmap));
        // 定位初始化
        locationClient = new LocationClient(context);// 定位SDK的核心类
        locationClient.registerLocationListener(locationListener); // 注册监听函数
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);// 打开gps
        option.setCoorType("bd09ll"); // 设置坐标类型
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        locationClient.setLocOption(option);
        // Issued only after setLocOption, so the first fix already uses these options.
        requestLocation();

        geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(new GeoCodeListener(this));
        overlayHelper = new MapOverlayHelper(baiduMap);
        baiduMap.setOnMapLongClickListener(new MapLongClickListener(this,
                bitmap));
    }

    /**
     * Built on baiduMap in initMap and null before that.
     */
    MapOverlayHelper overlayHelper;

    /**
     * Clears every overlay and redraws the markers around the stored latitude and longitude; the
     * location bar shows searchText only when it is non-empty, otherwise it keeps its current
     * text.
     */
    final void refreshMap() {
        clearMap(null);
        showJobMarkers(latitude, longitude);
        if (searchText != null && !"".equals(searchText)) {
            locationText.setText(searchText);
        }
    }

    /**
     * The icon is swapped together with the visible view, and viewMode records which view is now
     * showing.
     */
    final void toggleViewMode() {
        switch (viewMode) {
        case 0:
            toggleIcon.setImageDrawable(getResources().getDrawable(
                    R.drawable.ic_au_switch));
            listView.setVisibility(View.VISIBLE);
            mapView.setVisibility(View.GONE);
            viewMode = 1;
            break;
        case 1:
            toggleIcon.setImageDrawable(getResources().getDrawable(
                    R.drawable.ic_list));
            listView.setVisibility(View.GONE);
            mapView.setVisibility(View.VISIBLE);
            viewMode = 0;
        default:
            break;
        }
    }

    private int pageCount = 0;

    /**
     * Rounds totalCount up to whole pages, caches the result in pageCount and reports whether
     * pageIndex is below it. Example: totalCount 45 gives 45 / 20 = 2 with remainder 5, so
     * pageCount is 3; pages 1 and 2 return true and page 3 returns false. With totalCount 0 it
     * returns false, so scrolling loads nothing.
     */
    final boolean hasMorePages() {
        int surplus = totalCount % pageSize;
        pageCount = totalCount / pageSize;
        if (surplus != 0) {
            pageCount++;
        }
        return pageIndex < pageCount;
    }

    /**
     * Checked in onScrollStateChanged so that no next page is requested while it is true.
     */
    boolean loading = false;

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {

    }

    /**
     * Requests the next page when the footer is the last visible row, meaning the list has been
     * scrolled to its end. Any exception from getPositionForView leaves scrolledToLastItem false,
     * so no page is requested. The footer is put back into its loading state before pageIndex is
     * advanced and loadJobs(1) fetches that page.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (hasMorePages()) {
            boolean scrolledToLastItem = false;
            try {
                int position = view.getPositionForView(footerView);
                scrolledToLastItem = position == view.getLastVisiblePosition() ? true
                        : false;
            } catch (Exception ex) {
            }

            if (scrolledToLastItem && !loading) {
                loadingText.setText("载入中...");
                loadingProgress.setVisibility(View.VISIBLE);
                pageIndex++;
                loadJobs(1);
            }
        }
    }

    /**
     * Without a network it only reports the error in a toast and in the footer. Otherwise it shows
     * a progress message and asks the client for a fix, starting the client if it is not running
     * yet.
     */
    public void requestLocation() {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            Toast.makeText(context, "网络错误", Toast.LENGTH_SHORT).show();
            loadingText.setText("网络错误");
            loadingProgress.setVisibility(View.GONE);
        } else {
            showProgress("正在获取位置");
            if (locationClient.isStarted()) {
                locationClient.requestLocation();
            } else {
                locationClient.start();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
            Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 10 with result 20, the code NearjobScreening.confirmFilter sets together
        // with both extras, updates the radius and job functions and restarts the search from page
        // 1.
        if (requestCode == 10 && resultCode == 20) {
            searchRadius = data.getStringExtra("searchRadius");
            jobFunctions = data.getStringExtra("jobfunctions");
            loadJobs(0);
        }
    }

    /**
     * The order matters: views first, then the saved filter, then the map (which already issues a
     * location request), and listeners last.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        restoreFilter();
        initMap();
        bindClickListeners();
    }

    @Override
    protected void onDestroy() {
        // The location layer is turned off and this activity's listener is detached from the
        // static client before the client stops; then the map view is destroyed and its reference
        // dropped.
        baiduMap.setMyLocationEnabled(false);
        locationClient.unRegisterLocationListener(locationListener);
        locationClient.stop();
        mapView.onDestroy();
        mapView = null;
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Passes the pause on to the MapView, as the map SDK expects, and to the analytics agent.
        mapView.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Passes the resume on to the MapView and to the analytics agent, mirroring onPause.
        mapView.onResume();
        MobclickAgent.onResume(this);
    }

}
