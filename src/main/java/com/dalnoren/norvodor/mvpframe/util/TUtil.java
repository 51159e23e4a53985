package com.dalnoren.norvodor.mvpframe.util;

import java.lang.reflect.ParameterizedType;

/**
 * Creates the i-th type argument of an object's generic superclass, e.g. the presenter and model
 * of {@code Foo extends BaseFrameActivity<FooPresenter, FooModel>}; null when that fails.
 */
public class TUtil {

    @SuppressWarnings("unchecked")
    public static <T> T getT(Object o, int i) {
        try {
            return ((Class<T>) ((ParameterizedType) o.getClass().getGenericSuperclass())
                    .getActualTypeArguments()[i]).newInstance();
        } catch (Exception e) {
            return null;
        }
    }
}
