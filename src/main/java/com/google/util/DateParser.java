/*
 * Gives Java callers static access to the parsers and parse methods held by the DateParser$
 * singleton, and defines the Offset value that dateTime parsing produces. Every static method
 * simply calls the same-named method on DateParser$.MODULE$, so all callers share one set of
 * lazily built parsers. Offset stores a sign, hour and minute and converts them to signed
 * milliseconds; Offset$ builds Offsets from the three parsed parts, and ZuluOffset$ is the fixed
 * Offset('+', 0, 0) used for 'Z'.
 */
package com.google.util;

import scala.Function0;
import scala.Function1;
import scala.Function2;
import scala.Function3;
import scala.Function4;
import scala.Function5;
import scala.None$;
import scala.Option;
import scala.PartialFunction;
import scala.Product;
import scala.Product$class;
import scala.Some;
import scala.Tuple3;

import scala.collection.Iterable;
import scala.collection.Iterator;

import scala.collection.immutable.List;

import scala.runtime.AbstractFunction3;
import scala.runtime.BoxedUnit;
import scala.runtime.BoxesRunTime;
import scala.runtime.Nothing$;
import scala.runtime.ScalaRunTime$;
import scala.runtime.Statics;

import scala.util.parsing.combinator.Parsers;

import scala.util.parsing.input.Positional;
import scala.util.parsing.input.Reader;

/**
  * Parsers for com.google.util.DateTime
  */
public final class DateParser {
  /**
   * Each static method here only forwards to DateParser$.MODULE$, so touching any of them triggers
   * that class's initialization and shares its cached parsers.
   */
  public static Parsers.Parser<Object> accept(Object es) {
    return DateParser$.MODULE$.accept(es);
  }

  public static <T> Parsers.Parser<T> chainl1(Function0<Parsers.Parser<T>> first, Function0<Parsers.Parser<Function2<T,T,T>>> q) {
    return DateParser$.MODULE$.chainl1(first, q);
  }

  public static Parsers.Parser<Object> elem(Object e) {
    return DateParser$.MODULE$.elem(e);
  }

  public static <T> Parsers.Parser<List<T>> rep1(Function0<Parsers.Parser<T>> p) {
    return DateParser$.MODULE$.rep1(p);
  }

  public static <ES> Parsers.Parser<List<Object>> accept(ES es, Function1<ES,List<Object>> f) {
    return DateParser$.MODULE$.accept(es, f);
  }

  public static <T,U> Parsers.Parser<T> chainl1(Function0<Parsers.Parser<T>> first, Function0<Parsers.Parser<U>> p, Function0<Parsers.Parser<Function2<T,U,T>>> q) {
    return DateParser$.MODULE$.chainl1(first, p, q);
  }

  public static Parsers.Parser<Object> elem(String kind, Function1<Object,Object> p) {
    return DateParser$.MODULE$.elem(kind, p);
  }

  public static <T> Parsers.Parser<List<T>> rep1(Function0<Parsers.Parser<T>> first, Function0<Parsers.Parser<T>> p0) {
    return DateParser$.MODULE$.rep1(first, p0);
  }

  public static <U> Parsers.Parser<U> accept(String expected, PartialFunction<Object,U> f) {
    return DateParser$.MODULE$.accept(expected, f);
  }

  public static Parsers.$tilde$ $tilde() {
    return DateParser$.MODULE$.$tilde();
  }

  public static Parsers.Error$ Error() {
    return DateParser$.MODULE$.Error();
  }

  public static Parsers.Failure$ Failure() {
    return DateParser$.MODULE$.Failure();
  }

  public static Parsers.NoSuccess$ NoSuccess() {
    return DateParser$.MODULE$.NoSuccess();
  }

  public static Parsers.OnceParser OnceParser(Function1 f) {
    return DateParser$.MODULE$.OnceParser(f);
  }

  public static <T> Parsers.Parser<T> Parser(Function1<Reader<Object>,Parsers.ParseResult<T>> f) {
    return DateParser$.MODULE$.Parser(f);
  }

  public static Parsers.Success$ Success() {
    return DateParser$.MODULE$.Success();
  }

  public static Parsers.Parser<Object> acceptIf(Function1<Object,Object> p, Function1<Object,String> err) {
    return DateParser$.MODULE$.acceptIf(p, err);
  }

