// Stand-in for scala.Option (minified S3.V_2): the app's own Option (u0_2 = Some, T_2 = None), a real scala.Option underneath.
package S3;

import scala.Function0;
import scala.Function1;
import scala.PartialFunction;
import scala.runtime.BoxesRunTime;

public abstract class V_2<A> extends scala.Option<A> {

    /** A library Option as the app's own, where a real scala.Option meets this one; null stays null. */
    @SuppressWarnings("unchecked")
    public static <A> V_2<A> of(scala.Option<? extends A> o) {
        if (o == null || o instanceof V_2) {
            return (V_2<A>) o;
        }
        return o.isEmpty() ? none() : new u0_2<A>(o.get());
    }

    @SuppressWarnings("unchecked")
    static <B> V_2<B> none() {
        return (V_2<B>) (V_2) T_2.MODULE$;
    }

    // get
    public A o() {
        return get();
    }

    // isDefined
    public boolean q() {
        return !isEmpty();
    }

    // map
    public <B> V_2<B> r(Function1<? super A, ? extends B> f) {
        return isEmpty() ? none() : new u0_2<B>(f.apply(get()));
    }

    // flatMap
    @SuppressWarnings("unchecked")
    public <B> V_2<B> m(Function1<? super A, ? extends V_2<? extends B>> f) {
        return isEmpty() ? none() : (V_2<B>) f.apply(get());
    }

    // getOrElse
    @SuppressWarnings("unchecked")
    public A p(Function0<?> orElse) {
        return isEmpty() ? (A) orElse.apply() : get();
    }

    // getOrElse, as FragmentFactory names it
    public A getOrCreate(Function0<?> orElse) {
        return p(orElse);
    }

    // orElse
    @SuppressWarnings("unchecked")
    public V_2<A> s(Function0<?> alternative) {
        return isEmpty() ? (V_2<A>) alternative.apply() : this;
    }

    // filter
    @SuppressWarnings({"rawtypes", "unchecked"})
    public V_2<A> d(Function1<?, ?> p) {
        return isEmpty() || BoxesRunTime.unboxToBoolean(((Function1) p).apply(get())) ? this : none();
    }

    // orNull; the evidence only proves that null fits the type
    @SuppressWarnings("unchecked")
    public <A1> A1 t(scala.Predef.$less$colon$less<?, A1> ev) {
        return isEmpty() ? null : (A1) get();
    }

    // collect
    public <B> V_2<B> b(PartialFunction<? super A, ? extends B> pf) {
        return !isEmpty() && pf.isDefinedAt(get()) ? new u0_2<B>(pf.apply(get())) : none();
    }

    // withFilter
    public WithFilter_2<A> w(Function1<?, ?> p) {
        return new WithFilter_2<A>(d(p));
    }

    /** Stand-in for scala.Option$WithFilter: the filtered option's flatMap (a), foreach (b) and map (c). */
    public static final class WithFilter_2<A> {
        private final V_2<A> filtered;

        WithFilter_2(V_2<A> filtered) {
            this.filtered = filtered;
        }

        public <B> V_2<B> a(Function1<? super A, ? extends V_2<? extends B>> f) {
            return filtered.m(f);
        }

        public <B> V_2<B> c(Function1<? super A, ? extends B> f) {
            return filtered.r(f);
        }

        @SuppressWarnings({"rawtypes", "unchecked"})
        public void b(Function1<?, ?> f) {
            if (!filtered.isEmpty()) {
                ((Function1) f).apply(filtered.get());
            }
        }
    }
}
