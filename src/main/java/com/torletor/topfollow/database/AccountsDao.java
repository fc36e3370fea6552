package com.torletor.topfollow.database;

import com.torletor.topfollow.objects.Account;

import java.util.List;

public interface AccountsDao {

    void addAccount(Account account);

    List<Account> getAccounts();

    Account getAccount(String pk);

    void deleteAccount(String pk);

    void updateAccount(Account accounts);
}
