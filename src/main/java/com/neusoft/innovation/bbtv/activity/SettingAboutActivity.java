/*
 * Shows the static about layout and does nothing else.
 */
package com.neusoft.innovation.bbtv.activity;

import android.app.Activity;
import android.os.Bundle;

import com.neusoft.innovation.bbtv.R;

/**
 * “关于”信息的显示Activity
 */
public class SettingAboutActivity extends Activity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.setting_about);
  }
}
