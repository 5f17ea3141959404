/*
 * Holds the package-scoped C2D_MESSAGE permission name as a string constant.
 */
package com.solritia.firesirenalarm;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.solritia.firesirenalarm.permission.C2D_MESSAGE";
    }
}
