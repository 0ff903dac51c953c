/*
 * Wraps a native audio player behind static methods that all forward to one shared instance.
 * Initialize must run first: it creates that instance and passes the output sample rate and buffer
 * size to the native init. Any other static call made before Initialize throws a
 * NullPointerException.
 */
package com.veltanex.superpoweredsdk;

import android.content.Context;
import android.media.AudioManager;
import android.os.Build;

public class MusicPlayer {

  static private MusicPlayer instance = null;

  static {
    // Runs once when the class is first used, so the native library is loaded before any native
    // method is called.
    System.loadLibrary("SuperpoweredPlayer");
  }

  static public void Initialize(Context context) {
    // A repeated call keeps the existing instance but still runs doInit again with freshly read
    // values.
    if (instance == null)
      instance = new MusicPlayer();

    String samplerateString = "44100", buffersizeString = "512";
    // Below API 17, or where the device gives no value, the 44100 Hz and 512-frame defaults
    // are used.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
      AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
      String samplerate = audioManager.getProperty(AudioManager.PROPERTY_OUTPUT_SAMPLE_RATE);
      String buffersize = audioManager.getProperty(AudioManager.PROPERTY_OUTPUT_FRAMES_PER_BUFFER);
      if (samplerate != null) samplerateString = samplerate;
      if (buffersize != null) buffersizeString = buffersize;
    }
    // Integer.parseInt throws NumberFormatException if the device reports a non-numeric property
    // string.
    instance.doInit(Integer.parseInt(samplerateString), Integer.parseInt(buffersizeString));
  }

  static public void LoadSong(String fileName, boolean autoplay, float position) {
    instance.doOpen(fileName, autoplay, position);
  }

  static public boolean IsPlaying() {
    return instance.checkSuperpoweredIsPlaying();
  }

  static public void Play() {
    instance.doPlay();
  }

  static public void Pause(float seconds) {
    instance.doPause(seconds);
  }

  static public void SetPosition(float ms) {
    // The float argument is widened to double for the native call.
    instance.doSetPositionMs(ms);
  }

  static public void Seek(float offset) {
    instance.doSeek(offset);
  }

  static public float GetPosition() {
    return instance.getPositionMs();
  }

  static public void Cleanup() {
    instance.doCleanup();
  }

  static public void SetVolume(float vol) {
    instance.doSetVolume(vol);
  }

  // Native methods
  private native void doInit(int samplerate, int buffersize);

  private native void doOpen(String path, boolean autoplay, float offset);

  private native void doPlay();

  private native void doPause(float seconds);

  private native void doSetPositionMs(double ms);

  private native void doSeek(float offset);

  private native void doFilterOnOff(boolean onOff);

  private native void doSetVolume(float vol);

  private native boolean checkSuperpoweredIsPlaying();

  private native void doCleanup();

  private native float getPositionMs();
}
