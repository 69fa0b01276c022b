/*
 * Exposes the app's custom permission name as a Java constant.
 */
package com.torvelin.mofread;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE="com.torvelin.mofread.permission.JPUSH_MESSAGE";
    }
}
