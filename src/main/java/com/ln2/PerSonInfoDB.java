/*
 * Keeps a local SQLite database with two tables: ISdb, holding one integer flag per row (default
 * 0), and PIdb, holding a phone and a password text per row. The nested helper creates both tables
 * on first use and, when the version rises, drops and recreates them. Callers construct the
 * object, call open() to put a writable database in db, use the insert, query and update methods,
 * then call close(). Every data method goes through db, so calling one before open() throws
 * NullPointerException. Methods ending in 1 work on ISdb and those ending in 2 on PIdb.
 */
package com.ln2;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class PerSonInfoDB 
{
	/**
	 * Both tables use "_id" as their autoincrement primary key, so this and KEY_ROWID2 name the
	 * same column.
	 */
	private final String KEY_ROWID1 = "_id"; 
	private final String KEY_ISREMEMBER = "isrem";
	private final String KEY_ROWID2 = "_id";
    private final String KEY_PHO = "phone";
    private final String KEY_PWD = "password";
       
    private static final String DATABASE_NAME = "Person_Info"; 
    private String DATABASE_TABLE1 = "ISdb";
    private String DATABASE_TABLE2 = "PIdb";
    /**
     * Passed to the helper; when it exceeds the version stored on the device, onUpgrade runs on
     * the next open().
     */
    private static int DATABASE_VERSION = 1;	//修改数据库，增加表，则修改此处的版本
       
    private DatabaseHelper DBHelper;
    private SQLiteDatabase db;
       
    static String setTable1 = "create table ISdb (_id integer primary key autoincrement,"
                                + "isrem integer default 0);"; 
    
    static String setTable2 = "create table PIdb (_id integer primary key autoincrement,"
                                 + "phone  text, password text);"; 
       
    private final Context context; 
   
    private static class DatabaseHelper extends SQLiteOpenHelper 
    {
           
            DatabaseHelper(Context context) 
            {
                    // A null cursor factory makes queries return the default SQLite cursor.
                    super(context, DATABASE_NAME, null, DATABASE_VERSION);
            }

            @Override
            public void onCreate(SQLiteDatabase db) 
            {
            	db.execSQL(setTable1);
            	db.execSQL(setTable2);
           
            }
           
            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion,int newVersion) 
            {
              // The old and new version numbers are ignored: both tables are dropped, so all
              // stored rows are lost, and onCreate then rebuilds them empty.
              db.execSQL("DROP TABLE IF EXISTS " + "PIdb");
              db.execSQL("DROP TABLE IF EXISTS " + "ISdb");
              onCreate(db);
            }
    }  
       
    public PerSonInfoDB(Context ctx) 
    {
            this.context = ctx;
            DBHelper = new DatabaseHelper(context);
    }
       
    public PerSonInfoDB open() throws SQLException {
            // On the first call this may create or upgrade the database file, which runs onCreate
            // or onUpgrade above.
            db = DBHelper.getWritableDatabase();
            return this;
    }
       
    public void close() {
            // Closes the helper's database; db still refers to it, so open() must be called again
            // before further use.
            DBHelper.close();
    }
    
    public long insertTitle1(int isrem) 
    {
        ContentValues initialValues = new ContentValues();
        initialValues.put(KEY_ISREMEMBER, isrem);
        // Returns the new row's _id, or -1 if the insert failed.
        return db.insert(DATABASE_TABLE1, null, initialValues);
    }
     
    public Cursor getAllTitles1() 
    {
        return db.query(DATABASE_TABLE1, new String[] { KEY_ROWID1, KEY_ISREMEMBER},null, null, null, null, null);
    }
     
    public Cursor getTitle1(long rowId) throws SQLException 
    {
        // The where clause is built from rowId; because _id is unique, the cursor holds at most
        // one row.
        Cursor mCursor = db.query(true, DATABASE_TABLE1, new String[] { KEY_ROWID1, KEY_ISREMEMBER},
                    KEY_ROWID1 + "=" + rowId, null, null, null, null, null);
        if (mCursor != null) {
            // Positions the cursor on the matching row. If no row has that id the cursor is empty
            // and moveToFirst returns false, so callers should check getCount() before reading
            // columns.
            mCursor.moveToFirst();
        }
        return mCursor;
    }
    
    public boolean updateTitle1(long rowId, int isrem) 
    {
        ContentValues args = new ContentValues();
        args.put(KEY_ISREMEMBER, isrem);
        // update returns the number of rows changed, so this is true only when a row with rowId
        // existed.
        return db.update(DATABASE_TABLE1, args, KEY_ROWID1 + "=" + rowId, null) > 0;
    }     

    public long insertTitle2(String phone, String password) 
    {
        ContentValues initialValues = new ContentValues();
        initialValues.put(KEY_PHO, phone);
        initialValues.put(KEY_PWD, password);
        // The returned id is what getTitle2 and updateTitle2 expect as rowId.
        return db.insert(DATABASE_TABLE2, null, initialValues);
    }
     
    public Cursor getAllTitles2() 
    {
        return db.query(DATABASE_TABLE2, new String[] { KEY_ROWID2, KEY_PHO, KEY_PWD},null, null, null, null, null);
    }
     
    public Cursor getTitle2(long rowId) throws SQLException 
    {
        Cursor mCursor = db.query(true, DATABASE_TABLE2, new String[] { KEY_ROWID2, KEY_PHO,KEY_PWD},
                    KEY_ROWID2 + "=" + rowId, null, null, null, null, null);
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        return mCursor;
    }
    
    public boolean updateTitle2(long rowId, String phone, String password) 
    {
        ContentValues args = new ContentValues();
        args.put(KEY_PHO, phone);
        args.put(KEY_PWD, password);
        // Both columns are overwritten together; passing null for either stores NULL there.
        return db.update(DATABASE_TABLE2, args, KEY_ROWID2 + "=" + rowId, null) > 0;
    }     
    
}
