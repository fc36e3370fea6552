/*
 * Forwards a click on a comment or feed item to its adapter, with the position fixed when the
 * listener was built.
 */
package com.torletor.topfollow.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class CommentFeedClickListener implements View.OnClickListener {
    public final int kind;
    public final RecyclerView.Adapter<?> adapter;
    public final int position;

    public CommentFeedClickListener(RecyclerView.Adapter<?> adapter, int position, int kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.position = position;
    }


    @Override
    public final void onClick(View v) {
        // Kind picks the cast: 0 expects a CommentAdapter and any other value a FeedAdapter, and a
        // mismatch throws ClassCastException.
        switch (kind) {
            case 0:
                ((CommentAdapter) adapter).deleteComment(position, v);
                return;
            default:
                ((FeedAdapter) adapter).onPostClicked(position, v);
                return;
        }
    }
}
