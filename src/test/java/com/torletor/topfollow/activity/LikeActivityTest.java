/*
 * Exercises the like-order screen for one post of an account's feed. withPost pulls the feed
 * through AccountContext, picks the item whose pk matches and packs it into the "media" extra that
 * LikeActivity reads on setup, so each test starts from real feed data. The first test checks the
 * post's counters, then chooses an offer and pays by coin; the server's refusal of that order
 * surfaces as a toast. The second test drives the web captcha dialog through its JavaScript
 * bridge. toastText reads the app's custom toast layout, so it is only called after waitFor has
 * seen a toast.
 */
package com.torletor.topfollow.activity;

import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torletor.topfollow.R;
import com.torletor.topfollow.TestServers;
import com.torletor.topfollow.helper.CaptchaJavascriptInterface;
import com.torletor.topfollow.listener.InstagramBaseListener;
import com.torletor.topfollow.objects.IGResponse;
import com.torletor.topfollow.objects.InstagramFeed;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;

import app.instagram.AccountContext;
import com.google.gson.Gson;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LikeActivityTest {

    /** One post of the owner's feed from the Instagram stub, as LikePage hands it on in the "media" extra. */
    static Intent withPost(Class<?> screen, String ownerPk, String mediaPk) {
        // An AtomicReference lets the anonymous listener hand the JSON back. media.get() is read
        // as soon as getUserFeed returns, so the extra holds the post only if the listener has
        // already run, and is null otherwise.
        AtomicReference<String> media = new AtomicReference<>();
        AccountContext.getInstance().getUserFeed(ownerPk, new InstagramBaseListener() {
            @Override
            public void success(IGResponse response) {
                try {
                    JSONArray items = new JSONObject(response.getBody()).getJSONArray("items");
                    for (int i = 0; i < items.length(); i++) {
                        if (items.getJSONObject(i).getString("pk").equals(mediaPk)) {
                            // Parsing into InstagramFeed and serializing again keeps only the
                            // fields that class maps, in the shape the screen reads back. The loop
                            // does not stop at a match, so with a duplicate pk the last item wins.
                            media.set(new Gson().toJson(new Gson().fromJson(items.getJSONObject(i).toString(), InstagramFeed.class)));
                        }
                    }
                } catch (JSONException e) {
                    // Errors become AssertionError so that a malformed feed fails the test instead
                    // of quietly leaving the extra null.
                    throw new AssertionError(e);
                }
            }

            @Override
            public void fail(String error) {
                throw new AssertionError(error);
            }
        });
        return new Intent().setClassName("com.torletor.topfollow", screen.getName()).putExtra("media", media.get());
    }

    static String toastText() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.message_tv)).getText().toString();
    }

    @Test
    public void postsCountsAreShownAndALikeOrderIsSent() {
        TestServers.signIn("5100000001");
        // sunset.studio's oldest post: two likes and one comment in the stub
        LikeActivity activity = Robolectric.buildActivity(LikeActivity.class, withPost(LikeActivity.class, "5100000101", "3100000004")).setup().get();
        assertEquals("2", ((TextView) activity.findViewById(R.id.like_count_tv)).getText().toString());
        assertEquals("1", ((TextView) activity.findViewById(R.id.comment_count_tv)).getText().toString());

        RecyclerView items = activity.findViewById(R.id.like_recyclerView);
        TestServers.waitFor(() -> items.getChildCount() > 0);
        // The first row is an offer; clicking it opens the payment dialog, whose coin button sends
        // the order.
        items.getChildAt(0).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.by_coin_bt).performClick();
        TestServers.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("error: bad request", toastText());
    }

    @Test
    public void solvedWebCaptchaClosesItsDialog() {
        TestServers.signIn("5100000001");
        LikeActivity activity = Robolectric.buildActivity(LikeActivity.class, withPost(LikeActivity.class, "5100000101", "3100000004")).setup().get();
        // The web captcha an order's "captcha" reply opens, once the in-app captcha has failed
        activity.webCaptcha(20, "coin");
        Dialog captcha = ShadowDialog.getLatestDialog();
        // The object registered on this WebView under the name Android is then called, as the
        // solved captcha page's script would call it.
        WebView webView = captcha.findViewById(R.id.webView_captcha);
        ((CaptchaJavascriptInterface) shadowOf(webView).getJavascriptInterface("Android")).onVerified("page-token");
        assertFalse(captcha.isShowing());
        TestServers.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("error: bad request", toastText());
    }
}
