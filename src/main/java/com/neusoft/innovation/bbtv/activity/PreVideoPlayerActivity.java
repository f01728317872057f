/*
 * Prepares playback and runs automatic next-episode play. onCreate takes the play record and, if
 * given, the album. With an album it keeps the episode list and plays at once; without one it
 * fetches the detail by media id. playVideo ends the activity on an empty URL, opens a local file
 * directly in VitamioVideoPlayerActivity for a result, and otherwise starts a task to fetch a
 * playable URL. When the player returns RESULT_OK, the record is moved to the next episode and the
 * player restarts after one second; any other result ends this activity.
 */
package com.neusoft.innovation.bbtv.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.neusoft.innovation.bbtv.R;
import com.neusoft.innovation.bbtv.data.model.Album;
import com.neusoft.innovation.bbtv.data.model.Episode;
import com.neusoft.innovation.bbtv.data.po.PlayHistoryEntity;
import com.neusoft.innovation.bbtv.log.Logger;
import com.neusoft.innovation.bbtv.util.FileUtils;

/**
 * 播放影片之前进行Playurl获取的处理Activity
 */
public class PreVideoPlayerActivity extends Activity {

  private String videoUrl; // 播放url
  private PlayHistoryEntity playInfo; // 播放历史信息
  /**
   * Added to the player intent only when non-null; it is not assigned in this class.
   */
  String[] pathArray; // 本地播放文件路径列表
  Episode[] episodes; // 电视剧的集数
  private final int switchDelayMillis = 1000; // 获取到不同集数的PlayUrl以后延时播放（间隔为1秒）的毫秒

  /**
   * 启动播放视频 & 把播放权交给VitamioVideoPlayerActivity
   */
  final void startVideoPlayer() {
    Intent intent = new Intent(PreVideoPlayerActivity.this, VitamioVideoPlayerActivity.class);
    if (null != pathArray) {
      intent.putExtra("path_array", pathArray);
    }
    intent.putExtra("playInfo", playInfo);
    startActivityForResult(intent, 0);
  }

  /**
   * 播放指定的视频url：如果是本地视频文件，则直接启动播放；否则先获取PlayUrl
   */
  final void playVideo() {
    // The URL is read from playInfo on each call, so after onActivityResult updates the record
    // this plays the next episode's URL.
    videoUrl = playInfo.getVideoUrl();
    // 检查影片播放路径是否合法
    if (TextUtils.isEmpty(videoUrl)) {
      Logger.error("error for invalid mPath!");
      finish();
    } else {
      // step1: check local playable video file
      if (FileUtils.isLocalFile(videoUrl)) {
        startVideoPlayer();
      } else {
        // step2: need to fetch a playable url
        PlayUrlFetchTask fetchTask = new PlayUrlFetchTask(this);
        fetchTask.execute(videoUrl);
      }
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    // 自动连播：获取下一集的PlayURL后，进行播放
    switch (resultCode) {
      case RESULT_OK:
        // The episode number is used 1-based against the array: if the current episode is 2, no is
        // 3 and episodes[2] is played next; with 3 episodes and the current one 3, index 3 is past
        // the end and the activity finishes.
        int no = playInfo.getVideoEpisodeNum() + 1;
        if (episodes == null || no - 1 >= episodes.length) {
          finish();
        } else {
          Episode episode = episodes[no - 1];
          // 更新播放信息
          playInfo.setVideoEpisodeNum(episode.getVideoEpisodeNum());
          playInfo.setVideoId(episode.getVideoId());
          playInfo.setVideoUrl(episode.getUrl());
          // The position is reset to 0 so the next episode starts from the beginning, not from the
          // last saved position.
          playInfo.setVideoPosition(0L);

          // The restart runs 1000 ms later through a Handler created here on the main thread.
          new Handler().postDelayed(new PlayerStartRunnable(this), switchDelayMillis);
        }
        break;
      default:
        finish();
        break;
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    Intent intent = getIntent();
    playInfo = (PlayHistoryEntity) intent.getSerializableExtra("playInfo");
    Album mediaInfo = (Album) intent.getSerializableExtra("mediaInfo");

    setContentView(R.layout.pre_video_player);

    Logger.debug("====mediaInfo:" + mediaInfo);

    if (mediaInfo != null) {
      episodes = mediaInfo.getEpisodes();
      this.playVideo();
    } else {
      MediaDetailFetchTask fetchTask = new MediaDetailFetchTask(this);
      // Without an album the episode list is not known yet, so the detail is fetched using the
      // play record's media id.
      fetchTask.execute(playInfo.getMediaId());
    }
  }
}