  public static <U> Parsers.Parser<U> acceptMatch(String expected, PartialFunction<Object,U> f) {
    return DateParser$.MODULE$.acceptMatch(expected, f);
  }

  public static <ES> Parsers.Parser<List<Object>> acceptSeq(ES es, Function1<ES,Iterable<Object>> f) {
    return DateParser$.MODULE$.acceptSeq(es, f);
  }

  public static <T,U> Parsers.Parser<U> chainr1(Function0<Parsers.Parser<T>> p, Function0<Parsers.Parser<Function2<T,U,U>>> q, Function2<T,U,U> combine, U first) {
    return DateParser$.MODULE$.chainr1(p, q, combine, first);
  }

  public static <T> Parsers.Parser<T> commit(Function0<Parsers.Parser<T>> p) {
    return DateParser$.MODULE$.commit(p);
  }

  public static Parsers.Parser<Parsers.$tilde<Parsers.$tilde<Object,Object>,Object>> date() {
    return DateParser$.MODULE$.date();
  }

  public static Parsers.Parser<DateTime> dateOnly() {
    return DateParser$.MODULE$.dateOnly();
  }

  public static Parsers.Parser<DateTime> dateTime() {
    return DateParser$.MODULE$.dateTime();
  }

  public static Parsers.Parser<Object> day() {
    return DateParser$.MODULE$.day();
  }

  public static Parsers.Parser<Object> digit() {
    return DateParser$.MODULE$.digit();
  }

  public static Parsers.Parser<Nothing$> err(String message) {
    return DateParser$.MODULE$.err(message);
  }

  public static Parsers.Parser<Nothing$> failure(String message) {
    return DateParser$.MODULE$.failure(message);
  }

  public static <A,B,C> Function1<Parsers.$tilde<A,B>,C> flatten2(Function2<A,B,C> f) {
    return DateParser$.MODULE$.flatten2(f);
  }

  public static <A,B,C,D> Function1<Parsers.$tilde<Parsers.$tilde<A,B>,C>,D> flatten3(Function3<A,B,C,D> f) {
    return DateParser$.MODULE$.flatten3(f);
  }

  public static <A,B,C,D,E> Function1<Parsers.$tilde<Parsers.$tilde<Parsers.$tilde<A,B>,C>,D>,E> flatten4(Function4<A,B,C,D,E> f) {
    return DateParser$.MODULE$.flatten4(f);
  }

  public static <A,B,C,D,E,F> Function1<Parsers.$tilde<Parsers.$tilde<Parsers.$tilde<Parsers.$tilde<A,B>,C>,D>,E>,F> flatten5(Function5<A,B,C,D,E,F> f) {
    return DateParser$.MODULE$.flatten5(f);
  }

  public static Parsers.Parser<Object> fullYear() {
    return DateParser$.MODULE$.fullYear();
  }

  public static <T> Parsers.Parser<T> guard(Function0<Parsers.Parser<T>> p) {
    return DateParser$.MODULE$.guard(p);
  }

  public static <A,T> Function1<Parsers.$tilde<A,Option<List<A>>>,T> headOptionTailToFunList(Function1<List<A>,T> f) {
    return DateParser$.MODULE$.<A,T>headOptionTailToFunList(f);
  }

  public static Parsers.Parser<Object> hour() {
    return DateParser$.MODULE$.hour();
  }

  public static Parsers.Parser<Object> intLiteral() {
    return DateParser$.MODULE$.intLiteral();
  }

  public static <T> Parsers.Parser<T> log(Function0<Parsers.Parser<T>> p, String name) {
    return DateParser$.MODULE$.<T>log(p, name);
  }

  public static Parsers.Parser<Object> minute() {
    return DateParser$.MODULE$.minute();
  }

  public static <T> Function1<Parsers.$tilde<T,List<T>>,List<T>> mkList() {
    return DateParser$.MODULE$.<T>mkList();
  }

  public static Parsers.Parser<Object> month() {
    return DateParser$.MODULE$.month();
  }

  public static <T> Parsers.Parser<BoxedUnit> not(Function0<Parsers.Parser<T>> p) {
    return DateParser$.MODULE$.not(p);
  }

  public static Parsers.Parser<Offset> numOffset() {
    return DateParser$.MODULE$.numOffset();
  }

  public static Parsers.Parser<Offset> offset() {
    return DateParser$.MODULE$.offset();
  }

