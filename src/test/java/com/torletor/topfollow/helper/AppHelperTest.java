/*
 * Verifies that AppHelper keeps enabled-account pks and Settings in storage, so a second, fresh
 * AppHelper reads them back. One account is stored and its pk is enabled twice, along with a pk
 * that has no account; exactly one enabled account and one active pk are expected. Settings parsed
 * from a small JSON string must come back with the same three values.
 */
package com.torletor.topfollow.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.torletor.topfollow.database.MyDatabase;
import com.torletor.topfollow.objects.Account;
import com.torletor.topfollow.objects.Settings;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppHelperTest {

    @Test
    public void enabledAccountsAndSettingsSurviveNewHelper() {
        Account account = new Account();
        account.setPk("2001");
        account.setUsername("enabled_user");
        MyDatabase.getInstance().accountsDao().addAccount(account);

        AppHelper first = new AppHelper();
        first.addEnableAccount("2001");
        // A repeated pk is expected to leave a single entry, as the size check below shows.
        first.addEnableAccount("2001");
        // A pk with no stored account is dropped when the enabled accounts are loaded.
        first.addEnableAccount("2999");
        // Only three fields are given, so the test reads back only those three.
        Settings settings = new Gson().fromJson("{\"follow_fee\":3,\"default_action\":\"Like\",\"update_enable\":true}", Settings.class);
        first.setSettings(settings);

        // A new instance holds nothing from first, so every value read below must come from
        // storage.
        AppHelper second = new AppHelper();
        List<Account> enabled = second.getEnableAccounts();
        assertEquals(1, enabled.size());
        assertEquals("enabled_user", enabled.get(0).getUsername());
        // Checked after getEnableAccounts has run: only "2001" is left, with the duplicate merged
        // and "2999" gone.
        assertEquals(Collections.singletonList("2001"), new AppHelper().getActivePks());
        Settings stored = second.getSettings();
        assertEquals(3, stored.getFollow_fee());
        assertEquals("Like", stored.getDefault_action());
        assertTrue(stored.isUpdate_enable());

        // The MyDatabase singleton, and its rows, outlive this test, so the account is removed.
        MyDatabase.getInstance().accountsDao().deleteAccount("2001");
    }
}
