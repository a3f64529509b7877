/*
 * Adapts a java.util.stream.DoubleStream to s1 by forwarding each call to the wrapped field a.
 * Function arguments are converted by static a methods of helper classes before they reach a. Each
 * stream result is wrapped again through a static m0 factory: double results through M0.m0, and
 * the others through S0, O0, Q0 or I0. OptionalDouble results pass through j$.time.c.r.
 */
package j$;

import j$.util.Spliterator;
import j$.util.function.BiConsumer;
import j$.util.stream.C1;
import j$.util.stream.H1;
import j$.util.stream.Stream;
import j$.util.stream.l1;
import j$.util.stream.s1;

import java.util.stream.DoubleStream;

// Presents a java.util.stream.DoubleStream through the desugared double stream interface.
public final class M0 implements s1 {

    /**
     * Each terminal call consumes this stream, so a second terminal call on the same M0 throws
     * IllegalStateException, as with any Java stream.
     */
    final DoubleStream a;

    @Override
    public void close() {
        this.a.close();
    }

    @Override
    public boolean J(j$.util.function.s predicate) {
        return this.a.noneMatch(G.a(predicate));
    }

    /**
     * With an identity, an empty stream returns the identity itself; for example, G(0.0, op) on no
     * elements gives 0.0.
     */
    @Override
    public double G(double identity, j$.util.function.p op) {
        return this.a.reduce(identity, A.a(op));
    }

    @Override
    public s1 t(j$.util.function.s predicate) {
        return m0(this.a.filter(G.a(predicate)));
    }

    @Override
    public j$.util.o findAny() {
        return j$.time.c.r(this.a.findAny());
    }

    @Override
    public j$.util.o findFirst() {
        return j$.time.c.r(this.a.findFirst());
    }

    @Override
    public void l(j$.util.function.q action) {
        this.a.forEach(C.a(action));
    }

    @Override
    public void k0(j$.util.function.q action) {
        this.a.forEachOrdered(C.a(action));
    }

    @Override
    public j$.util.s.a iterator() {
        return b.a(this.a.iterator());
    }

    @Override
    public boolean isParallel() {
        return this.a.isParallel();
    }

    @Override
    public Stream I(j$.util.function.r mapper) {
        return S0.m0(this.a.mapToObj(E.a(mapper)));
    }

    /**
     * The H argument is unwrapped to its field a directly; a null H passes null to mapToInt
     * instead of failing here.
     */
    @Override
    public C1 o(H function) {
        return O0.m0(this.a.mapToInt(function == null ? null : function.a));
    }

    /**
     * The result goes through I0.m0 rather than M0.m0, so it is typed as l1, as unordered below
     * is.
     */
    @Override
    public l1 onClose(Runnable runnable) {
        return I0.m0(this.a.onClose(runnable));
    }

    @Override
    public s1 parallel() {
        return m0(this.a.parallel());
    }

    @Override
    public s1 sequential() {
        return m0(this.a.sequential());
    }

    @Override
    public Spliterator.a spliterator() {
        return j.a(this.a.spliterator());
    }

    @Override
    public double sum() {
        return this.a.sum();
    }

    @Override
    public j$.util.l summaryStatistics() {
        // The statistics are computed, which consumes the stream, and then an Error is always
        // thrown, so no value reaches the caller.
        this.a.summaryStatistics();
        throw new Error("Java 8+ API desugaring (library desugaring) cannot convert from java.util.DoubleSummaryStatistics");
    }

    @Override
    public l1 unordered() {
        return I0.m0(this.a.unordered());
    }

    /**
     * Private; instances come only from m0, which handles null and unwrapping first.
     */
    private M0(DoubleStream stream) {
        this.a = stream;
    }

    // Unwraps streams that already wrap a desugared stream instead of wrapping them again.
    public static s1 m0(DoubleStream stream) {
        // A null stream yields null rather than a wrapper around null.
        if (stream == null) {
            return null;
        }
        return stream instanceof N0 ? ((N0) stream).a : new M0(stream);
    }

    @Override
    public long count() {
        return this.a.count();
    }

    @Override
    public s1 limit(long maxSize) {
        return m0(this.a.limit(maxSize));
    }

    @Override
    public s1 u(j$.util.function.r mapper) {
        return m0(this.a.flatMap(E.a(mapper)));
    }

    @Override
    public s1 skip(long n) {
        return m0(this.a.skip(n));
    }

    @Override
    public H1 v(j$.util.function.t mapper) {
        return Q0.m0(this.a.mapToLong(K.a(mapper)));
    }

    @Override
    public j$.util.o average() {
        return j$.time.c.r(this.a.average());
    }

    @Override
    public s1 distinct() {
        return m0(this.a.distinct());
    }

    @Override
    public s1 sorted() {
        return m0(this.a.sorted());
    }

    @Override
    public boolean W(j$.util.function.s predicate) {
        return this.a.anyMatch(G.a(predicate));
    }

    @Override
    public s1 d(j$.util.function.q action) {
        return m0(this.a.peek(C.a(action)));
    }

    @Override
    public boolean O(j$.util.function.s predicate) {
        return this.a.allMatch(G.a(predicate));
    }

    @Override
    public s1 H(j$.util.function.u mapper) {
        return m0(this.a.map(M.a(mapper)));
    }

    @Override
    public double[] toArray() {
        return this.a.toArray();
    }

    @Override
    public Object D(j$.util.function.J supplier, j$.util.function.G accumulator, BiConsumer combiner) {
        // Each of the three functional arguments is converted separately before collect, and the
        // container built by the supplier is returned unchanged.
        return this.a.collect(B0.a(supplier), t0.a(accumulator), s.a(combiner));
    }

    @Override
    public j$.util.o min() {
        return j$.time.c.r(this.a.min());
    }

    @Override
    public j$.util.o C(j$.util.function.p op) {
        // Without an identity, reduce on an empty stream yields an empty optional, which is
        // converted by j$.time.c.r; G above returns its identity instead.
        return j$.time.c.r(this.a.reduce(A.a(op)));
    }

    @Override
    public j$.util.o max() {
        return j$.time.c.r(this.a.max());
    }

    @Override
    public Stream boxed() {
        return S0.m0(this.a.boxed());
    }
}
