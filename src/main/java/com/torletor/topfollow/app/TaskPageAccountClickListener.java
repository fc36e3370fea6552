package com.torletor.topfollow.app;

import android.view.View;

import com.torletor.topfollow.objects.Account;

public final class TaskPageAccountClickListener implements View.OnClickListener {

    public final int kind;
    public final TaskPage.AnonymousClass2 page;
    public final Account account;

    public TaskPageAccountClickListener(TaskPage.AnonymousClass2 page, Account account, int kind) {
        this.kind = kind;
        this.page = page;
        this.account = account;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0: TaskPage.AnonymousClass2.onAccountClickFirst(page, account, v);break;
            case 1: TaskPage.AnonymousClass2.onAccountClickSecond(page, account, v);break;
            case 2: TaskPage.AnonymousClass2.onAccountClickThird(page, account, v);break;
            case 3: TaskPage.AnonymousClass2.onAccountClickFourth(page, account, v);break;
            default: TaskPage.AnonymousClass2.onAccountClickDefault(page, account, v);break;
        }
    }
}
