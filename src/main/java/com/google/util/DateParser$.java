/*
 * Parses ISO-style date and date-time text into DateTime values using the Scala parser-combinator
 * library, with this class as the single shared instance. Small parsers for a digit, fixed-width
 * numbers, calendar fields, a second fraction and a time-zone offset are combined into date, time,
 * dateOnly and dateTime. Each parser is built lazily on first use and cached: a public accessor
 * checks one bit of the volatile bitmap and, if it is clear, calls a private compute method that
 * builds the parser under a lock on this object, stores it and then sets the bit. The three parse
 * methods wrap dateOnly or dateTime with phrase and turn any non-success result into a
 * java.text.ParseException.
 */
package com.google.util;

import scala.Function0;
import scala.Function1;
import scala.Function2;
import scala.Function3;
import scala.Function4;
import scala.Function5;
import scala.MatchError;
import scala.None$;
import scala.Option;
import scala.PartialFunction;
import scala.Predef$;
import scala.Some;

import scala.collection.Iterable;

import scala.collection.immutable.List;
import scala.collection.immutable.StringOps;

import scala.collection.mutable.StringBuilder;

import scala.reflect.ClassTag$;

import scala.runtime.AbstractFunction0;
import scala.runtime.AbstractFunction1;
import scala.runtime.AbstractFunction2;
import scala.runtime.BoxedUnit;
import scala.runtime.BoxesRunTime;
import scala.runtime.Nothing$;
import scala.runtime.RichChar$;

import scala.util.DynamicVariable;

import scala.util.parsing.combinator.ImplicitConversions;
import scala.util.parsing.combinator.ImplicitConversions$class;
import scala.util.parsing.combinator.Parsers;
import scala.util.parsing.combinator.Parsers$class;

import scala.util.parsing.input.CharArrayReader;
import scala.util.parsing.input.Positional;
import scala.util.parsing.input.Reader;

/**
 * Singleton whose input elements are characters, as the digit parser's unboxing to char shows. All
 * of its parser state lives in the lazily filled fields at the end of the class.
 */
public final class DateParser$ implements Parsers, ImplicitConversions {
  /**
   * Assigned by the private constructor, which the static initializer runs once, so every
   * anonymous function below can reach the parsers through this field.
   */
  public static DateParser$ MODULE$ = null;
  /**
   * The methods that only pass this object on to Parsers$class or ImplicitConversions$class give
   * this singleton the trait implementations of the combinator library; they hold no state of
   * their own.
   */
  public Parsers.Parser<Object> accept(Object es) {
    return Parsers$class.accept(this, es);
  }

  public <T> Parsers.Parser<T> chainl1(Function0<Parsers.Parser<T>> first, Function0<Parsers.Parser<Function2<T,T,T>>> q) {
    return Parsers$class.chainl1(this, first, q);
  }

  public Parsers.Parser<Object> elem(Object e) {
    return Parsers$class.elem(this, e);
  }

  public <T> Parsers.Parser<List<T>> rep1(Function0<Parsers.Parser<T>> p) {
    return Parsers$class.rep1(this, p);
  }

  public <ES> Parsers.Parser<List<Object>> accept(ES es, Function1<ES,List<Object>> f) {
    return Parsers$class.accept(this, es, f);
  }

  public <T,U> Parsers.Parser<T> chainl1(Function0<Parsers.Parser<T>> first, Function0<Parsers.Parser<U>> p, Function0<Parsers.Parser<Function2<T,U,T>>> q) {
    return Parsers$class.chainl1(this, first, p, q);
  }

  public Parsers.Parser<Object> elem(String kind, Function1<Object,Object> p) {
    return Parsers$class.elem(this, kind, p);
  }

  public <T> Parsers.Parser<List<T>> rep1(Function0<Parsers.Parser<T>> first, Function0<Parsers.Parser<T>> p0) {
    return Parsers$class.rep1(this, first, p0);
  }

  public <U> Parsers.Parser<U> accept(String expected, PartialFunction<Object,U> f) {
    return Parsers$class.accept(this, expected, f);
  }

  /**
   * Builds the tilde module under the object lock so that concurrent first calls create only one
   * instance; $tilde() tests the field for null without locking and comes here only while it is
   * still null. The same pattern is repeated for the Error, Failure, NoSuccess and Success modules
   * below.
   */
  private Parsers.$tilde$ computeTilde() {
    synchronized (this) {
      if (tildeModule == null) {
        tildeModule = new Parsers.$tilde$(this);
      }
      BoxedUnit unit = BoxedUnit.UNIT;
    }
    return tildeModule;
  }

  /**
   * MODULE$ is assigned before the trait initializers run, so code reached from those initializers
   * that goes through MODULE$ already finds this instance.
   */
  private DateParser$() {
    MODULE$ = this;
    Parsers$class.$init$(this);
    ImplicitConversions$class.$init$(this);
  }

  private Parsers.Error$ computeError() {
    synchronized (this) {
      if (errorModule == null) {
        errorModule = new Parsers.Error$(this);
      }
      BoxedUnit unit = BoxedUnit.UNIT;
    }
    return errorModule;
  }

  private Parsers.Failure$ computeFailure() {
    synchronized (this) {
      if (failureModule == null) {
        failureModule = new Parsers.Failure$(this);
      }
      BoxedUnit unit = BoxedUnit.UNIT;
    }
    return failureModule;
  }

  private Parsers.NoSuccess$ computeNoSuccess() {
    synchronized (this) {
      if (noSuccessModule == null) {
        noSuccessModule = new Parsers.NoSuccess$(this);
      }
      BoxedUnit unit = BoxedUnit.UNIT;
    }
    return noSuccessModule;
  }

  private Parsers.Success$ computeSuccess() {
    synchronized (this) {
      if (successModule == null) {
        successModule = new Parsers.Success$(this);
      }
      BoxedUnit unit = BoxedUnit.UNIT;
    }
    return successModule;
  }

