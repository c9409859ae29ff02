/*
 * Provides the ORMLite open helper for a SQLite database holding the Device table, plus a cached
 * DAO for that table. getInstance obtains the helper through OpenHelperManager. onCreate builds
 * the table, and onUpgrade drops and rebuilds it, so a version change discards all stored devices.
 */
package com.brirarex.wifiprotect.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

/**
 * Open helper for the single Device table in brirarex_data.db.
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

    private static final String DATABASE_NAME = "brirarex_data.db";
    /**
     * Raising this number makes onUpgrade run on existing databases, which deletes every Device
     * row.
     */
    private static final int DATABASE_VERSION = 2;

    private Dao<Device, String> dao = null;

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource) {
        try {
            TableUtils.createTable(connectionSource, Device.class);
        } catch (SQLException e) {
            Log.e(DatabaseHelper.class.getName(), "Unable to create datbases", e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource,
                          int oldVersion, int newVersion) {
        try {
            // The true flag ignores errors from the drop, so a missing table does not stop the
            // table from being recreated.
            TableUtils.dropTable(connectionSource, Device.class, true);
            onCreate(sqLiteDatabase, connectionSource);
        } catch (SQLException e) {
            Log.e(DatabaseHelper.class.getName(), "Unable to upgrade database from version " +
                    oldVersion + " to new " + newVersion, e);
        }
    }

    public Dao<Device, String> getDeviceDao() throws SQLException {
        // The DAO is created on the first call and reused after that.
        if (dao == null) {
            dao = getDao(Device.class);
        }
        return dao;
    }

    public static DatabaseHelper getInstance(Context context) throws SQLException {
        return OpenHelperManager.getHelper(context, DatabaseHelper.class);
    }
}
