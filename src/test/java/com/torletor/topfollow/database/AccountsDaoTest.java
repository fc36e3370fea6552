/*
 * Round-trips one Account through AccountsDao on the shared MyDatabase: insert, read back by pk,
 * update, then delete. It checks that the database assigns an id above 0 on insert, that an int, a
 * string, a long timestamp and is_vip persist, that an unset token reads back as null, and that an
 * update keeps the same id.
 */
package com.torletor.topfollow.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.torletor.topfollow.objects.Account;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AccountsDaoTest {

    @Test
    public void accountIsStoredUpdatedAndDeleted() {
        AccountsDao dao = MyDatabase.getInstance().accountsDao();
        Account account = new Account();
        account.setPk("1001");
        account.setUsername("first_user");
        account.setCoin(15);
        account.setFollower_count("250");
        account.setUnfollow_check_time(1700000000000L);
        account.setIs_vip(1);
        // No id is set before the insert, so any id the row has afterwards was assigned by the
        // database.
        dao.addAccount(account);

        Account stored = dao.getAccount("1001");
        assertNotNull(stored);
        assertTrue(stored.getId() > 0);
        assertEquals("first_user", stored.getUsername());
        assertEquals(15, stored.getCoin());
        assertEquals("250", stored.getFollower_count());
        assertEquals(1700000000000L, stored.getUnfollow_check_time());
        assertEquals(1, stored.getIs_vip());
        assertNull(stored.getToken());

        stored.setCoin(40);
        stored.setToken("token-1");
        // The object passed in is the one read back, carrying the assigned id; the equal ids below
        // show the row was changed in place rather than added again.
        dao.updateAccount(stored);
        Account updated = dao.getAccount("1001");
        assertEquals(40, updated.getCoin());
        assertEquals("token-1", updated.getToken());
        assertEquals(stored.getId(), updated.getId());

        // Deleting also cleans up, since the singleton database and its rows outlive the test.
        dao.deleteAccount("1001");
        assertNull(dao.getAccount("1001"));
        // Scanning every row confirms that no other row holds the pk either, which getAccount
        // alone would not show.
        for (Account left : dao.getAccounts()) {
            assertFalse("1001".equals(left.getPk()));
        }
    }
}
