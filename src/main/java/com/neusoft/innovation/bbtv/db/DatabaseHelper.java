package com.neusoft.innovation.bbtv.db;

import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.neusoft.innovation.bbtv.MyApplication;
import com.neusoft.innovation.bbtv.data.po.FavoriteEntity;
import com.neusoft.innovation.bbtv.data.po.PlayHistoryEntity;
import com.neusoft.innovation.bbtv.log.Logger;

import java.sql.SQLException;

/**
 * Only favorite and play_history are created and dropped here. Any other entity passed to
 * DbOperator needs its table created in onCreate and dropped in onUpgrade.
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

	// name of the database file
	private static final String DATABASE_NAME = "bbtv.db";

	// any time you make changes to your database objects, you may have to
	// increase the database version
	private static final int DATABASE_VERSION = 1;

	public DatabaseHelper() {
		super(MyApplication.getContext(), DATABASE_NAME, null, DATABASE_VERSION);
	}

	/**
	 * This is called when the database is first created. Usually you should
	 * call createTable statements here to create the tables that will store
	 * your data.
	 */
	@Override
	public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
		try {
			// One try covers both tables, so if the first createTable fails, the second is
			// skipped.
			TableUtils.createTable(connectionSource, FavoriteEntity.class);
			TableUtils.createTable(connectionSource, PlayHistoryEntity.class);
		} catch (SQLException e) {
			Logger.error(e.toString());
		}
	}

	/**
	 * This is called when your application is upgraded and it has a higher
	 * version number. This allows you to adjust the various data to match the
	 * new version number.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
		try {
			// An upgrade drops both tables before recreating them, so raising DATABASE_VERSION
			// erases all saved favorites and play history.
			TableUtils.dropTable(connectionSource, FavoriteEntity.class, true);
			TableUtils.dropTable(connectionSource, PlayHistoryEntity.class, true);
			onCreate(database, connectionSource);
		} catch (SQLException e) {
			Logger.error(e.toString());
		}
	}
}
