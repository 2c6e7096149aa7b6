/*
 * Stores favourited videos in a single SQLite table of ten text columns, one per FavoriteItem
 * field. addFavorite turns an item into a row by walking COLUMNS and the item's getters in step.
 * query turns rows back into items by the same positions, ordered by rowid. The nested DbManager
 * enum holds one writable connection that callers open with init and shut with close.
 */
package com.example.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class FavoritesDatabase extends SQLiteOpenHelper {

	private static final String DATABASE_NAME = "favorites.db";
	private static final String TABLE = "favorites";
	// in the order of FavoriteItem's constructor
	private static final String[] COLUMNS = { "id", "video_id", "name", "url",
			"duration", "cat_name", "cat_id", "description", "image_url",
			"song_production" };

	public FavoritesDatabase(Context context) {
		// Schema version 1. Because onUpgrade is empty, raising this number leaves the existing
		// table and its rows exactly as they were.
		super(context, DATABASE_NAME, null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// join puts " TEXT, " between names and the last " TEXT" is appended, giving "CREATE TABLE
		// favorites (id TEXT, video_id TEXT, ..., song_production TEXT)" with no key or unique
		// constraint.
		db.execSQL("CREATE TABLE " + TABLE + " (" + String.join(" TEXT, ", COLUMNS) + " TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public void addFavorite(FavoriteItem item) {
		// Getters must be listed in COLUMNS order, since the loop below pairs values[i] with
		// COLUMNS[i].
		String[] values = { item.getId(), item.getVideoId(), item.getName(),
				item.getUrl(), item.getDuration(), item.getCatName(),
				item.getCatId(), item.getDescription(), item.getImageUrl(),
				item.getSongProduction() };
		ContentValues row = new ContentValues();
		for (int i = 0; i < COLUMNS.length; i++) {
			row.put(COLUMNS[i], values[i]);
		}
		getWritableDatabase().insert(TABLE, null, row);
	}

	public List<FavoriteItem> getFavoritesByCatId(String catId) {
		return query("cat_id = ?", new String[] { catId });
	}

	public void removeFavorite(FavoriteItem item) {
		// Deletes every row carrying this id, so an item added twice is removed in one call.
		getWritableDatabase().delete(TABLE, "id = ?", new String[] { item.getId() });
	}

	public List<FavoriteItem> getAll() {
		// A null selection and null args select every row in the table.
		return query(null, null);
	}

	private List<FavoriteItem> query(String selection, String[] args) {
		List<FavoriteItem> items = new ArrayList<FavoriteItem>();
		// Orders by SQLite's implicit rowid key, so rows come back in the order they were given
		// keys rather than in an unspecified order.
		Cursor c = getReadableDatabase().query(TABLE, COLUMNS, selection, args, null, null, "rowid");
		while (c.moveToNext()) {
			// Cursor indexes 0 to 9 follow COLUMNS, which matches the constructor's parameter
			// order.
			items.add(new FavoriteItem(c.getString(0), c.getString(1), c.getString(2),
					c.getString(3), c.getString(4), c.getString(5), c.getString(6),
					c.getString(7), c.getString(8), c.getString(9)));
		}
		c.close();
		return items;
	}

	// one shared connection to the favourites database
	public enum DbManager {
		/**
		 * The single constant makes DbManager one shared instance for the whole process.
		 */
		INSTANCE;

		private SQLiteDatabase database;

		public void init(Context context) {
			// Also reopens when an earlier connection was closed, so init can be called again
			// after close.
			if (database == null || !database.isOpen()) {
				database = new FavoritesDatabase(context).getWritableDatabase();
			}
		}

		public boolean isOpen() {
			return database != null && database.isOpen();
		}

		/**
		 * Leaves the field pointing at the closed database. isOpen then reports false, and the
		 * next init opens a fresh connection.
		 */
		public void close() {
			if (database != null) {
				database.close();
			}
		}
	}
}
