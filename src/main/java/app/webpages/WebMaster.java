package app.webpages;

import S3.D0_2;
import S3.V_2;
import S3.i0_2;
import scala.Product;
import S3.u0_2;
import S3.z0_2;

import app.pager.Section;
import app.pagecache.Counter;

import scala.collection.Iterator;

import W3.D_2;

import android.content.Context;
import android.os.Bundle;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import java.io.Serializable;

/**
 * WebView のページを管理するインタフェース。
 */
public interface WebMaster {

  /**
   * 基本情報を取得する。
   *
   * @return 基本情報をまとめたオブジェクト。
   */
  Traits traits();

  /**
   * {@link WebMaster} を保持するオブジェクト。
   */
  interface WebMasterHolder {
    /**
     * ActivityHelper reaches the master through this during onCreate and onSaveInstanceState.
     */
    WebMaster getWebMaster();
  }

  /**
   * {@link WebMaster} の基本情報。
   */
  interface Traits {

    /**
     * {@link app.pager.SectionRegistry} で使用する名前。
     *
     * @return 名前。
     */
    z0_2 sectionName();

    /**
     * ID からそのページを生成する {@link Section} を取得する。
     *
     * @param id 対象のページ ID。
     * @return 対象ページを生成する {@link Section}。
     */
    V_2<Section> getCreator(int id);

    /**
     * ID からページのクリエータを新規生成する。
     *
     * @param id 新しい ID。
     * @return 生成された {@link Section}。
     */
    Section newCreator(int id);

    /**
     * ページを表示するフラグメントのクラスを取得する。
     *
     * @return フラグメントのクラス。
     */
    Class<? extends Fragment> fragment();

    /**
     * TraitsHelper.initSectionName calls this to set the default section name.
     */
    void jp$co$ixnerex$toaster$general$webwins$WebMaster$Traits$_setter_$sectionName_$eq(z0_2 sectionName);
  }

  /**
   * 保存用のページ情報。
   */
  class Packet implements Product, Serializable {

    /**
     * Counter value at save time. restoreRegistryImpl builds the new counter from it, so numbering
     * continues after a restore.
     */
    private final int serial;

    /**
     * Ids collected from the registered sections. On restore, each one is turned back into a
     * Section through traits.newCreator, in array order.
     */
    private final int[] ids;

    public Packet(final int serial, final int[] ids) {
      this.serial = serial;
      // The array is stored and returned as given, so changes made by the caller show through.
      this.ids = ids;
      i0_2.a(this);
    }

    public int getSerial() {
      return this.serial;
    }

    public int[] getIds() {
      return this.ids;
    }

    @Override
    public boolean canEqual(Object o) {
      // Any Packet is accepted, which keeps equals symmetric between Packet instances.
      return o instanceof Packet;
    }

    @Override
    public boolean equals(Object o) {
      if (this != o) {
        if (o instanceof Packet) {
          final Packet other = (Packet) o;
          if (getSerial() == other.getSerial() && getIds() == other.getIds() && other.canEqual(this)) {
            return true;
          }
        }
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      // Combines the serial with the hash of ids. Keep it in step with equals when fields change.
      return j4.J_2.d(j4.J_2.g(j4.J_2.g(-889275714, getSerial()), j4.J_2.a(getIds())), 2);
    }

    @Override
    public int productArity() {
      // Two elements: serial at index 0 and ids at index 1.
      return 2;
    }

    @Override
    public Object productElement(int i) {
      // Index 0 gives the boxed serial and 1 gives ids. Any other index throws
      // IndexOutOfBoundsException.
      if (i != 0) {
        if (i != 1) {
          throw new IndexOutOfBoundsException(scala.runtime.BoxesRunTime.boxToInteger(i).toString());
        }
        return getIds();
      }
      return scala.runtime.BoxesRunTime.boxToInteger(getSerial());
    }

    @Override
    public Iterator<Object> productIterator() {
      return j4.I_2.MODULE$.i(this);
    }

    @Override
    public String productPrefix() {
      return "Packet";
    }

    @Override
    public String toString() {
      return j4.I_2.MODULE$.b(this);
    }

  }

  /**
   * {@link Packet} の生成と分解を行う。
   */
  class PacketCompanion extends scala.runtime.AbstractFunction2 implements Serializable {
    /**
     * Shared instance, set by the constructor when the static initialiser runs.
     */
    public static PacketCompanion MODULE$ = null;

