/*
 * Lists buyable packages for one order type. Each row shows a package size, its coin price and an
 * icon for the type. The price is the package size times the per-unit fee given at construction.
 * Tapping either the get button or the whole row reports the same position through
 * OnPositionClick, and the caller looks the package up in its own list.
 */
package com.torletor.topfollow.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torletor.topfollow.R;
import com.torletor.topfollow.listener.OnPositionClick;

import java.util.List;

public class OrderItemAdapter extends RecyclerView.Adapter<OrderItemAdapter.ViewHolder> {
    /**
     * Each entry is a package size, the count that row offers.
     */
    List<Integer> packages;
    String type;
    OnPositionClick onPositionClick;
    /**
     * The coins charged per unit, multiplied by each package size to give the displayed price.
     */
    private final int fee;

    public OrderItemAdapter(List<Integer> packages, String type, int fee,OnPositionClick onPositionClick) {
        this.packages = packages;
        this.type = type;
        this.fee =fee;
        this.onPositionClick=onPositionClick;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.order_item_item, parent, false));
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        holder.count_tv.setText(String.valueOf(packages.get(position)));

        // All three branches compute the same price; only the icon differs by type.
        if (type.equals("follow") || type.equals("follow_threads")){
            // Example: a package of 50 with a fee of 4 shows 200. The product uses int arithmetic
            // and wraps if it passes Integer.MAX_VALUE.
            holder.coin_count_tv.setText(String.valueOf(packages.get(position)*fee));
            holder.item_iv.setImageResource(R.drawable.ic_new_design_follower);
        }else if (type.equals("like")) {
            holder.coin_count_tv.setText(String.valueOf(packages.get(position)*fee));
            holder.item_iv.setImageResource(R.drawable.ic_new_design_like);
        }else {
            // Any type other than follow, follow_threads or like lands here and gets the view
            // icon.
            holder.coin_count_tv.setText(String.valueOf(packages.get(position)*fee));
            holder.item_iv.setImageResource(R.drawable.ic_view);
        }

        holder.get_bt.setOnClickListener(view -> onGetClicked(position,view));

        // The row and the button lead to the same callback, so both taps act the same.
        holder.order_item_lyt.setOnClickListener(view -> onItemClicked(position,view));

    }

    void onGetClicked(int position, View view) {
        onPositionClick.onClick(position);

    }

    void onItemClicked(int position, View view) {
        onPositionClick.onClick(position);

    }

    @Override
    public int getItemCount() {
        return packages.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        View order_item_lyt;

        TextView get_bt;
        ImageView item_iv;
        TextView count_tv;
        TextView coin_count_tv;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            order_item_lyt = itemView.findViewById(R.id.order_item_lyt);
            item_iv = itemView.findViewById(R.id.item_iv);

            get_bt = itemView.findViewById(R.id.get_bt);
            count_tv = itemView.findViewById(R.id.count_tv);
            coin_count_tv = itemView.findViewById(R.id.coin_count_tv);
        }
    }
}
