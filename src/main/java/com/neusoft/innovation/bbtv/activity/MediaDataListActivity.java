/*
 * Shows either the play history (dataType 0) or the favorites (dataType 1), as chosen by an intent
 * extra. It reuses the category-list layout but hides all seven category tabs and sets the
 * matching title. It then attaches the pager adapter and starts the load task for the chosen list.
 * The lists sit in package-visible fields read through getHistoryList and getFavoriteList, and
 * this class does not fill them.
 */
package com.neusoft.innovation.bbtv.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.neusoft.innovation.bbtv.R;
import com.neusoft.innovation.bbtv.activity.browse.FavoriteHistoryFragment;

import java.util.List;

/**
 * 播放历史和收藏列表显示Activity
 */
public class MediaDataListActivity extends FragmentActivity implements View.OnClickListener {

  private TextView titleText; // 标题显示文本
  private RadioButton firstTypeTab; // 第一分类按钮
  private RadioButton secondTypeTab; // 第二分类按钮
  private RadioButton thirdTypeTab; // 第三分类按钮
  private RadioButton fourthTypeTab; // 第四分类按钮
  private RadioButton fifthTypeTab; // 第五分类按钮
  private RadioButton sixthTypeTab; // 第六分类按钮
  private RadioButton seventhTypeTab; // 第七分类按钮
  ViewPager dataPager; // 数据列表对应的ViewPager
  FragmentPagerAdapter dataPagerAdapter; // 数据列表ViewPager对应的Adapter

  /**
   * 0 selects play history and 1 favorites; any other value leaves the title unset and starts no
   * load task.
   */
  int dataType; // 列表数据类型
  /**
   * Neither list is assigned in this class; their getters return null until something else sets
   * them.
   */
  List historyList; // 播放历史数据
  List favoriteList; // 收藏数据

  /**
   * 取得ViewPager中指定位置的Fragment
   */
  FavoriteHistoryFragment loadFragment(final int position) {
    // Uses the same tag format that FragmentPagerAdapter gives its fragments, so a page not yet
    // created yields null.
    return (FavoriteHistoryFragment) getSupportFragmentManager()
            .findFragmentByTag("android:switcher:" + dataPager.getId() + ":" + position);
  }

  /**
   * 取得播放历史数据
   *
   * @return 播放历史数据列表
   */
  public List getHistoryList() {
    return historyList;
  }

  /**
   * 取得收藏数据
   *
   * @return 收藏数据列表
   */
  public List getFavoriteList() {
    return favoriteList;
  }

  /**
   * 初始化所有的控件和数据
   */
  private void initViews() {
    titleText = (TextView) findViewById(R.id.type_title);
    firstTypeTab = (RadioButton) findViewById(R.id.type_title_0);
    secondTypeTab = (RadioButton) findViewById(R.id.type_title_1);
    thirdTypeTab = (RadioButton) findViewById(R.id.type_title_2);
    fourthTypeTab = (RadioButton) findViewById(R.id.type_title_3);
    fifthTypeTab = (RadioButton) findViewById(R.id.type_title_4);
    sixthTypeTab = (RadioButton) findViewById(R.id.type_title_5);
    seventhTypeTab = (RadioButton) findViewById(R.id.type_title_6);

    // The shared media_list layout has tabs type_title_0 to type_title_6, which this screen does
    // not use, so all seven are hidden.
    firstTypeTab.setVisibility(View.GONE);
    secondTypeTab.setVisibility(View.GONE);
    thirdTypeTab.setVisibility(View.GONE);
    fourthTypeTab.setVisibility(View.GONE);
    fifthTypeTab.setVisibility(View.GONE);
    sixthTypeTab.setVisibility(View.GONE);
    seventhTypeTab.setVisibility(View.GONE);

    switch (dataType) {
      case 0:
        titleText.setText(getString(R.string.media_play_history));
        break;
      case 1:
        titleText.setText(getString(R.string.media_my_favorite));
        break;
    }

    dataPager = (ViewPager) findViewById(R.id.media_list_pager);
    dataPagerAdapter = new MediaDataPagerAdapter(this, getSupportFragmentManager());
    dataPager.setAdapter(dataPagerAdapter);
  }

  @Override
  public void onClick(View v) {
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.media_list);

    // A missing extra defaults to 0, which shows the play history.
    dataType = getIntent().getIntExtra("dataType", 0);

    initViews();
    // The load task starts after initViews, so the pager and adapter are in place when its results
    // arrive.
    switch (dataType) {
      case 0:
        PlayHistoryLoadTask hisloadTask = new PlayHistoryLoadTask(this);
        hisloadTask.execute();
        break;
      case 1:
        FavoritesLoadTask favloadTask = new FavoritesLoadTask(this);
        favloadTask.execute();
        break;
    }
  }
}