  public static Parsers.Parser<Object> oneOrTwoDigits() {
    return DateParser$.MODULE$.oneOrTwoDigits();
  }

  public static <T> Parsers.Parser<Option<T>> opt(Function0<Parsers.Parser<T>> p) {
    return DateParser$.MODULE$.<T>opt(p);
  }

  /**
   * Throws java.text.ParseException when the whole text is not a valid date; see
   * DateParser$.parseDate for the accepted form.
   */
  public static DateTime parseDate(String text) throws java.text.ParseException {
    return DateParser$.MODULE$.parseDate(text);
  }

  public static DateTime parseDateOrDateTime(String text) throws java.text.ParseException {
    return DateParser$.MODULE$.parseDateOrDateTime(text);
  }

  public static DateTime parseDateTime(String text) throws java.text.ParseException {
    return DateParser$.MODULE$.parseDateTime(text);
  }

  public static <T> Parsers.Parser<T> phrase(Parsers.Parser<T> p) {
    return DateParser$.MODULE$.<T>phrase(p);
  }

  public static <T extends Positional> Parsers.Parser<T> positioned(Function0<Parsers.Parser<T>> p) {
    return DateParser$.MODULE$.<T>positioned(p);
  }

  public static <T> Parsers.Parser<List<T>> rep(Function0<Parsers.Parser<T>> p) {
    return DateParser$.MODULE$.<T>rep(p);
  }

  public static <T> Parsers.Parser<List<T>> rep1sep(Function0<Parsers.Parser<T>> p, Function0<Parsers.Parser<Object>> q) {
    return DateParser$.MODULE$.<T>rep1sep(p, q);
  }

  public static <T> Parsers.Parser<List<T>> repN(int n, Function0<Parsers.Parser<T>> p) {
    return DateParser$.MODULE$.<T>repN(n, p);
  }

  public static <T> Parsers.Parser<List<T>> repsep(Function0<Parsers.Parser<T>> p, Function0<Parsers.Parser<Object>> q) {
    return DateParser$.MODULE$.<T>repsep(p, q);
  }

  public static Parsers.Parser<Object> secFraction() {
    return DateParser$.MODULE$.secFraction();
  }

  public static Parsers.Parser<Object> second() {
    return DateParser$.MODULE$.second();
  }

  public static Parsers.Parser<Object> sign() {
    return DateParser$.MODULE$.sign();
  }

  public static <T> Parsers.Parser<T> success(T v) {
    return DateParser$.MODULE$.<T>success(v);
  }

  public static Parsers.Parser<Parsers.$tilde<Parsers.$tilde<Object,Object>,Object>> time() {
    return DateParser$.MODULE$.time();
  }

  public static Parsers.Parser<Object> twoDigits() {
    return DateParser$.MODULE$.twoDigits();
  }

  /**
   * Offset from GMT. A negative offset represents timezones to the west of Greenwich.
   */
  public static class Offset implements Product, java.io.Serializable {
    private final char sign; //  '+' | '-'
    private final int hour; // 0 to 23
    private final int minute; //  0 to 60
    public char sign() {
      return sign;
    }

    public int hour() {
      return hour;
    }

    public int minute() {
      return minute;
    }

    /**
     * The constructor does not check its arguments; values from numOffset are already limited to
     * hours 0 to 23 and minutes 0 to 59, but direct callers can pass anything.
     */
    public Offset(char sign0, int hour0, int minute0) {
      sign = sign0;
      hour = hour0;
      minute = minute0;
      Product$class.$init$(this);
    }

    /**
     * Converts to signed milliseconds; e.g. sign '-', hour 5, minute 30 gives 5 * 60 + 30 = 330
     * minutes, 330 * 60 * 1000 = 19800000, returned as -19800000. Any sign other than '-' counts
     * as positive.
     */
    public int toMillis() {
      int minutes = hour() * 60 + minute();
      int millis = minutes * 60 * 1000;
      return sign() == '-' ? -millis : millis;
    }

    @Override
    public String toString() {
      return ScalaRunTime$.MODULE$._toString(this);
    }

    @Override
    public int hashCode() {
      // Mixes sign, hour and minute in that order and finalizes with the field count 3, so two
      // Offsets that are equal under equals always get the same hash.
      return Statics.finalizeHash(Statics.mix(Statics.mix(Statics.mix(-889275714, sign()), hour()), minute()), 3);
    }

