/*
 * Raw Comparator ordering DliverDur.TodayBean items ascending by getSort(); any other type throws
 * ClassCastException.
 */
package com.calvolix.fresh.model.bean;

import java.util.Comparator;

public class SortByTime implements Comparator {
    public int compare(Object a, Object b) {
        int sort1 = ((DliverDur.TodayBean) a).getSort();
        int sort2 = ((DliverDur.TodayBean) b).getSort();
        return sort1 - sort2;
    }
}
