/*
 * Null-tolerant emptiness check: a null collection and an empty one both count as empty.
 */
package com.cydavo.util;

import java.util.Collection;

/**
 * 集合相关工具
 *
 */
public class CollectionUtils {
    public static <E> boolean isEmpty(final Collection<E> collection) {
        return collection == null || collection.isEmpty();
    }
}
