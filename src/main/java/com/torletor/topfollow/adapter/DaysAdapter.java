/*
 * Renders a daily-bonus calendar from one DayData. Each row shows a day label and its coin reward.
 * Rows whose day number is at or below the user's current bonus count are drawn at full opacity in
 * the accent colour, and the rest are faded and gray.
 */
package com.torletor.topfollow.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.torletor.topfollow.R;
import com.torletor.topfollow.objects.DayData;

public class DaysAdapter extends RecyclerView.Adapter<DaysAdapter.ViewHolder> {
    /**
     * Final; both the rows and the highlight threshold come from this one object.
     */
    private final DayData dayData;

    public DaysAdapter(DayData dayData) {
        this.dayData =dayData;

    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.days_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The day is a string here. The same value is parsed as an integer below, so it must be
        // numeric or parseInt throws NumberFormatException.
        holder.day_tv.setText("Day "+dayData.getDayItems().get(position).getDay());
        holder.coin_tv.setText(dayData.getDayItems().get(position).getCoin());

        // Days already claimed are highlighted, later ones are dimmed
        if (dayData.getDaily_bonus()>=Integer.parseInt(dayData.getDayItems().get(position).getDay())){
            // Example: with daily_bonus 3, day "3" gives 3 >= 3 and full opacity, while day "4"
            // fails and falls to the faded branch.
            holder.day_item.setAlpha(1f);
            holder.day_tv.setTextColor(holder.day_tv.getContext().getResources().getColor(R.color.colorAccent));
        }else {

            // Both branches set alpha and colour because a recycled view keeps the values from the
            // row it showed before.
            holder.day_item.setAlpha(0.6f);
            holder.day_tv.setTextColor(holder.day_tv.getContext().getResources().getColor(R.color.gray6));

        }


    }

    @Override
    public int getItemCount() {
        return dayData.getDayItems().size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        AppCompatTextView day_tv;

        AppCompatTextView coin_tv;

        View day_item;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            day_item = itemView.findViewById(R.id.day_item);

            day_tv = itemView.findViewById(R.id.day_tv);
            coin_tv = itemView.findViewById(R.id.coin_tv);

        }

    }
}