  /**
   * Builds the date parser from fullYear, the '-' character, month, '-' again and day.
   * computeDateOnly and computeDateTime unpack its result as ((year ~ month) ~ day), so any change
   * here must keep exactly that nesting of three int values.
   */
  private Parsers.Parser computeDate() {
    synchronized (this) {
      if ((bitmap & 0x4000) == 0) {
        date = fullYear().e(new AbstractFunction0<Parsers.Parser<Object>>() {
          public final Parsers.Parser<Object> apply() {
            return DateParser$.MODULE$.accept(BoxesRunTime.boxToCharacter('-'));
          }

        }).i(new AbstractFunction0<Parsers.Parser<Object>>() {
          public final Parsers.Parser<Object> apply() {
            return DateParser$.MODULE$.month().e(new AbstractFunction0<Parsers.Parser<Object>>() {
              public final Parsers.Parser<Object> apply() {
                return DateParser$.MODULE$.accept(BoxesRunTime.boxToCharacter('-'));
              }

            });
          }

        }).i(new AbstractFunction0<Parsers.Parser<Object>>() {
          public final Parsers.Parser<Object> apply() {
            return DateParser$.MODULE$.day();
          }

        });
        // The bit is set only after the field has been assigned; because bitmap is volatile, an
        // accessor that sees the bit set without locking also sees the stored parser.
        bitmap |= 0x4000;
      }
      BoxedUnit unit = BoxedUnit.UNIT;
    }
    return date;
  }

  /**
   * Turns the nested year, month and day result of date into a DateTime. The components are
   * unboxed in order: the inner pair gives year then month, the outer right side gives day.
   */
  private Parsers.Parser computeDateOnly() {
    synchronized (this) {
      if ((bitmap & 0x20000) == 0) {
        dateOnly = date().m(new AbstractFunction1() {
          @Override
          public final DateTime apply(Object s) {
            Parsers.$tilde<Parsers.$tilde<Object,Object>,Object> parsed = (Parsers.$tilde<Parsers.$tilde<Object,Object>,Object>) s;
            if (parsed != null) {
              final Parsers.$tilde<Object,Object> yearMonth = parsed.c();
              final int d = BoxesRunTime.unboxToInt(parsed.e());
              if (yearMonth != null) {
                final int y = BoxesRunTime.unboxToInt(yearMonth.c());
                final int m = BoxesRunTime.unboxToInt(yearMonth.e());
                return DateTime$.MODULE$.apply(y, m, d);
              }
            }
            // Reached only if the result or its inner pair is null, which the shape produced by
            // date does not give.
            throw new MatchError(parsed);
          }

        });
        bitmap |= 0x20000;
      }
      BoxedUnit unit = BoxedUnit.UNIT;
    }
    return dateOnly;
  }

  /**
   * Builds the date-time parser from date, the 'T' character, time, an optional secFraction and
   * offset. The mapping function below unpacks the result as ((((date) ~ time) ~ Option fraction)
   * ~ Offset), so the order of these parts and the result shapes of date and time must stay in
   * step with that unpacking.
   */
  private Parsers.Parser computeDateTime() {
    synchronized (this) {
      if ((bitmap & 0x10000) == 0) {
        dateTime = date().e(new AbstractFunction0<Parsers.Parser<Object>>() {
          public final Parsers.Parser<Object> apply() {
            return DateParser$.MODULE$.accept(BoxesRunTime.boxToCharacter('T'));
          }

        }).i(new AbstractFunction0<Parsers.Parser<Parsers.$tilde<Parsers.$tilde<Object,Object>,Object>>>() {
          public final Parsers.Parser<Parsers.$tilde<Parsers.$tilde<Object,Object>,Object>> apply() {
            return DateParser$.MODULE$.time();
          }

        }).i(new AbstractFunction0<Parsers.Parser<Option<Object>>>() {
          public final Parsers.Parser<Option<Object>> apply() {
            return DateParser$.MODULE$.opt(new AbstractFunction0<Parsers.Parser<Object>>() {
              public final Parsers.Parser<Object> apply() {
                return DateParser$.MODULE$.secFraction();
              }

            });
          }

        }).i(new AbstractFunction0<Parsers.Parser<DateParser.Offset>>() {
          public final Parsers.Parser<DateParser.Offset> apply() {
            return DateParser$.MODULE$.offset();
          }

        }).m(new AbstractFunction1() {
          @Override
          public final DateTime apply(Object s) {
            // (((date ~ time) ~ optional second fraction) ~ offset)
            Parsers.$tilde<Parsers.$tilde<Parsers.$tilde<Parsers.$tilde<Parsers.$tilde<Object,Object>,Object>,Parsers.$tilde<Parsers.$tilde<Object,Object>,Object>>,Option<Object>>,DateParser.Offset> parsed =
                (Parsers.$tilde<Parsers.$tilde<Parsers.$tilde<Parsers.$tilde<Parsers.$tilde<Object,Object>,Object>,Parsers.$tilde<Parsers.$tilde<Object,Object>,Object>>,Option<Object>>,DateParser.Offset>) s;
            if (parsed != null) {
              final Parsers.$tilde<Parsers.$tilde<Parsers.$tilde<Parsers.$tilde<Object,Object>,Object>,Parsers.$tilde<Parsers.$tilde<Object,Object>,Object>>,Option<Object>> withFraction = parsed.c();
              final DateParser.Offset offset = parsed.e();
              if (withFraction != null) {
                final Parsers.$tilde<Parsers.$tilde<Parsers.$tilde<Object,Object>,Object>,Parsers.$tilde<Parsers.$tilde<Object,Object>,Object>> dateAndTime = withFraction.c();
                final Option<Object> fraction = withFraction.e();
                if (dateAndTime != null) {
                  final Parsers.$tilde<Parsers.$tilde<Object,Object>,Object> dateParts = dateAndTime.c();
                  final Parsers.$tilde<Parsers.$tilde<Object,Object>,Object> timeParts = dateAndTime.e();
                  if (dateParts != null) {
                    final Parsers.$tilde<Object,Object> yearMonth = dateParts.c();
                    final int d = BoxesRunTime.unboxToInt(dateParts.e());
                    if (yearMonth != null) {
                      final int y = BoxesRunTime.unboxToInt(yearMonth.c());
                      final int m = BoxesRunTime.unboxToInt(yearMonth.e());
                      if (timeParts != null) {
                        final Parsers.$tilde<Object,Object> hourMinute = timeParts.c();
                        final int secs = BoxesRunTime.unboxToInt(timeParts.e());
                        if (hourMinute != null) {
                          final int hours = BoxesRunTime.unboxToInt(hourMinute.c());
                          final int mins = BoxesRunTime.unboxToInt(hourMinute.e());
                          // The fraction is passed on as an Option, left empty when no fraction
                          // was present, and the offset is reduced to signed milliseconds first;
                          // e.g. an offset of +01:00 arrives here as 3600000.
                          return DateTime$.MODULE$.apply(y, m, d, hours, mins, secs, fraction, offset.toMillis());
                        }
                      }
                    }
                  }
                }
              }
            }
            throw new MatchError(parsed);
          }

        });
        bitmap |= 0x10000;
      }
      BoxedUnit unit = BoxedUnit.UNIT;
    }
    return dateTime;
  }

