/*
 * Lists other apps offered for install with a coin reward. Each row loads the app icon and shows
 * the name, description and gift coins. The install button hands the whole Program object, not a
 * position, to OnProgramClickListener, so the callback gets the program the row was bound to.
 */
package com.torletor.topfollow.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.torletor.topfollow.R;
import com.torletor.topfollow.listener.OnProgramClickListener;
import com.torletor.topfollow.objects.Program;

import java.util.List;

public class ProgramAdapter extends RecyclerView.Adapter<ProgramAdapter.ViewHolder> {

    List<Program> apps;
    OnProgramClickListener onProgramClickListener;

    public ProgramAdapter(List<Program> apps, OnProgramClickListener onProgramClickListener){
        this.apps = apps;
        this.onProgramClickListener = onProgramClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.program_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ProgramAdapter.ViewHolder holder, int position) {
        Program program = apps.get(position);

        // The icon file name from the Program is appended to a fixed base address.
        // Glide.with(view) ties the load to that view's lifecycle.
        Glide.with(holder.icon_iv).load("https://apps-host.example/apps/" + apps.get(position).getApp_icon())
                .into(holder.icon_iv);

        holder.app_name_tv.setText(program.getApp_name());

        holder.app_description_tv.setText(program.getApp_description());

        // String.valueOf keeps a numeric reward from being read as a string resource id.
        holder.gift_coin_tv.setText(String.valueOf(program.getGift_coin()));

        // The program is captured at bind time, so a recycled row reports the program it currently
        // shows.
        holder.install_bt.setOnClickListener(view -> installClicked(program,view));
    }
    /**
     * The view argument is not used.
     */
    void installClicked(Program program, View view) {
        onProgramClickListener.onClick(program);
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView icon_iv;
        TextView app_name_tv;
        TextView app_description_tv;
        TextView gift_coin_tv;
        View install_bt;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            icon_iv = itemView.findViewById(R.id.icon_iv);
            app_name_tv =itemView.findViewById(R.id.app_name_tv);
            app_description_tv = itemView.findViewById(R.id.app_description_tv);
            gift_coin_tv = itemView.findViewById(R.id.gift_coin_tv);
            install_bt = itemView.findViewById(R.id.install_bt);
        }
    }
}
