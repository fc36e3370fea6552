package com.torletor.topfollow.app;

import android.view.View;

public final class TaskPageClickListener implements View.OnClickListener {

    public final int kind;
    public final TaskPage.AnonymousClass2 page;

    public TaskPageClickListener(TaskPage.AnonymousClass2 page, int kind) {
        this.kind = kind;
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0: TaskPage.AnonymousClass2.onFirstClick(page, v);break;
            case 1: TaskPage.AnonymousClass2.onSecondClick(page, v);break;
            default: TaskPage.AnonymousClass2.onDefaultClick(page, v);break;
        }
    }
}
