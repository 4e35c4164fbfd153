/*
 * Opens the SQLite file topic.db at schema version 1 and defines its single table tipic, which
 * TopicDao reads and writes. onCreate drops any existing tipic before creating it, and onUpgrade
 * drops and recreates the table, so a version change discards every question and collect mark.
 */
package com.landario.swhtsjx.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class TopicDatabaseHelper extends SQLiteOpenHelper {

	public TopicDatabaseHelper(Context context) {
		super(context, "topic.db", null, 1);
	}

	@Override
	public final void onCreate(SQLiteDatabase db) {
		try {
			db.execSQL(
					"DROP TABLE IF EXISTS tipic");
			// ID is the row key; topicId is not unique, and collect is the only column with a
			// default.
			db.execSQL(
					"CREATE TABLE tipic" +
					" (ID INTEGER PRIMARY KEY AUTOINCREMENT," +
					"topicId INTEGER NOT NULL," +
					"chapterId INTEGER NOT NULL," +
					"title TEXT NOT NULL," +
					"bestExplanation TEXT NOT NULL," +
					"optionA TEXT NOT NULL," +
					"optionB TEXT NOT NULL," +
					"optionC TEXT NOT NULL," +
					"optionD TEXT NOT NULL," +
					"image TEXT NOT NULL," +
					"video TEXT NOT NULL," +
					"questionType INTEGER NOT NULL," +
					"type INTEGER NOT NULL," +
					"subjectType INTEGER NOT NULL," +
					"answer TEXT NOT NULL," +
					"drivingType INTEGER NOT NULL," +
					"area TEXT NOT NULL," +
					"collect int DEFAULT '0')");
		} catch (final Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion,
			int newVersion) {
		db.execSQL("drop table tipic");
		onCreate(db);
	}
}
