/*
 * A mutable holder for a drawer row's title and icon resource id, which DrawerAdapter reads when
 * binding rows.
 */
package com.belnebex.players.adapter;

public class NavItem {
    String title;
    int iconRes;

    public NavItem(String title, int iconRes) {
        this.title = title;
        this.iconRes = iconRes;
    }

    public String getTitle() {
        return title;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getIconRes() {
        return iconRes;
    }
}
