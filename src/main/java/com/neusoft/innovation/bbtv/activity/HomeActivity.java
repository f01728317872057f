/*
 * Shows the home screen: a top bar with the time, the network type and fixed weather text, and a
 * five-page ViewPager driven by five bottom tabs. onCreate initializes the video decoder library
 * first and stops if that fails. It then builds the views, runs a post-install step when the
 * intent asks for one, and registers a receiver for connectivity and time-tick broadcasts that is
 * unregistered in onDestroy. Giving a tab focus moves the pager to that tab's page, and Back from
 * any page but the first returns focus to the first tab.
 */
package com.neusoft.innovation.bbtv.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.neusoft.innovation.bbtv.MyApplication;
import com.neusoft.innovation.bbtv.R;
import com.neusoft.innovation.bbtv.download.SelectedAgeStore;
import com.neusoft.innovation.bbtv.libs.vitamio.VitamioInitializer;
import com.neusoft.innovation.bbtv.util.DataInstaller;
import com.neusoft.innovation.bbtv.util.TimeFormatter;

import java.util.TimeZone;

/**
 * 软件首页Activity
 */
public class HomeActivity extends FragmentActivity implements View.OnClickListener, View.OnFocusChangeListener {

  private TextView timeText; // 时间显示控件
  private ImageView netTypeIcon; // 联网方式显示控件
  private TextView weatherCityText; // 天气对应城市显示控件
  private ImageView weatherLogoIcon; // 天气图标显示控件
  private TextView weatherInfoText; // 天气信息显示控件
  private ViewPager mainPager; // 主ViewPager
  private FragmentPagerAdapter mainPagerAdapter;
  private ViewPager.SimpleOnPageChangeListener pageChangeListener;
  /**
   * Stays null when onCreate returns early after a failed decoder init, which is why onDestroy
   * checks it before unregistering.
   */
  private NetworkStateReceiver networkReceiver;

  // 底部导航tab
  RadioButton latestRecommendTab; // 最新推荐单选按钮
  RadioButton mediaTypeTab; // 媒体分类单选按钮
  RadioButton gameApplicationTab; // 游戏应用单选按钮
  RadioButton personalCenterTab; // 个人中心单选按钮
  RadioButton mySettingTab; // 我的设置单选按钮

  /**
   * 初始化所有控件和数据
   */
  private void initViews() {
    timeText = (TextView) findViewById(R.id.top_system_time);
    netTypeIcon = (ImageView) findViewById(R.id.top_net_type);
    weatherCityText = (TextView) findViewById(R.id.top_weather_city);
    weatherLogoIcon = (ImageView) findViewById(R.id.top_weather_log);
    weatherInfoText = (TextView) findViewById(R.id.top_weather_info);
    mainPager = (ViewPager) findViewById(R.id.main_layout_pager);
    latestRecommendTab = ((RadioButton) findViewById(R.id.latest_recommend));
    mediaTypeTab = ((RadioButton) findViewById(R.id.media_type));
    gameApplicationTab = ((RadioButton) findViewById(R.id.game_application));
    personalCenterTab = ((RadioButton) findViewById(R.id.personal_center));
    mySettingTab = ((RadioButton) findViewById(R.id.my_setting));
    latestRecommendTab.setOnClickListener(this);
    latestRecommendTab.setOnFocusChangeListener(this);
    mediaTypeTab.setOnClickListener(this);
    mediaTypeTab.setOnFocusChangeListener(this);
    gameApplicationTab.setOnClickListener(this);
    gameApplicationTab.setOnFocusChangeListener(this);
    personalCenterTab.setOnClickListener(this);
    personalCenterTab.setOnFocusChangeListener(this);
    mySettingTab.setOnClickListener(this);
    mySettingTab.setOnFocusChangeListener(this);

    // The page-change listener is given this activity so it can act on the tabs or views when the
    // page changes.
    pageChangeListener = new HomePageChangeListener(HomeActivity.this);
    mainPager.setOnPageChangeListener(pageChangeListener);

    // The time and network icon are set once here, before any broadcast arrives, so the bar is not
    // blank on first display.
    updateTime();
    updateNetworkIcon();
    // The weather city, icon and temperature range are fixed values, not looked up.
    weatherCityText.setText("沈阳");
    weatherLogoIcon.setImageResource(R.drawable.weather);
    weatherInfoText.setText("-10~-2℃");

    // The adapter is attached last, after the listeners and top bar are ready; it is built on the
    // support fragment manager, and its pages are the ones the tabs select.
    mainPagerAdapter = new HomePagerAdapter(this, getSupportFragmentManager());
    mainPager.setAdapter(mainPagerAdapter);
  }

