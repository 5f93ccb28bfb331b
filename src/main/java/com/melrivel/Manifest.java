package com.melrivel;

/** Automatically generated file. DO NOT MODIFY */
public final class Manifest {
    /**
     * The permission name is the app package plus .permission.C2D_MESSAGE, as C2DM expects.
     */
    public static final class permission {
        /** Permission required to receive C2DM messages. */
        public static final String C2D_MESSAGE = "com.melrivel.permission.C2D_MESSAGE";
    }
}
