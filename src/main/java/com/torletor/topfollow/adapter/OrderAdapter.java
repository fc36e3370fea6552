/*
 * Displays the user's orders. Each row shows the username, a "requested / received" counter, an
 * image and a type icon, the date, and a status label. The order type chooses the icon and the
 * image placeholder. The status code string chooses the label, a colour that tints the icon and
 * counter, and whether the second date view shows. Rows are read straight from the list given to
 * the constructor.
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
import com.torletor.topfollow.objects.Order;

import java.util.List;

public class OrderAdapter extends RecyclerView.Adapter<OrderAdapter.ViewHolder> {

    private final List<Order> orders;

    public OrderAdapter(List<Order> orders) {
        this.orders = orders;

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.order_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull OrderAdapter.ViewHolder holder, int position) {
        Order order = orders.get(position);
        // Example: username "abc" is shown as "@abc".
        holder.username_tv.setText("@"+order.getUsername());
        // Example: order_count 100 and order_receive 40 give "100 / 40".
        holder.count_tv.setText(order.getOrder_count()+" / "+order.getOrder_receive());

        // For follow orders the placeholder and the type icon are the same follower drawable, so
        // the icon stands in while the image loads.
        if (order.getOrder_type().equals("follow")) {
            Glide.with(holder.image_iv.getContext()).load(order.getImage_url()).placeholder(R.drawable.ic_new_design_followers).into(holder.image_iv);
            holder.type_iv.setImageResource(R.drawable.ic_new_design_followers);

        } else if (order.getOrder_type().equals("follow_threads")) {
            Glide.with(holder.image_iv.getContext()).load(order.getImage_url()).placeholder(R.drawable.ic_threads_new).into(holder.image_iv);
            holder.type_iv.setImageResource(R.drawable.ic_threads_new);
        } else {
            // Any type other than follow, follow_threads, like or comment gets the view icon.
            int drawable;
            if (order.getOrder_type().equals("like"))
                drawable = R.drawable.ic_new_design_likes;
            else if (order.getOrder_type().equals("comment"))
                drawable = R.drawable.ic_comment_new;
            else
                drawable = R.drawable.ic_view_new;

            // One drawable serves as both the type icon and the placeholder, as in the two
            // branches above.
            holder.type_iv.setImageResource(drawable);
            Glide.with(holder.image_iv.getContext()).load(order.getImage_url())
                    .placeholder(drawable)
                    .into(holder.image_iv);
        }

        // Both date views get the date; the status branches below decide whether date_tv2 is
        // shown.
        holder.date_tv1.setText(order.getDate());

        holder.date_tv2.setText(order.getDate());

        int color;
        // Status codes "0" to "4" map to pending, in progress, complete, partial and cancelled.
        // Only complete shows date_tv2 and uses green. Pending has its own colour, and the rest
        // share the cancel colour.
        if (order.getStatus().equals("0")) {
            holder.status_tv.setText(holder.status_tv.getContext().getString(R.string.pending));
            holder.date_tv2.setVisibility(View.GONE);

            color = R.color.pending;

        } else if (order.getStatus().equals("1")) {
            holder.status_tv.setText(holder.status_tv.getContext().getString(R.string.inprogress));
            holder.date_tv2.setVisibility(View.GONE);

            color = R.color.cancel;

        } else if (order.getStatus().equals("2")) {
            holder.status_tv.setText(holder.status_tv.getContext().getString(R.string.complete));
            holder.date_tv2.setVisibility(View.VISIBLE);

            color = R.color.flat_green;

        } else if (order.getStatus().equals("3")) {
            holder.status_tv.setText(holder.status_tv.getContext().getString(R.string.partial));
            holder.date_tv2.setVisibility(View.GONE);

            color = R.color.cancel;
        } else if (order.getStatus().equals("4")) {
            holder.status_tv.setText(holder.status_tv.getContext().getString(R.string.cancel));
            holder.date_tv2.setVisibility(View.GONE);

            color = R.color.cancel;
        } else {
            // Any other status returns here. The status text, date_tv2 visibility and tint then
            // stay as set for the row this recycled view last showed.
            return;
        }


        // color holds a resource id; getColor resolves it to a colour value before it is applied
        // as a tint and as the counter's text colour.
        holder.type_iv.setColorFilter(holder.type_iv.getContext().getResources().getColor(color));
        holder.count_tv.setTextColor(holder.type_iv.getContext().getResources().getColor(color));

    }


    @Override
    public int getItemCount() {
        return orders.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * image_iv shows the picture loaded from the order's image_url; type_iv shows the icon for
         * its order type.
         */
        ImageView image_iv,type_iv;

        AppCompatTextView username_tv;
        AppCompatTextView date_tv1,date_tv2;

        AppCompatTextView status_tv;
        AppCompatTextView count_tv;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            username_tv = itemView.findViewById(R.id.username_tv);
            image_iv = itemView.findViewById(R.id.image_iv);
            type_iv = itemView.findViewById(R.id.type_iv);
            date_tv1 = itemView.findViewById(R.id.date_tv1);
            date_tv2 = itemView.findViewById(R.id.date_tv2);
            status_tv = itemView.findViewById(R.id.status_tv);
            count_tv = itemView.findViewById(R.id.count_tv);
        }
    }
}
