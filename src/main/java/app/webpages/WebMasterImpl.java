/*
 * Static method bodies for a WebMaster, built on three pieces of state set by initialize: a map of
 * page operators keyed by name, a serial Counter that supplies new page ids, and the list of pages
 * registered in SectionRegistry under the traits' section name. newCreatorImpl draws an id and
 * re-registers the page list including the new creator; saveRegistryImpl and restoreRegistryImpl
 * carry the serial and page ids through a Bundle. Window operations resolve an id to its Section
 * through the traits, find the operator holding that section, and apply a small function object to
 * both.
 */
package app.webpages;

import S3.V_2;
import S3.W_2;
import S3.b0_2;
import S3.u0_2;
import S3.z0_2;

import T3.Q2_2;
import T3.g1_2;
import T3.i1_2;

import X3.P0_2;

import android.content.Context;
import android.os.Bundle;

import logging.NotificationBus;
import app.pagecache.Counter;
import app.pagecache.ZeroSource;
import app.pager.Section2;
import app.pager.Section;
import app.pager.SectionRegistry;
import app.pager.SeqSection;
import app.pager.SeqSectionFactory;
import cast.MainLooperHelper;
import cast.TypeCast;

public abstract class WebMasterImpl {
  /**
   * Starts with an empty operator map, a Counter seeded from ZeroSource, and a new TitleStore;
   * restoreRegistryImpl later replaces the counter with one built from the saved serial.
   */
  public static void initialize(final WebMaster $this) {
    $this.jp$co$ixnerex$toaster$general$webwins$WebMaster$$mOperators_$eq((W3.D_2) b0_2.MODULE$.p().a(W3.L_2.MODULE$));
    $this.jp$co$ixnerex$toaster$general$webwins$WebMaster$$mSerial_$eq(new Counter(ZeroSource.INSTANCE.zero()));
    $this.jp$co$ixnerex$toaster$general$webwins$WebMaster$_setter_$homepages_$eq(new TitleStore());
  }

  public static void closeWindowImpl(final WebMaster $this, final int id) {
    mapOperator($this, id, new WindowCloser($this));
  }

  public static V_2 createWindowImpl(final WebMaster $this, final int id, final Context context) {
    return mapOperator($this, id, new WebViewCreator($this, context));
  }

  /**
   * The id is first resolved to its Section by the traits, then CreatorOperatorLookup asks the
   * master for the operator holding that section.
   */
  public static V_2 findOperatorById(final WebMaster $this, final int id) {
    return $this.traits().getCreator(id).m(new CreatorOperatorLookup($this));
  }

  public static V_2 findOperatorBySection(final WebMaster $this, final Section section) {
    // Searches the operator map's values with OperatorMatcher, which tests each operator's hasPage
    // against the section; V_2.of wraps the search result.
    return V_2.of($this.jp$co$ixnerex$toaster$general$webwins$WebMaster$$mOperators().values().find(new OperatorMatcher($this, section)));
  }

  /**
   * 登録されたセクションのページ一覧を取得する。
   *
   * <p>
   * 登録がない場合は空の一覧を返す。
   * </p>
   *
   * @return ページ一覧。
   */
  private static i1_2 findSectionItems(final WebMaster $this) {
    // Pages are read only through SeqSection.getPages, after TypeCast checks the registered
    // Section2 entry as SeqSection with the main-looper helper instance.
    return (i1_2) SectionRegistry.MODULE$.findSection($this.traits().sectionName()).m(new j4.j_2<Section2, V_2<i1_2<Section>>>() {
      @Override
      public final V_2<i1_2<Section>> apply_2(final Section2 entry) {
        return TypeCast.MODULE$.of(entry).as(i4.e_2.MODULE$.r(SeqSection.class), MainLooperHelper.MODULE$.instance()).r(new j4.j_2<SeqSection, i1_2<Section>>() {
          @Override
          public final i1_2<Section> apply_2(final SeqSection seqSection) {
            return seqSection.getPages();
          }
        });
      }
    }).p(new scala.runtime.AbstractFunction0<i1_2<scala.runtime.Nothing$>>() {
      @Override
      public final i1_2<scala.runtime.Nothing$> apply() {
        return (i1_2) g1_2.MODULE$.a(W3.L_2.MODULE$);
      }
    });
  }

  private static NotificationBus getLogger(final WebMaster $this) {
    return NotificationBus.create("WebMaster", $this);
  }

  public static Section newCreatorImpl(final WebMaster $this) {
    // The id comes from the counter's next(); saveRegistryImpl stores the counter's peek() and
    // applyRegistry rebuilds the counter from it, so numbering resumes from the saved value after
    // a restore.
    final Section creator = $this.traits().newCreator($this.jp$co$ixnerex$toaster$general$webwins$WebMaster$$mSerial().next());
    final NotificationBus logger = getLogger($this);
    (new P0_2()).p3("newCreator: ").p3(creator).toString();
    logger.getClass();
    // Registers a new SeqSection built from the current page list plus the new creator under the
    // same section name, so the registry and the counter move together.
    SectionRegistry.MODULE$.register($this.traits().sectionName(), SeqSectionFactory.MODULE$.create(findSectionItems($this).toList().l3(creator)));
    return creator;
  }

