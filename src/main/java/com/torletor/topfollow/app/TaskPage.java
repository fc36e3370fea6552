package com.torletor.topfollow.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.torletor.topfollow.R;
import com.torletor.topfollow.adapter.AccountMainAdapter;
import com.torletor.topfollow.database.MyDatabase;

/**
 * Tab 0 of the main screen: every stored account, and the button that starts and stops
 * TaskService. The rows are the service's own Account objects, so they show the statuses it
 * sets, and the list is refreshed whenever it reports a change.
 */
public class TaskPage extends Fragment {
    private AccountMainAdapter adapter;
    private TextView task_control_bt;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflate, ViewGroup viewGroup, Bundle savedInstanceState) {
        View view = inflate.inflate(R.layout.task_page, viewGroup, false);
        // While the service runs, the list stays the one it works on.
        if (!TaskService.enable) {
            TaskService.accounts.clear();
            TaskService.accounts.addAll(MyDatabase.getInstance().accountsDao().getAccounts());
        }
        adapter = new AccountMainAdapter(TaskService.accounts, getActivity());
        ((RecyclerView) view.findViewById(R.id.accounts_rv)).setAdapter(adapter);
        task_control_bt = view.findViewById(R.id.task_control_bt);
        task_control_bt.setOnClickListener(v -> toggleService());
        TaskService.onChange = this::refresh;
        refresh();
        return view;
    }

    @Override
    public void onDestroyView() {
        TaskService.onChange = null;
        super.onDestroyView();
    }

    /**
     * The flag changes with the click, so the rows and the button follow at once, and the
     * adapter locks the rows while it is set.
     */
    void toggleService() {
        Intent intent = new Intent(getActivity(), TaskService.class);
        if (TaskService.enable) {
            TaskService.enable = false;
            getActivity().stopService(intent);
        } else {
            TaskService.enable = true;
            getActivity().startService(intent);
        }
        refresh();
    }

    private void refresh() {
        task_control_bt.setText(TaskService.enable ? R.string.stop_tasks : R.string.start_tasks);
        adapter.notifyDataSetChanged();
    }
}
