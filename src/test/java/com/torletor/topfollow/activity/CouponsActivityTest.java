package com.torletor.topfollow.activity;

import android.app.Dialog;
import android.widget.EditText;

import com.torletor.topfollow.R;
import com.torletor.topfollow.TestServers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CouponsActivityTest {

    @Test
    public void aFiveCharacterCouponIsSentToTheServer() {
        TestServers.signIn("5100000001");
        CouponsActivity activity = Robolectric.buildActivity(CouponsActivity.class).setup().get();
        activity.findViewById(R.id.coupons_add_bt).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText code = dialog.findViewById(R.id.code_et);
        assertFalse(dialog.findViewById(R.id.active_bt).isEnabled());
        code.setText("GEMS");
        assertFalse(dialog.findViewById(R.id.active_bt).isEnabled());
        code.setText("GEMS5");
        assertTrue(dialog.findViewById(R.id.active_bt).isEnabled());
        dialog.findViewById(R.id.active_bt).performClick();
        TestServers.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("error: bad request", LikeActivityTest.toastText());
    }
}
