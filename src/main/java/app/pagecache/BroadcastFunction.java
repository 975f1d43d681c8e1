/*
 * Turns a broadcaster's observers into one message handler. apply gives the message to sendCmdMsg
 * on the observers, drops their results and returns BoxedUnit.UNIT. isDefinedAt is true when at
 * least one observer's own handler is defined for the message. The two inner classes carry the
 * message into the observers' foreach and exists calls. apply_2 and andThen_2 forward to apply and
 * andThen. The typed apply$mc...$sp variants, compose, toString, orElse, andThen, applyOrElse,
 * lift and runWith each pass this instance to S3.t_2 or a0_2 and add no logic of their own.
 */
package app.pagecache;

import S3.C_2;
import S3.V_2;
import S3.Z_2;
import S3.a0_2;

import j4.j_2;
import scala.runtime.BoxedUnit;
import scala.runtime.BoxesRunTime;

import java.io.Serializable;

public final class BroadcastFunction implements Z_2<Object, Object> {

    /**
     * observers() is asked again on every apply and isDefinedAt call, so each message uses
     * whatever observers the broadcaster reports at that moment.
     */
    private final CmdMsgTarget.Broadcaster broadcaster;

    public BroadcastFunction(CmdMsgTarget.Broadcaster broadcaster) {
        this.broadcaster = broadcaster;
        S3.t_2.a(this);
        a0_2.a(this);
    }

    @Override
    public Object apply_2(Object msg) {
        // The result of apply is ignored here, so callers of apply_2 always get BoxedUnit.UNIT,
        // never an observer's answer.
        apply(msg);
        return BoxedUnit.UNIT;
    }

    public Object apply(Object msg) {
        // Observers are not checked with isDefinedAt first, so the message goes to each observer
        // that foreach visits. For a CmdMsgTargetImpl observer, sendCmdMsg goes through
        // CmdMsgOps.sendVia, which applies the lifted handler.
        broadcaster.observers()
                .foreach(new SendMsg(msg));
        return BoxedUnit.UNIT;
    }

    @Override
    public boolean isDefinedAt(Object msg) {
        // Example: one observer's handler accepts only "a" and another's accepts only "b". For "b"
        // the result is true because the second observer accepts it. For "c" the result is false.
        return broadcaster.observers().exists(new ObserverDefined(msg));
    }

    public C_2 andThen_2(C_2 k) {
        return andThen(k);
    }

    public void apply$mcVD$sp(double v1) {
        S3.t_2.s(this, v1);
    }

    public void apply$mcVF$sp(float v1) {
        S3.t_2.t(this, v1);
    }

    @Override
    public void apply$mcVI$sp(int v1) {
        S3.t_2.u(this, v1);
    }

    public void apply$mcVJ$sp(long v1) {
        S3.t_2.v(this, v1);
    }

    public double apply$mcDD$sp(double v1) {
        return S3.t_2.c(this, v1);
    }

    public double apply$mcDF$sp(float v1) {
        return S3.t_2.d(this, v1);
    }

    public double apply$mcDI$sp(int v1) {
        return S3.t_2.e(this, v1);
    }

    public double apply$mcDJ$sp(long v1) {
        return S3.t_2.f(this, v1);
    }

    public float apply$mcFD$sp(double v1) {
        return S3.t_2.g(this, v1);
    }

    public float apply$mcFF$sp(float v1) {
        return S3.t_2.h(this, v1);
    }

    public float apply$mcFI$sp(int v1) {
        return S3.t_2.i(this, v1);
    }

    public float apply$mcFJ$sp(long v1) {
        return S3.t_2.j(this, v1);
    }

    public int apply$mcID$sp(double v1) {
        return S3.t_2.k(this, v1);
    }

    public int apply$mcIF$sp(float v1) {
        return S3.t_2.l(this, v1);
    }

    public int apply$mcII$sp(int v1) {
        return S3.t_2.m(this, v1);
    }

    public int apply$mcIJ$sp(long v1) {
        return S3.t_2.n(this, v1);
    }

    public long apply$mcJD$sp(double v1) {
        return S3.t_2.o(this, v1);
    }

    public long apply$mcJF$sp(float v1) {
        return S3.t_2.p(this, v1);
    }

    public long apply$mcJI$sp(int v1) {
        return S3.t_2.q(this, v1);
    }

    public long apply$mcJJ$sp(long v1) {
        return S3.t_2.r(this, v1);
    }

    public <A> C_2<A, Object> compose(C_2<A, Object> k) {
        return S3.t_2.A(this, k);
    }

    @Override
    public String toString() {
        return S3.t_2.B(this);
    }

    public <A1, B1> Z_2<A1, B1> orElse(Z_2<A1, B1> that) {
        return a0_2.e(this, that);
    }

    @Override
    public <C> Z_2<Object, C> andThen(final C_2<Object, C> k) {
        return a0_2.b(this, k);
    }

    @Override
    public <A1, B1> B1 applyOrElse(A1 x, C_2<A1, B1> fallback) {
        return (B1) a0_2.c(this, x, fallback);
    }

    @Override
    public C_2<Object, V_2<Object>> lift() {
        return a0_2.d(this);
    }

    @Override
    public <U> C_2<Object, Object> runWith(C_2<Object, U> action) {
        return a0_2.f(this, action);
    }

    public boolean apply$mcZD$sp(final double x) {
        return S3.t_2.w(this, x);
    }

    public boolean apply$mcZF$sp(final float x) {
        return S3.t_2.x(this, x);
    }

    public boolean apply$mcZI$sp(final int x) {
        return S3.t_2.y(this, x);
    }

    public boolean apply$mcZJ$sp(final long x) {
        return S3.t_2.z(this, x);
    }

    /**
     * Predicate that exists runs over the observers for isDefinedAt.
     */
    private final class ObserverDefined extends j_2 implements Serializable {
        public static final long serialVersionUID = 0L;
        private final Object msg;

        ObserverDefined(final Object msg) {
            this.msg = msg;
        }

        @Override
        public final Object apply_2(final Object target) {
            // The cast requires that observers() yields only CmdMsgTarget instances, or a
            // ClassCastException follows. The boolean is boxed to fit the generic return type.
            return BoxesRunTime.boxToBoolean(apply((CmdMsgTarget) target));
        }

        public final boolean apply(final CmdMsgTarget target) {
            return target.onCmdMsg().isDefinedAt(msg);
        }
    }

    private final class SendMsg extends j_2<CmdMsgTarget, V_2<Object>> implements Serializable {

        private final Object msg;

        SendMsg(final Object msg) {
            this.msg = msg;
        }

        public static final long serialVersionUID = 0L;

        @Override
        public final V_2<Object> apply_2(final CmdMsgTarget target) {
            // The observer's result goes back to foreach, and apply drops it.
            return target.sendCmdMsg(msg);
        }
    }
}
