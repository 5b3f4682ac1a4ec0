/*
 * Lets the user pick position types at two levels: loadPositions fills the top list from
 * CityDbHelper, and loadSubPositions fills the second list for a chosen type, with row 0 repeating
 * the parent. Picks go in this class's own static set selected. onCreate empties that set and
 * seeds it from the "positions" Intent extra, so all instances share it. The top strip shows the
 * pick count out of 3 and one removable chip per pick. The back key steps from level 1 to level 0
 * before falling through to default handling.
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
import brivonix.com.cn.model.JobItem;
import brivonix.com.cn.widget.AutomaticWrapLayout;

/**
 * Silences the unchecked warnings raised by the raw HashSet, List and ArrayList used throughout.
 */
@SuppressWarnings("unchecked")
public class MulSelectPosActivity extends Activity {
    /**
     * Shared by all instances; add, contains and remove depend on Position's equals and hashCode.
     */
    public static HashSet selected = new HashSet();

    protected TextView titleView;

    protected TextView countView;

    protected TextView clearView;

    protected View expandView;

    protected AutomaticWrapLayout selectedLayout;

    protected TextView confirmView;

    protected ListView positionList;

    protected ListView subList;

    protected String positionName;

    protected Position[] positions;

    protected Position[] subPositions;

    // 是否展开
    protected boolean expanded = false;

    /**
     * 0 shows positionList and 1 shows subList; other values leave the layout unchanged.
     */
    protected int level = 0;

    public int selectedCount() {
        return selected.size();
    }

