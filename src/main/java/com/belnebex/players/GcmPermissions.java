/*
 * Holds the app's C2D_MESSAGE permission name as a constant.
 */
package com.belnebex.players;

public final class GcmPermissions {

    public static final class C2dPermission {
        //Permission for Receiving Push Messages
        public static final String C2D_MESSAGE_PERMISSION = "com.belnebex.players.permission.C2D_MESSAGE";
    }
}
