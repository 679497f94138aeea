/*
 * a returns its argument unchanged, so the caller gets back the very object it passed, null
 * included.
 */
package com.futuremind.recyclerviewfastscroll;

/**
 * Helper that BlockCall hands the telephony interface it looks up by reflection. It only hands
 * the interface back; whether the call is blocked is decided by BlockCall's number match.
 */
public class g_2 {

    public static Object a(Object telephony) {
        return telephony;
    }
}
