/*
 * Creates the SQLite database SimpleCal.db at schema version 1, with a history table of calculator
 * expressions and their results and a key/value settings table. onCreate seeds the settings table
 * with install and notice dates, a review flag and three colors. onCreate runs only when the
 * database file does not exist yet, so existing installs do not get these rows again.
 */
package com.talnolix.android.simplecal;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHelper extends SQLiteOpenHelper {
	public static final int DATABASE_VERSION = 1;
	
	public DBHelper(Context context) {
		super(context, "SimpleCal.db", null, DATABASE_VERSION);
		
	}

	
	@Override
	public void onCreate(SQLiteDatabase db) {
		
		db.execSQL("CREATE TABLE IF NOT EXISTS TB_EXPRESSION_RECORD (" + 
				"       REG_SQNO INTEGER PRIMARY KEY AUTOINCREMENT " + 					 
				"      , OCU_DTM TEXT NOT NULL " + 
				"      , EXPRESSION TEXT NOT NULL " + 
				"      , RESULT_VALUE TEXT NOT NULL " +
				"      , RSRV01 TEXT " + 
				"      , RSRV02 TEXT " + 
				"      , RSRV11 INTEGER " + 
				"      , RSRV12 INTEGER)");		
		
		db.execSQL("CREATE TABLE IF NOT EXISTS TB_SET_BSC (" +
				"       REG_SQNO INTEGER PRIMARY KEY AUTOINCREMENT " +
				"      , KEY_NM TEXT NOT NULL " +
				"      , KEY_VAL TEXT NOT NULL " +
				"      , DESC1 TEXT)");
		
		// These UPDATEs change only counters that already have a row in SQLITE_SEQUENCE.
		db.execSQL("UPDATE SQLITE_SEQUENCE SET SEQ = 0 WHERE NAME = 'TB_EXPRESSION_RECORD'");
		db.execSQL("UPDATE SQLITE_SEQUENCE SET SEQ = 0 WHERE NAME = 'TB_SET_BSC'");
		
		
		//설치, 알림일자
		db.execSQL("INSERT INTO TB_SET_BSC (KEY_NM, KEY_VAL, DESC1) " +
				"VALUES ('INSTALL_DATE',strftime('%Y%m%d','now','localtime'),'설치일자')");
		// Dates are stored as yyyyMMdd in local time, the same shape that Common.getCurrentDT
		// gives and Common.getDayCnt compares.
		db.execSQL("INSERT INTO TB_SET_BSC (KEY_NM, KEY_VAL, DESC1) " +
				"VALUES ('NOTICE_DATE',strftime('%Y%m%d','now','localtime'),'알림일자')");
		db.execSQL("INSERT INTO TB_SET_BSC (KEY_NM, KEY_VAL, DESC1) " +
				"VALUES ('APP_REVIEW_YN','N','앱 리뷰 작성 여부')");
		// 색상
		db.execSQL("INSERT INTO TB_SET_BSC (KEY_NM, KEY_VAL, DESC1) " +
				"VALUES ('COLOR0', 'White', '배경색')");
		// COLOR1 and COLOR2 are hex color strings, while COLOR0 is a color name.
		db.execSQL("INSERT INTO TB_SET_BSC (KEY_NM, KEY_VAL, DESC1) " +
				"VALUES ('COLOR1', '#3483DB', '타이틀 색상')");
		db.execSQL("INSERT INTO TB_SET_BSC (KEY_NM, KEY_VAL, DESC1) " +
				"VALUES ('COLOR2', '#1D68BB', '상태바 색상')");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
	}

}
