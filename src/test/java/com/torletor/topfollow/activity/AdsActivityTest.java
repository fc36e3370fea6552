package com.torletor.topfollow.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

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
public class AdsActivityTest {

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void installOffersAreListedAndTheGiftIsAskedFor() {
        TestServers.signIn("5100000001");
        AdsActivity activity = Robolectric.buildActivity(AdsActivity.class).setup().get();
        RecyclerView apps = activity.findViewById(R.id.recyclerView_apps);
        TestServers.waitFor(() -> apps.getChildCount() > 0);
        assertEquals(2, apps.getAdapter().getItemCount());
        assertEquals("Photo Grid Maker", text(apps.getChildAt(0), R.id.app_name_tv));
        assertEquals("40", text(apps.getChildAt(0), R.id.gift_coin_tv));
        assertEquals("Caption Helper", text(apps.getChildAt(1), R.id.app_name_tv));

        apps.getChildAt(0).findViewById(R.id.install_bt).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ngtv_bt_tv).performClick();
        TestServers.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("error: bad request", LikeActivityTest.toastText());
    }
}
