/*
 * Lets the user pick up to ten stories from a list of thumbnails. The selection lives in the
 * static pks list rather than in the rows. It therefore survives scrolling and rebinding, is
 * shared by every StoryAdapter instance, and is not cleared anywhere in this class. Each bind sets
 * the checkbox from pks, and each click goes through toggleStory, which enforces the limit.
 */
package com.torletor.topfollow.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.torletor.topfollow.R;
import com.torletor.topfollow.helper.AppHelper;
import com.torletor.topfollow.objects.InstagramFeed;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

public class StoryAdapter extends RecyclerView.Adapter<StoryAdapter.ViewHolder> {

    /**
     * Used only to show the limit toast and to fetch its text.
     */
    AppCompatActivity activity;
    List<InstagramFeed> stories;

    // Primary keys of the stories the user has selected
    public static List<String> pks = new ArrayList<>();

    public StoryAdapter(AppCompatActivity activity, List<InstagramFeed> stories) {
        this.activity = activity;
        this.stories = stories;
    }
    @NonNull
    @Override
    public StoryAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.story_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull StoryAdapter.ViewHolder holder, int position) {

        Glide.with(holder.imageView.getContext())
                .load(stories.get(position).getImage_versions2().getCandidates().get(0).getUrl())
                .into(holder.imageView);

        // The checked state is rebuilt from pks on every bind, because a recycled checkbox keeps
        // the state of its previous story.
        holder.story_cb.setChecked(pks.contains(stories.get(position).getPk()));

        holder.story_cb.setOnClickListener(view -> toggleStory(position,holder,view));
    }

    void toggleStory(int position, ViewHolder holder, View view) {
        // The CheckBox has already flipped on click, so each branch sets the checked state
        // explicitly to match pks.
        if (pks.contains(stories.get(position).getPk())) {
            holder.story_cb.setChecked(false);

            // List.remove(Object) drops the first entry equal to this pk.
            pks.remove(stories.get(position).getPk());

        } else {

            // Example: with 10 pks stored, an 11th click is reverted to unchecked and the toast is
            // shown. After one is removed, the next add goes through.
            if (pks.size() >= 10) {
                holder.story_cb.setChecked(false);
                AppHelper.ShowToast(activity, activity.getString(R.string.max_stories_is_10));
            } else {
                pks.add(stories.get(position).getPk());
                holder.story_cb.setChecked(true);
            }

        }
    }



    @Override
    public int getItemCount() {
        return stories.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        AppCompatImageView imageView;
        CheckBox story_cb;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            imageView = itemView.findViewById(R.id.imageView);
            story_cb = itemView.findViewById(R.id.story_cb);


        }
    }
}
