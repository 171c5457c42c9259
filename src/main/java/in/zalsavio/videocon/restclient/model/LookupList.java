/*
 * Keeps values sorted by the given comparator and uses binary search for add, remove, contains and
 * get-or-add. The single-value add and addNewOrGetExisting skip a value that the comparator finds
 * equal to a stored one. The list add appends and then re-sorts, so it can keep duplicates. Binary
 * search is only correct while _values stays sorted, so direct edits to the public _values must
 * keep that order.
 */
package in.zalsavio.videocon.restclient.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class LookupList<T> {
    public Comparator<T> _comparator;
    public List<T> _values = new ArrayList<>();

    public LookupList(Comparator<T> comparator) {
        _comparator = comparator;
    }

    public void add(T value) {
        // If _values was set to null, a fresh list holding only this value is already sorted, so
        // no search is needed.
        if (_values == null) {
            _values = new ArrayList<>();
            _values.add(value);
            return;
        }

        int index = Collections.binarySearch(_values, value, _comparator);
        // A miss returns -(insertion point) - 1; for example, adding 5 to [2, 7] gives -2, so 5
        // goes in at index 1.
        if (index < 0) {
            _values.add(-index - 1, value);
        }
    }

    public void remove(T value) {
        if (_values == null)
            return;

        int index = Collections.binarySearch(_values, value, _comparator);
        if (index >= 0)
            _values.remove(index);
    }

    public boolean contains(T value) {
        if (_values == null)
            return false;

        int index = Collections.binarySearch(_values, value, _comparator);
        return index >= 0;
    }

    public void clear() {
        if (_values == null)
            return;

        _values.clear();
    }

    public void add(List<T> list) {
        if (list == null || list.size() == 0)
            return;

        if (_values == null) {
            _values = new ArrayList<>();
        }

        _values.addAll(list);
        Collections.sort(_values, _comparator);
    }

    public static Comparator<Integer> createIntegerComparator() {
        Comparator<Integer> comparator = new Comparator<Integer>() {
            @Override
            public int compare(Integer n1, Integer n2) {

                return n1.compareTo(n2);
            }
        };

        return comparator;
    }

    public int size() {
        if (_values == null)
            return 0;

        return _values.size();
    }

    public T at(int index) {

        if (_values == null)
            return null;

        if (index >= 0 && index < _values.size())
            return _values.get(index);

        return null;
    }

    public void addAll(LookupList<T> ll) {
        if (ll == null)
            return;

        add(ll._values);
    }

    public T addNewOrGetExisting(T value) {
        // Unlike add, a null _values makes this return null without storing the value.
        if (_values == null) return null;

        int index = Collections.binarySearch(_values, value, _comparator);
        if (index < 0) {
            _values.add(-index - 1, value);
            return value;
        } else {
            return _values.get(index);
        }
    }
}
