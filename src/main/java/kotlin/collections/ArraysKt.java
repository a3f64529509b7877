/*
 * Exposes Kotlin array helpers as static Java methods, each forwarding its arguments unchanged to
 * ArraysKt___ArraysKt or ArraysKt___ArraysJvmKt and returning that result, so callers reach both
 * classes through one name. Overloads are picked by Java's static parameter types. The $default
 * methods pass a mask and marker through untouched; by Kotlin's default-argument convention the
 * mask marks which trailing arguments were left at their defaults.
 */
package kotlin.collections;

import java.util.Comparator;
import java.util.List;

import kotlin.ranges.IntRange;

/**
 * Abstract, so it cannot be instantiated; subclassing ArraysKt___ArraysKt makes that class's
 * public statics reachable through ArraysKt as well.
 */
public abstract class ArraysKt extends ArraysKt___ArraysKt {
    public static <T> Iterable<T> asIterable(T[] array) {
        return ArraysKt___ArraysKt.asIterable(array);
    }

    public static <T> List<T> asList(T[] array) {
        return ArraysKt___ArraysJvmKt.asList(array);
    }

    public static boolean contains(char[] array, char element) {
        return ArraysKt___ArraysKt.contains(array, element);
    }

    /**
     * copyInto has a plain byte[] form and $default forms for byte[] and Object[]; the static
     * array type picks the $default overload, and a primitive array other than byte[] matches
     * neither.
     */
    public static byte[] copyInto(byte[] source, byte[] destination, int destinationOffset, int startIndex,
            int endIndex) {
        return ArraysKt___ArraysJvmKt.copyInto(source, destination, destinationOffset, startIndex, endIndex);
    }

    public static byte[] copyInto$default(byte[] source, byte[] destination, int destinationOffset, int startIndex,
            int endIndex, int mask, Object marker) {
        return ArraysKt___ArraysJvmKt.copyInto$default(source, destination, destinationOffset, startIndex, endIndex,
                mask, marker);
    }

    public static Object[] copyInto$default(Object[] source, Object[] destination, int destinationOffset,
            int startIndex, int endIndex, int mask, Object marker) {
        return ArraysKt___ArraysJvmKt.copyInto$default(source, destination, destinationOffset, startIndex, endIndex,
                mask, marker);
    }

    public static byte[] copyOfRange(byte[] array, int fromIndex, int toIndex) {
        return ArraysKt___ArraysJvmKt.copyOfRange(array, fromIndex, toIndex);
    }

    public static <T> void fill(T[] array, T element, int fromIndex, int toIndex) {
        ArraysKt___ArraysJvmKt.fill(array, element, fromIndex, toIndex);
    }

    public static void fill$default(Object[] array, Object element, int fromIndex, int toIndex, int mask,
            Object marker) {
        ArraysKt___ArraysJvmKt.fill$default(array, element, fromIndex, toIndex, mask, marker);
    }

    public static <T> IntRange getIndices(T[] array) {
        return ArraysKt___ArraysKt.getIndices(array);
    }

    public static <T> int getLastIndex(T[] array) {
        return ArraysKt___ArraysKt.getLastIndex(array);
    }

    public static char single(char[] array) {
        return ArraysKt___ArraysKt.single(array);
    }

    public static <T> T singleOrNull(T[] array) {
        return ArraysKt___ArraysKt.singleOrNull(array);
    }

    public static <T> List<T> sortedWith(T[] array, Comparator<? super T> comparator) {
        return ArraysKt___ArraysKt.sortedWith(array, comparator);
    }

    /**
     * A long[] argument binds here rather than to the generic form below, and the List<Long> it
     * returns must hold boxed values because generics cannot hold primitives.
     */
    public static List<Long> toList(long[] array) {
        return ArraysKt___ArraysKt.toList(array);
    }

    public static <T> List<T> toList(T[] array) {
        return ArraysKt___ArraysKt.toList(array);
    }

    public static <T> List<T> toMutableList(T[] array) {
        return ArraysKt___ArraysKt.toMutableList(array);
    }
}
