package com.torletor.topfollow.app;

import android.widget.TextView;

import com.torletor.topfollow.listener.OnInstagramLoginListener;
import com.torletor.topfollow.objects.Account;

public final class InstagramLoginCallback implements OnInstagramLoginListener {

    public final TaskPage.AnonymousClass2 page;
    public final Account account;
    public final TextView textView;

    public InstagramLoginCallback(TaskPage.AnonymousClass2 page, Account account, TextView textView) {
        this.page = page;
        this.account = account;
        this.textView = textView;
    }

    @Override
    public void onLogin(String uid, String shbid, int coin) {
        TaskPage.AnonymousClass2.onAccountLogin(coin, textView, page, account, uid, shbid);
    }
}
