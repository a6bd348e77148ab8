/*
 * Keeps the feed's items in one SQLite table. replaceAll swaps the whole set inside a transaction,
 * and query reads it back sorted by _id, which grows with each insert, so rows come back in the
 * order of the list that was given. A schema version change drops the table, so stored items are
 * lost until the next replaceAll.
 */
package com.mivorio.dev184849.app330001;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.List;

/**
 * The feed's items, in feed order.
 */
final class RssItemStore extends SQLiteOpenHelper {
    private static final String TABLE = "items";

    RssItemStore(Context context) {
        super(context, "rss_items.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE items (_id INTEGER PRIMARY KEY, title TEXT, link TEXT, pubdate TEXT, content TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS items");
        onCreate(db);
    }

    /**
     * Replaces every item in one transaction, so a reader sees the old items or the new ones.
     */
    void replaceAll(List<ContentValues> items) {
        final SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            // If any step throws, endTransaction runs without setTransactionSuccessful and the
            // delete is rolled back as well; an empty list leaves the table empty.
            db.delete(TABLE, null, null);
            for (ContentValues item : items) {
                db.insert(TABLE, null, item);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    Cursor query() {
        return getReadableDatabase().query(TABLE, null, null, null, null, null, "_id");
    }
}