  /**
   * Validates a two-digit value as a day of the month: 1 to 31 succeeds with the int, anything
   * else fails. The check uses only the value itself, so 31 passes regardless of the month read
   * before it.
   */
  private Parsers.Parser computeDay() {
    synchronized (this) {
      if ((bitmap & 0x80) == 0) {
        day = twoDigits().d(new AbstractFunction1() {
          @Override
          public final Object apply(Object v) {
            return apply(BoxesRunTime.unboxToInt(v));
          }

          public final Parsers.Parser<Object> apply(int i) {
            // For input "00" the value is 0, so the parser fails with the message "Invalid day of
            // the month: 0"; "15" succeeds with 15.
            return ((i > 0) && (i < 32)) ? success(BoxesRunTime.boxToInteger(i)) : (Parsers.Parser<Object>) (Parsers.Parser) failure((new StringBuilder()).append("Invalid day of the month: ").append(BoxesRunTime.boxToInteger(i)).toString());
          }

        });
        bitmap |= 0x80;
      }
      BoxedUnit unit = BoxedUnit.UNIT;
    }
    return day;
  }

  /**
   * Reads one character labelled "digit" and maps it to its numeric value as a boxed int. Every
   * multi-digit parser in this class builds on it, so changing its result type affects all of
   * them.
   */
  private Parsers.Parser computeDigit() {
    synchronized (this) {
      if ((bitmap & 1) == 0) {
        digit = elem("digit", new AbstractFunction1<Object,Object>() {
          public final boolean apply(char ch) {
            return RichChar$.MODULE$.a(Predef$.MODULE$.charWrapper(ch));
          }

          @Override
          public final Object apply(Object v) {
            return BoxesRunTime.boxToBoolean(apply(BoxesRunTime.unboxToChar(v)));
          }

        }).m(new AbstractFunction1<Object,Object>() {
          @Override
          public final Object apply(Object v) {
            return BoxesRunTime.boxToInteger(apply(BoxesRunTime.unboxToChar(v)));
          }

          public final int apply(char ch) {
            // Subtracting 48, the character code of '0', maps the characters '0' to '9' onto 0 to
            // 9; e.g. '7' gives 7.
            return ch - 48;
          }

        });
        bitmap |= 0x1;
      }
      BoxedUnit unit = BoxedUnit.UNIT;
    }
    return digit;
  }

  /**
   * Builds a year from four single digits, each read by digit, and folds them into one int. It
   * only accepts exactly four digits, so leading zeros are kept and a fifth digit is left for the
   * next parser.
   */
  private Parsers.Parser computeFullYear() {
    synchronized (this) {
      if ((bitmap & 8) == 0) {
        fullYear = digit().i(new AbstractFunction0<Parsers.Parser<Object>>() {
          public final Parsers.Parser<Object> apply() {
            return DateParser$.MODULE$.digit();
          }

        }).i(new AbstractFunction0<Parsers.Parser<Object>>() {
          public final Parsers.Parser<Object> apply() {
            return DateParser$.MODULE$.digit();
          }

        }).i(new AbstractFunction0<Parsers.Parser<Object>>() {
          public final Parsers.Parser<Object> apply() {
            return DateParser$.MODULE$.digit();
          }

        }).m(new AbstractFunction1() {
          @Override
          public final Object apply(Object s) {
            return BoxesRunTime.boxToInteger(apply((Parsers.$tilde<Parsers.$tilde<Parsers.$tilde<Object,Object>,Object>,Object>) s));
          }

          public final int apply(Parsers.$tilde<Parsers.$tilde<Parsers.$tilde<Object,Object>,Object>,Object> digits) {
            if (digits != null) {
              final Parsers.$tilde<Parsers.$tilde<Object,Object>,Object> ms = digits.c();
              final int b = BoxesRunTime.unboxToInt(digits.e());
              if (ms != null) {
                final Parsers.$tilde<Object,Object> a = ms.c();
                final int c = BoxesRunTime.unboxToInt(ms.e());
                if (a != null) {
                  // The nested result is ((a1 ~ a2) ~ c) ~ b, weighted 1000, 100, 10 and 1; digits
                  // 1, 2, 3, 4 give 1000 + 200 + 30 + 4 = 1234.
                  return (1000 * BoxesRunTime.unboxToInt(a.c())) + (100 * BoxesRunTime.unboxToInt(a.e())) + (10 * c) + b;
                }
              }
            }
            throw new MatchError(digits);
          }

        });
        bitmap |= 8;
      }
      BoxedUnit unit = BoxedUnit.UNIT;
    }
    return fullYear;
  }

