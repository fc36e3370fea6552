/*
 * Shows Instagram posts, each row loading one thumbnail with Glide and showing like and comment
 * counts. Tapping the image passes only the row position to OnPostClick. The listener must
 * therefore resolve that position against the same feed list it gave this adapter.
 */
package com.torletor.topfollow.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.torletor.topfollow.R;
import com.torletor.topfollow.listener.OnPostClick;
import com.torletor.topfollow.objects.InstagramFeed;

import java.util.List;

public class FeedAdapter extends RecyclerView.Adapter<FeedAdapter.ViewHolder> {

    private List<InstagramFeed> feeds;
    OnPostClick onPostClick;

    public FeedAdapter(List<InstagramFeed> feeds,OnPostClick onPostClick) {
        this.feeds = feeds;
        this.onPostClick=onPostClick;


    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.feed_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FeedAdapter.ViewHolder holder, int position) {


        InstagramFeed feed = feeds.get(position);


        // Media type 8 is a carousel; show its first item
        String image;
        // String.valueOf makes this check behave the same whether the media type is a number or a
        // string.
        if (String.valueOf(feed.getMedia_type()).equals("8") ){
            // Takes the first candidate URL of the first carousel item. An empty carousel or
            // candidate list throws IndexOutOfBoundsException.
            image =feed.getCarousel_media().get(0).getImage_versions2().getCandidates().get(0).getUrl();
        }else {
            // Posts that are not carousels use their own image_versions2, with the first candidate
            // taken as the thumbnail.
            image = feed.getImage_versions2().getCandidates().get(0).getUrl();
        }

        // Glide cancels any earlier load into this recycled ImageView before starting the new one.
        Glide.with(holder.imageView.getContext()).load(image).into(holder.imageView);

        // Converting with String.valueOf ensures setText receives text, so a numeric count is
        // never taken as a resource id.
        holder.like_count_tv.setText(String.valueOf(feed.getLike_count()));
        holder.comment_count_tv.setText(String.valueOf(feed.getComment_count()));

        holder.imageView.setOnClickListener(view ->{
            onPostClicked(position,view);


    });
    }

    /**
     * Only the position goes out; the tapped view is not used.
     */
    void onPostClicked(int position, View view) {
            onPostClick.onClick(position);
    }

    @Override
    public int getItemCount() {
        return feeds.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;
        AppCompatTextView like_count_tv, comment_count_tv;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            imageView = itemView.findViewById(R.id.imageView);
            like_count_tv = itemView.findViewById(R.id.like_count_tv);
            comment_count_tv = itemView.findViewById(R.id.comment_count_tv);
        }
    }
}
