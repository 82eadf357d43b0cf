/*
 * Sorts a list in place by the value of a named public no-argument method on each element,
 * ascending by default or descending when order is desc.
 */
package com.fenvenix.shortcake_sf_patient.util;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ListSorter<T> implements Comparator<T> {
    private String method;
    private boolean desc;

    public void sort(List<T> list, String method, String order) {
        // compare reads these fields, so they must be set before Collections.sort runs.
        this.method = method;
        this.desc = "desc".equals(order);
        Collections.sort(list, this);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public int compare(T a, T b) {
        try {
            Comparable va = (Comparable) a.getClass().getMethod(method).invoke(a);
            Comparable vb = (Comparable) b.getClass().getMethod(method).invoke(b);
            // Null values sort first when ascending and last when descending; a missing method or
            // a failed invoke makes the pair compare equal.
            int ret = va == null ? (vb == null ? 0 : -1) : vb == null ? 1 : va.compareTo(vb);
            return desc ? -ret : ret;
        } catch (Exception e) {
            return 0;
        }
    }
}
