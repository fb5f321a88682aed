/*
 * Builds three list adapters directly from hand-made data and checks the row views they return. A
 * more-apps row shows an app name and refer code and copies the code to the clipboard. A network
 * row shows one name from an array. Drawer rows change background with the selected position. Each
 * getView call passes a null convert view, so every row is freshly inflated into the shared
 * FrameLayout parent.
 */
package com.belnebex.players;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.belnebex.players.adapter.DrawerAdapter;
import com.belnebex.players.adapter.MoreAppsAdapter;
import com.belnebex.players.adapter.NavItem;
import com.belnebex.players.adapter.NetSelectedAdapter;
import com.belnebex.players.util.ApiConstants;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The adapters that no screen uses yet, built as a caller would.
 */
public class AdaptersTest extends AppTestBase {

    /**
     * A plain Activity is enough as context for inflating rows and reaching the clipboard; setup()
     * drives it to the resumed state first.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Used only as the parent argument to getView, so rows inflate with layout params; it is never
     * attached to a window.
     */
    private final FrameLayout parent = new FrameLayout(activity);

    /**
     * Reads a row child as text; an id naming a view that is not a TextView throws
     * ClassCastException, and a missing id throws NullPointerException.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void moreAppsRowShowsTheAppAndCopiesItsCode() {
        HashMap<String, String> app = new HashMap<>();
        app.put(ApiConstants.KEY_APP_NAME, "Jio");
        app.put(ApiConstants.KEY_REFER_CODE, "RAVI100");
        // Position 0 of a one-element list; the ArrayList copy gives the adapter an ordinary list
        // rather than the fixed-size Arrays.asList view.
        View row = new MoreAppsAdapter(activity, new ArrayList<>(Arrays.asList(app))).getView(0, null, parent);
        assertEquals("Jio", text(row, R.id.tvAppName));
        assertEquals("RAVI100", text(row, R.id.tvRefferCode));
        // The copy button puts the refer code, not the app name, into the clip's first item.
        row.findViewById(R.id.ibtnCopy).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("RAVI100", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void netSelectedRowShowsItsName() {
        // Position 1 must give the second name, which shows the adapter indexes the array rather
        // than always showing the first entry.
        View row = new NetSelectedAdapter(new String[]{"Airtel", "Jio"}).getView(1, null, parent);
        assertEquals("Jio", text(row, R.id.tvNetSelected));
    }

    @Test
    public void drawerRowsShowTheItemsAndMoveTheSelection() {
        DrawerAdapter adapter = new DrawerAdapter(activity, R.layout.row_drawer,
                Arrays.asList(new NavItem("Home", R.mipmap.ic_launcher), new NavItem("Wallet", R.mipmap.jio)));
        // With no selectItem call yet, the first row comes back selected and the second
        // unselected, so position 0 is the default selection.
        View first = adapter.getView(0, null, parent);
        View second = adapter.getView(1, null, parent);
        assertEquals("Wallet", text(second, R.id.drawer_itemName));
        assertEquals(R.drawable.drawer_row_selected, shadowOf(first.getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.drawer_row_unselected, shadowOf(second.getBackground()).getCreatedFromResId());

        // selectItem must repaint views already handed out: the first row loses its selected
        // background without being rebuilt through getView.
        adapter.selectItem(1, second);
        assertEquals(R.drawable.drawer_row_unselected, shadowOf(first.getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.drawer_row_selected, shadowOf(second.getBackground()).getCreatedFromResId());
    }
}
