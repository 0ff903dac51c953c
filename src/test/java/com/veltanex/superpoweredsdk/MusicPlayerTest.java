/*
 * Drives the static MusicPlayer API through one ordered run on a fake 1000 Hz device, where each
 * step's expected position depends on the state the steps before it left.
 */
package com.veltanex.superpoweredsdk;

import static com.veltanex.superpoweredsdk.MusicPlayer.*;
import static org.junit.Assert.*;

import android.media.AudioSystem;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.*;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = MusicPlayerTest.Device.class)
public class MusicPlayerTest {
  // Stand-in for the device: 1000 Hz, no buffer size, so 512-frame buffers.
  @Implements(AudioSystem.class)
  public static class Device {
    @Implementation
    protected static int getPrimaryOutputSamplingRate() { return 1000; }
    @Implementation
    protected static int getPrimaryOutputFrameCount() { return 0; }
  }

  @Test
  public void playsPausesSeeksAndStopsAtTheEnd() throws Exception {
    Initialize(RuntimeEnvironment.getApplication());
    LoadSong("src/test/song.wav", true, 1000); // 3000 ms long
    assertTrue(IsPlaying());
    Thread.sleep(900);
    // Delta 0 demands an exact match: one 512-frame buffer is 512 ms at 1000 Hz, so 1000 + 512 =
    // 1512.
    assertEquals(1512, GetPosition(), 0);
    Pause(1);
    assertFalse(IsPlaying());
    assertEquals(2012, GetPosition(), 0);
    Seek(0.5f);
    // Seek takes a fraction of the 3000 ms length: 0.5 × 3000 = 1500.
    assertEquals(1500, GetPosition(), 0);
    SetVolume(0.5f);
    SetPosition(2900);
    Play();
    Thread.sleep(900);
    // From 2900 ms, one 512 ms buffer passes the end, so playback stops and holds at 3000.
    assertFalse(IsPlaying());
    assertEquals(3000, GetPosition(), 0);
    Cleanup();
    assertEquals(0, GetPosition(), 0);
  }
}
