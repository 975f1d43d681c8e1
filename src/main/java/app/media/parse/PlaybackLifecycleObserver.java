package app.media.parse;

import androidx.lifecycle.d_2;
import androidx.lifecycle.n_2;

public class PlaybackLifecycleObserver implements d_2 {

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
  public void a(n_2 owner) {

  }

  @Override
  public void l(n_2 owner) {
      // resume() is called only while isPlaying() reports true.
      if(controller.isPlaying()) {
          controller.resume();
      }
  }

  @Override
  public void f(n_2 owner) {
    // pause() is called unconditionally, whatever the current state.
    controller.pause();
  }

  @Override
  public void e(n_2 owner) {

  }

  public interface PlaybackController {
    void resume();

    void pause();
    boolean isPlaying();

  }
}
