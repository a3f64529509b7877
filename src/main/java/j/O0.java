/*
 * Adapts a java.util.stream.IntStream to C1, forwarding each call to the wrapped field a. Function
 * arguments are converted by static helper methods such as X.a, V.a and Q.a before the call. Each
 * stream result is wrapped again: int results through O0.m0, doubles through M0.m0, longs through
 * Q0.m0 and objects through S0.m0, while onClose and unordered go through I0.m0. OptionalInt
 * results go through j$.time.c.s, and average, which yields an OptionalDouble, uses j$.time.c.r as
 * M0 does.
 */
package j$;

import j$.util.Spliterator;
import j$.util.function.BiConsumer;
import j$.util.stream.C1;
import j$.util.stream.H1;
import j$.util.stream.Stream;
import j$.util.stream.l1;
import j$.util.stream.s1;

import java.util.stream.IntStream;

// Presents a java.util.stream.IntStream through the desugared int stream interface.
public final class O0 implements C1 {

    /**
     * Each terminal call consumes this stream, so a second terminal call on the same O0 throws
     * IllegalStateException.
     */
    final IntStream a;

    @Override
    public void close() {
        this.a.close();
    }

    @Override
    public void E(j$.util.function.w action) {
        // Keeps encounter order through forEachOrdered; Q below uses forEach, which may visit
        // elements out of order on a parallel stream.
        this.a.forEachOrdered(j$.T.a(action));
    }

    @Override
    public Stream F(j$.util.function.x mapper) {
        return S0.m0(this.a.mapToObj(V.a(mapper)));
    }

    /**
     * With an identity, an empty stream returns the identity unchanged; Z below returns an empty
     * optional instead.
     */
    @Override
    public int K(int identity, j$.util.function.v op) {
        return this.a.reduce(identity, Q.a(op));
    }

    @Override
    public boolean L(j$.util.function.y predicate) {
        return this.a.allMatch(X.a(predicate));
    }

    @Override
    public C1 M(j$.util.function.x mapper) {
        return m0(this.a.flatMap(V.a(mapper)));
    }

    @Override
    public void Q(j$.util.function.w action) {
        this.a.forEach(j$.T.a(action));
    }

    @Override
    public boolean R(j$.util.function.y predicate) {
        return this.a.noneMatch(X.a(predicate));
    }

    @Override
    public C1 X(j$.util.function.y predicate) {
        return m0(this.a.filter(X.a(predicate)));
    }

    @Override
    public j$.util.p Z(j$.util.function.v op) {
        return j$.time.c.s(this.a.reduce(Q.a(op)));
    }

    @Override
    public C1 a0(j$.util.function.w action) {
        return m0(this.a.peek(j$.T.a(action)));
    }

    @Override
    public boolean b(j$.util.function.y predicate) {
        return this.a.anyMatch(X.a(predicate));
    }

    @Override
    public long count() {
        return this.a.count();
    }

    @Override
    public j$.util.s.b iterator() {
        return d.a(this.a.iterator());
    }

    /**
     * Each int is widened to a double before the result is wrapped by M0.m0.
     */
    @Override
    public s1 asDoubleStream() {
        return M0.m0(this.a.asDoubleStream());
    }

    @Override
    public H1 asLongStream() {
        return Q0.m0(this.a.asLongStream());
    }

    @Override
    public j$.util.o average() {
        return j$.time.c.r(this.a.average());
    }

    @Override
    public Stream boxed() {
        return S0.m0(this.a.boxed());
    }

    @Override
    public C1 distinct() {
        return m0(this.a.distinct());
    }

    @Override
    public j$.util.p findAny() {
        return j$.time.c.s(this.a.findAny());
    }

    @Override
    public j$.util.p findFirst() {
        return j$.time.c.s(this.a.findFirst());
    }

    @Override
    public H1 h(j$.util.function.z mapper) {
        return Q0.m0(this.a.mapToLong(b0.a(mapper)));
    }

    @Override
    public boolean isParallel() {
        return this.a.isParallel();
    }

    @Override
    public C1 limit(long maxSize) {
        return m0(this.a.limit(maxSize));
    }

    @Override
    public j$.util.p max() {
        return j$.time.c.s(this.a.max());
    }

    @Override
    public j$.util.p min() {
        return j$.time.c.s(this.a.min());
    }

    @Override
    public l1 onClose(Runnable runnable) {
        // The result goes through I0.m0 rather than O0.m0, so it is typed as l1, as unordered
        // below is.
        return I0.m0(this.a.onClose(runnable));
    }

    @Override
    public C1 parallel() {
        return m0(this.a.parallel());
    }

    @Override
    public C1 sequential() {
        return m0(this.a.sequential());
    }

    @Override
    public C1 skip(long n) {
        return m0(this.a.skip(n));
    }

    @Override
    public C1 sorted() {
        return m0(this.a.sorted());
    }

    @Override
    public Spliterator.b spliterator() {
        return l.a(this.a.spliterator());
    }

    /**
     * Returns an int as IntStream.sum does, so it wraps on overflow: two elements of
     * Integer.MAX_VALUE sum to -2.
     */
    @Override
    public int sum() {
        return this.a.sum();
    }

    @Override
    public j$.util.m summaryStatistics() {
        // The statistics are computed, which consumes the stream, and then an Error is always
        // thrown, so no value reaches the caller.
        this.a.summaryStatistics();
        throw new Error("Java 8+ API desugaring (library desugaring) cannot convert from java.util.IntSummaryStatistics");
    }

    @Override
    public int[] toArray() {
        return this.a.toArray();
    }

    @Override
    public l1 unordered() {
        return I0.m0(this.a.unordered());
    }

    /**
     * Private; instances are created only through m0.
     */
    private O0(IntStream stream) {
        this.a = stream;
    }

    // Unwraps streams that already wrap a desugared stream instead of wrapping them again.
    public static C1 m0(IntStream stream) {
        // Null yields null, a P0 gives back its field a, and any other stream gets a new O0.
        return stream == null ? null : stream instanceof P0 ? ((P0) stream).a : new O0(stream);
    }

    @Override
    public Object j0(j$.util.function.J supplier, j$.util.function.H accumulator, BiConsumer combiner) {
        // Each of the three functional arguments is converted separately, and the supplier's
        // container is returned as collect gives it.
        return this.a.collect(B0.a(supplier), v0.a(accumulator), s.a(combiner));
    }

    @Override
    public s1 i0(Y function) {
        // The Y argument is unwrapped to its field a; a null Y passes null to mapToDouble instead
        // of failing here.
        return M0.m0(this.a.mapToDouble(function == null ? null : function.a));
    }

    @Override
    public C1 y(j$.util.function.A mapper) {
        return m0(this.a.map(d0.a(mapper)));
    }
}
