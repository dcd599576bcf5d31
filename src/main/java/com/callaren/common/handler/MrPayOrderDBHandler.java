/*
 * Keeps a small SQLite table of (uid, cno) pairs, one row per stored order, in its own database
 * file. Callers insert a row when an order is placed, read all rows back oldest first, and delete
 * rows by cno. Each public method opens the database, does one operation and closes the helper
 * again, so no connection stays open between calls and one instance can serve several calls in
 * turn.
 */
package com.callaren.common.handler;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The orders placed on this device whose payment is not yet confirmed.
 */
public class MrPayOrderDBHandler extends SQLiteOpenHelper {
    private static final String TABLE = "pay_order";

    public MrPayOrderDBHandler(Context context) {
        super(context, "mr_pay_order.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // _id only orders the rows; cno is not unique, so the same cno can be stored more than
        // once.
        db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, uid TEXT, cno TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void insertPayOrder(PayOrderEntity entity) {
        ContentValues values = new ContentValues();
        values.put("uid", entity.getUid());
        values.put("cno", entity.getCno());
        getWritableDatabase().insert(TABLE, null, values);
        close();
    }

    public List<PayOrderEntity> getPayOrders() {
        List<PayOrderEntity> orders = new ArrayList<>();
        // Ordering by the AUTOINCREMENT _id returns the oldest row first; the column indexes 0 and
        // 1 below follow this projection's order.
        try (Cursor cursor = getReadableDatabase().query(TABLE, new String[]{"uid", "cno"}, null, null, null, null, "_id")) {
            while (cursor.moveToNext()) {
                orders.add(new PayOrderEntity(cursor.getString(0), cursor.getString(1)));
            }
        }
        close();
        return orders;
    }

    /**
     * Returns the number of rows removed.
     */
    public int deletePayOrder(String cno) {
        // Removes every row with that cno, so the count is above one if it was stored twice and 0
        // when none matched.
        int removed = getWritableDatabase().delete(TABLE, "cno = ?", new String[]{cno});
        close();
        return removed;
    }

    public static class PayOrderEntity {
        private final String uid;
        private final String cno;

        public PayOrderEntity(String uid, String cno) {
            this.uid = uid;
            this.cno = cno;
        }

        public String getUid() {
            return uid;
        }

        public String getCno() {
            return cno;
        }
    }
}
