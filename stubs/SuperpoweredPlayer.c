// Stand-in for the Superpowered engine and audio output: plays by the clock, silently.
#include <jni.h>
#include <stdio.h>
#include <time.h>

#define F(type, name, ...) type \
  Java_com_veltanex_superpoweredsdk_MusicPlayer_##name(JNIEnv *env, jobject player, ##__VA_ARGS__)

static double buffer, length, position, last;
static int playing;

static double now(void) {
  struct timespec t;
  clock_gettime(CLOCK_MONOTONIC, &t);
  return t.tv_sec + t.tv_nsec / 1e9;
}

// Moves on by the whole buffers played since the last call; stops at the end.
static void update(void) {
  if (playing) {
    long buffers = (now() - last) / buffer;
    position += buffers * buffer * 1000;
    last += buffers * buffer;
  }
  if (position >= length) {
    position = length;
    playing = 0;
  }
}

F(void, doInit, jint rate, jint frames) {
  buffer = (double) frames / rate;
}

F(void, doOpen, jstring path, jboolean autoplay, jfloat offset) {
  const char *name = (*env)->GetStringUTFChars(env, path, NULL);
  FILE *file = fopen(name, "rb");
  unsigned int header[11];
  length = 0;
  // PCM WAV header: bytes per second at 28, data bytes at 40.
  if (file && fread(header, 4, 11, file) == 11)
    length = 1000.0 * header[10] / header[7];
  if (file)
    fclose(file);
  (*env)->ReleaseStringUTFChars(env, path, name);
  position = offset;
  playing = autoplay;
  last = now();
}

F(void, doPlay) {
  if (!playing)
    last = now();
  playing = 1;
}

F(void, doPause, jfloat seconds) {
  update();
  if (playing)
    position += seconds * 500;
  playing = 0;
}

F(void, doSetPositionMs, jdouble ms) {
  update();
  position = ms;
}

F(void, doSeek, jfloat offset) {
  update();
  position = offset * length;
}

F(void, doSetVolume, jfloat vol) {}

F(jboolean, checkSuperpoweredIsPlaying) {
  update();
  return playing;
}

F(void, doCleanup) {
  length = position = playing = 0;
}

F(jfloat, getPositionMs) {
  update();
  return position;
}
