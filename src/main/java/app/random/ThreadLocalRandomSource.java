/*
 * Returns the calling thread's ThreadLocalRandom on each call; the returned object should stay on
 * that thread.
 */
package app.random;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

import app.random2.RandomSourceBase;

public final class ThreadLocalRandomSource extends RandomSourceBase {

  @Override
  public Random getRandom() {
    ThreadLocalRandom random = ThreadLocalRandom.current();
    return random;
  }
}
