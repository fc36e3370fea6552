/*
 * Opens the order history the way a user does, from the menu's history button, and checks the list
 * of the signed-in account's orders.
 */
package com.torletor.topfollow.activity;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torletor.topfollow.R;
import com.torletor.topfollow.TestServers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RegisteredOrdersActivityTest {

    @Test
    public void historyListsTheAccountsOrders() {
        TestServers.signIn("5100000001");
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        menu.findViewById(R.id.history_bt).performClick();
        Intent intent = shadowOf(menu).getNextStartedActivity();
        RegisteredOrdersActivity activity = Robolectric.buildActivity(RegisteredOrdersActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.orders_recyclerView);
        // Rows are laid out only after the asynchronous load, so the test waits for the first
        // child. The count then comes from the adapter, because getChildCount counts only the rows
        // laid out on screen.
        TestServers.waitFor(() -> list.getChildCount() > 0);
        // mira.demo's three orders from the stub's data, newest first
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("@mira.demo", ((TextView) list.getChildAt(0).findViewById(R.id.username_tv)).getText().toString());
        assertEquals("2024-05-07 21:03", ((TextView) list.getChildAt(0).findViewById(R.id.date_tv1)).getText().toString());
    }
}
