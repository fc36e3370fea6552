package com.torletor.topfollow.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.torletor.topfollow.R;
import com.torletor.topfollow.activity.CommentActivity;
import com.torletor.topfollow.activity.LikeActivity;
import com.torletor.topfollow.activity.MainActivity;
import com.torletor.topfollow.adapter.FeedAdapter;
import com.torletor.topfollow.helper.AppHelper;
import com.torletor.topfollow.listener.InstagramBaseListener;
import com.torletor.topfollow.objects.IGResponse;
import com.torletor.topfollow.objects.InstagramFeed;

import app.instagram.AccountContext;
import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Page of the target's posts. MainActivity hands over the target's pk through setUserMedia; a
 * chosen post opens the like or the comment order screen with the post in the "media" extra.
 */
public class LikePage extends Fragment {
    private String pk;
    private List<InstagramFeed> feeds = new ArrayList<>();
    private RecyclerView feed_recyclerView;
    private TextView hint_tv;
    private View progressBar;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflate, ViewGroup viewGroup, Bundle savedInstanceState) {
        View view = inflate.inflate(R.layout.like_page, viewGroup, false);
        feed_recyclerView = view.findViewById(R.id.feed_recyclerView);
        hint_tv = view.findViewById(R.id.hint_tv);
        progressBar = view.findViewById(R.id.progressBar_feed);
        // Until a target is chosen the page shows only the hint.
        if (pk != null) {
            loadMedia();
        }
        return view;
    }

    public void setUserMedia(String pk) {
        this.pk = pk;
        if (feed_recyclerView != null) {
            loadMedia();
        }
    }

    /**
     * Reads the target's feed on a worker thread. A reply for an earlier target is dropped, so the
     * page always shows the last chosen one.
     */
    private void loadMedia() {
        String pk = this.pk;
        hint_tv.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        feeds = new ArrayList<>();
        feed_recyclerView.setAdapter(new FeedAdapter(feeds, this::onPostClick));
        AccountContext accountContext = AccountContext.getInstance();
        InstagramBaseListener listener = new InstagramBaseListener() {
            @Override
            public void success(IGResponse response) {
                List<InstagramFeed> items = new ArrayList<>();
                try {
                    JSONArray jsonArray = new JSONObject(response.getBody()).getJSONArray("items");
                    for (int i = 0; i < jsonArray.length(); i++)
                        items.add(new Gson().fromJson(jsonArray.getJSONObject(i).toString(), InstagramFeed.class));
                } catch (Exception e) {
                    fail(null);
                    return;
                }
                MainActivity.activity.runOnUiThread(() -> showMedia(pk, items));
            }

            @Override
            public void fail(String body) {
                MainActivity.activity.runOnUiThread(() -> {
                    if (pk.equals(LikePage.this.pk) && isAdded()) {
                        progressBar.setVisibility(View.GONE);
                        AppHelper.ShowToast(MainActivity.activity, getString(R.string.instagram_server_error));
                    }
                });
            }
        };
        new Thread(() -> accountContext.getUserFeed(pk, listener)).start();
    }

    private void showMedia(String pk, List<InstagramFeed> items) {
        if (!pk.equals(this.pk) || !isAdded()) {
            return;
        }
        progressBar.setVisibility(View.GONE);
        feeds = items;
        feed_recyclerView.setAdapter(new FeedAdapter(feeds, this::onPostClick));
        if (feeds.size() == 0) {
            hint_tv.setText(getString(R.string.no_posts));
            hint_tv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The position indexes feeds, the same list the adapter shows.
     */
    private void onPostClick(int position) {
        String media = new Gson().toJson(feeds.get(position));
        AppHelper.ShowDialog(MainActivity.activity, getString(R.string.order_for_post), getString(R.string.order_likes),
                getString(R.string.order_comments), "",
                view -> startActivity(new Intent(MainActivity.activity, LikeActivity.class).putExtra("media", media)),
                view -> startActivity(new Intent(MainActivity.activity, CommentActivity.class).putExtra("media", media)), true);
    }
}
