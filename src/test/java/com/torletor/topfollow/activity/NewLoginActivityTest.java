/*
 * Covers the username and password sign-in and the saved-account list. openFromStart lets
 * StartActivity fetch and store the settings first, since the sign-in sends the user agent they
 * carry. It then builds NewLoginActivity on its own rather than from the landing screen's intent.
 * signIn types both fields and checks that the login button stays disabled until the password is
 * filled. The tests then watch for a toast, an error dialog or a switch of the current account in
 * AppHelper.
 */
package com.torletor.topfollow.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torletor.topfollow.R;
import com.torletor.topfollow.TestServers;
import com.torletor.topfollow.database.MyDatabase;
import com.torletor.topfollow.helper.AppHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewLoginActivityTest {

    // The launcher fetches the settings (with the user agent the sign-in sends) and opens the landing screen
    private static NewLoginActivity openFromStart() {
        TestServers.start();
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        TestServers.waitFor(() -> shadowOf(start).peekNextStartedActivity() != null);
        // Only a check that the launcher got this far; the started intent itself is discarded.
        assertEquals(LandingActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
        return Robolectric.buildActivity(NewLoginActivity.class).setup().get();
    }

    private static void signIn(NewLoginActivity activity, String username, String password) {
        ((EditText) activity.findViewById(R.id.username_et)).setText(username);
        assertFalse(activity.findViewById(R.id.login_bt).isEnabled());
        ((EditText) activity.findViewById(R.id.password_et)).setText(password);
        assertTrue(activity.findViewById(R.id.login_bt).isEnabled());
        activity.findViewById(R.id.login_bt).performClick();
    }

    @Test
    public void signInStopsAtTheServerRegistration() {
        NewLoginActivity activity = openFromStart();
        // Counted before the attempt so that the later assertion proves the failed registration
        // added no account row.
        int stored = MyDatabase.getInstance().accountsDao().getAccounts().size();
        signIn(activity, "ozan.check", "ozan-pass-2");
        // Instagram accepts the password; the app server's answer rests on the hidden IV and fails
        TestServers.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(activity.getString(R.string.server_error),
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.message_tv)).getText().toString());
        // Whatever dialog the sign-in opened last has been dismissed by the time the failure is
        // reported.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(stored, MyDatabase.getInstance().accountsDao().getAccounts().size());
        assertFalse(new AppHelper().isLogin());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void wrongPasswordShowsTheError() {
        NewLoginActivity activity = openFromStart();
        signIn(activity, "mira.demo", "not-her-password");
        TestServers.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.error), ((TextView) dialog.findViewById(R.id.dialog_title_tv)).getText().toString());
        // The title is the app's error string, while the description is the message text from the
        // sign-in reply, unchanged.
        assertEquals("The password you entered is incorrect. Please try again.",
                ((TextView) dialog.findViewById(R.id.dialog_description_tv)).getText().toString());
        assertFalse(new AppHelper().isLogin());
    }

    @Test
    public void storedAccountListSwitchesAccount() {
        TestServers.signIn("5100000002");
        // Signed in last, so this pk is the current account when the list opens.
        TestServers.signIn("5100000001");
        NewLoginActivity activity = Robolectric.buildActivity(NewLoginActivity.class).setup().get();
        // Running the queued main-thread work lets the RecyclerView lay out its rows before they
        // are searched.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.accounts_rv);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (((TextView) row.findViewById(R.id.username_tv)).getText().toString().equals("ozan.check")) {
                // Every row whose username matches is clicked; the loop does not stop at the first
                // match.
                row.performClick();
            }
        }
        // Choosing a stored account makes its pk current and restarts the app from StartActivity,
        // finishing this screen.
        assertEquals("5100000002", new AppHelper().getPk());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(StartActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
