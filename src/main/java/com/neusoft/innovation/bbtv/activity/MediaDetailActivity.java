/*
 * Shows one media item's details. mediaDetail and mediaKey come from DetailsBaseActivity. onCreate
 * sets the layout, binds the views in initEpisodePager, and starts a loader for the "mediaId"
 * extra. Play reads the stored play history and opens PreVideoPlayerActivity. Choose switches
 * between the recommendation strip and the episode list. The favorite button adds or removes a
 * FavoriteEntity keyed by media id. Play and favorite do nothing until mediaDetail has been
 * loaded.
 */
package com.neusoft.innovation.bbtv.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.neusoft.innovation.bbtv.R;
import com.neusoft.innovation.bbtv.adapter.RecommendAdapter;
import com.neusoft.innovation.bbtv.data.po.FavoriteEntity;
import com.neusoft.innovation.bbtv.data.po.PlayHistoryEntity;
import com.neusoft.innovation.bbtv.db.DbOperator;
import com.neusoft.innovation.bbtv.widget.CoverImageView;
import com.neusoft.innovation.bbtv.widget.ReflectImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 媒体详情显示Activity
 */
public class MediaDetailActivity extends DetailsBaseActivity implements View.OnClickListener {

  private HorizontalScrollView recommendScroll; // 推荐列表滚动控件

  private TextView subtitleText; // 副标题显示文本
  CoverImageView posterView; // 海报显示控件
  private ReflectImageView posterShadowView; // 海报倒影控件
  TextView titleText; // 标题显示文本
  TextView yearText; // 年份显示文本
  TextView categoryText; // 分类

  TextView descriptionText; // 描述显示文本
  private LinearLayout episodeLayout; // 剧集列表布局
  GridView recommendGrid; // 推荐列表
  RecommendAdapter recommendAdapter; // 推荐列表对应的Adapter
  Button playButton; // “播放”按钮
  private Button chooseButton; // “选集”按钮
  Button collectionButton; // “收藏”按钮
  /**
   * Sent to the player as the "playInfo" extra; loadPlayHistory sets it before each launch.
   */
  PlayHistoryEntity playHistory;

  /**
   * 从播放历史DB中读取视频播放历史信息
   */
  private void loadPlayHistory() {
    // Records are keyed by media_id = mediaDetail.getMediaId(), the same key the favorite toggle
    // uses. Only the first match is used. With no match, playHistory keeps its earlier value,
    // which is null before any history has been found.
    DbOperator dbOperator = new DbOperator();
    Map params = new HashMap();
    params.put("media_id", mediaDetail.getMediaId());
    List list = dbOperator.queryByFields(PlayHistoryEntity.class, params);
    if (list.size() > 0) {
      playHistory = (PlayHistoryEntity) list.get(0);
    }
  }

  @Override
  protected void initEpisodePager() {
    // The base pager setup runs first, before this class binds its own views.
    super.initEpisodePager();

    posterView = (CoverImageView) findViewById(R.id.details_poster);
    posterShadowView = (ReflectImageView) findViewById(R.id.details_poster_shadow);
    // The poster starts with a strong reflection and is linked to its shadow view, so the shadow
    // view can mirror the poster image.
    posterShadowView.setStrongReflection();
    posterView.setReflectImageView(posterShadowView);
    titleText = (TextView) findViewById(R.id.details_title);
    yearText = (TextView) findViewById(R.id.details_year);
    categoryText = (TextView) findViewById(R.id.details_category);
    descriptionText = (TextView) findViewById(R.id.details_description);
    subtitleText = (TextView) findViewById(R.id.details_subtitle);

    playButton = (Button) findViewById(R.id.details_play);
    playButton.setOnClickListener(this);
    chooseButton = (Button) findViewById(R.id.details_choose);
    chooseButton.setOnClickListener(this);
    collectionButton = (Button) findViewById(R.id.details_colection);
    collectionButton.setOnClickListener(this);

    recommendScroll = (HorizontalScrollView) findViewById(R.id.details_recommend_scroll);
    recommendGrid = (GridView) findViewById(R.id.details_recommend);
    // Clicks on recommended items go to MediaItemClickListener, which is given this activity.
    recommendGrid.setOnItemClickListener(new MediaItemClickListener(this));

    episodeLayout = (LinearLayout) findViewById(R.id.details_choose_episode);
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.details_play:
        // Nothing plays until the detail has loaded, as with the favorite below.
        if (mediaDetail == null) {
          break;
        }
        // 读取播放历史
        loadPlayHistory();

        Intent intent = new Intent(MediaDetailActivity.this, PreVideoPlayerActivity.class);
        // PreVideoPlayerActivity reads both extras under these keys; because mediaInfo is present,
        // it takes the episodes from it and skips its own detail fetch.
        intent.putExtra("playInfo", playHistory);
        intent.putExtra("mediaInfo", mediaDetail);
        startActivity(intent);
        break;
      case R.id.details_choose:
        // Switches between the two panels; the button label and subtitle change with the panel
        // shown.
        if (recommendScroll.getVisibility() == View.VISIBLE){
          recommendScroll.setVisibility(View.GONE);
          episodeLayout.setVisibility(View.VISIBLE);
          subtitleText.setText(getString(R.string.details_subtitle_episode));
          chooseButton.setText(getString(R.string.details_recommend));
        }else {
          recommendScroll.setVisibility(View.VISIBLE);
          episodeLayout.setVisibility(View.GONE);
          subtitleText.setText(getString(R.string.details_subtitle_recommend));
          chooseButton.setText(getString(R.string.details_choice));
        }
        break;
      case R.id.details_colection:
        if (mediaDetail != null) {

          DbOperator dbOperator = new DbOperator();
          Map params = new HashMap();
          params.put("media_id", mediaDetail.getMediaId());
          List list = dbOperator.queryByFields(FavoriteEntity.class, params);
          // Toggles the favorite: an existing record for this media id is deleted (only the first
          // match), otherwise a new one is created, and the label changes to match.
          if (list.size() > 0) {
            dbOperator.delete(list.get(0));
            collectionButton.setText(getString(R.string.details_colection));
          } else {

            // The new record copies the media id, title and cover URL from the loaded detail.
            FavoriteEntity collectLog = new FavoriteEntity();
            collectLog.setMediaId(mediaDetail.getMediaId());
            collectLog.setMediaTitle(mediaDetail.getMediaTitle());
            collectLog.setCoverUrl(mediaDetail.getCoverUrl());

            dbOperator.create(collectLog);
            collectionButton.setText(getString(R.string.details_cancel));
          }
        }
        break;
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.media_detail);
    initEpisodePager();
    // mediaKey is set after the views are bound and is then passed to the loader.
    mediaKey = getIntent().getStringExtra("mediaId");
    MediaDetailLoader detailLoader = new MediaDetailLoader(MediaDetailActivity.this);
    detailLoader.execute(mediaKey);
  }
}
