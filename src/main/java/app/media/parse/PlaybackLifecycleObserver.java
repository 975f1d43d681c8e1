/*
 * Ties playback to a lifecycle owner: the controller is paused whenever the owner stops, and
 * resumed when it starts again while the controller reports itself playing.
 */
package app.media.parse;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

public class PlaybackLifecycleObserver implements DefaultLifecycleObserver {

  private final PlaybackController controller;

  public PlaybackLifecycleObserver(
      PlaybackController controller
  ) {
    this.controller = controller;
  }

  public static observer.ObserveMode getDefaultState() {
    return observer.ObserveMode.StartAndStop;
  }

  @Override
  public void onCreate(LifecycleOwner owner) {

  }

  @Override
  public void onStart(LifecycleOwner owner) {
      // Resumes only if isPlaying is true, so playback left stopped stays stopped.
      if(controller.isPlaying()) {
          controller.resume();
      }
  }

  @Override
  public void onStop(LifecycleOwner owner) {
    controller.pause();
  }

  @Override
  public void onDestroy(LifecycleOwner owner) {

  }

  public interface PlaybackController {
    void resume();

    void pause();
    boolean isPlaying();

  }
}
