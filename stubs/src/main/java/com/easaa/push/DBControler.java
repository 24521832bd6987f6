package com.easaa.push;

import java.util.ArrayList;
import java.util.List;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** Stand-in for the push SDK: keeps the registrations, one per push key, in a small database. */
public class DBControler extends SQLiteOpenHelper {
	public DBControler(Context context) {
		super(context, "easaa_push", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table device (pushkey text primary key, icon integer, title text, classname text, methodname text)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/** Registers the device, or replaces the registration of the same push key. */
	public long InsertDevice(DeviceBean device) {
		ContentValues values = new ContentValues();
		values.put("pushkey", device.pushKey);
		values.put("icon", device.icon);
		values.put("title", device.title);
		values.put("classname", device.className);
		values.put("methodname", device.methodName);
		return getWritableDatabase().replace("device", null, values);
	}

	public List<DeviceBean> getDevices() {
		List<DeviceBean> devices = new ArrayList<DeviceBean>();
		Cursor c = getReadableDatabase().query("device", null, null, null, null, null, null);
		while (c.moveToNext()) {
			devices.add(new DeviceBean(c.getString(0), c.getInt(1), c.getString(2), c.getString(3), c.getString(4)));
		}
		c.close();
		return devices;
	}
}
