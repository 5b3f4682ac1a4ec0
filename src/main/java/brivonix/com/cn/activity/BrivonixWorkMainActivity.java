/*
 * Builds the rows from the work-experience JSON held by BrivonixApplication, starting again on
 * every onResume and on each edit toggle. loadData shows the cached record through showList. When
 * there is no cached record and the network is up, it shows a progress dialog and calls
 * DataRequest, which is built with this activity and its handler. While edit mode is on, row
 * checkboxes keep selectedItems equal to the ids of the checked entries, and deleteSelected passes
 * control to DeleteRunnable on a new thread. Leaving edit mode empties the selection, and rows
 * open BrivonixWorkDetailActivity with the entry as JSON text.
 */
package brivonix.com.cn.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import brivonix.com.cn.NetworkUtils;
import brivonix.com.cn.R;
import brivonix.com.cn.BrivonixApplication;
import brivonix.com.cn.util.DataRequest;

/**
 * Lists work experiences from the application cache. Edit mode enables multi-select deletion, and
 * the summary line opens BrivonixWorkExDesc.
 */
public class BrivonixWorkMainActivity extends BaseActivity implements View.OnClickListener {

    BrivonixApplication app;
    Context context;
    private DataRequest requester;
    /**
     * Created as a field initialiser so it already exists when initViews passes it to DataRequest.
     */
    Handler handler = new MainHandler(this);


    private Button backButton;
    private TextView titleView;
    private Button addButton;
    private Button editButton;
    private LinearLayout listLayout;
    private TextView summaryView;

    private Button cancelButton;

    /**
     * Each row's right-side listener reads this at click time instead of capturing it when the row
     * is built. showList forces it back to false for an empty list.
     */
    boolean editMode = false;

    private JSONObject workInfo;

    private String workedYear;
    private String workedMonth;
    private String workedComNumber;

    /**
     * Raw list of entry id strings. It is used with List.remove(Object), so ids are removed by
     * equality, never by index.
     */
    List selectedItems = new ArrayList();

    /**
     * Called from onCreate after setContentView; loadData first runs in onResume, which comes
     * later, so requester and the views are ready by then.
     */
    public void initViews() {
        context = this;
        app = (BrivonixApplication) this.getApplication();
        requester = new DataRequest(this, handler);
        backButton = (Button) findViewById(R.id.title_back_btn);
        backButton.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.title_txt);
        titleView.setText("工作经历");
        addButton = (Button) findViewById(R.id.work_main_add_btn);
        addButton.setOnClickListener(this);
        listLayout = (LinearLayout) findViewById(R.id.work_main_list);

        editButton = (Button) findViewById(R.id.title_menu_btn);
        editButton.setVisibility(View.VISIBLE);
        editButton.setText("编辑");
        editButton.setOnClickListener(this);


        cancelButton = (Button) findViewById(R.id.work_main_bottom_cancel);
        cancelButton.setOnClickListener(this);