    @Override
    public boolean equals(Object other) {
      // Equal when all three fields match and the other object's canEqual accepts this one; since
      // ZuluOffset$ inherits these methods, it equals a plain Offset('+', 0, 0).
      if (this != other) {
        if (other instanceof Offset) {
          Offset offset = (Offset) other;
          if (sign() == offset.sign() && hour() == offset.hour() && minute() == offset.minute()
              && offset.canEqual(this)) {
            return true;
          }
        }
        return false;
      }
      return true;
    }

    /**
     * Accepts any Offset, including ZuluOffset$, which keeps equals symmetric between the two
     * classes.
     */
    @Override
    public boolean canEqual(Object that) {
      return that instanceof Offset;
    }

    @Override
    public int productArity() {
      return 3;
    }

    @Override
    public String productPrefix() {
      return "Offset";
    }

    /**
     * Index 0 is the sign, 1 the hour and 2 the minute, all boxed; any other index throws
     * IndexOutOfBoundsException with the index as message.
     */
    @Override
    public Object productElement(int n) {
      if (n == 0) return BoxesRunTime.boxToCharacter(sign());
      if (n == 1) return BoxesRunTime.boxToInteger(hour());
      if (n == 2) return BoxesRunTime.boxToInteger(minute());
      throw new IndexOutOfBoundsException(BoxesRunTime.boxToInteger(n).toString());
    }

    @Override
    public Iterator<Object> productIterator() {
      return ScalaRunTime$.MODULE$.typedProductIterator(this);
    }

    /**
     * Creates a new Offset; the copy$default methods below supply the current field values for
     * arguments that are left out.
     */
    public Offset copy(char sign, int hour, int minute) {
      return new Offset(sign, hour, minute);
    }

    public char copy$default$1() {
      return sign();
    }

    public int copy$default$2() {
      return hour();
    }

    public int copy$default$3() {
      return minute();
    }

  }

  /**
   * Companion function for Offset: as a three-argument function it can be passed to flatten3,
   * which is how numOffset turns its parsed parts into an Offset.
   */
  public static class Offset$ extends AbstractFunction3 implements java.io.Serializable {
    public static Offset$ MODULE$ = null;

    static {
      new Offset$();
    }

    public Offset apply(char sign, int hour, int minute) {
      return new Offset(sign, hour, minute);
    }

    /**
     * Boxed entry point that flatten3 calls; it unboxes a char and two ints and delegates to the
     * typed apply, so a value of another type fails when unboxed.
     */
    @Override
    public Object apply(Object sign, Object hour, Object minute) {
      return apply(BoxesRunTime.unboxToChar(sign), BoxesRunTime.unboxToInt(hour), BoxesRunTime.unboxToInt(minute));
    }

    public Offset$() {
      MODULE$ = this;
    }

    /**
     * Returns the existing singleton when an instance is deserialized, so MODULE$ stays the only
     * Offset$.
     */
    private Object readResolve() {
      return MODULE$;
    }

    @Override
    public final String toString() {
      return "Offset";
    }

    /**
     * Returns None for null and otherwise a Tuple3 of the boxed sign, hour and minute.
     */
    public Option<Tuple3<Object,Object,Object>> unapply(Offset offset) {
      if (offset == null) return (Option<Tuple3<Object,Object,Object>>) (Option) None$.MODULE$;
      else return new Some<Tuple3<Object,Object,Object>>(new Tuple3<Object,Object,Object>(BoxesRunTime.boxToCharacter(offset.sign()), BoxesRunTime.boxToInteger(offset.hour()), BoxesRunTime.boxToInteger(offset.minute())));
    }

  }

  /**
   * Fixed zero offset with sign '+', so its toMillis is 0; DateParser$.offset returns this
   * singleton for the 'Z' character.
   */
  public static class ZuluOffset$ extends Offset {
    public static ZuluOffset$ MODULE$ = null;

    static {
      new ZuluOffset$();
    }

    public ZuluOffset$() {
      super('+', 0, 0);
      MODULE$ = this;
    }

    /**
     * Deserialization resolves to the existing singleton, so code can compare a parsed offset
     * against ZuluOffset$.MODULE$ by reference after a round trip.
     */
    private Object readResolve() {
      return MODULE$;
    }

  }

}