  /**
   * Validates a two-digit value as an hour of the day, 0 to 23 inclusive; e.g. "24" fails with
   * "Invalid hour: 24". numOffset reuses this parser, so the same range limits the hours of an
   * offset.
   */
  private Parsers.Parser computeHour() {
    synchronized (this) {
      if ((bitmap & 0x100) == 0) {
        hour = twoDigits().d(new AbstractFunction1() {
          @Override
          public final Object apply(Object v) {
            return apply(BoxesRunTime.unboxToInt(v));
          }

          public final Parsers.Parser<Object> apply(int i) {
            return ((i >= 0) && (i < 24)) ? success(BoxesRunTime.boxToInteger(i)) : (Parsers.Parser<Object>) (Parsers.Parser) failure((new StringBuilder()).append("Invalid hour: ").append(BoxesRunTime.boxToInteger(i)).toString());
          }

        });
        bitmap |= 0x100;
      }
      BoxedUnit unit = BoxedUnit.UNIT;
    }
    return hour;
  }

  /**
   * Reads one or more digits via rep1 and folds them into a single non-negative int. The date and
   * time parsers in this class do not use it; they use fixed-width parsers instead.
   */
  private Parsers.Parser computeIntLiteral() {
    synchronized (this) {
      if ((bitmap & 4) == 0) {
        intLiteral = rep1(new AbstractFunction0<Parsers.Parser<Object>>() {
          public final Parsers.Parser<Object> apply() {
            return DateParser$.MODULE$.digit();
          }

        }).m(new AbstractFunction1() {
          @Override
          public final Object apply(Object s) {
            return BoxesRunTime.boxToInteger(apply((List<Object>) s));
          }

          public final int apply(List<Object> digits) {
            // foldLeft starts at 0 and multiplies the running value by 10 before adding each
            // digit; for digits 4, 0, 2 the steps are 4, 40, 402.
            return BoxesRunTime.unboxToInt(digits.foldLeft(BoxesRunTime.boxToInteger(0), new AbstractFunction2() {
              @Override
              public int apply$mcIII$sp(int w, int d) {
                // Plain int arithmetic: a digit run whose value passes Integer.MAX_VALUE wraps
                // around instead of failing.
                return (10 * w) + d;
              }

              @Override
              public final Object apply(Object w, Object d) {
                return BoxesRunTime.boxToInteger(apply(BoxesRunTime.unboxToInt(w), BoxesRunTime.unboxToInt(d)));
              }

              public final int apply(int w, int d) {
                return apply$mcIII$sp(w, d);
              }

            }));
          }

        });
        bitmap |= 4;
      }
      BoxedUnit unit = BoxedUnit.UNIT;
    }
    return intLiteral;
  }

  private Parsers.Parser computeMinute() {
    synchronized (this) {
      if ((bitmap & 0x200) == 0) {
        minute = twoDigits().d(new AbstractFunction1() {
          @Override
          public final Object apply(Object v) {
            return apply(BoxesRunTime.unboxToInt(v));
          }

          public final Parsers.Parser<Object> apply(int i) {
            // Accepts 0 to 59; 60 and above fail with "Invalid minute: n".
            return ((i >= 0) && (i < 60)) ? success(BoxesRunTime.boxToInteger(i)) : (Parsers.Parser<Object>) (Parsers.Parser) failure((new StringBuilder()).append("Invalid minute: ").append(BoxesRunTime.boxToInteger(i)).toString());
          }

        });
        bitmap |= 0x200;
      }
      BoxedUnit unit = BoxedUnit.UNIT;
    }
    return minute;
  }

  /**
   * Validates a two-digit value as a month: 1 to 12 succeeds, so "00" fails with "Invalid month:
   * 0" and "13" with "Invalid month: 13".
   */
  private Parsers.Parser computeMonth() {
    synchronized (this) {
      if ((bitmap & 0x40) == 0) {
        month = twoDigits().d(new AbstractFunction1() {
          @Override
          public final Object apply(Object v) {
            return apply(BoxesRunTime.unboxToInt(v));
          }

          public final Parsers.Parser<Object> apply(int i) {
            return ((i > 0) && (i < 13)) ? success(BoxesRunTime.boxToInteger(i)) : (Parsers.Parser<Object>) (Parsers.Parser) failure((new StringBuilder()).append("Invalid month: ").append(BoxesRunTime.boxToInteger(i)).toString());
          }

        });
        bitmap |= 0x40;
      }
      BoxedUnit unit = BoxedUnit.UNIT;
    }
    return month;
  }

  /**
   * Builds a numeric offset from sign, hour, the ':' character and minute. flatten3 adapts the
   * three-argument Offset$ function to a ((sign ~ hour) ~ minute) result, so the ':' contributes
   * nothing to it; e.g. "+05:30" yields Offset('+', 5, 30). Hours are limited to 0 to 23 and
   * minutes to 0 to 59 by the reused parsers.
   */
  private Parsers.Parser computeNumOffset() {
    synchronized (this) {
      if ((bitmap & 0x1000) == 0) {
        numOffset = sign().i(new AbstractFunction0<Parsers.Parser<Object>>() {
          public final Parsers.Parser<Object> apply() {
            return DateParser$.MODULE$.hour();
          }

        }).i(new AbstractFunction0<Parsers.Parser<Object>>() {
          public final Parsers.Parser<Object> apply() {
            return DateParser$.MODULE$.elem(BoxesRunTime.boxToCharacter(':')).j(new AbstractFunction0<Parsers.Parser<Object>>() {
              public final Parsers.Parser<Object> apply() {
                return DateParser$.MODULE$.minute();
              }

            });
          }

        }).m(flatten3(DateParser.Offset$.MODULE$));
        bitmap |= 0x1000;
      }
      BoxedUnit unit = BoxedUnit.UNIT;
    }
    return numOffset;
  }

