package com.torletor.topfollow.database;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.torletor.topfollow.objects.Account;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** @noinspection deprecation*/
public final class AccountsDao_Impl implements AccountsDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Account> __insertionAdapterOfAccount;

  private final EntityDeletionOrUpdateAdapter<Account> __updateAdapterOfAccount;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAccount;

  public AccountsDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAccount = new EntityInsertionAdapter<Account>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `accounts` (`id`,`pk`,`username`,`i_c`,`auth`,`u_p`,`user_agent`,`mid`,`rur`,`shbid`,`shbts`,`claim`,`device_id`,`family_device_id`,`pigeon_session_id`,`coin`,`gem`,`profile_pic_url`,`full_name`,`media_count`,`follower_count`,`o_h`,`i_h`,`token`,`unfollow_check_time`,`follow_count`,`is_vip`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
          final Account entity) {
        statement.bindLong(1, entity.getId());
        if (entity.getPk() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getPk());
        }
        if (entity.getUsername() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getUsername());
        }
        if (entity.getI_c() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getI_c());
        }
        if (entity.getAuth() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getAuth());
        }
        if (entity.getU_p() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getU_p());
        }
        if (entity.getUser_agent() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getUser_agent());
        }
        if (entity.getMid() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getMid());
        }
        if (entity.getRur() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getRur());
        }
        if (entity.getShbid() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getShbid());
        }
        if (entity.getShbts() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getShbts());
        }
        if (entity.getClaim() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getClaim());
        }
        if (entity.getDevice_id() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getDevice_id());
        }
        if (entity.getFamily_device_id() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getFamily_device_id());
        }
        if (entity.getPigeon_session_id() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, entity.getPigeon_session_id());
        }
        statement.bindLong(16, entity.getCoin());
        statement.bindLong(17, entity.getGem());
        if (entity.getProfile_pic_url() == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, entity.getProfile_pic_url());
        }
        if (entity.getFull_name() == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, entity.getFull_name());
        }
        if (entity.getMedia_count() == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, entity.getMedia_count());
        }
        if (entity.getFollower_count() == null) {
          statement.bindNull(21);
        } else {
          statement.bindString(21, entity.getFollower_count());
        }
        if (entity.getO_h() == null) {
          statement.bindNull(22);
        } else {
          statement.bindString(22, entity.getO_h());
        }
        if (entity.getI_h() == null) {
          statement.bindNull(23);
        } else {
          statement.bindString(23, entity.getI_h());
        }
        if (entity.getToken() == null) {
          statement.bindNull(24);
        } else {
          statement.bindString(24, entity.getToken());
        }
        statement.bindLong(25, entity.getUnfollow_check_time());
        statement.bindLong(26, entity.getFollow_count());
        statement.bindLong(27, entity.getIs_vip());
      }
    };
    this.__updateAdapterOfAccount = new EntityDeletionOrUpdateAdapter<Account>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `accounts` SET `id` = ?,`pk` = ?,`username` = ?,`i_c` = ?,`auth` = ?,`u_p` = ?,`user_agent` = ?,`mid` = ?,`rur` = ?,`shbid` = ?,`shbts` = ?,`claim` = ?,`device_id` = ?,`family_device_id` = ?,`pigeon_session_id` = ?,`coin` = ?,`gem` = ?,`profile_pic_url` = ?,`full_name` = ?,`media_count` = ?,`follower_count` = ?,`o_h` = ?,`i_h` = ?,`token` = ?,`unfollow_check_time` = ?,`follow_count` = ?,`is_vip` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
          final Account entity) {
        statement.bindLong(1, entity.getId());
        if (entity.getPk() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getPk());
        }
        if (entity.getUsername() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getUsername());
        }
        if (entity.getI_c() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getI_c());
        }
        if (entity.getAuth() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getAuth());
        }
        if (entity.getU_p() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getU_p());
        }
        if (entity.getUser_agent() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getUser_agent());
        }
        if (entity.getMid() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getMid());
        }
        if (entity.getRur() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getRur());
        }
        if (entity.getShbid() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getShbid());
        }
        if (entity.getShbts() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getShbts());
        }
        if (entity.getClaim() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getClaim());
        }
        if (entity.getDevice_id() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getDevice_id());
        }
        if (entity.getFamily_device_id() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getFamily_device_id());
        }
        if (entity.getPigeon_session_id() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, entity.getPigeon_session_id());
        }
        statement.bindLong(16, entity.getCoin());
        statement.bindLong(17, entity.getGem());
        if (entity.getProfile_pic_url() == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, entity.getProfile_pic_url());
        }
        if (entity.getFull_name() == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, entity.getFull_name());
        }
        if (entity.getMedia_count() == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, entity.getMedia_count());
        }
        if (entity.getFollower_count() == null) {
          statement.bindNull(21);
        } else {
          statement.bindString(21, entity.getFollower_count());
        }
        if (entity.getO_h() == null) {
          statement.bindNull(22);
        } else {
          statement.bindString(22, entity.getO_h());
        }
        if (entity.getI_h() == null) {
          statement.bindNull(23);
        } else {
          statement.bindString(23, entity.getI_h());
        }
        if (entity.getToken() == null) {
          statement.bindNull(24);
        } else {
          statement.bindString(24, entity.getToken());
        }
        statement.bindLong(25, entity.getUnfollow_check_time());
        statement.bindLong(26, entity.getFollow_count());
        statement.bindLong(27, entity.getIs_vip());
        statement.bindLong(28, entity.getId());
      }
    };
    this.__preparedStmtOfDeleteAccount = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from accounts where pk=?";
        return _query;
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void addAccount(final Account account) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfAccount.insert(account);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAccount(final String pk) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAccount.acquire();
    if (pk == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, pk);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAccount.release(_stmt);
    }
  }

  @Override
  public List<Account> getAccounts() {
    final String _sql = "select * from accounts";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfPk = CursorUtil.getColumnIndexOrThrow(_cursor, "pk");
      final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
      final int _cursorIndexOfIC = CursorUtil.getColumnIndexOrThrow(_cursor, "i_c");
      final int _cursorIndexOfAuth = CursorUtil.getColumnIndexOrThrow(_cursor, "auth");
      final int _cursorIndexOfUP = CursorUtil.getColumnIndexOrThrow(_cursor, "u_p");
      final int _cursorIndexOfUserAgent = CursorUtil.getColumnIndexOrThrow(_cursor, "user_agent");
      final int _cursorIndexOfMid = CursorUtil.getColumnIndexOrThrow(_cursor, "mid");
      final int _cursorIndexOfRur = CursorUtil.getColumnIndexOrThrow(_cursor, "rur");
      final int _cursorIndexOfShbid = CursorUtil.getColumnIndexOrThrow(_cursor, "shbid");
      final int _cursorIndexOfShbts = CursorUtil.getColumnIndexOrThrow(_cursor, "shbts");
      final int _cursorIndexOfClaim = CursorUtil.getColumnIndexOrThrow(_cursor, "claim");
      final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "device_id");
      final int _cursorIndexOfFamilyDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "family_device_id");
      final int _cursorIndexOfPigeonSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "pigeon_session_id");
      final int _cursorIndexOfCoin = CursorUtil.getColumnIndexOrThrow(_cursor, "coin");
      final int _cursorIndexOfGem = CursorUtil.getColumnIndexOrThrow(_cursor, "gem");
      final int _cursorIndexOfProfilePicUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_pic_url");
      final int _cursorIndexOfFullName = CursorUtil.getColumnIndexOrThrow(_cursor, "full_name");
      final int _cursorIndexOfMediaCount = CursorUtil.getColumnIndexOrThrow(_cursor, "media_count");
      final int _cursorIndexOfFollowerCount = CursorUtil.getColumnIndexOrThrow(_cursor, "follower_count");
      final int _cursorIndexOfOH = CursorUtil.getColumnIndexOrThrow(_cursor, "o_h");
      final int _cursorIndexOfIH = CursorUtil.getColumnIndexOrThrow(_cursor, "i_h");
      final int _cursorIndexOfToken = CursorUtil.getColumnIndexOrThrow(_cursor, "token");
      final int _cursorIndexOfUnfollowCheckTime = CursorUtil.getColumnIndexOrThrow(_cursor, "unfollow_check_time");
      final int _cursorIndexOfFollowCount = CursorUtil.getColumnIndexOrThrow(_cursor, "follow_count");
      final int _cursorIndexOfIsVip = CursorUtil.getColumnIndexOrThrow(_cursor, "is_vip");
      final List<Account> _result = new ArrayList<Account>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Account _item;
        _item = new Account();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpPk;
        if (_cursor.isNull(_cursorIndexOfPk)) {
          _tmpPk = null;
        } else {
          _tmpPk = _cursor.getString(_cursorIndexOfPk);
        }
        _item.setPk(_tmpPk);
        final String _tmpUsername;
        if (_cursor.isNull(_cursorIndexOfUsername)) {
          _tmpUsername = null;
        } else {
          _tmpUsername = _cursor.getString(_cursorIndexOfUsername);
        }
        _item.setUsername(_tmpUsername);
        final String _tmpI_c;
        if (_cursor.isNull(_cursorIndexOfIC)) {
          _tmpI_c = null;
        } else {
          _tmpI_c = _cursor.getString(_cursorIndexOfIC);
        }
        _item.setI_c(_tmpI_c);
        final String _tmpAuth;
        if (_cursor.isNull(_cursorIndexOfAuth)) {
          _tmpAuth = null;
        } else {
          _tmpAuth = _cursor.getString(_cursorIndexOfAuth);
        }
        _item.setAuth(_tmpAuth);
        final String _tmpU_p;
        if (_cursor.isNull(_cursorIndexOfUP)) {
          _tmpU_p = null;
        } else {
          _tmpU_p = _cursor.getString(_cursorIndexOfUP);
        }
        _item.setU_p(_tmpU_p);
        final String _tmpUser_agent;
        if (_cursor.isNull(_cursorIndexOfUserAgent)) {
          _tmpUser_agent = null;
        } else {
          _tmpUser_agent = _cursor.getString(_cursorIndexOfUserAgent);
        }
        _item.setUser_agent(_tmpUser_agent);
        final String _tmpMid;
        if (_cursor.isNull(_cursorIndexOfMid)) {
          _tmpMid = null;
        } else {
          _tmpMid = _cursor.getString(_cursorIndexOfMid);
        }
        _item.setMid(_tmpMid);
        final String _tmpRur;
        if (_cursor.isNull(_cursorIndexOfRur)) {
          _tmpRur = null;
        } else {
          _tmpRur = _cursor.getString(_cursorIndexOfRur);
        }
        _item.setRur(_tmpRur);
        final String _tmpShbid;
        if (_cursor.isNull(_cursorIndexOfShbid)) {
          _tmpShbid = null;
        } else {
          _tmpShbid = _cursor.getString(_cursorIndexOfShbid);
        }
        _item.setShbid(_tmpShbid);
        final String _tmpShbts;
        if (_cursor.isNull(_cursorIndexOfShbts)) {
          _tmpShbts = null;
        } else {
          _tmpShbts = _cursor.getString(_cursorIndexOfShbts);
        }
        _item.setShbts(_tmpShbts);
        final String _tmpClaim;
        if (_cursor.isNull(_cursorIndexOfClaim)) {
          _tmpClaim = null;
        } else {
          _tmpClaim = _cursor.getString(_cursorIndexOfClaim);
        }
        _item.setClaim(_tmpClaim);
        final String _tmpDevice_id;
        if (_cursor.isNull(_cursorIndexOfDeviceId)) {
          _tmpDevice_id = null;
        } else {
          _tmpDevice_id = _cursor.getString(_cursorIndexOfDeviceId);
        }
        _item.setDevice_id(_tmpDevice_id);
        final String _tmpFamily_device_id;
        if (_cursor.isNull(_cursorIndexOfFamilyDeviceId)) {
          _tmpFamily_device_id = null;
        } else {
          _tmpFamily_device_id = _cursor.getString(_cursorIndexOfFamilyDeviceId);
        }
        _item.setFamily_device_id(_tmpFamily_device_id);
        final String _tmpPigeon_session_id;
        if (_cursor.isNull(_cursorIndexOfPigeonSessionId)) {
          _tmpPigeon_session_id = null;
        } else {
          _tmpPigeon_session_id = _cursor.getString(_cursorIndexOfPigeonSessionId);
        }
        _item.setPigeon_session_id(_tmpPigeon_session_id);
        final int _tmpCoin;
        _tmpCoin = _cursor.getInt(_cursorIndexOfCoin);
        _item.setCoin(_tmpCoin);
        final int _tmpGem;
        _tmpGem = _cursor.getInt(_cursorIndexOfGem);
        _item.setGem(_tmpGem);
        final String _tmpProfile_pic_url;
        if (_cursor.isNull(_cursorIndexOfProfilePicUrl)) {
          _tmpProfile_pic_url = null;
        } else {
          _tmpProfile_pic_url = _cursor.getString(_cursorIndexOfProfilePicUrl);
        }
        _item.setProfile_pic_url(_tmpProfile_pic_url);
        final String _tmpFull_name;
        if (_cursor.isNull(_cursorIndexOfFullName)) {
          _tmpFull_name = null;
        } else {
          _tmpFull_name = _cursor.getString(_cursorIndexOfFullName);
        }
        _item.setFull_name(_tmpFull_name);
        final String _tmpMedia_count;
        if (_cursor.isNull(_cursorIndexOfMediaCount)) {
          _tmpMedia_count = null;
        } else {
          _tmpMedia_count = _cursor.getString(_cursorIndexOfMediaCount);
        }
        _item.setMedia_count(_tmpMedia_count);
        final String _tmpFollower_count;
        if (_cursor.isNull(_cursorIndexOfFollowerCount)) {
          _tmpFollower_count = null;
        } else {
          _tmpFollower_count = _cursor.getString(_cursorIndexOfFollowerCount);
        }
        _item.setFollower_count(_tmpFollower_count);
        final String _tmpO_h;
        if (_cursor.isNull(_cursorIndexOfOH)) {
          _tmpO_h = null;
        } else {
          _tmpO_h = _cursor.getString(_cursorIndexOfOH);
        }
        _item.setO_h(_tmpO_h);
        final String _tmpI_h;
        if (_cursor.isNull(_cursorIndexOfIH)) {
          _tmpI_h = null;
        } else {
          _tmpI_h = _cursor.getString(_cursorIndexOfIH);
        }
        _item.setI_h(_tmpI_h);
        final String _tmpToken;
        if (_cursor.isNull(_cursorIndexOfToken)) {
          _tmpToken = null;
        } else {
          _tmpToken = _cursor.getString(_cursorIndexOfToken);
        }
        _item.setToken(_tmpToken);
        final long _tmpUnfollow_check_time;
        _tmpUnfollow_check_time = _cursor.getLong(_cursorIndexOfUnfollowCheckTime);
        _item.setUnfollow_check_time(_tmpUnfollow_check_time);
        final int _tmpFollow_count;
        _tmpFollow_count = _cursor.getInt(_cursorIndexOfFollowCount);
        _item.setFollow_count(_tmpFollow_count);
        final int _tmpIs_vip;
        _tmpIs_vip = _cursor.getInt(_cursorIndexOfIsVip);
        _item.setIs_vip(_tmpIs_vip);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Account getAccount(final String pk) {
    final String _sql = "select * from accounts where pk=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (pk == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, pk);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfPk = CursorUtil.getColumnIndexOrThrow(_cursor, "pk");
      final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
      final int _cursorIndexOfIC = CursorUtil.getColumnIndexOrThrow(_cursor, "i_c");
      final int _cursorIndexOfAuth = CursorUtil.getColumnIndexOrThrow(_cursor, "auth");
      final int _cursorIndexOfUP = CursorUtil.getColumnIndexOrThrow(_cursor, "u_p");
      final int _cursorIndexOfUserAgent = CursorUtil.getColumnIndexOrThrow(_cursor, "user_agent");
      final int _cursorIndexOfMid = CursorUtil.getColumnIndexOrThrow(_cursor, "mid");
      final int _cursorIndexOfRur = CursorUtil.getColumnIndexOrThrow(_cursor, "rur");
      final int _cursorIndexOfShbid = CursorUtil.getColumnIndexOrThrow(_cursor, "shbid");
      final int _cursorIndexOfShbts = CursorUtil.getColumnIndexOrThrow(_cursor, "shbts");
      final int _cursorIndexOfClaim = CursorUtil.getColumnIndexOrThrow(_cursor, "claim");
      final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "device_id");
      final int _cursorIndexOfFamilyDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "family_device_id");
      final int _cursorIndexOfPigeonSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "pigeon_session_id");
      final int _cursorIndexOfCoin = CursorUtil.getColumnIndexOrThrow(_cursor, "coin");
      final int _cursorIndexOfGem = CursorUtil.getColumnIndexOrThrow(_cursor, "gem");
      final int _cursorIndexOfProfilePicUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_pic_url");
      final int _cursorIndexOfFullName = CursorUtil.getColumnIndexOrThrow(_cursor, "full_name");
      final int _cursorIndexOfMediaCount = CursorUtil.getColumnIndexOrThrow(_cursor, "media_count");
      final int _cursorIndexOfFollowerCount = CursorUtil.getColumnIndexOrThrow(_cursor, "follower_count");
      final int _cursorIndexOfOH = CursorUtil.getColumnIndexOrThrow(_cursor, "o_h");
      final int _cursorIndexOfIH = CursorUtil.getColumnIndexOrThrow(_cursor, "i_h");
      final int _cursorIndexOfToken = CursorUtil.getColumnIndexOrThrow(_cursor, "token");
      final int _cursorIndexOfUnfollowCheckTime = CursorUtil.getColumnIndexOrThrow(_cursor, "unfollow_check_time");
      final int _cursorIndexOfFollowCount = CursorUtil.getColumnIndexOrThrow(_cursor, "follow_count");
      final int _cursorIndexOfIsVip = CursorUtil.getColumnIndexOrThrow(_cursor, "is_vip");
      final Account _result;
      if (_cursor.moveToFirst()) {
        _result = new Account();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpPk;
        if (_cursor.isNull(_cursorIndexOfPk)) {
          _tmpPk = null;
        } else {
          _tmpPk = _cursor.getString(_cursorIndexOfPk);
        }
        _result.setPk(_tmpPk);
        final String _tmpUsername;
        if (_cursor.isNull(_cursorIndexOfUsername)) {
          _tmpUsername = null;
        } else {
          _tmpUsername = _cursor.getString(_cursorIndexOfUsername);
        }
        _result.setUsername(_tmpUsername);
        final String _tmpI_c;
        if (_cursor.isNull(_cursorIndexOfIC)) {
          _tmpI_c = null;
        } else {
          _tmpI_c = _cursor.getString(_cursorIndexOfIC);
        }
        _result.setI_c(_tmpI_c);
        final String _tmpAuth;
        if (_cursor.isNull(_cursorIndexOfAuth)) {
          _tmpAuth = null;
        } else {
          _tmpAuth = _cursor.getString(_cursorIndexOfAuth);
        }
        _result.setAuth(_tmpAuth);
        final String _tmpU_p;
        if (_cursor.isNull(_cursorIndexOfUP)) {
          _tmpU_p = null;
        } else {
          _tmpU_p = _cursor.getString(_cursorIndexOfUP);
        }
        _result.setU_p(_tmpU_p);
        final String _tmpUser_agent;
        if (_cursor.isNull(_cursorIndexOfUserAgent)) {
          _tmpUser_agent = null;
        } else {
          _tmpUser_agent = _cursor.getString(_cursorIndexOfUserAgent);
        }
        _result.setUser_agent(_tmpUser_agent);
        final String _tmpMid;
        if (_cursor.isNull(_cursorIndexOfMid)) {
          _tmpMid = null;
        } else {
          _tmpMid = _cursor.getString(_cursorIndexOfMid);
        }
        _result.setMid(_tmpMid);
        final String _tmpRur;
        if (_cursor.isNull(_cursorIndexOfRur)) {
          _tmpRur = null;
        } else {
          _tmpRur = _cursor.getString(_cursorIndexOfRur);
        }
        _result.setRur(_tmpRur);
        final String _tmpShbid;
        if (_cursor.isNull(_cursorIndexOfShbid)) {
          _tmpShbid = null;
        } else {
          _tmpShbid = _cursor.getString(_cursorIndexOfShbid);
        }
        _result.setShbid(_tmpShbid);
        final String _tmpShbts;
        if (_cursor.isNull(_cursorIndexOfShbts)) {
          _tmpShbts = null;
        } else {
          _tmpShbts = _cursor.getString(_cursorIndexOfShbts);
        }
        _result.setShbts(_tmpShbts);
        final String _tmpClaim;
        if (_cursor.isNull(_cursorIndexOfClaim)) {
          _tmpClaim = null;
        } else {
          _tmpClaim = _cursor.getString(_cursorIndexOfClaim);
        }
        _result.setClaim(_tmpClaim);
        final String _tmpDevice_id;
        if (_cursor.isNull(_cursorIndexOfDeviceId)) {
          _tmpDevice_id = null;
        } else {
          _tmpDevice_id = _cursor.getString(_cursorIndexOfDeviceId);
        }
        _result.setDevice_id(_tmpDevice_id);
        final String _tmpFamily_device_id;
        if (_cursor.isNull(_cursorIndexOfFamilyDeviceId)) {
          _tmpFamily_device_id = null;
        } else {
          _tmpFamily_device_id = _cursor.getString(_cursorIndexOfFamilyDeviceId);
        }
        _result.setFamily_device_id(_tmpFamily_device_id);
        final String _tmpPigeon_session_id;
        if (_cursor.isNull(_cursorIndexOfPigeonSessionId)) {
          _tmpPigeon_session_id = null;
        } else {
          _tmpPigeon_session_id = _cursor.getString(_cursorIndexOfPigeonSessionId);
        }
        _result.setPigeon_session_id(_tmpPigeon_session_id);
        final int _tmpCoin;
        _tmpCoin = _cursor.getInt(_cursorIndexOfCoin);
        _result.setCoin(_tmpCoin);
        final int _tmpGem;
        _tmpGem = _cursor.getInt(_cursorIndexOfGem);
        _result.setGem(_tmpGem);
        final String _tmpProfile_pic_url;
        if (_cursor.isNull(_cursorIndexOfProfilePicUrl)) {
          _tmpProfile_pic_url = null;
        } else {
          _tmpProfile_pic_url = _cursor.getString(_cursorIndexOfProfilePicUrl);
        }
        _result.setProfile_pic_url(_tmpProfile_pic_url);
        final String _tmpFull_name;
        if (_cursor.isNull(_cursorIndexOfFullName)) {
          _tmpFull_name = null;
        } else {
          _tmpFull_name = _cursor.getString(_cursorIndexOfFullName);
        }
        _result.setFull_name(_tmpFull_name);
        final String _tmpMedia_count;
        if (_cursor.isNull(_cursorIndexOfMediaCount)) {
          _tmpMedia_count = null;
        } else {
          _tmpMedia_count = _cursor.getString(_cursorIndexOfMediaCount);
        }
        _result.setMedia_count(_tmpMedia_count);
        final String _tmpFollower_count;
        if (_cursor.isNull(_cursorIndexOfFollowerCount)) {
          _tmpFollower_count = null;
        } else {
          _tmpFollower_count = _cursor.getString(_cursorIndexOfFollowerCount);
        }
        _result.setFollower_count(_tmpFollower_count);
        final String _tmpO_h;
        if (_cursor.isNull(_cursorIndexOfOH)) {
          _tmpO_h = null;
        } else {
          _tmpO_h = _cursor.getString(_cursorIndexOfOH);
        }
        _result.setO_h(_tmpO_h);
        final String _tmpI_h;
        if (_cursor.isNull(_cursorIndexOfIH)) {
          _tmpI_h = null;
        } else {
          _tmpI_h = _cursor.getString(_cursorIndexOfIH);
        }
        _result.setI_h(_tmpI_h);
        final String _tmpToken;
        if (_cursor.isNull(_cursorIndexOfToken)) {
          _tmpToken = null;
        } else {
          _tmpToken = _cursor.getString(_cursorIndexOfToken);
        }
        _result.setToken(_tmpToken);
        final long _tmpUnfollow_check_time;
        _tmpUnfollow_check_time = _cursor.getLong(_cursorIndexOfUnfollowCheckTime);
        _result.setUnfollow_check_time(_tmpUnfollow_check_time);
        final int _tmpFollow_count;
        _tmpFollow_count = _cursor.getInt(_cursorIndexOfFollowCount);
        _result.setFollow_count(_tmpFollow_count);
        final int _tmpIs_vip;
        _tmpIs_vip = _cursor.getInt(_cursorIndexOfIsVip);
        _result.setIs_vip(_tmpIs_vip);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void updateAccount(final Account accounts) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfAccount.handle(accounts);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
