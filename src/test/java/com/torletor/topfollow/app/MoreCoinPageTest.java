/*
 * Covers the more tab of MainActivity and the dialogs it shows on start. The story-views test
 * picks the target's stories and checks the cap of ten selections, kept in the static
 * StoryAdapter.pks. The second test uploads a forced profile picture and confirms that both the
 * stored account and the Instagram stub hold the new URL. The third disables the forced profile
 * and forces posts, then checks that cancel closes that dialog. Targets come from
 * FollowPageTest.chooseTarget and settings from loadSettings.
 */
package com.torletor.topfollow.app;

import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.torletor.topfollow.R;
import com.torletor.topfollow.TestServers;
import com.torletor.topfollow.activity.MainActivity;
import com.torletor.topfollow.adapter.StoryAdapter;
import com.torletor.topfollow.database.MyDatabase;
import com.torletor.topfollow.helper.AppHelper;
import com.torletor.topfollow.listener.InstagramBaseListener;
import com.torletor.topfollow.objects.IGResponse;
import com.torletor.topfollow.objects.Settings;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import app.instagram.AccountContext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MoreCoinPageTest {

    @After
    public void clearTarget() {
        // Same reset as in FollowPageTest: the target is static and would otherwise carry over
        // into the next test.
        FollowPage.account = null;
    }

    /**
     * Reads message_tv from the latest toast; callers wait for a toast or cause one synchronously
     * before calling it.
     */
    private static String toastText() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.message_tv)).getText().toString();
    }

    @Test
    public void storyViewsListTheTargetsStoriesAndTakeAtMostTen() {
        FollowPageTest.chooseTarget(TestServers.signIn("5100000001"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.navigation_more_item);
        // The toolbar button is what brings up the seen_recyclerView package list that is waited
        // for below.
        main.findViewById(R.id.toolbar_bt).performClick();
        RecyclerView packages = main.findViewById(R.id.seen_recyclerView);
        TestServers.waitFor(() -> packages.getChildCount() > 0);
        packages.getChildAt(0).performClick();
        // sunset.studio has two stories of the last day in the Instagram stub
        TestServers.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView_stories) != null);
        // The dialog is taken only after the wait has seen it carry recyclerView_stories, so it is
        // the stories dialog and not an earlier one.
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView stories = dialog.findViewById(R.id.recyclerView_stories);
        // The stories are loaded after the dialog opens, so the wait is for exactly the two stub
        // stories to be laid out.
        TestServers.waitFor(() -> stories.getChildCount() == 2);

        CheckBox first = stories.getChildAt(0).findViewById(R.id.story_cb);
        first.performClick();
        assertTrue(first.isChecked());
        // The selected story pks live in a static list on StoryAdapter, so the test can inspect
        // and pad it directly.
        assertEquals(Collections.singletonList("3200000001"), StoryAdapter.pks);
        // The stub has no user with more than two stories: the selection is filled up to the limit
        for (int i = 0; i < 9; i++) {
            // Adds "3200000090" through "3200000098": nine fillers plus the one real pk makes 10,
            // so the limit is already reached before the second click.
            StoryAdapter.pks.add("32000000" + (90 + i));
        }
        CheckBox second = stories.getChildAt(1).findViewById(R.id.story_cb);
        second.performClick();
        // The eleventh pick is refused: the box is left unchecked, the list stays at 10, and the
        // max_stories_is_10 toast is shown straight away.
        assertFalse(second.isChecked());
        assertEquals(10, StoryAdapter.pks.size());
        assertEquals(main.getString(R.string.max_stories_is_10), toastText());
    }

    @Test
    public void forcedProfilePictureIsUploadedToInstagram() {
        // new.user still has Instagram's default avatar, and the stub's settings force a profile picture
        TestServers.signIn("5100000003");
        FollowPageTest.loadSettings();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The forced-profile dialog is shown while MainActivity is set up, so it is already the
        // latest dialog here.
        Dialog dialog = ShadowDialog.getLatestDialog();
        View setProfile = dialog.findViewById(R.id.set_profile_bt);
        setProfile.performClick();
        // The upload runs asynchronously and ends with a toast, which the test waits for before
        // reading.
        TestServers.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(main.getString(R.string.uploaded), toastText());

        AtomicReference<String> body = new AtomicReference<>();
        // body is read just after this call with no wait, so the check relies on success having
        // run by the time getUserInfo returns.
        AccountContext.getInstance().getUserInfo("new.user", new InstagramBaseListener() {
            @Override
            public void success(IGResponse response) {
                body.set(response.getBody());
            }

            @Override
            public void fail(String error) {
            }
        });
        String picture = MyDatabase.getInstance().accountsDao().getAccount("5100000003").getProfile_pic_url();
        // The stored profile_pic_url must point at an uploads path, and the user info from the
        // stub must contain that same URL.
        assertTrue(picture, picture.contains("/uploads/"));
        assertTrue(body.get(), body.get().contains(picture));
    }

    @Test
    public void forcedPostsDialogClosesOnCancel() {
        // new.user has no posts; the settings force posts and not a profile picture
        TestServers.signIn("5100000003");
        FollowPageTest.loadSettings();
        AppHelper appHelper = new AppHelper();
        // The stored settings go through Gson into a JsonObject so that two fields can be
        // overridden while every other stub value is kept.
        JsonObject settings = JsonParser.parseString(new Gson().toJson(appHelper.getSettings())).getAsJsonObject();
        settings.addProperty("force_profile", false);
        settings.addProperty("force_post", true);
        // Stored back before MainActivity is built, because its setup reads these settings to
        // decide which dialog to show.
        appHelper.setSettings(new Gson().fromJson(settings.toString(), Settings.class));
        Robolectric.buildActivity(MainActivity.class).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.cancel_bt).performClick();
        // Cancel dismisses the dialog synchronously, so no wait is needed before checking.
        assertFalse(dialog.isShowing());
    }
}
