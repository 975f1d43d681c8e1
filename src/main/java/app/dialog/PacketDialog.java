/*
 * Dialog fragment that shows one Packet read from its arguments. The alert takes the packet id as
 * its title and holds a custom view with a version line, a joined message line and a details
 * button. It also has a neutral button that dismisses, and a settings button only when the
 * packet's values contain the second label id. LabelIds is the singleton for the two label ids; it
 * turns a list of them into text, formatting each label with its paired format-argument string.
 * Packet is the record carried in the arguments, built and unpacked by PacketFactory.
 */
package app.dialog;

import scala.None$;
import scala.Option;
import core.Pair;
import core.PairBuilder;
import scala.Some;
import scala.Tuple4;
import core.RangeOps;
import core.Record;
import core.RecordInit;

import sequence.ItemIterator;
import sequence.ItemList;
import sequence.ItemListFactory;

import immutable.EmptyList;
import immutable.FixedMap;

import mutable.BufferFactory;
import mutable.GrowableBuffer;
import scala.collection.mutable.StringBuilder;

import factory.MapFactory;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import scala.runtime.AbstractFunction2;
import runtime.AbstractMapFunction;
import scala.runtime.AbstractFunction4;
import runtime.ActivityStarter;
import runtime.FlagRef;
import runtime.Hashing;
import runtime.RecordSupport;
import runtime.UnitValue;
import runtime.ValueRef;
import runtime.ZeroArgAction;

import binding.ClickListeners;

import java.io.Serializable;

import listener.DialogClickAction;
import cast.MainLooperHelper;
import app.browser.SettingsModule;
import reflect.ClassRouter;
import reflect.TypeTags;
import app.res.IdRes;
import res.LayoutRes;
import res.StringRes;
import app.binding.Bindings;
import app.view.ViewFinder;

public class PacketDialog extends DialogFragment {
  /**
   * Inflates the packet layout with no parent and binds it through ViewFinder; if find yields no
   * title view, foreach leaves the title unset. The title uses the packet's version as a format
   * string resource id, with the format_argument string as its argument. The returned view is the
   * unwrapped root, which is also where the details button is looked up.
   */
  public View createView(final PacketDialog.Packet pack) {
    ViewFinder binders = ViewFinder.MODULE$;
    final ViewFinder binder =
        binders.wrap(this.getActivity().getLayoutInflater().inflate(LayoutRes.packet_dialog, null));
    class TitleBinder extends AbstractMapFunction implements Serializable {
      private final PacketDialog.Packet packet;

      public final void bindTitle(final TextView text) {
        text.setText(PacketDialog.this
            .getString(this.packet.getVersion(), PacketDialog.this.getString(StringRes.format_argument)));
      }

      @Override
      public final Object apply(Object obj) {
        this.bindTitle((TextView) obj);
        return UnitValue.INSTANCE;
      }

      public TitleBinder(final PacketDialog.Packet packet) {
        this.packet = packet;
      }
    }
    binder.find(Bindings.Text.MODULE$.of(IdRes.title_text, MainLooperHelper.MODULE$.current()), ClassRouter.MODULE$.forClass(TextView.class))
        .foreach(new TitleBinder(pack));
    this.bindMessages(binder, pack);
    // Click callback for the details button; every entry point leads to apply$mcV$sp, which opens
    // the details dialog.
    class DetailsAction extends ZeroArgAction implements Serializable {
      public final void openDetails() {
        this.apply$mcV$sp();
      }

      @Override
      public final Object apply() {
        this.openDetails();
        return UnitValue.INSTANCE;
      }

      @Override
      public void apply$mcV$sp() {
        PacketDialog.this.showDetails();
      }
    }
    binders.unwrap(binder).findViewById(IdRes.details_button).setOnClickListener(ClickListeners.MODULE$.of(new DetailsAction()));
    return binders.unwrap(binder);
  }

  /**
   * The details dialog receives this fragment's own argument bundle, so it reads the same packet;
   * it is tagged with its class name.
   */
  public void showDetails() {
    ItemDialogFragment details = new ItemDialogFragment();
    details.setArguments(this.getArguments());
    details.show(this.getFragmentManager(), ItemDialogFragment.class.getName());
  }

  public void showSettings() {
    SettingsModule.INSTANCE.launch(this.getActivity());
  }

