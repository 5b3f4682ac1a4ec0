/*
 * Shows the activity_my_perfect_resume layout and nothing else; it has no handlers or state.
 */
package brivonix.com.cn.activity;

import android.app.Activity;
import android.os.Bundle;

import brivonix.com.cn.R;

public class BrivonixCompanyDetailActivity extends Activity
{
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_my_perfect_resume);
  }
}