        summaryView = (TextView) findViewById(R.id.work_main_summary);
        summaryView.setOnClickListener(this);
    }

    /**
     * flag goes in under "is_edit", and data is turned into a string: a JSONObject becomes its
     * JSON text, while the add path passes a plain string.
     */
    private void openDetail(String flag, Object data) {
        Intent i = new Intent();
        i.setClass(context, BrivonixWorkDetailActivity.class);
        i.putExtra("is_edit", flag);
        i.putExtra("work_detail", data.toString());
        startActivity(i);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.work_main_add_btn:
                openDetail("add", "12");
                break;
            case R.id.title_back_btn:
                this.finish();
                break;
            case R.id.title_menu_btn:
                // Flips the flag and redraws; showList then applies it to the bottom buttons and
                // to each row's checkbox.
                editMode = !editMode;
                loadData();
                break;
            case R.id.work_main_bottom_cancel:
                deleteSelected();
                break;
            case R.id.work_main_summary:
                // Passes the three summary values captured by the last showList; until a list has
                // been shown they are still null.
                Intent i = new Intent();
                i.setClass(this, BrivonixWorkExDesc.class);
                i.putExtra("workedYear", workedYear);
                i.putExtra("workedMonth", workedMonth);
                i.putExtra("workedComNumber", workedComNumber);
                this.startActivityForResult(i, 0);
                break;
        }
    }

    /**
     * Changes only the bottom button, the add button and the title text; checkbox visibility is
     * set per row in showList. Clearing selectedItems on exit means re-entering edit mode starts
     * with nothing checked.
     */
    private void setEditMode(boolean flag) {
        if (flag) {
            cancelButton.setVisibility(View.VISIBLE);
            addButton.setVisibility(View.GONE);
            editButton.setText("取消");
        } else {
            cancelButton.setVisibility(View.GONE);
            addButton.setVisibility(View.VISIBLE);
            editButton.setText("编辑");
            selectedItems.clear();
        }
    }

    /**
     * Prefers the application cache. When the cache is null and the network is down, nothing is
     * requested and the rows already on screen stay as they were.
     */
    final void loadData() {
        workInfo = app.getWorkExpInfo();
        if (null != workInfo) {
            showList();
        } else {
            if (NetworkUtils.isNetworkAvailable(this)) {
                showProgressDialog("加载中...");
                requester.request(0, 1);
            }
        }
    }

    private void showList() {
        try {
            // Old rows are removed first so that repeated calls from onResume and the edit toggle
            // do not stack duplicates.
            listLayout.removeAllViews();
            workedYear = workInfo.getString("workedYear");
            workedMonth = workInfo.getString("workedMonth");
            workedComNumber = workInfo.getString("workedComNumber");
            // With workedYear "3", workedMonth "6" and workedComNumber "2", this reads
            // 至今3年6月工作经验，曾在2家公司工作.
            summaryView.setText("至今" + workedYear + "年" + workedMonth + "月工作经验，曾在" + workedComNumber + "家公司工作");
            JSONArray list = workInfo.getJSONArray("workExpList");
            // An empty list cannot stay in edit mode, so the flag is reset before setEditMode
            // hides the delete button and shows the add button again.
            if (list.length() == 0) {
                editMode = false;
            }
            setEditMode(editMode);
            for (int i = 0; i < list.length(); i++) {
                View v = LayoutInflater.from(context).inflate(
                        R.layout.brivonix_work_item, null);
                TextView name = (TextView) v.findViewById(R.id.work_item_name);
                TextView calling = (TextView) v.findViewById(R.id.work_item_calling);
                TextView begin = (TextView) v.findViewById(R.id.work_item_begin);
                TextView end = (TextView) v.findViewById(R.id.work_item_end);

                final CheckBox checkBox = (CheckBox) v.findViewById(R.id.work_item_select);
                ImageView editView = (ImageView) v.findViewById(R.id.work_item_image);
                LinearLayout rightLayout = (LinearLayout) v.findViewById(R.id.work_item_right);

                if (editMode) {
                    checkBox.setVisibility(View.VISIBLE);
                } else {
                    checkBox.setVisibility(View.GONE);
                }
                final JSONObject item = list.getJSONObject(i);

                name.setText(item.getString("memName"));
                calling.setText(item.getString("memCalling_Name"));
                begin.setText(item.getString("beginDate"));
                end.setText(item.getString("endDate"));
                // The id is the selection key; it is final so that the listeners below capture
                // this row's value.
                final String id = item.getString("id");

                listLayout.addView(v);
                // In edit mode, tapping the right part of the row toggles the checkbox through
                // performClick, which fires its change listener.
                rightLayout.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View v) {
                        if (editMode) checkBox.performClick();
                    }
                });
                editView.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View v) {
                        openDetail("edit", item);

                    }
                });
                // The saved check state is restored before the listener is attached, so restoring
                // does not fire onCheckedChanged. Selections therefore survive redraws while edit
                // mode stays on.
                checkBox.setChecked(selectedItems.contains(id));
                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // changed is true when the id is not yet in the list. Traced: absent and
                        // checked adds it; absent and unchecked removes nothing; present and
                        // checked skips the add; present and unchecked removes it. In every case
                        // the list holds the id exactly when the box is checked, with no
                        // duplicate.
                        boolean changed = true;
                        for (int i = 0; i < selectedItems.size(); i++) {
                            if (selectedItems.get(i).equals(id)) {
                                changed = false;
                                break;
                            }
                        }
                        if (changed) {
                            if (isChecked) {
                                selectedItems.add(id);
                            } else {
                                selectedItems.remove(id);
                            }
                        } else {
                            if (isChecked) {
                                if (!selectedItems.contains(id))
                                    selectedItems.add(id);
                            } else {
                                selectedItems.remove(id);
                            }
                        }
                    }
                });
            }
        } catch (JSONException e) {
            // malformed data leaves the list as far as it was built
        }
    }

    /**
     * An empty selection only shows a toast; otherwise a new thread runs DeleteRunnable with this
     * activity.
     */
    private void deleteSelected() {
        if (selectedItems.size() == 0) {
            showToast("请至少选择一项");
        } else {
            new Thread(new DeleteRunnable(this)).start();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first display and on every return to this screen, reading the cache again each
        // time.
        this.loadData();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result code is ignored, and both branches do nothing.
        switch (resultCode) {
            case 0:
                break;
            default:
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the views are built here; loading data waits for onResume.
        setContentView(R.layout.brivonix_work_main);
        initViews();
    }
}
