package com.ln2.ResultForQuery;

import android.app.Application;

/**
 * Holds the airport and fuel fees of the last flight list, which the booking adds to the fare.
 */
public class MyApplication2 extends Application {
	public static int Infrastructure_fuel;

}
