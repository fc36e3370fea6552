/*
 * Shows the titles of the currently selected comments, one per row. It holds no data of its own
 * and reads CommentActivity.ChooseComments on every count and bind. Any code that changes that
 * static list must call a notify method on this adapter for the rows to follow.
 */
package com.torletor.topfollow.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torletor.topfollow.R;
import com.torletor.topfollow.activity.CommentActivity;

public class CommentTitleAdapter extends RecyclerView.Adapter<CommentTitleAdapter.ViewHolder> {


    @NonNull
    @Override
    public CommentTitleAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.comment_select_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CommentTitleAdapter.ViewHolder holder, int position) {
        // The position indexes the shared list directly, so the list must not shrink between
        // getItemCount and this bind.
        holder.comment_choose_tv.setText(CommentActivity.ChooseComments.get(position).getTitle());
    }
    @Override
    public int getItemCount() {
        return CommentActivity.ChooseComments.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView comment_choose_tv;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            comment_choose_tv = itemView.findViewById(R.id.comment_choose_tv);
        }
    }
}
