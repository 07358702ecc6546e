/* Stand-in for the Tingyun APM SDK (not served): SQLite instrumentation. Each call does just the SQLiteDatabase call it wraps. */
package com.networkbench.agent.impl.instrumentation;

import android.database.sqlite.SQLiteDatabase;

public class NBSSQLiteInstrumentation {

    public static void execSQL(SQLiteDatabase database, String sql) {
        database.execSQL(sql);
    }
}
