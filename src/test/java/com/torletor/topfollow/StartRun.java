package com.torletor.topfollow;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torletor.topfollow.activity.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command of the README (not part of the test run): starts the two stub servers, runs
 * the launcher, StartActivity, follows the screens it opens, and prints what the last one holds,
 * with a picture in target/start-screen.png. -Daccount=<pk> signs a stub account in first.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartRun {

    @Test
    public void start() throws Exception {
        TestServers.start();
        String pk = System.getProperty("account", "");
        if (!pk.isEmpty()) {
            TestServers.signIn(pk);
        }
        Activity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        // Each screen that hands over to the next one is followed until one stays.
        for (int step = 0; step < 5; step++) {
            Activity current = activity;
            List<Intent> next = new ArrayList<>();
            try {
                TestServers.waitFor(() -> {
                    Intent intent = shadowOf(current).getNextStartedActivity();
                    // Intents without a screen of this app (a permission request, a link) are passed by.
                    if (intent != null && intent.getComponent() != null) {
                        next.add(intent);
                    }
                    return !next.isEmpty();
                });
            } catch (AssertionError settled) {
                break;
            }
            activity = Robolectric.buildActivity(Class.forName(next.get(0).getComponent().getClassName()).asSubclass(Activity.class), next.get(0)).setup().get();
        }
        View root = activity.getWindow().getDecorView();
        System.out.println("Screen: " + activity.getClass().getSimpleName());
        List<String> texts = new ArrayList<>();
        collectText(root, texts);
        for (String text : texts) {
            System.out.println("  " + text);
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            texts.clear();
            collectText(dialog.getWindow().getDecorView(), texts);
            System.out.println("Dialog on top: " + String.join(" | ", texts));
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: target/start-screen.png");
    }

    private static void collectText(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectText(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
