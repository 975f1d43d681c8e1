/*
 * Given the adapter's UI Handler, it posts the adapter's notifyDataSetChanged runner with a 50 ms
 * delay and returns postDelayed's boolean, boxed for generic callers. receiveTitle applies it
 * after storing a title.
 */
package app.webpages;

import android.os.Handler;
import app.pager.Section;
import app.webpages.TitleReceiver.PagerAdapterMixin;
import j4.j_2;
import scala.runtime.BoxesRunTime;

import java.io.Serializable;

public final class PostNotifyAction extends j_2 implements Serializable {
  private final PagerAdapterMixin<Section> $outer;

  public PostNotifyAction(TitleReceiver.PagerAdapterMixin<Section> $outer) {
    if ($outer == null) {
      throw new NullPointerException();
    }
    super();
    this.$outer = $outer;
  }

  public final boolean postTitleUpdate(Handler handler) {
    // The runner is the one initTitles stored through setNotifyDataSetChangedRunner.
    return handler.postDelayed($outer.notifyDataSetChangedRunner(), 50L);
  }

  @Override
  public final Object apply_2(Object v1) {
    return BoxesRunTime.boxToBoolean(postTitleUpdate((Handler)v1));
  }
}