  /**
   * Builds the offset parser from the 'Z' character, paired with a function returning the
   * ZuluOffset$ singleton, and from numOffset. Both kinds of result are Offset values, so dateTime
   * handles them the same way through toMillis.
   */
  private Parsers.Parser computeOffset() {
    synchronized (this) {
      if ((bitmap & 0x2000) == 0) {
        offset = elem(BoxesRunTime.boxToCharacter('Z')).n(new AbstractFunction0<DateParser.ZuluOffset$>() {
          public final DateParser.ZuluOffset$ apply() {
            return DateParser.ZuluOffset$.MODULE$;
          }

        }).c(new AbstractFunction0<Parsers.Parser<DateParser.Offset>>() {
          public final Parsers.Parser<DateParser.Offset> apply() {
            return DateParser$.MODULE$.numOffset();
          }

        });
        bitmap |= 0x2000;
      }
      BoxedUnit unit = BoxedUnit.UNIT;
    }
    return offset;
  }

  /**
   * Reads one digit followed by an optional second digit and returns their value as an int. No
   * parser in this class refers to it.
   */
  private Parsers.Parser computeOneOrTwoDigits() {
    synchronized (this) {
      if ((bitmap & 0x20) == 0) {
        oneOrTwoDigits = digit().i(new AbstractFunction0<Parsers.Parser<Option<Object>>>() {
          public final Parsers.Parser<Option<Object>> apply() {
            return DateParser$.MODULE$.opt(new AbstractFunction0<Parsers.Parser<Object>>() {
              public final Parsers.Parser<Object> apply() {
                return DateParser$.MODULE$.digit();
              }

            });
          }

        }).m(new AbstractFunction1() {
          @Override
          public final Object apply(Object s) {
            return BoxesRunTime.boxToInteger(apply((Parsers.$tilde<Object,Option<Object>>) s));
          }

          public final int apply(Parsers.$tilde<Object,Option<Object>> digits) {
            if (digits != null) {
              final int d1 = BoxesRunTime.unboxToInt(digits.c());
              final Option<Object> second = digits.e();
              // A second digit makes the first one the tens digit: "4" then "2" gives 10 * 4 + 2 =
              // 42.
              if (second instanceof Some) {
                final int d2 = BoxesRunTime.unboxToInt(((Some<Object>) second).x());
                return (10 * d1) + d2;
              }
            }
            if (digits != null) {
              final int d1 = BoxesRunTime.unboxToInt(digits.c());
              final Option<Object> second = digits.e();
              // Without a second digit the single digit is the value itself: "7" gives 7.
              if (None$.MODULE$.equals(second)) {
                return d1;
              }
            }
            // Reached only for a null result, since the Option is always either Some or None.
            throw new MatchError(digits);
          }

        });
        bitmap |= 0x20;
      }
      BoxedUnit unit = BoxedUnit.UNIT;
    }
    return oneOrTwoDigits;
  }

  /**
   * Lazily creates the library's last-failure variable under the same lock and bitmap scheme as
   * the parsers, using bit 0x40000.
   */
  private DynamicVariable<Option<Option<Parsers.g_2>>> computeLastNoSuccessVar() {
    synchronized (this) {
      if ((bitmap & 0x40000) == 0) {
        lastNoSuccessVar = Parsers$class.E(this);
        bitmap |= 0x40000;
      }
      BoxedUnit unit = BoxedUnit.UNIT;
    }
    return lastNoSuccessVar;
  }

  /**
   * Reads a '.' followed by one or more digits and returns the fraction as a boxed double.
   * dateTime wraps it in opt, so a time without a fraction still parses and yields an empty
   * Option.
   */
  private Parsers.Parser computeSecFraction() {
    synchronized (this) {
      if ((bitmap & 0x800) == 0) {
        secFraction = elem(BoxesRunTime.boxToCharacter('.')).i(new AbstractFunction0<Parsers.Parser<List<Object>>>() {
          public final Parsers.Parser<List<Object>> apply() {
            return DateParser$.MODULE$.rep1(new AbstractFunction0<Parsers.Parser<Object>>() {
              public final Parsers.Parser<Object> apply() {
                return DateParser$.MODULE$.digit();
              }

            });
          }

        }).m(new AbstractFunction1() {
          @Override
          public final Object apply(Object s) {
            return BoxesRunTime.boxToDouble(apply((Parsers.$tilde<Object,List<Object>>) s));
          }

          public final double apply(Parsers.$tilde<Object,List<Object>> fraction) {
            if (fraction == null) {
              throw new MatchError(fraction);
            }
            final char point = BoxesRunTime.unboxToChar(fraction.c());
            final List<Object> d = fraction.e();
            // Prepends the '.' character to the digit list, joins everything into one string and
            // parses it as a double; for ".25" the list is '.', 2, 5, the string ".25" and the
            // result 0.25.
            return new StringOps(Predef$.MODULE$.augmentString(d.$colon$colon(BoxesRunTime.boxToCharacter(point)).mkString("", "", ""))).toDouble();
          }

        });
        bitmap |= 0x800;
      }
      BoxedUnit unit = BoxedUnit.UNIT;
    }
    return secFraction;
  }

  /**
   * Validates a two-digit value as a second: 0 to 60 inclusive succeeds, anything from 61 fails
   * with "Invalid second: n".
   */
  private Parsers.Parser computeSecond() {
    synchronized (this) {
      if ((bitmap & 0x400) == 0) {
        second = twoDigits().d(new AbstractFunction1() {
          @Override
          public final Object apply(Object v) {
            return apply(BoxesRunTime.unboxToInt(v));
          }

          public final Parsers.Parser<Object> apply(int i) {
            // The upper bound is below 61, so "60" is accepted alongside 00 to 59.
            return ((i >= 0) && (i < 61)) ? success(BoxesRunTime.boxToInteger(i)) : (Parsers.Parser<Object>) (Parsers.Parser) failure((new StringBuilder()).append("Invalid second: ").append(BoxesRunTime.boxToInteger(i)).toString());
          }

        });
        bitmap |= 0x400;
      }
      BoxedUnit unit = BoxedUnit.UNIT;
    }
    return second;
  }

