/*
 * Forwards a click on an order row to the owning OrderItemAdapter, passing the position captured
 * when the listener was built.
 */
package com.torletor.topfollow.adapter;

import android.view.View;

public final class OrderItemClickListener implements View.OnClickListener {
    public final int kind;
    public final OrderItemAdapter adapter;
    public final int position;

    public OrderItemClickListener(OrderItemAdapter adapter, int position, int kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        // Kind 0 calls onGetClicked; any other value calls onItemClicked.
        switch (kind) {
            case 0:
                adapter.onGetClicked(position, v);
                return;
            default:
                adapter.onItemClicked(position, v);
        }
    }
}
