/*
 * Null-tolerant list helpers: copying into a new ArrayList, an emptiness test, and an in-place
 * natural-order sort.
 */
package com.gm88.v2.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * List 专用
 */
public class ListUtils {
    /**
     * 拷贝一个ArrayList
     */
    public static ArrayList copyList(List source) {
        if (source == null) {
            return new ArrayList();
        }
        // A shallow copy: elements are shared, but adding to or removing from the copy leaves the
        // source alone.
        ArrayList result = new ArrayList();
        result.addAll(source);
        return result;
    }

    /**
     * 判断列表是否为空
     */
    public static boolean isEmptyCollection(Collection source) {
        return source == null || source.size() == 0;
    }

    public static void sortList(List source) {
        // Null or empty lists are left alone; otherwise elements must be mutually comparable, or
        // the sort throws.
        if (!ListUtils.isEmptyCollection(source))
            Collections.sort(source);
    }

}
