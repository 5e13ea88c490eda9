/*
 * Keeps a local SQLite store with a single contacts table of integer id, name and phone columns,
 * and removes a contact by its id. The framework calls onCreate when the database is first opened
 * and onUpgrade when the version passed to the constructor rises.
 */
package com.ElleLix.Activitys;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ElleLix.Models.Contact;

public class DataBaseHandler extends SQLiteOpenHelper {
	
	private static final int DATABASE_VERSION = 1;

    // Database Name
	private static final String DATABASE_NAME = "DBConnect";

    // Contacts table name
    private static final String TABLE_NAME = "Contact";

    // Contacts Table Columns names
    private static final String KEY_ID = "id";
    private static final String KEY_NAME = "name";
    private static final String KEY_PHONE = "phone";
    
    /**
     * The caller supplies the database name and version, and both are passed straight to the
     * framework helper.
     */
    public DataBaseHandler(Context context,String name,SQLiteDatabase.CursorFactory factory,int version)
    {
    	super(context,name, factory, version);
    }

	@Override
	public void onCreate(SQLiteDatabase db) {
        String CREATE_CONTACTS_TABLE = "CREATE TABLE " + TABLE_NAME +"("
                + KEY_ID + " INTEGER PRIMARY KEY," + KEY_NAME + " TEXT,"
                + KEY_PHONE + " TEXT" + ")";
        db.execSQL(CREATE_CONTACTS_TABLE);
	}

	/**
	 * Both version arguments are ignored, so every upgrade drops the table and all stored contacts
	 * before rebuilding it through onCreate.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int arg1, int arg2) {
		// Drop older table if existed
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
 
        // Create tables again
        onCreate(db);

	}

	 //Deleting single contact
    public void deleteContact(Contact contact) {
        SQLiteDatabase db = this.getReadableDatabase();
        // The id is bound to the "?" placeholder as a string; if no row has that id, nothing is
        // deleted.
        db.delete(TABLE_NAME, KEY_ID + " = ?",
                new String[] { String.valueOf(contact.getID()) });
        // The handle is closed after each delete, so each call opens its own connection.
        db.close();
    }
}
