package com.torletor.topfollow.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.torletor.topfollow.R;
import com.torletor.topfollow.TestServers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class InviteAndGiftCodeActivityTest {

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void inviteDataIsShownAndACodeIsSent() {
        TestServers.signIn("5100000002");
        InviteAndGiftCodeActivity activity = Robolectric.buildActivity(InviteAndGiftCodeActivity.class).setup().get();
        TestServers.waitFor(() -> activity.findViewById(R.id.invite_lyt).getVisibility() == View.VISIBLE);
        // ozan.check's own code in the stub; nobody has used it
        assertEquals("OZAN3P", text(activity.getWindow().getDecorView(), R.id.invite_code_tv));
        activity.findViewById(R.id.analytics_bt).performClick();
        Dialog statistics = ShadowDialog.getLatestDialog();
        assertEquals("0", text(statistics.getWindow().getDecorView(), R.id.invite_count_tv));
        assertEquals("0", text(statistics.getWindow().getDecorView(), R.id.earned_crystals_tv));

        ((EditText) activity.findViewById(R.id.code_et)).setText("MIRA7K");
        activity.findViewById(R.id.submit_bt).performClick();
        TestServers.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("error: bad request", LikeActivityTest.toastText());
    }
}
