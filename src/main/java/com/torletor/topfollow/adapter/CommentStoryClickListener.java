/*
 * Forwards a toggle click on a comment or story item to its adapter, passing the position and view
 * holder captured when the listener was built.
 */
package com.torletor.topfollow.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class CommentStoryClickListener implements View.OnClickListener {
    public final int kind;
    public final RecyclerView.Adapter<?> adapter;
    public final int position;
    public final RecyclerView.ViewHolder holder;

    public CommentStoryClickListener(RecyclerView.Adapter<?> adapter, int position, RecyclerView.ViewHolder holder, int kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }


    @Override
    public final void onClick(View v) {
        // Kind 0 casts the adapter and holder to CommentAdapter types and any other value to
        // StoryAdapter types; both must match or the click throws ClassCastException.
        switch (kind){
            case 0:
                ((CommentAdapter) adapter).toggleComment(position, (CommentAdapter.ViewHolder) holder, v);
                return;
            default:
                ((StoryAdapter) adapter).toggleStory(position, (StoryAdapter.ViewHolder) holder, v);
                return;
        }
    }
}
