/*
 * Shows a form for the years, months and company count of work experience. The fields are
 * pre-filled from the extras of the starting Intent. The back button closes the screen, and the
 * save button shows a progress dialog and hands the rest to SaveRunnable on a new thread.
 */
package brivonix.com.cn.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import brivonix.com.cn.R;
import brivonix.com.cn.BrivonixApplication;

public class BrivonixWorkExDesc extends BaseActivity implements View.OnClickListener {

    BrivonixApplication app;
    Context context;
    Handler handler = new ExDescHandler(this);


    private Button backButton;
    private TextView titleView;
    private Button saveButton;

    EditText yearEdit, monthEdit, comNumberEdit;
    private String workedYear;
    private String workedMonth;
    private String workedComNumber;

    /**
     * Must run after setContentView because each findViewById looks up the inflated layout. The
     * shared title-bar menu button is made visible here and relabelled to serve as the save
     * button.
     */
    private void initViews() {
        context = this;
        app = (BrivonixApplication) this.getApplication();

        backButton = (Button) findViewById(R.id.title_back_btn);
        backButton.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.title_txt);
        titleView.setText("工作经验描述");

        saveButton = (Button) findViewById(R.id.title_menu_btn);
        saveButton.setVisibility(View.VISIBLE);
        saveButton.setText("保存");

        yearEdit = (EditText) findViewById(R.id.ex_year);
        monthEdit = (EditText) findViewById(R.id.ex_month);
        comNumberEdit = (EditText) findViewById(R.id.ex_com_number);
    }

    /**
     * Runs after initViews, which is where saveButton is assigned.
     */
    private void bindListeners() {
        saveButton.setOnClickListener(this);
    }

    /**
     * The dialog is shown on the UI thread before the thread starts. Each tap starts its own
     * thread with this activity.
     */
    private void save() {
        showProgressDialog("正在保存...");
        new Thread(new SaveRunnable(this)).start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_menu_btn:
                save();
                break;
            case R.id.title_back_btn:
                this.finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.brivonix_work_ex_desc);
        initViews();
        bindListeners();

        // Extras are read only when the Intent carries some, and only after initViews has created
        // the edit fields. getStringExtra returns null for a key that is missing.
        Bundle data = getIntent().getExtras();
        if (data != null) {
            workedYear = getIntent().getStringExtra("workedYear");
            workedMonth = getIntent().getStringExtra("workedMonth");
            workedComNumber = getIntent().getStringExtra("workedComNumber");
            yearEdit.setText(workedYear);
            monthEdit.setText(workedMonth);
            comNumberEdit.setText(workedComNumber);
        }
    }
}