  /**
   * Builds the sign parser from the '+' element and a '-' element that is created only when its
   * Function0 is applied. Offset.toMillis treats every sign other than '-' as positive.
   */
  private Parsers.Parser computeSign() {
    synchronized (this) {
      if ((bitmap & 2) == 0) {
        sign = elem(BoxesRunTime.boxToCharacter('+')).c(new AbstractFunction0<Parsers.Parser<Object>>() {
          public final Parsers.Parser<Object> apply() {
            return DateParser$.MODULE$.elem(BoxesRunTime.boxToCharacter('-'));
          }

        });
        bitmap |= 2;
      }
      BoxedUnit unit = BoxedUnit.UNIT;
    }
    return sign;
  }

  /**
   * Builds the time parser from hour, ':', minute, ':' and second. computeDateTime unpacks its
   * result as ((hour ~ minute) ~ second), so this nesting must be kept.
   */
  private Parsers.Parser computeTime() {
    synchronized (this) {
      if ((bitmap & 0x8000) == 0) {
        time = hour().e(new AbstractFunction0<Parsers.Parser<Object>>() {
          public final Parsers.Parser<Object> apply() {
            return DateParser$.MODULE$.accept(BoxesRunTime.boxToCharacter(':'));
          }

        }).i(new AbstractFunction0<Parsers.Parser<Object>>() {
          public final Parsers.Parser<Object> apply() {
            return DateParser$.MODULE$.minute().e(new AbstractFunction0<Parsers.Parser<Object>>() {
              public final Parsers.Parser<Object> apply() {
                return DateParser$.MODULE$.accept(BoxesRunTime.boxToCharacter(':'));
              }

            });
          }

        }).i(new AbstractFunction0<Parsers.Parser<Object>>() {
          public final Parsers.Parser<Object> apply() {
            return DateParser$.MODULE$.second();
          }

        });
        bitmap |= 0x8000;
      }
      BoxedUnit unit = BoxedUnit.UNIT;
    }
    return time;
  }

  /**
   * Reads exactly two digits and combines them into one int. month, day, hour, minute and second
   * all validate its result, so each of them needs both digits, including a leading zero.
   */
  private Parsers.Parser computeTwoDigits() {
    synchronized (this) {
      if ((bitmap & 0x10) == 0) {
        twoDigits = digit().i(new AbstractFunction0<Parsers.Parser<Object>>() {
          public final Parsers.Parser<Object> apply() {
            return DateParser$.MODULE$.digit();
          }

        }).m(new AbstractFunction1() {
          @Override
          public final Object apply(Object s) {
            return BoxesRunTime.boxToInteger(apply((Parsers.$tilde<Object,Object>) s));
          }

          public final int apply(Parsers.$tilde<Object,Object> digits) {
            if (digits != null) {
              final int d1 = BoxesRunTime.unboxToInt(digits.c());
              final int d2 = BoxesRunTime.unboxToInt(digits.e());
              // The first digit is the tens digit: "0" then "9" gives 9, "3" then "1" gives 31.
              return (10 * d1) + d2;
            } else {
              throw new MatchError(digits);
            }
          }

        });
        bitmap |= 0x10;
      }
      BoxedUnit unit = BoxedUnit.UNIT;
    }
    return twoDigits;
  }

  /**
   * The null test without the lock is the fast path; only while the module is still null does the
   * call go through the synchronized builder. Error, Failure, NoSuccess and Success use the same
   * pattern.
   */
  public Parsers.$tilde$ $tilde() {
    if (tildeModule == null) {
      return computeTilde();
    }
    else {
      return tildeModule;
    }
  }

  public Parsers.Error$ Error() {
    if (errorModule == null) {
      return computeError();
    }
    else {
      return errorModule;
    }
  }

  public Parsers.Failure$ Failure() {
    if (failureModule == null) {
      return computeFailure();
    }
    else {
      return failureModule;
    }
  }

  public Parsers.NoSuccess$ NoSuccess() {
    if (noSuccessModule == null) {
      return computeNoSuccess();
    }
    else {
      return noSuccessModule;
    }
  }

  public Parsers.OnceParser OnceParser(Function1 f) {
    return Parsers$class.OnceParser(this, f);
  }

  public <T> Parsers.Parser<T> Parser(Function1<Reader<Object>,Parsers.ParseResult<T>> f) {
    return Parsers$class.Parser(this, f);
  }

  public Parsers.Success$ Success() {
    if (successModule == null) {
      return computeSuccess();
    }
    else {
      return successModule;
    }
  }

  public Parsers.Parser<Object> acceptIf(Function1<Object,Object> p, Function1<Object,String> err) {
    return Parsers$class.acceptIf(this, p, err);
  }

  public <U> Parsers.Parser<U> acceptMatch(String expected, PartialFunction<Object,U> f) {
    return Parsers$class.acceptMatch(this, expected, f);
  }

  public <ES> Parsers.Parser<List<Object>> acceptSeq(ES es, Function1<ES,Iterable<Object>> f) {
    return Parsers$class.acceptSeq(this, es, f);
  }

  public <T,U> Parsers.Parser<U> chainr1(Function0<Parsers.Parser<T>> p, Function0<Parsers.Parser<Function2<T,U,U>>> q, Function2<T,U,U> combine, U first) {
    return Parsers$class.chainr1(this, p, q, combine, first);
  }

  public <T> Parsers.Parser<T> commit(Function0<Parsers.Parser<T>> p) {
    return Parsers$class.commit(this, p);
  }