  /**
   * Each of the packet's values is treated as a label id. mapLabels concatenates all the formatted
   * labels into one string, and LineBinder writes it into the line view. An empty values array
   * yields None, so the line view is not touched.
   */
  public void bindMessages(final ViewFinder binder, final PacketDialog.Packet item) {
    LabelIds.MODULE$.mapLabels(RangeOps.MODULE$.wrapInts(item.getValues()), this.getResources()).foreach(new LineBinder(this, binder));
  }

  @Override
  public Dialog onCreateDialog(final Bundle savedInstanceState) {
    // Everything below is built from the packet that DialogLauncher reads back out of this
    // fragment's arguments.
    Packet pack = DialogLauncher.INSTANCE.readArguments(this.getArguments());
    class CloseAction extends ZeroArgAction implements Serializable {
      public final void dismissDialog() {
        this.apply$mcV$sp();
      }

      @Override
      public final Object apply() {
        this.dismissDialog();
        return UnitValue.INSTANCE;
      }

      @Override
      public void apply$mcV$sp() {
        PacketDialog.this.dismiss();
      }
    }
    // The title is set from the packet id, passed as a resource id; the neutral button's listener
    // only dismisses the dialog.
    AlertDialog.Builder builder = (
      new AlertDialog.Builder(this.getActivity()))
        .setIcon(17301659)
        .setTitle(pack.getId())
        .setView(this.createView(pack))
        .setNeutralButton(17039370, DialogClickAction.MODULE$.listener(new CloseAction()));
    // The negative button is added before create(). When the second label id is absent, the
    // builder keeps only the neutral button.
    LabelIds.MODULE$.findSecondLabel(RangeOps.MODULE$.wrapInts(pack.getValues()))
        .foreach(new NegativeButtonBinder(this, builder));
    return builder.create();
  }

  /**
   * Callback for the Option from findSecondLabel. It receives the boxed resource id of the button
   * text and adds a negative button whose click opens the settings of the dialog it holds.
   */
  public static final class NegativeButtonBinder extends AbstractMapFunction implements Serializable {
    private final PacketDialog dialog;
    private final AlertDialog.Builder builder;

    public final AlertDialog.Builder addNegativeButton(final int id) {
      return this.builder.setNegativeButton(id, DialogClickAction.MODULE$.listener(new OpenSettings(this)));
    }

    @Override
    public final Object apply(Object obj) {
      return this.addNegativeButton(ActivityStarter.unboxInt(obj));
    }

    public PacketDialog getDialog() {
      return this.dialog;
    }

    /**
     * Runs when the negative button is clicked; it reaches the fragment through its binder and
     * launches settings with the fragment's activity.
     */
    public static final class OpenSettings extends ZeroArgAction implements Serializable {
      private final NegativeButtonBinder binder;

      public final void runAction() {
        this.apply$mcV$sp();
      }

      @Override
      public final Object apply() {
        this.runAction();
        return UnitValue.INSTANCE;
      }

      @Override
      public void apply$mcV$sp() {
        this.binder.getDialog().showSettings();
      }

      public OpenSettings(final NegativeButtonBinder binder) {
        this.binder = binder;
      }
    }

    public NegativeButtonBinder(final PacketDialog dialog, final AlertDialog.Builder builder) {
      this.dialog = dialog;
      this.builder = builder;
    }
  }

  public static final class LineBinder extends AbstractMapFunction implements Serializable {
    private final ViewFinder binder;

    /**
     * Writes the joined message into the line_text view and sets it visible (0 is View.VISIBLE),
     * so the line only shows once it has text.
     */
    public final void bindLine(final String line) {
      this.binder.find(Bindings.Text.MODULE$.of(IdRes.line_text, MainLooperHelper.MODULE$.current()), ClassRouter.MODULE$.forClass(TextView.class)).foreach(new TextBinder(this, line));
    }

    @Override
    public final Object apply(Object obj) {
      this.bindLine((String) obj);
      return UnitValue.INSTANCE;
    }

    public static final class TextBinder extends AbstractMapFunction implements Serializable {
      private final String line;

      public final void applyText(final TextView view) {
        view.setText(this.line);
        view.setVisibility(0);
      }

      @Override
      public final Object apply(Object obj) {
        this.applyText((TextView) obj);
        return UnitValue.INSTANCE;
      }

      public TextBinder(final LineBinder lineBinder, final String line) {
        this.line = line;
      }
    }

    public LineBinder(final PacketDialog dialog, final ViewFinder binder) {
      this.binder = binder;
    }
  }

