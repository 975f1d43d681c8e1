/*
 * Android Handler that passes each message to a receiver function held only through a
 * WeakReference, so the handler does not keep the receiver alive. MessageDelivery carries one
 * message and applies the receiver to it.
 */
package app.bundle.codec;

import scala.Function1;
import scala.Option$;

import android.os.Handler;
import android.os.Message;

import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;

import java.io.Serializable;
import java.lang.ref.WeakReference;

public class WeakMessageHandler extends Handler {

  public WeakMessageHandler(WeakReference<Function1<Message, BoxedUnit>> target) {
    this.targetRef = target;
  }

  @Override
  public void handleMessage(final Message message) {
    // Once the receiver has been collected, get() returns null, Option turns that into None, and
    // the message is dropped without notice; callers must keep their own strong reference to the
    // receiver.
    Option$.MODULE$.apply(targetRef.get()).foreach(new MessageDelivery(this, message));
  }

  private final WeakReference<Function1<Message, BoxedUnit>> targetRef;

  final class MessageDelivery extends AbstractFunction1<Function1<Message, BoxedUnit>, BoxedUnit> implements Serializable {
    private final Message message;

    public MessageDelivery(final WeakMessageHandler target, final Message message) {
      this.message = message;
    }

    @Override
    public final BoxedUnit apply(final Function1<Message, BoxedUnit> input) {
      deliver(input);
      return BoxedUnit.UNIT;
    }

    public final void deliver(Function1<Message, BoxedUnit> receiver) {
      receiver.apply(message);
    }
  }
}