  /**
   * Each parser accessor below tests its own bitmap bit without locking and calls the matching
   * compute method only while the bit is clear, so after the first call every caller gets the same
   * cached parser.
   */
  public Parsers.Parser<Parsers.$tilde<Parsers.$tilde<Object,Object>,Object>> date() {
    if ((bitmap & 0x4000) == 0) {
      return computeDate();
    }
    else {
      return date;
    }
  }

  public Parsers.Parser<DateTime> dateOnly() {
    if ((bitmap & 0x20000) == 0) {
      return computeDateOnly();
    }
    else {
      return dateOnly;
    }
  }

  public Parsers.Parser<DateTime> dateTime() {
    if ((bitmap & 0x10000) == 0) {
      return computeDateTime();
    }
    else {
      return dateTime;
    }
  }

  public Parsers.Parser<Object> day() {
    if ((bitmap & 0x80) == 0) {
      return computeDay();
    }
    else {
      return day;
    }
  }

  public Parsers.Parser<Object> digit() {
    if ((bitmap & 0x1) == 0) {
      return computeDigit();
    }
    else {
      return digit;
    }
  }

  public Parsers.Parser<Nothing$> err(String message) {
    return Parsers$class.err(this, message);
  }

  public Parsers.Parser<Nothing$> failure(String message) {
    return Parsers$class.failure(this, message);
  }

  public <A,B,C> Function1<Parsers.$tilde<A,B>,C> flatten2(Function2<A,B,C> f) {
    return ImplicitConversions$class.flatten2(this, f);
  }

  public <A,B,C,D> Function1<Parsers.$tilde<Parsers.$tilde<A,B>,C>,D> flatten3(Function3<A,B,C,D> f) {
    return ImplicitConversions$class.flatten3(this, f);
  }

  public <A,B,C,D,E> Function1<Parsers.$tilde<Parsers.$tilde<Parsers.$tilde<A,B>,C>,D>,E> flatten4(Function4<A,B,C,D,E> f) {
    return ImplicitConversions$class.flatten4(this, f);
  }

  public <A,B,C,D,E,F> Function1<Parsers.$tilde<Parsers.$tilde<Parsers.$tilde<Parsers.$tilde<A,B>,C>,D>,E>,F> flatten5(Function5<A,B,C,D,E,F> f) {
    return ImplicitConversions$class.flatten5(this, f);
  }

  public Parsers.Parser<Object> fullYear() {
    if ((bitmap & 0x8) == 0) {
      return computeFullYear();
    }
    else {
      return fullYear;
    }
  }

  public <T> Parsers.Parser<T> guard(Function0<Parsers.Parser<T>> p) {
    return Parsers$class.guard(this, p);
  }

  public <A,T> Function1<Parsers.$tilde<A,Option<List<A>>>,T> headOptionTailToFunList(Function1<List<A>,T> f) {
    return ImplicitConversions$class.headOptionTailToFunList(this, f);
  }

  public Parsers.Parser<Object> hour() {
    if ((bitmap & 0x100) == 0) {
      return computeHour();
    }
    else {
      return hour;
    }
  }

  public Parsers.Parser<Object> intLiteral() {
    if ((bitmap & 0x4) == 0) {
      return computeIntLiteral();
    }
    else {
      return intLiteral;
    }
  }

  public <T> Parsers.Parser<T> log(Function0<Parsers.Parser<T>> p, String name) {
    return Parsers$class.log(this, p, name);
  }

  public Parsers.Parser<Object> minute() {
    if ((bitmap & 0x200) == 0) {
      return computeMinute();
    }
    else {
      return minute;
    }
  }

  public <T> Function1<Parsers.$tilde<T,List<T>>,List<T>> mkList() {
    return Parsers$class.mkList(this);
  }

  public Parsers.Parser<Object> month() {
    if ((bitmap & 0x40) == 0) {
      return computeMonth();
    }
    else {
      return month;
    }
  }

  public <T> Parsers.Parser<BoxedUnit> not(Function0<Parsers.Parser<T>> p) {
    return Parsers$class.not(this, p);
  }

  public Parsers.Parser<DateParser.Offset> numOffset() {
    if ((bitmap & 0x1000) == 0) {
      return computeNumOffset();
    }
    else {
      return numOffset;
    }
  }

  public Parsers.Parser<DateParser.Offset> offset() {
    if ((bitmap & 0x2000) == 0) {
      return computeOffset();
    }
    else {
      return offset;
    }
  }

  public Parsers.Parser<Object> oneOrTwoDigits() {
    if ((bitmap & 0x20) == 0) {
      return computeOneOrTwoDigits();
    }
    else {
      return oneOrTwoDigits;
    }
  }

  public <T> Parsers.Parser<Option<T>> opt(Function0<Parsers.Parser<T>> p) {
    return Parsers$class.opt(this, p);
  }

  /**
   * Accepts a date with nothing else around it; e.g. "1234-05-06" parses as year 1234, month 5,
   * day 6, while extra trailing text fails.
   */
  public DateTime parseDate(String text) throws java.text.ParseException {
    // The text is copied into a char array so CharArrayReader can feed it to the parsers one
    // character at a time.
    Reader in = new CharArrayReader((char[]) new StringOps(Predef$.MODULE$.augmentString(text)).toArray(ClassTag$.MODULE$.e()));
    // phrase makes the parse succeed only when dateOnly consumes the whole input.
    Parsers.ParseResult r = phrase(dateOnly()).apply(in);
    // Any result other than Success becomes a ParseException whose message is the result's text
    // and whose error offset is always 0, whatever the position of the failure.
    if (!(r instanceof Parsers.Success)) throw new java.text.ParseException(r.toString(), 0);
    Parsers.Success s = (Parsers.Success) r;
    return (DateTime) s.o();
  }