    public void setTextDrawable(TextView view, int resId) {
        Drawable drawable = getResources().getDrawable(resId);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                drawable.getMinimumHeight());
        // 添加右侧标记
        view.setCompoundDrawables(null, null, drawable, null);
    }

    public void showToast(String txt) {
        Toast toast = Toast.makeText(this, txt, Toast.LENGTH_SHORT);
        toast.show();
    }

    // 职位是否已选择
    public boolean isSelected(Position position) {
        return selected.contains(position);
    }

    /**
     * Returns true if any position in the array was selected and has now been removed; an empty
     * array returns false.
     */
    public boolean removePositions(Position[] list) {
        boolean removed = false;
        for (Position position : list) {
            if (selected.contains(position)) {
                removed = true;
                selected.remove(position);
            }
        }
        return removed;
    }

    /**
     * Every type gets 0 as its third argument. On an exception the stack trace is printed, and
     * positions keeps what had been filled.
     */
    public void loadPositions() {
        try {
            CityDbHelper db = new CityDbHelper(this);
            List data = db.queryPositionTypes();
            positions = new Position[data.size()];
            for (int i = 0; i < data.size(); i++) {
                positions[i] = new Position(
                        ((JobItem) data.get(i)).getName(),
                        ((JobItem) data.get(i)).getCode(), 0);
            }
            db.closeDatabase("brivonix.db");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Row 0 copies the parent with 1, and each child gets 2. Three child records give an array of
     * four, with data[0..2] placed at subPositions[1..3].
     */
    public void loadSubPositions(Position position) {
        try {
            CityDbHelper db = new CityDbHelper(this);
            List data = db.querySubPositions(position.getCode());
            int index = 1;
            subPositions = new Position[data.size() + index];
            subPositions[0] = new Position(position.getName(),
                    position.getCode(), 1);
            for (int i = index; i < subPositions.length; i++) {
                subPositions[i] = new Position(
                        ((JobItem) data.get(i - index))
                                .getName(), ((JobItem) data.get(i - index)).getCode(), 2);
            }
            db.closeDatabase("brivonix.db");
            // The adapter is replaced only once the whole array has been built.
            subList.setAdapter(new PositionAdapter(this,
                    subPositions));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Must run after loadPositions, since the top adapter wraps the positions array here. It must
     * also run before updateExpandButton, which needs countView and selectedLayout.
     */
    public void initViews() {
        titleView = (TextView) findViewById(R.id.title_txt);
        titleView.setText("职位选择");

        countView = (TextView) findViewById(R.id.area_left);

        confirmView = (TextView) findViewById(R.id.title_cancel);
        confirmView.setOnClickListener(new PosConfirmListener(this));

        clearView = (TextView) findViewById(R.id.title_clear);
        clearView.setVisibility(View.VISIBLE);
        clearView.setOnClickListener(new PosClearListener(this));

        selectedLayout = (AutomaticWrapLayout) findViewById(R.id.area_container);

        expandView = findViewById(R.id.area_right);
        expandView.setOnClickListener(new PosExpandListener(this));

        positionList = (ListView) findViewById(R.id.area_province);
        positionList.setAdapter(new PositionAdapter(this, positions));
        positionList.setOnItemClickListener(new PosItemListener(
                this));

        subList = (ListView) findViewById(R.id.area_city);
        subList.setOnItemClickListener(new PosSubItemListener(this));

    }

    // 取消选择
    public boolean deselect(Position position) {
        boolean removed = false;
        if (selected.contains(position)) {
            removed = true;
            selected.remove(position);
        }
        return removed;
    }

    // 根据当前级别显示不同布局
    public void updateLayout() {
        // Level 1 shows positionName, level 0 shows the fixed title, and any other level leaves
        // the title unchanged.
        if (level == 1) {
            titleView.setText(positionName);
        } else if (level == 0) {
            titleView.setText("职位选择");
        }
        // Only the list for the current level gets width; hideParams collapses the other one to zero.
        LinearLayout.LayoutParams showParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        LinearLayout.LayoutParams hideParams = new LinearLayout.LayoutParams(0,
                ViewGroup.LayoutParams.MATCH_PARENT);
        switch (level) {
            case 0:
                positionList.setLayoutParams(showParams);
                subList.setLayoutParams(hideParams);
                break;
            case 1:
                positionList.setLayoutParams(hideParams);
                subList.setLayoutParams(showParams);
                break;
            default:
                break;
        }
    }

    // 更新展开按钮
    public void updateExpandButton() {
        if (expanded) {
            // The 3 is only displayed. With one pick and the strip expanded, this reads 1/3 收起.
            countView.setText(selectedCount() + "/" + 3 + " 收起");
            setTextDrawable(countView, R.drawable.dropup);
        } else {
            countView.setText(selectedCount() + "/" + 3 + " 展开");
            setTextDrawable(countView, R.drawable.dropdown);
        }
        refreshSelectedViews();
    }

    public void refreshSelectedViews() {
        // Chips are rebuilt from selected on every call. Each chip's listener is built with this
        // activity and that chip's Position.
        selectedLayout.removeAllViews();
        for (Iterator iterator = selected.iterator(); iterator.hasNext(); ) {
            Position position = (Position) iterator.next();
            View selectedItem = LayoutInflater.from(this).inflate(
                    R.layout.brivonix_selected_item, null);
            TextView textView = (TextView) selectedItem
                    .findViewById(R.id.brivonix_selected_text);
            textView.setText(position.getName());
            selectedItem.setOnClickListener(new PosSelectedRemoveListener(
                    this, position));
            selectedLayout.addView(selectedItem);
        }

    }

    // 更新显示
    public void notifyAdapters() {
        // subList has no adapter until loadSubPositions runs, hence the null checks.
        if (positionList.getAdapter() != null) {
            ((PositionAdapter) positionList.getAdapter())
                    .notifyDataSetChanged();
        }

        if (subList.getAdapter() != null) {
            ((PositionAdapter) subList.getAdapter()).notifyDataSetChanged();
        }
    }

    /**
     * Names are joined by single spaces in set iteration order, and trim drops the trailing space.
     */
    public String selectedNamesText() {
        StringBuilder names = new StringBuilder();
        Iterator iterator = selected.iterator();
        while (iterator.hasNext()) {
            Position position = (Position) iterator.next();
            names.append(position.getName() + " ");
        }
        return names.toString().trim();
    }

    /**
     * Codes are joined the same way selectedNamesText joins names.
     */
    public String selectedCodes() {
        StringBuilder codes = new StringBuilder();
        Iterator iterator = selected.iterator();
        while (iterator.hasNext()) {
            Position position = (Position) iterator.next();
            codes.append(position.getCode() + " ");
        }
        return codes.toString().trim();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, as window features cannot be requested once content is
        // set.
        this.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        setContentView(R.layout.city_brivonix_select_pos);


        selected.clear();
        // 批量添加
        ArrayList list = this.getIntent().getParcelableArrayListExtra(
                "positions");
        if (list != null) {
            for (Iterator iterator = list.iterator(); iterator.hasNext(); ) {
                Position position = (Position) iterator.next();
                selected.add(position);
            }
        }
        // Positions must be loaded before initViews wraps them in the top adapter, and
        // updateExpandButton needs the views that initViews assigns.
        loadPositions();

        initViews();

        updateExpandButton();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = true;
        // Back at level 1 returns to level 0 and consumes the key; at level 0, or for any other
        // key, the default handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && level > 0) {
            level--;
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