  /**
   * Record of a packet with final fields. id and version are used as resource ids for the title
   * and the version line, and values are label ids. productElement exposes the fields at indexes 0
   * to 3 in the order id, version, names, values; any other index raises IndexOutOfBoundsException
   * carrying that index.
   */
  public static class Packet implements Record, Serializable {
    private final int id;
    private final int version;
    private final String[] names;
    private final int[] values;

    @Override
    public boolean canEqual(Object other) {
      return other instanceof PacketDialog.Packet;
    }

    @Override
    public boolean equals(Object other) {
      if (this == other) {
        return true;
      } else if (other instanceof PacketDialog.Packet) {
        PacketDialog.Packet item = (PacketDialog.Packet) other;
        return this.getId() == item.getId() && this.getVersion() == item.getVersion() &&
            this.getNames() == item.getNames() && this.getValues() == item.getValues() && item.canEqual(this);
      } else {
        return false;
      }
    }

    @Override
    public int hashCode() {
      // Mixes id, version, names and values in field order, then finishes with the field count 4.
      return Hashing.finish(Hashing.mix(Hashing.mix(Hashing.mix(Hashing.mix(-889275714, this.getId()), this.getVersion()), Hashing.hashOf(this.getNames())), Hashing.hashOf(this.getValues())), 4);
    }

    @Override
    public int productArity() {
      return 4;
    }

    @Override
    public Object productElement(final int index) {
      switch (index) {
        case 0:
          return ActivityStarter.boxInt(this.getId());
        case 1:
          return ActivityStarter.boxInt(this.getVersion());
        case 2:
          return this.getNames();
        case 3:
          return this.getValues();
        default:
          throw new IndexOutOfBoundsException(ActivityStarter.boxInt(index).toString());
      }
    }

    @Override
    public ItemIterator<Object> productIterator() {
      return RecordSupport.MODULE$.iterator(this);
    }

    @Override
    public String productPrefix() {
      return "Packet";
    }

    @Override
    public String toString() {
      return RecordSupport.MODULE$.describe(this);
    }

    public int getId() {
      return this.id;
    }

    public int getVersion() {
      return this.version;
    }

    public String[] getNames() {
      return this.names;
    }

    public int[] getValues() {
      return this.values;
    }

    public Packet(final int id, final int version, final String[] names, final int[] values) {
      this.id = id;
      this.version = version;
      this.names = names;
      this.values = values;
      RecordInit.init(this);
    }
  }

  /**
   * Singleton factory for Packet, set up by its static block; apply unboxes the two int arguments
   * and casts the arrays before calling create.
   */
  public static class PacketFactory extends AbstractFunction4 implements Serializable {
    public static PacketDialog.PacketFactory MODULE$;

    static {
      new PacketDialog.PacketFactory();
    }

    @Override
    public Object apply(Object id, Object version, Object names, Object values) {
      return this.create(ActivityStarter.unboxInt(id), ActivityStarter.unboxInt(version), (String[]) names, (int[]) values);
    }

    public Packet create(final int id, final int version, final String[] names, final int[] values) {
      return new PacketDialog.Packet(id, version, names, values);
    }

    /**
     * Returns the four fields as a tuple with id and version boxed; a null packet gives None.
     */
    public Option<Tuple4<Object, Object, String[], int[]>> unapply(final Packet packet) {
      return packet == null ? (Option<Tuple4<Object, Object, String[], int[]>>) (Option) None$.MODULE$ :
          new Some<>(new Tuple4<>(ActivityStarter.boxInt(packet.getId()),
              ActivityStarter.boxInt(packet.getVersion()),
              packet.getNames(), packet.getValues()));
    }

    @Override
    public final String toString() {
      return "Packet";
    }

    public PacketFactory() {
      PacketDialog.PacketFactory.MODULE$ = this;
    }
  }

  /**
   * Singleton holding the two label ids; the constructor publishes itself through MODULE$ and
   * reads both ids from string resources.
   */
  public static class LabelIds {
    public static LabelIds MODULE$;

    private final int firstLabelId;
    private final int secondLabelId;

    static {
      new LabelIds();
    }

    public static class LabelResolver extends AbstractMapFunction implements Serializable {
      private final Resources resources;
      private final ValueRef<FixedMap> cache;
      private final FlagRef flags;