  /**
   * Builds a full-input dateTime parser and a full-input dateOnly parser, the latter wrapped in a
   * Function0 so it is created only when applied, combines them and runs the combination on the
   * input. Failures are reported the same way as in parseDate.
   */
  public DateTime parseDateOrDateTime(String text) throws java.text.ParseException {
    Reader in = new CharArrayReader((char[]) new StringOps(Predef$.MODULE$.augmentString(text)).toArray(ClassTag$.MODULE$.e()));
    Parsers.ParseResult r = phrase(dateTime()).c(new AbstractFunction0<Parsers.Parser<DateTime>>() {
      public final Parsers.Parser<DateTime> apply() {
        return phrase(dateOnly());
      }

    }).apply(in);
    if (!(r instanceof Parsers.Success)) throw new java.text.ParseException(r.toString(), 0);
    Parsers.Success s = (Parsers.Success) r;
    return (DateTime) s.o();
  }

  /**
   * Like parseDate, but the whole input must match dateTime, which includes the time and an
   * offset.
   */
  public DateTime parseDateTime(String text) throws java.text.ParseException {
    Reader in = new CharArrayReader((char[]) new StringOps(Predef$.MODULE$.augmentString(text)).toArray(ClassTag$.MODULE$.e()));
    Parsers.ParseResult r = phrase(dateTime()).apply(in);
    if (!(r instanceof Parsers.Success)) throw new java.text.ParseException(r.toString(), 0);
    Parsers.Success s = (Parsers.Success) r;
    return (DateTime) s.o();
  }

  public <T> Parsers.Parser<T> phrase(Parsers.Parser<T> p) {
    return Parsers$class.phrase(this, p);
  }

  public <T extends Positional> Parsers.Parser<T> positioned(Function0<Parsers.Parser<T>> p) {
    return Parsers$class.positioned(this, p);
  }

  public <T> Parsers.Parser<List<T>> rep(Function0<Parsers.Parser<T>> p) {
    return Parsers$class.rep(this, p);
  }

  public <T> Parsers.Parser<List<T>> rep1sep(Function0<Parsers.Parser<T>> p, Function0<Parsers.Parser<Object>> q) {
    return Parsers$class.rep1sep(this, p, q);
  }

  public <T> Parsers.Parser<List<T>> repN(int n, Function0<Parsers.Parser<T>> p) {
    return Parsers$class.repN(this, n, p);
  }

  public <T> Parsers.Parser<List<T>> repsep(Function0<Parsers.Parser<T>> p, Function0<Parsers.Parser<Object>> q) {
    return Parsers$class.repsep(this, p, q);
  }

  /**
   * Accessor for the library's last-failure variable, using the same lock-free bit test as the
   * parser accessors.
   */
  public DynamicVariable<Option<Option<Parsers.g_2>>> scala$util$parsing$combinator$Parsers$$lastNoSuccessVar() {
    if ((bitmap & 0x40000) == 0) {
      return computeLastNoSuccessVar();
    }
    else {
      return lastNoSuccessVar;
    }
  }

  public Parsers.Parser<Object> secFraction() {
    if ((bitmap & 0x800) == 0) {
      return computeSecFraction();
    }
    else {
      return secFraction;
    }
  }

  public Parsers.Parser<Object> second() {
    if ((bitmap & 0x400) == 0) {
      return computeSecond();
    }
    else {
      return second;
    }
  }

  public Parsers.Parser<Object> sign() {
    if ((bitmap & 0x2) == 0) {
      return computeSign();
    }
    else {
      return sign;
    }
  }

  public <T> Parsers.Parser<T> success(T v) {
    return Parsers$class.success(this, v);
  }

  public Parsers.Parser<Parsers.$tilde<Parsers.$tilde<Object,Object>,Object>> time() {
    if ((bitmap & 0x8000) == 0) {
      return computeTime();
    }
    else {
      return time;
    }
  }

  public Parsers.Parser<Object> twoDigits() {
    if ((bitmap & 0x10) == 0) {
      return computeTwoDigits();
    }
    else {
      return twoDigits;
    }
  }

  /**
   * The five library module objects are created on first access; their null state, not the bitmap,
   * marks whether they have been built.
   */
  private volatile Parsers.$tilde$ tildeModule;
  private volatile Parsers.Error$ errorModule;
  private volatile Parsers.Failure$ failureModule;
  private volatile Parsers.NoSuccess$ noSuccessModule;
  private volatile Parsers.Success$ successModule;
  /**
   * One bit per lazily built value: 0x1 digit, 0x2 sign, 0x4 intLiteral, 0x8 fullYear, 0x10
   * twoDigits, 0x20 oneOrTwoDigits, 0x40 month, 0x80 day, 0x100 hour, 0x200 minute, 0x400 second,
   * 0x800 secFraction, 0x1000 numOffset, 0x2000 offset, 0x4000 date, 0x8000 time, 0x10000
   * dateTime, 0x20000 dateOnly, 0x40000 lastNoSuccessVar. Bits are only ever set, never cleared.
   */
  private volatile int bitmap;
  /**
   * These parser fields are not volatile; they are written under the lock before their bit is set,
   * and the volatile bitmap write publishes them.
   */
  private Parsers.Parser date;
  private Parsers.Parser dateOnly;
  private Parsers.Parser dateTime;
  private Parsers.Parser day;
  private Parsers.Parser digit;
  private Parsers.Parser fullYear;
  private Parsers.Parser hour;
  private Parsers.Parser intLiteral;
  private Parsers.Parser minute;
  private Parsers.Parser month;
  private Parsers.Parser<DateParser.Offset> numOffset;
  private Parsers.Parser<DateParser.Offset> offset;
  private Parsers.Parser oneOrTwoDigits;
  private DynamicVariable<Option<Option<Parsers.g_2>>> lastNoSuccessVar;
  private Parsers.Parser secFraction;
  private Parsers.Parser second;
  private Parsers.Parser sign;
  private Parsers.Parser<Parsers.$tilde<Parsers.$tilde<Object,Object>,Object>> time;
  private Parsers.Parser twoDigits;
  static {
    // Class initialization creates the one instance; the constructor stores it in MODULE$.
    new DateParser$();
  }
}
