/*
 * Declares the C2D_MESSAGE permission name as a string constant for code.
 */
package com.gardador.latamangeshkarhitsongs;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.gardador.latamangeshkarhitsongs.permission.C2D_MESSAGE";
    }
}