      /**
       * Looks up the format-argument resource paired with id in the shared map, loads that string,
       * and formats the label id with it. Only the first and second label ids have entries, paired
       * with format_argument and second_format_argument respectively.
       */
      public final String getLabel(final int id) {
        Object[] args = new Object[] { this.resources.getString(ActivityStarter.unboxInt(PacketDialog.LabelIds.MODULE$.getCached(this.cache, this.flags).apply(ActivityStarter.boxInt(id)))) };
        return this.resources.getString(id, args);
      }

      @Override
      public final Object apply(Object obj) {
        return this.getLabel(ActivityStarter.unboxInt(obj));
      }

      public LabelResolver(final Resources resources, final ValueRef<FixedMap> cache, final FlagRef flags) {
        this.resources = resources;
        this.cache = cache;
        this.flags = flags;
      }
    }

    /**
     * Reduction step for mapLabels: joins two formatted labels with no separator, so [a, b]
     * becomes "ab".
     */
    public static class LabelJoiner extends AbstractFunction2<String, String, String> implements Serializable {
      @Override
      public final String apply(final String first, final String second) {
        return new StringBuilder().append(first).append(second).toString();
      }
    }

    // Builds the label id -> format argument id map once per lookup.
    private final FixedMap buildCached(final ValueRef<FixedMap> cache, final FlagRef flags) {
      // Rechecked under the lock because getCached tests the flag without it. Bit 1 of flags marks
      // the map as built and is set only after cache.value is assigned.
      synchronized (this) {
        if ((byte) (flags.value & 1) == 0) {
          Pair[] entries = new Pair[2];
          RangeOps ops = RangeOps.MODULE$;
          MapFactory maps = ops.mapFactory();
          PairBuilder pairs = PairBuilder.MODULE$;
          entries[0] = pairs.pair(ops.keyOf(ActivityStarter.boxInt(this.getFirstLabelId())), ActivityStarter.boxInt(StringRes.format_argument));
          entries[1] = pairs.pair(ops.keyOf(ActivityStarter.boxInt(this.getSecondLabelId())), ActivityStarter.boxInt(StringRes.second_format_argument));
          cache.value = (FixedMap) maps.of(ops.wrapArray(entries));
          flags.value = (byte) (flags.value | 1);
        }
      }

      return (FixedMap) cache.value;
    }

    /**
     * Always includes the first label id and adds the second only for multiselect: false gives
     * [first_label], and true gives [first_label, second_label].
     */
    public ItemList<Object> collectIds(final boolean isMultiselect) {
      GrowableBuffer builder = (GrowableBuffer) BufferFactory.MODULE$.of(EmptyList.MODULE$);
      builder.add(ActivityStarter.boxInt(this.firstLabelId));
      if (isMultiselect) {
        builder.add(ActivityStarter.boxInt(this.secondLabelId));
      }

      return RangeOps.MODULE$.wrapInts((int[]) builder.toArray(TypeTags.MODULE$.intTag()));
    }

    public final FixedMap getCached(final ValueRef<FixedMap> cache, final FlagRef flags) {
      return (byte) (flags.value & 1) == 0 ? this.buildCached(cache, flags) : (FixedMap) cache.value;
    }

    public int getFirstLabelId() {
      return this.firstLabelId;
    }

    public int getSecondLabelId() {
      return this.secondLabelId;
    }

    /**
     * A value list that contains the second label id anywhere selects the settings button text;
     * otherwise the result is None and no negative button is added.
     */
    public Option<Object> findSecondLabel(final ItemList<Object> destinationIds) {
      return destinationIds.indexOf(ActivityStarter.boxInt(this.getSecondLabelId())) >= 0 ?
          new Some<>(ActivityStarter.boxInt(StringRes.settings_button)) : (Option<Object>) (Option) None$.MODULE$;
    }

    /**
     * A fresh cache and flag per call means the id map is built at most once per call and shared
     * by every resolver call within it. Example: values [first_label, second_label] give
     * getString(first_label, getString(format_argument)) followed by getString(second_label,
     * getString(second_format_argument)). No values give None.
     */
    public Option<String> mapLabels(final ItemList<Object> identifier, final Resources resources) {
      ValueRef<FixedMap> cache = ValueRef.empty();
      FlagRef flags = FlagRef.of((byte) 0);
      return identifier.map(new LabelResolver(resources, cache, flags), ItemListFactory.MODULE$.builder()).reduceOption(new LabelJoiner());
    }

    public LabelIds() {
      LabelIds.MODULE$ = this;
      this.firstLabelId = StringRes.first_label;
      this.secondLabelId = StringRes.second_label;
    }
  }
}
