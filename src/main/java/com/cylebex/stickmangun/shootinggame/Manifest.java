/*
 * Holds the name of the app's C2D_MESSAGE permission as a string constant.
 */
package com.cylebex.stickmangun.shootinggame;

public final class Manifest {
    public static final class permission {
        public final static String C2D_MESSAGE="com.cylebex.stickmangun.shootinggame.permission.C2D_MESSAGE" ;
    }
}
