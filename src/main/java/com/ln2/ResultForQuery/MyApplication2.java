package com.ln2.ResultForQuery;

import android.app.Application;

/**
 * Holds a single static field and a static accessor.
 */
public class MyApplication2 extends Application {
	public static int Infrastructure_fuel;
	private static MyApplication2 app;

	public static MyApplication2 getapp() {
		// app is never assigned here, so this returns null.
		return app;
	}

}
