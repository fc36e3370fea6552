/*
 * Lists comment templates with a checkbox and, for custom lists, a delete button. Checked state is
 * not stored per row. Each bind rebuilds it by searching CommentActivity.ChooseComments, the
 * static selection list that CommentTitleAdapter also reads, for a comment with the same id.
 * Checkbox clicks and deletions go through OnCommentClicked so the caller can update that
 * selection. A deletion also removes the comment from the database and from the list this adapter
 * holds.
 */
package com.torletor.topfollow.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.torletor.topfollow.R;
import com.torletor.topfollow.activity.CommentActivity;
import com.torletor.topfollow.database.MyDatabase;
import com.torletor.topfollow.listener.OnCommentClicked;
import com.torletor.topfollow.objects.CommentData;

import java.util.List;

public class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.ViewHolder> {
    /**
     * deleteComment removes entries from this list directly, so the caller's list shrinks too.
     */
    List<CommentData> comments;
    /**
     * When false, rows hide the delete button, so deleteComment cannot be reached from the UI.
     */
    boolean is_custom;
    OnCommentClicked onCommentClicked;

    public CommentAdapter(List<CommentData> comments, boolean is_custom, OnCommentClicked onCommentClicked){
        this.comments = comments;
        this.is_custom = is_custom;
        this.onCommentClicked = onCommentClicked;
    }
    @NonNull
    @Override
    public CommentAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.comment_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CommentAdapter.ViewHolder holder, int position) {

        holder.comment_text_tv.setText(comments.get(position).getTitle());

        if (!is_custom) {
            holder.delete_com_bt.setVisibility(View.GONE);
        } else {
            holder.delete_com_bt.setVisibility(View.VISIBLE);
        }

        // Ids are compared with equals, so a row is checked whenever any selected entry shares its
        // id, even if it is a different object.
        boolean selected=false ;
        for (int i = 0 ; i <CommentActivity.ChooseComments.size();i++){
            if (CommentActivity.ChooseComments.get(i).getId().equals(comments.get(position).getId())){
                selected =true;
            }
        }

        holder.comment_cb.setChecked(selected);

        // The CheckBox has already flipped itself when this listener runs, so toggleComment
        // reports the new checked state.
        holder.comment_cb.setOnClickListener(view -> toggleComment(position,holder,view));

        holder.delete_com_bt.setOnClickListener(view -> deleteComment(position,view));
    }

    void toggleComment(int position,ViewHolder holder, View view) {
        onCommentClicked.onClick(comments.get(position),holder.comment_cb.isChecked());
    }
    void deleteComment(int position,View view) {
        // The order matters. The id is read and the listener told (with false, so the comment
        // leaves the selection) before the item is removed from the list. After removal,
        // get(position) would return the next comment or throw.
        MyDatabase.getInstance().commentsDao().removeComment(comments.get(position).getId());
        onCommentClicked.onClick(comments.get(position), false);
        comments.remove(position);
        // A full refresh rebinds every row, so each click listener captures its row's new position
        // after the removal.
        notifyDataSetChanged();
    }
    @Override
    public int getItemCount() {
        return comments.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        AppCompatTextView comment_text_tv;
        CheckBox comment_cb;
        View delete_com_bt;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            delete_com_bt = itemView.findViewById(R.id.delete_com_bt);

            comment_text_tv = itemView.findViewById(R.id.comment_text_tv);
            comment_cb = itemView.findViewById(R.id.comment_cb);

        }
    }
}
