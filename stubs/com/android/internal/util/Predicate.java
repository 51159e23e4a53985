// Stand-in for Android's hidden com.android.internal.util.Predicate, which Fresco 1.3 links against.
package com.android.internal.util;

public interface Predicate<T> {
    boolean apply(T t);
}
