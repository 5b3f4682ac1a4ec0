/*
 * Edits one project-experience entry, with three text fields for name, description and summary.
 * Saving runs ProjectSaveTask on a background thread behind a progress dialog. If the activity is
 * launched with is_edit set to "edit", the JSON in the detail extra fills the fields and the
 * project id, and editMode becomes true. Otherwise the form starts empty. ProjectDetailHandler is
 * created with the activity in the constructor.
 */
package brivonix.com.cn.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

import brivonix.com.cn.R;
import brivonix.com.cn.BrivonixApplication;

public class BrivonixProjectDetailActivity extends BaseActivity implements View.OnClickListener {
	private Button backButton;
	private TextView titleText;
	EditText projectNameEdit;
	EditText descriptionEdit;
	EditText summaryEdit;
	private Button saveButton;
	String projectId;
	Context context;
	BrivonixApplication app;
	boolean editMode;
	Handler handler;
	
    public BrivonixProjectDetailActivity()
    {
        editMode = false;
        handler = new ProjectDetailHandler(this);
    }
	
    /**
     * Parses the JSON text and copies projectname, description, summary and id in that order. A
     * missing key or invalid text throws JSONException, which stops the copy at that point: fields
     * set earlier keep their new text, and later ones, including projectId, stay unchanged.
     */
    private void fillFields(String value)
    {
        try
        {
            JSONObject data = new JSONObject(value);
            projectNameEdit.setText(data.getString("projectname"));
            descriptionEdit.setText(data.getString("description"));
            summaryEdit.setText(data.getString("summary"));
            projectId = data.getString("id");
        }
        catch(JSONException exception) { }
    }
    
    private void checkEditMode()
    {
        // With no extras at all, the screen stays in add mode. Only the exact value "edit" loads
        // the detail JSON; any other value, such as "add", leaves editMode false and the detail
        // extra unread.
        Bundle bundle = getIntent().getExtras();
        if(bundle != null) {
        	String state = getIntent().getStringExtra("is_edit");
        	if(state.equals("edit"))
        	{
        		String projectDetail = getIntent().getStringExtra("detail");
        		fillFields(projectDetail);
        		editMode = true;
        	}
        	else
        	{
        		editMode = false;
        	}
        }
        
    }

    private void save()
    {
        // Fields are checked in the order name, description, summary, and only the first empty one
        // is reported; text made only of spaces counts as filled.
        if(projectNameEdit.getText().toString().equals(""))
        {
            showToast("请输入项目名称！");
        } else
        if(descriptionEdit.getText().toString().equals(""))
        {
            showToast("请输入项目介绍！");
        } else
        if(summaryEdit.getText().toString().equals(""))
        {
            showToast("请输入职责描述！");
        } else
        {
            showProgressDialog("保存中...");
            (new Thread(new ProjectSaveTask(this))).start();
        }
    }
    
    public void initViews()
    {
        context = this;
        app = (BrivonixApplication)getApplication();
        backButton = (Button)findViewById(R.id.l_back_button);
        backButton.setOnClickListener(this);
        titleText = (TextView)findViewById(R.id.l_title_text);
        titleText.setText("项目经验编辑");
        descriptionEdit = (EditText)findViewById(R.id.project_intro_edit);
        projectNameEdit = (EditText)findViewById(R.id.project_name_edit);
        summaryEdit = (EditText)findViewById(R.id.project_describ_edit);
        saveButton = (Button)findViewById(R.id.save_button);
        saveButton.setOnClickListener(this);
    }
    
    @Override
    public void onClick(View view) {
        switch(view.getId())
        {
        case R.id.l_back_button:
            finish();
            break;
        case R.id.save_button:
            save();
            break;
        default:
            break;
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_detail);
        initViews();
        // initViews must run first because fillFields writes into the edit fields that it looks
        // up.
        checkEditMode();
    }
    
}
