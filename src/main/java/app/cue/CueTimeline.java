/*
 * Holds a fixed set of timed cues and answers subtitle queries about them. The constructor stores
 * each cue's start and end in cue order and also keeps a sorted copy of all those times, which
 * serves as the list of events. cuesAt scans every cue's own interval, keeps positioned cues in
 * input order and appends the remaining active cues afterwards, ordered by start time.
 */
package app.cue;

import subtitle.Subtitle;

import text.Cue;

import util.Assertions;
import util.StreamUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

final class CueTimeline implements Subtitle {

  private final List<CueEntry> cues;
  private final long[] bounds;
  private final long[] sortedBounds;

  public CueTimeline(List<CueEntry> cues) {
    this.cues = Collections.unmodifiableList(new ArrayList<>(cues));

    // Cue i's start sits at 2*i and its end at 2*i+1, so cuesAt can read a cue's interval by its
    // position.
    bounds = new long[cues.size() * 2];
    for (int i = 0; i < cues.size(); i++) {
      CueEntry cue = cues.get(i);
      int boundIndex = i * 2;
      bounds[boundIndex] = cue.start;
      bounds[boundIndex + 1] = cue.end;
    }

    // Duplicate times stay in the sorted copy, so two cues starting at 5000 give two events at
    // 5000.
    sortedBounds = Arrays.copyOf(bounds, bounds.length);
    Arrays.sort(sortedBounds);
  }

  @Override
  public int nextEventIndex(long timeUs) {
    int index = StreamUtils.binarySearch(
        sortedBounds, timeUs, false, false);
    // An index equal to the array length means no event lies after the search point, which is
    // reported as -1.
    return index < sortedBounds.length ? index : -1;
  }

  @Override
  public long eventTime(int index) {
    Assertions.checkArgument(index >= 0);
    Assertions.checkArgument(index < sortedBounds.length);
    return sortedBounds[index];
  }

  @Override
  public List<Cue> cuesAt(long timeUs) {
    List<Cue> activeCues = new ArrayList<>();
    List<CueEntry> timedCues = new ArrayList<>();
    for (int i = 0; i < cues.size(); i++) {
      // The interval is half-open: a cue from 1000 to 2000 is active at 1000 but not at 2000.
      if (bounds[2 * i] <= timeUs && timeUs < bounds[2 * i + 1]) {
        CueEntry cue = cues.get(i);
        // cues without a line of their own are stacked by start time
        if (cue.cue.line == -3.4028235E38F) {
          timedCues.add(cue);
        } else {
          activeCues.add(cue.cue);
        }
      }
    }
    // The earliest-starting stacked cue gets line -1, the next -2, and so on; cues starting at 300
    // and 100 get -2 and -1 respectively.
    Collections.sort(timedCues, (a, b) -> Long.compare(a.start, b.start));
    for (int i = 0; i < timedCues.size(); i++) {
      activeCues.add(
          timedCues.get(i).cue.buildUpon().setLine(
              -1 - i, 1).build());
    }

    return activeCues;
  }

  @Override
  public int eventCount() {
    return sortedBounds.length;
  }
}
