/*
 * Declares a single static int constant, _all, fixed at zero.
 */
package com.talrivel.librarys;

public class BR {
    /**
     * All fields.
     */
    public static final int _all = 0;
}