  /**
   * 检查当前的联网状态并更新图标
   */
  final void updateNetworkIcon() {
    ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo.State wifiState = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();
    NetworkInfo.State ethernetState =
        cm.getNetworkInfo(ConnectivityManager.TYPE_ETHERNET).getState();
    // Wi-Fi is checked before Ethernet, so when both are connected the Wi-Fi icon is shown; wlan_2
    // is used when neither is connected.
    if (NetworkInfo.State.CONNECTED == wifiState) {
      netTypeIcon.setImageResource(R.drawable.wlan_0);
    } else if (NetworkInfo.State.CONNECTED == ethernetState) {
      netTypeIcon.setImageResource(R.drawable.wlan_1);
    } else {
      netTypeIcon.setImageResource(R.drawable.wlan_2);
    }
  }

  /**
   * 更新显示“当前时间”
   */
  final void updateTime() {
    // Adds the default zone's raw offset (standard time, without daylight saving) to the epoch
    // millis before formatting; in a UTC+8 zone the value passed is 28,800,000 ms ahead of the
    // current time.
    String dateString = TimeFormatter.formatShortTime(System.currentTimeMillis() + TimeZone.getDefault().getRawOffset());
    timeText.setText(dateString);
  }

  /**
   * 设置焦点到“最新推荐”Tab
   */
  public void focusLatestTab(){
    latestRecommendTab.requestFocus();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    // Switches on resultCode, not requestCode, so any child activity that returns RESULT_CANCELED
    // reaches this branch; SettingAgeActivity returns it when Back is pressed.
    switch (resultCode) {
      case RESULT_CANCELED:
        // 尚未选择年龄时设置默认值
        SelectedAgeStore ageStore = new SelectedAgeStore();
        int selectedAge = ageStore.getSelectedAge();
        // -1 means no age has been stored yet; 1 is written as the default, the same value the
        // first age tile stores.
        if (selectedAge == -1) {
          ageStore.setSelectedAge(1);
        }
        break;
      default:
        break;
    }
  }

  @Override
  public void onBackPressed() {
    // On any page but the first, Back moves focus to the first tab, and onFocusChange then sets
    // page 0; a second Back reaches the default handling.
    if (mainPager.getCurrentItem() != 0) {
      focusLatestTab();
    }else{
      super.onBackPressed();
    }
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.latest_recommend:
        break;
      case R.id.media_type:
        break;
      case R.id.game_application:
        break;
      case R.id.personal_center:
        break;
      case R.id.my_setting:
        break;
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // If the decoder library does not initialize, onCreate returns before setContentView, so no
    // views are built and no receiver is registered.
    if (!VitamioInitializer.initialize(this, R.string.init_decoders)) return;

    setContentView(R.layout.home);

    initViews();

    // The "installFlg" extra, false by default, runs the post-install step with the application
    // context and its stored APK file.
    if (getIntent().getBooleanExtra("installFlg", false)) {
      DataInstaller.afterInstall(MyApplication.getContext(), MyApplication.apkFile);
    }

    networkReceiver = new NetworkStateReceiver(this);
    IntentFilter filter = new IntentFilter();
    filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
    // ACTION_TIME_TICK is broadcast once a minute, and CONNECTIVITY_ACTION on network changes;
    // both go to the same receiver.
    filter.addAction(Intent.ACTION_TIME_TICK);
    registerReceiver(networkReceiver, filter);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();

    if (networkReceiver != null) {
      unregisterReceiver(networkReceiver);
    }
  }

  @Override
  public void onFocusChange(View v, boolean hasFocus) {
    // Only gaining focus changes the page; losing focus is ignored, so moving between tabs with
    // the remote moves the pager.
    if (hasFocus) {
      switch (v.getId()) {
        case R.id.latest_recommend:
          mainPager.setCurrentItem(0);
          break;
        case R.id.media_type:
          mainPager.setCurrentItem(1);
          break;
        case R.id.game_application:
          mainPager.setCurrentItem(2);
          break;
        case R.id.personal_center:
          mainPager.setCurrentItem(3);
          break;
        case R.id.my_setting:
          mainPager.setCurrentItem(4);
          break;
      }
    }
  }
}
