/*
 * Holds the custom permission string for push messages.
 */
package com.norvodor;

/**
 * @Description: 自定义Manifest，处理权限信息
 */
public final class Manifest {

    public final static class permission {
        public static final String JPUSH_MESSAGE = "com.dalnoren.norvodor.permission.JPUSH_MESSAGE";
    }

}
