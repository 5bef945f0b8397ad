/*
 * Raw Comparator ordering DliverDur.TomorrowBean items ascending by getSort(); objects of any
 * other type throw ClassCastException.
 */
package com.calvolix.fresh.model.bean;

import java.util.Comparator;

public class SortByTime1 implements Comparator {
    public int compare(Object a, Object b) {
        int sort1 = ((DliverDur.TomorrowBean) a).getSort();
        int sort2 = ((DliverDur.TomorrowBean) b).getSort();
        return sort1 - sort2;
    }
}