    static {
      new PacketCompanion();
    }

    public PacketCompanion() {
      // Each construction overwrites MODULE$, so the latest instance becomes the shared one.
      MODULE$ = this;
    }

    @Override
    public Object apply(Object serial, Object ids) {
      // Arguments come in the order serial, then ids. If ids is not an int array, the cast throws
      // ClassCastException.
      return create(scala.runtime.BoxesRunTime.unboxToInt(serial), (int[]) ids);
    }

    public Packet create(int serial, int[] ids) {
      return new Packet(serial, ids);
    }

    public V_2<D0_2<Object, int[]>> unapply(Packet packet) {
      // A null packet yields the empty result instead of throwing.
      if (packet == null) {
        return (V_2<D0_2<Object, int[]>>) (V_2) S3.T_2.MODULE$;
      }
      // Gives the boxed serial and ids as a pair, in the same order that apply takes them.
      return new u0_2<>(new D0_2<>(scala.runtime.BoxesRunTime.boxToInteger(packet.getSerial()), packet.getIds()));
    }

    @Override
    public final String toString() {
      return "Packet";
    }
  }

  /**
   * ホームページの情報を取得する。
   *
   * @return ホームページの情報。
   */
  TitleStore homepages();

  /**
   * ページのクリエータを新規生成し、登録する。
   *
   * @return 生成された {@link Section}。
   */
  Section newCreator();

  /**
   * 指定されたオペレータの状態を復元する。
   *
   * @param operator 対象のオペレータ。
   * @param state    保存された状態。
   */
  void restoreOperator(final PageOperator operator, final Bundle state);

  /**
   * 指定されたオペレータの状態を保存する。
   *
   * @param operator 対象のオペレータ。
   * @param state    保存先。
   */
  void saveOperator(final PageOperator operator, final Bundle state);

  /**
   * 指定された名前のオペレータを取り除く。
   *
   * @param sectionName 対象のオペレータ名。
   */
  void resetOperator(final z0_2 sectionName);

  /**
   * 指定されたオペレータを登録する。
   *
   * @param operator 対象のオペレータ。
   */
  void resetOperator(final PageOperator operator);

  /**
   * WebView を新規作成する。
   *
   * @param id      ページの ID。
   * @param context コンテキスト。
   * @return 作成された WebView。
   */
  V_2<WebView> createWindow(final int id, final Context context);

  /**
   * 指定された ID のページを閉じる。
   *
   * @param id ページの ID。
   */
  void closeWindow(final int id);

  /**
   * 指定された ID の WebView を取り出す。
   *
   * @param id ページの ID。
   * @return WebView。
   */
  V_2<WebView> popWebView(final int id);

  /**
   * 登録情報を復元する。
   *
   * @param state 保存された状態。
   */
  void restoreRegistry(final Bundle state);

  /**
   * 登録情報を保存する。
   *
   * @param state 保存先。
   */
  void saveRegistry(final Bundle state);

  /**
   * ID からページを管理するオペレータを取得する。
   *
   * @param id ページの ID。
   * @return 存在する場合はオペレータ。
   */
  V_2<PageOperator> findOperator(final int id);

  /**
   * 指定されたクリエータのページを持つオペレータを取得する。
   *
   * @param section 対象のクリエータ。
   * @return 存在する場合はオペレータ。
   */
  V_2<PageOperator> findOperator(final Section section);

  /**
   * Operators keyed by operator name. Every add or remove assigns a new map through the setter.
   */
  D_2<z0_2, PageOperator> jp$co$ixnerex$toaster$general$webwins$WebMaster$$mOperators();

  void jp$co$ixnerex$toaster$general$webwins$WebMaster$$mOperators_$eq(D_2<z0_2, PageOperator> operators);

  /**
   * Counter that supplies ids for new creators. restoreRegistryImpl replaces it with one built
   * from the saved serial.
   */
  Counter jp$co$ixnerex$toaster$general$webwins$WebMaster$$mSerial();

  void jp$co$ixnerex$toaster$general$webwins$WebMaster$$mSerial_$eq(Counter serial);

  /**
   * WebMasterImpl.initialize sets this once with a new TitleStore.
   */
  void jp$co$ixnerex$toaster$general$webwins$WebMaster$_setter_$homepages_$eq(TitleStore homepages);

}
