/*
 * Stand-in for android.support.v4.util.SparseArrayCompat of the old Android support library
 * (com.android.support:support-v4, not served by any registry), which material-calendarview 1.4.3
 * is built against. It is androidx.collection.SparseArrayCompat under its old name
 * (material-calendarview calls its constructor, get(int) and put(int, Object)).
 */
package android.support.v4.util;

public class SparseArrayCompat<E> extends androidx.collection.SparseArrayCompat<E> {
}
