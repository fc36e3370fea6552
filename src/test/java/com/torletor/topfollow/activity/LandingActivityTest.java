/*
 * Checks the first-run path from the launcher to sign-in through Robolectric. TestServers.start
 * brings up the servers the app talks to, and StartActivity fetches and stores their settings. The
 * intent StartActivity starts is replayed into a new LandingActivity, so that screen sees exactly
 * what the launcher handed it. Pressing enter shows the policy dialog first. Its accept button
 * writes the flag read through AppHelper and gives way to the sign-in type chooser, whose new-type
 * button opens NewLoginActivity and finishes the landing screen.
 */
package com.torletor.topfollow.activity;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.torletor.topfollow.R;
import com.torletor.topfollow.TestServers;
import com.torletor.topfollow.helper.AppHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LandingActivityTest {

    @Test
    public void policyIsAcceptedBeforeTheSignInTypes() {
        // The launcher hands over to the landing screen with the server's settings stored
        TestServers.start();
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // The settings call is asynchronous, so waitFor polls until a screen is started; peek
        // leaves the intent queued for getNextStartedActivity on the next line.
        TestServers.waitFor(() -> shadowOf(start).peekNextStartedActivity() != null);
        LandingActivity landing = Robolectric.buildActivity(LandingActivity.class, shadowOf(start).getNextStartedActivity()).setup().get();

        landing.findViewById(R.id.enter_btn).performClick();
        Dialog policy = ShadowDialog.getLatestDialog();
        assertEquals(landing.getString(R.string.policy), ((TextView) policy.findViewById(R.id.dialog_title_tv)).getText().toString());
        assertEquals("We store your account name, balances and orders to run the service. Nothing is sold or shared.",
                ((TextView) policy.findViewById(R.id.dialog_description_tv)).getText().toString().trim());
        // Read before the click so that the assertTrue after it proves the accept button itself
        // stored the flag.
        assertFalse(new AppHelper().isAcceptPolicy());
        policy.findViewById(R.id.pstv_bt_tv).performClick();
        assertTrue(new AppHelper().isAcceptPolicy());
        assertFalse(policy.isShowing());

        Dialog types = ShadowDialog.getLatestDialog();
        assertTrue(types.isShowing());
        types.findViewById(R.id.new_type_bt).performClick();
        Intent next = shadowOf(landing).getNextStartedActivity();
        assertEquals(NewLoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(landing.isFinishing());
    }
}
