/*
 * Plays a recorded audio file through a MediaPlayer held in a static field, so every RecordPlayer
 * instance shares the same player. Starting a file releases any earlier player first, and the
 * prepared listener starts playback. Pausing acts only while audio is playing. Stopping releases
 * both the player and the static Visualizer and sets them to null, so a later play builds a new
 * player.
 */
package com.raltelin.qianheshengyun.app.module.leavemsg.recorder;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.audiofx.Visualizer;
import android.net.Uri;
import android.util.Log;

import java.io.File;
import java.io.IOException;

public class RecordPlayer {

  public static MediaPlayer mediaPlayer = null;
  private Context mcontext;
  public static Visualizer mVisualizer;

  public RecordPlayer(Context context) {
    this.mcontext = context;
  }

  /**
   * 播放
   */
  public void playRecordFile(File recordFile) {
    // A null or missing file does nothing, and any player already running keeps playing.
    if(recordFile != null && recordFile.exists()){
      Uri uri = Uri.fromFile(recordFile);
      // The old player is released before it is replaced, so only one native player is held at a
      // time.
      if (mediaPlayer != null) {
        mediaPlayer.release();
      }
      mediaPlayer = new MediaPlayer();
      mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
        @Override public void onPrepared(MediaPlayer mp) {
          mp.start();
        }
      });

      try {
        mediaPlayer.setDataSource(mcontext, uri);
        mediaPlayer.prepare();
      } catch (IllegalStateException e) {
        // Errors are only printed, so the new player stays assigned but never starts; stopPalyer
        // still releases it.
        e.printStackTrace();
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * 暂停播放
   */
      public void pausePalyer(){
        if(mediaPlayer != null && mediaPlayer.isPlaying()){
          mediaPlayer.pause();
          Log.e("TAG", "暂停播放");
        }
      }

   /**
   * 停止播放
   */
  public void stopPalyer(){
    if (mediaPlayer != null) {
      // The player is paused first if it is playing, then always released and cleared.
      if(mediaPlayer.isPlaying()){
        mediaPlayer.pause();               //停止播放
        mediaPlayer.seekTo(0);          //调整进度为0
      }
      mediaPlayer.release();          //释放播放器资源
      mediaPlayer = null;
      Log.e("TAG", "停止播放");
    }

    // The visualizer is released even when no player exists, since the two fields are cleared
    // separately.
    if (mVisualizer != null) {
      mVisualizer.release();
      mVisualizer = null;
    }
  }
}
