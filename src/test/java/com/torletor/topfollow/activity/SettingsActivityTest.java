/*
 * Tests the settings screen that holds the task delay range and the auto-start, cycle-relogin and
 * auto-relogin options kept in AppHelper. Typing into the From and To fields triggers validation
 * that shows errors under them. The save button stores the values and finishes the screen only
 * while both fields hold a valid range. Each test reads the stored values first and compares
 * against them, so it passes whatever an earlier test left behind.
 */
package com.torletor.topfollow.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.torletor.topfollow.R;
import com.torletor.topfollow.helper.AppHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    /**
     * setText goes through the EditText's text watchers, so each call runs the screen's validation
     * just as typing would.
     */
    private static void type(SettingsActivity activity, int id, String value) {
        ((EditText) activity.findViewById(id)).setText(value);
    }

    @Test
    public void savedDelaysAndOptionsAreStored() {
        AppHelper appHelper = new AppHelper();
        boolean autoStart = appHelper.isAutoStart();
        boolean cycle = appHelper.isCycleRelogin();
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals(String.valueOf(appHelper.getMinDelay()), ((EditText) activity.findViewById(R.id.from_et)).getText().toString());
        assertEquals(String.valueOf(appHelper.getMaxDelay()), ((EditText) activity.findViewById(R.id.to_et)).getText().toString());

        // To is raised before From is set, so the pair is never inverted in between, provided the
        // stored From is at most 12.
        type(activity, R.id.to_et, "12");
        type(activity, R.id.from_et, "5");
        // performClick toggles each box, so each stored flag must be the opposite of the value
        // read before.
        activity.findViewById(R.id.auto_start_cb).performClick();
        activity.findViewById(R.id.cycle_relogin_cb).performClick();
        activity.findViewById(R.id.save_bt).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(5, appHelper.getMinDelay());
        assertEquals(12, appHelper.getMaxDelay());
        assertEquals(!autoStart, appHelper.isAutoStart());
        assertEquals(!cycle, appHelper.isCycleRelogin());
        // The auto-relogin box is not touched; whatever it shows must match what was stored.
        assertEquals(((CheckBox) activity.findViewById(R.id.auto_relogin_cb)).isChecked(), appHelper.isAutoRelogin());
    }

    @Test
    public void invalidRangeKeepsSaveDisabled() {
        AppHelper appHelper = new AppHelper();
        int min = appHelper.getMinDelay();
        int max = appHelper.getMaxDelay();
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        TextView errorTo = activity.findViewById(R.id.error_to_tv);
        TextView errorFrom = activity.findViewById(R.id.error_from_tv);

        // To below From
        type(activity, R.id.to_et, "10");
        type(activity, R.id.from_et, "20");
        // With To at 10, a From of 20 breaks the range, and the message appears under From.
        assertEquals(View.VISIBLE, errorFrom.getVisibility());
        assertEquals("Cannot be bigger than To", errorFrom.getText().toString());
        activity.findViewById(R.id.save_bt).performClick();
        assertFalse(activity.isFinishing());

        // To above the limit of 30, and an empty From
        type(activity, R.id.from_et, "5");
        type(activity, R.id.to_et, "31");
        assertEquals("Maximum 30", errorTo.getText().toString());
        // These saves are not checked one by one; the finishing and stored-delay checks after the
        // last save cover all three.
        activity.findViewById(R.id.save_bt).performClick();
        type(activity, R.id.to_et, "12");
        type(activity, R.id.from_et, "");
        assertEquals("Cannot be empty", errorFrom.getText().toString());
        activity.findViewById(R.id.save_bt).performClick();
        assertFalse(activity.isFinishing());
        assertEquals(min, appHelper.getMinDelay());
        assertEquals(max, appHelper.getMaxDelay());
    }

    @Test
    public void emptyDelayFieldNeitherCrashesNorIsSaved() {
        AppHelper appHelper = new AppHelper();
        int min = appHelper.getMinDelay();
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // A number typed into one field while the other is empty
        type(activity, R.id.from_et, "");
        type(activity, R.id.to_et, "12");
        // Each field is emptied while the other holds a number, so validation runs with an empty
        // field on each side in turn.
        type(activity, R.id.to_et, "");
        type(activity, R.id.from_et, "5");
        // A ticked checkbox then asks for a save
        activity.findViewById(R.id.auto_start_cb).performClick();
        activity.findViewById(R.id.save_bt).performClick();
        assertFalse(activity.isFinishing());
        assertEquals(min, appHelper.getMinDelay());
    }
}