  /**
   * Shared lookup for window operations: traits().getCreator resolves the id to a Section,
   * findOperator locates the operator holding it, and function is called with (operator, section);
   * that call's result is what closeWindowImpl, createWindowImpl and popWebViewImpl get back.
   */
  private static V_2 mapOperator(final WebMaster $this, final int id, final scala.Function2 function) {
    return $this.traits().getCreator(id).m(new j4.j_2<Section, V_2<Object>>() {
      @Override
      public final V_2<Object> apply_2(final Section section) {
        return $this.findOperator(section).r(new j4.j_2<PageOperator, Object>() {
          @Override
          public final Object apply_2(final PageOperator operator) {
            return function.apply(operator, section);
          }
        });
      }
    });
  }

  public static V_2 popWebViewImpl(final WebMaster $this, final int id) {
    // WebViewFinder fetches the operator's view for the section, and EmptyPacketSupplier provides
    // the T_2 value given to p as the alternative.
    return (V_2) mapOperator($this, id, new WebViewFinder($this)).p(new EmptyPacketSupplier($this));
  }

  /**
   * Both restore paths go through here, so the counter and the registered page list are always set
   * together: the counter is rebuilt to start from serial and sections becomes the SeqSection
   * under the traits' name.
   */
  private static final void applyRegistry(final WebMaster $this, final int serial, final i1_2 sections) {
    final NotificationBus logger = getLogger($this);
    (new P0_2()).p3("restoreRegistry: serial=").p3(scala.runtime.BoxesRunTime.boxToInteger(serial)).p3(", ").p3(sections).toString();
    logger.getClass();
    $this.jp$co$ixnerex$toaster$general$webwins$WebMaster$$mSerial_$eq(new Counter(serial));
    SectionRegistry.MODULE$.register($this.traits().sectionName(), SeqSectionFactory.MODULE$.create(sections));
  }

  public static void addOperator(final WebMaster $this, final PageOperator operator) {
    final W3.D_2 operators = $this.jp$co$ixnerex$toaster$general$webwins$WebMaster$$mOperators();
    final z0_2 name = operator.name();
    // The operator is keyed by its own name(), and the map returned by z2 is stored back through
    // the setter rather than changed in place.
    $this.jp$co$ixnerex$toaster$general$webwins$WebMaster$$mOperators_$eq(operators.z2(name, operator));
  }

  public static void removeOperator(final WebMaster $this, final z0_2 sectionName) {
    // Stores back the map returned by y for sectionName; the section registry and counter are
    // untouched.
    $this.jp$co$ixnerex$toaster$general$webwins$WebMaster$$mOperators_$eq((W3.D_2) $this.jp$co$ixnerex$toaster$general$webwins$WebMaster$$mOperators().y(sectionName));
  }

  public static void restoreOperatorImpl(final WebMaster $this, final PageOperator operator, final Bundle source) {
    // SectionPageLoader reads the pages for this operator from the bundle, EmptyOperatorSupplier
    // supplies the empty list as the alternative, and the result becomes the operator's pending
    // pages.
    operator.setPendingPages(W_2.MODULE$.a(source).m(new SectionPageLoader($this, operator)).p(new EmptyOperatorSupplier($this)));
  }

  public static void restoreRegistryImpl(final WebMaster $this, final Bundle source) {
    final V_2 packet = W_2.MODULE$.a(source).m(new RegistryRestorer($this));
    // A u0_2 result carries the decoded Packet; each saved id is turned back into a Section by
    // CreatorResolver, so Packet(5, [2, 4]) restores creators for ids 2 and 4 and a counter built
    // from 5.
    if (packet instanceof u0_2) {
      final WebMaster.Packet restored = (WebMaster.Packet) ((u0_2) packet).x();
      final int serial = restored.getSerial();
      int[] ids = restored.getIds();
      applyRegistry($this, serial, (i1_2) b0_2.MODULE$.G(ids).toSeq_2().map(new CreatorResolver($this), g1_2.MODULE$.g()));
      final scala.runtime.BoxedUnit unit = scala.runtime.BoxedUnit.UNIT;
    } else {
      // Any other result resets the registry to serial 0 with an empty page list.
      applyRegistry($this, 0, (i1_2) g1_2.MODULE$.a(W3.L_2.MODULE$));
      final scala.runtime.BoxedUnit unit = scala.runtime.BoxedUnit.UNIT;
    }
  }

  public static void saveOperatorImpl(final WebMaster $this, final PageOperator operator, final Bundle destination) {
    // Pending pages are turned into ids by PageIdSelector and stored as an int array under the
    // operator's own storage key rather than the registry key.
    int[] ids = (int[]) operator.getPendingPages().map(new PageIdSelector($this), g1_2.MODULE$.g()).toArray(i4.e_2.MODULE$.h());
    destination.putIntArray(operator.getStorageKey(), ids);
  }

  public static void saveRegistryImpl(final WebMaster $this, final Bundle dest) {
    final i1_2 items = findSectionItems($this);
    final int[] ids = (int[]) ((Q2_2) items.map(new PageIdSelector($this), g1_2.MODULE$.g())).toArray(i4.e_2.MODULE$.h());
    // peek() is saved rather than next() so saving does not consume an id.
    final int serial = $this.jp$co$ixnerex$toaster$general$webwins$WebMaster$$mSerial().peek();
    WebMaster.Packet packet = new WebMaster.Packet(serial, ids);
    final Bundle sectionParcel = WebMaster2.MODULE$.getCache().toBundle(packet);
    final String registryKey = WebMaster2.MODULE$.getSectionName();

    // Stores a Packet of the counter's current value and the registered page ids, encoded by
    // WebMaster2's cache, under WebMaster2's section name, the key RegistryRestorer reads; pages 1
    // and 3 with the counter at 4 save Packet(4, [1, 3]).
    dest.putBundle(registryKey, sectionParcel);
  }
}
