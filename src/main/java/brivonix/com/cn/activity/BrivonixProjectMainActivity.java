/*
 * Lists the user's project-experience entries, each row with a label, a delete button and a
 * selection checkbox. onResume calls loadProjects. It renders from the application's cached resume
 * data, or, when nothing is cached and the network is up, shows a dialog and issues a DataRequest
 * built with this activity's handler. renderProjects rebuilds every row from projectExpList, and
 * the edit button flips editMode and re-renders. The checkboxes and the add and submit buttons
 * therefore follow that flag. selectedItems holds project ids across re-renders until edit mode is
 * turned off.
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
import android.widget.ImageButton;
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

public class BrivonixProjectMainActivity extends BaseActivity implements View.OnClickListener {
	
	private Button backButton;
	private Button editButton;
	private Button addButton;
	private Button submitButton;
	private TextView titleText;
	private LinearLayout projectContainer;
	Context context;
	private DataRequest projectManager;
	BrivonixApplication app;
	private JSONObject projectData;
	boolean editMode = false;
	List selectedItems;
	Handler handler;
	
	/**
	 * The handler is created with the activity before onCreate, so initViews can hand it to the
	 * DataRequest.
	 */
	public BrivonixProjectMainActivity()
	{
		selectedItems = new ArrayList();
        handler = new ProjectMainHandler(this);
	}
    final void loadProjects()
    {
        // Runs on every resume, so returning from the detail screen redraws from whatever resume
        // data the application holds then; with no cached data and no network, nothing is drawn.
        projectData = app.getResumeData();
        if(projectData != null)
        {
            renderProjects();
        } else
        if(NetworkUtils.isNetworkAvailable(this))
        {
            showProgressDialog("加载中...");
            projectManager.request(1008, 1009);
        }
    }
    
    /**
     * mode is "add" or "edit"; the detail screen parses detail only for "edit", so the string
     * passed by the add path is never read.
     */
    void openDetail(String mode, String detail)
    {
        Intent intent = new Intent();
        intent.setClass(context, BrivonixProjectDetailActivity.class);
        intent.putExtra("is_edit", mode);
        intent.putExtra("detail", detail);
        startActivity(intent);
    }
    
    /**
     * Turning edit mode off also clears selectedItems, so leaving edit mode discards every checked
     * project.
     */
    private void setEditMode(boolean flag)
    {
        if(flag)
        {
            addButton.setVisibility(View.GONE);
            submitButton.setVisibility(View.VISIBLE);
            editButton.setText("取消");
        } else
        {
            addButton.setVisibility(View.VISIBLE);
            submitButton.setVisibility(View.GONE);
            editButton.setText("编辑");
            selectedItems.clear();
        }
    }
    
    private void initViews()
    {
        context = this;
        app = (BrivonixApplication)getApplication();
        projectManager = new DataRequest(this, handler);
        backButton = (Button)findViewById(R.id.l_back_button);
        backButton.setOnClickListener(this);
        editButton = (Button)findViewById(R.id.s_hidden_button);
        editButton.setVisibility(View.VISIBLE);
        editButton.setText("编辑");
        editButton.setOnClickListener(this);
        addButton = (Button)findViewById(R.id.add_project_btn);
        addButton.setOnClickListener(this);
        submitButton = (Button)findViewById(R.id.submit_selected_btn);
        submitButton.setOnClickListener(this);
        titleText = (TextView)findViewById(R.id.l_title_text);
        titleText.setText("项目经验");
        projectContainer = (LinearLayout)findViewById(R.id.project_container);
    }
    
    private void renderProjects()
    {
        // All rows are removed first so each call rebuilds the list instead of appending. A
        // JSONException stops rendering at the failing row, and rows already added stay on screen.
        projectContainer.removeAllViews();
        try
        {
            JSONArray projects = projectData.getJSONArray("projectExpList");
            // An empty list forces edit mode off, which also hides the submit button and clears
            // selections.
            if(projects.length() == 0)
            {
                editMode = false;
            }
            setEditMode(editMode);
            for(int i = 0; i < projects.length(); i++)
            {
                View view = LayoutInflater.from(context).inflate(R.layout.layout_edit_item, null);
                JSONObject data = projects.getJSONObject(i);
                TextView mTextView = (TextView)view.findViewById(R.id.edit_item_label);
                CheckBox mCheckBox = (CheckBox)view.findViewById(R.id.edit_item_checkbox);
                ImageButton mImageButton = (ImageButton)view.findViewById(R.id.edit_item_delete);
                // Names over 15 characters are cut to their first 14 plus "..", so a 20-character
                // name shows as 16 characters, while a name of exactly 15 is shown whole.
                if(data.getString("projectname").length() > 15)
                {
                    mTextView.setText((new StringBuilder(String.valueOf(data.getString("projectname").substring(0, 14)))).append("..").toString());
                } else
                {
                    mTextView.setText(data.getString("projectname"));
                }
                String projectId = data.getString("id");
                projectContainer.addView(view);
                if(editMode)
                {
                    mCheckBox.setVisibility(View.VISIBLE);
                } else
                {
                    mCheckBox.setVisibility(View.GONE);
                }
                mTextView.setOnClickListener(new ProjectItemClickListener(this, mCheckBox, data));
                mImageButton.setOnClickListener(new ProjectDeleteClickListener(this, data));
                // The checked state comes from whether selectedItems holds this project id, so
                // selections survive re-rendering. It is set before this row's listener is
                // attached, so restoring it does not trigger that listener.
                mCheckBox.setChecked(selectedItems.contains(projectId));
                mCheckBox.setOnCheckedChangeListener(new ProjectCheckedListener(this, projectId));
            }
        }
        catch(JSONException e) { }
    }
    
    private void submitSelected()
    {
        // Submitting with nothing checked only shows a toast; otherwise DeleteProjectTask runs on
        // a new thread behind a progress dialog.
        if(selectedItems.size() == 0)
        {
            showToast("请至少选择一项");
        } else
        {
            showProgressDialog("正在提交...");
            (new Thread(new DeleteProjectTask(this))).start();
        }
    }
    
	@Override
	public void onClick(View view) {
		switch(view.getId())
		{
		case R.id.l_back_button:
			finish();
			break;
		case R.id.s_hidden_button:
			// Toggling re-renders every row so the checkboxes appear or disappear, and setEditMode
			// swaps the add and submit buttons.
			editMode = !editMode;
            renderProjects();
            break;
		case R.id.add_project_btn:
			openDetail("add", "pp");
			break;
		case R.id.submit_selected_btn:
			submitSelected();
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_project_main);
		initViews();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		loadProjects();
	}

}
