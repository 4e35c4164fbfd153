/*
 * Stores and reads driving-test questions in the SQLite table tipic, reached through one
 * TopicDatabaseHelper. insertSubject copies an Excel record's fields into a row. querySubjects,
 * querySubjectsWithoutChapter and getSubject turn rows back into Subject objects, each with four
 * SubjectChoice options and an Answer list split from the comma-separated answer column. The list
 * and count queries share one filter: rows whose area contains '全国' or the given area, plus rows
 * of drivingType 1 whenever drivingType is not 1. updateCollect writes collect marks and
 * queryCollect reads them, and every method except insertSubject closes the helper before
 * returning.
 */
package com.landario.swhtsjx.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.landario.swhtsjx.entitys.Answer;
import com.landario.swhtsjx.entitys.Excel;
import com.landario.swhtsjx.entitys.Subject;
import com.landario.swhtsjx.entitys.SubjectChoice;

import java.util.ArrayList;
import java.util.List;

public final class TopicDao {

	/**
	 * Shared by every method; getWritableDatabase reopens it after an earlier close, so the
	 * methods may be called in any order.
	 */
	private TopicDatabaseHelper dbHelper;

	public TopicDao(final Context context) {
		// Creating the helper opens nothing; the database is opened on the first
		// getWritableDatabase call, and topic.db is created then if it does not exist yet.
		this.dbHelper = new TopicDatabaseHelper(context);
	}

	// 查询某个题目的收藏标记
	public final int queryCollect(final int topicId) {
		// Takes the first row only; if no row has this topicId, the topic counts as not collected.
		final Cursor cursor = this.dbHelper.getWritableDatabase().rawQuery(
				"select collect as coll from tipic where topicId=?",
				new String[] { String.valueOf(topicId) });
		final int ret = cursor.moveToNext() ? cursor.getInt(cursor.getColumnIndex("coll")) : 0;
		cursor.close();
		this.dbHelper.close();
		return ret;
	}

	// 查询本章的所有题目
	public final List<Subject> querySubjects(final int drivingType,
			final int subjectType, final int chapterId, String area) {
		// A writable handle serves these reads too; it is closed once, after whichever branch
		// runs.
		final SQLiteDatabase db = this.dbHelper.getWritableDatabase();
		// Stays empty, not null, when no row matches.
		final List<Subject> list = new ArrayList<Subject>();

		// drivingType 1 selects only its own rows; any other value, say 2, goes to the else
		// branch, which also takes drivingType 1 rows, so type-1 questions are shared with every
		// other type.
		if (drivingType == 1) {
			// With area "X" the last argument becomes "%X%", so a row matches if its area contains
			// X or contains '全国'; a null area becomes "%null%" by string concatenation.
			final Cursor cursor = db.query(
					"tipic",
					null,
					"drivingType=? and subjectType=? and chapterId=? and (area like '%全国%' or area like ?)",
					new String[] { String.valueOf(drivingType),	String.valueOf(subjectType), 
							String.valueOf(chapterId), "%" + area + "%" }, null,
							null, null);
			// Each row yields one Subject; the id set here is topicId, not the table's
			// autoincrement ID column.
			while (cursor.moveToNext()) {
				final Subject subject = new Subject();
				// Rows written by insertSubject hold 0 here until updateCollect changes it.
				subject.setCollect(cursor.getInt(cursor.getColumnIndex("collect")));
				subject.setId(cursor.getInt(cursor.getColumnIndex("topicId")));
				subject.setChapterId(cursor.getInt(cursor
						.getColumnIndex("chapterId")));
				subject.setTitle(cursor.getString(cursor
						.getColumnIndex("title")));
				subject.setBestExplanation(cursor.getString(cursor
						.getColumnIndex("bestExplanation")));
				final List<SubjectChoice> listoptions = new ArrayList<SubjectChoice>();
				// Options are always added in the order A, B, C, D, so list indexes 0 to 3 follow
				// that letter order, and all four are added for every row.
				final SubjectChoice subjectChoiceA = new SubjectChoice();
				subjectChoiceA.setContent(cursor.getString(cursor
						.getColumnIndex("optionA")));
				listoptions.add(subjectChoiceA);
				final SubjectChoice subjectChoiceB = new SubjectChoice();
				subjectChoiceB.setContent(cursor.getString(cursor
						.getColumnIndex("optionB")));
				listoptions.add(subjectChoiceB);
				final SubjectChoice subjectChoiceC = new SubjectChoice();
				subjectChoiceC.setContent(cursor.getString(cursor
						.getColumnIndex("optionC")));
				listoptions.add(subjectChoiceC);
				final SubjectChoice subjectChoiceD = new SubjectChoice();
				subjectChoiceD.setContent(cursor.getString(cursor
						.getColumnIndex("optionD")));
				listoptions.add(subjectChoiceD);
				subject.setListoptions(listoptions);
				subject.setImage(cursor.getString(cursor.getColumnIndex("image")));
				subject.setVideo(cursor.getString(cursor.getColumnIndex("video")));
				subject.setQuestionType(cursor.getInt(cursor
						.getColumnIndex("questionType")));
				subject.setType(cursor.getInt(cursor.getColumnIndex("type")));
				// 按逗号分割
				final String str = cursor.getString(cursor
						.getColumnIndex("answer"));
				// An answer of "A,C" gives two Answer objects, "A" then "C"; String.split drops
				// trailing empty parts, so "A," gives just one.
				final String[] split = str.split(",");
				final List<Answer> listAnswer = new ArrayList<Answer>();
				for (int i = 0; i < split.length; i++) {
					final Answer answer = new Answer();
					answer.setOption(split[i]);
					listAnswer.add(answer);
				}
				// Answers keep the stored order and nothing is trimmed, so "A, B" yields "A" and "
				// B".
				subject.setAnswer(listAnswer);
				// Rows are appended in cursor order; no ORDER BY is given, so SQLite decides the
				// order.
				list.add(subject);
			}
			cursor.close();
		} else {
			// Same query as above, except that drivingType 1 rows are added to the chosen type's
			// rows.
			final Cursor cursor = db.query(
					"tipic",
					null,
					"(drivingType=? or drivingType=1) and subjectType=? and chapterId=? and (area like '%全国%' or area like ?)",
					new String[] { String.valueOf(drivingType),
							String.valueOf(subjectType),
							String.valueOf(chapterId), "%" + area + "%" }, null, null,
					null);
			while (cursor.moveToNext()) {
				final Subject subject = new Subject();
				subject.setCollect(cursor.getInt(cursor
						.getColumnIndex("collect")));
				subject.setId(cursor.getInt(cursor.getColumnIndex("topicId")));
				subject.setChapterId(cursor.getInt(cursor
						.getColumnIndex("chapterId")));
				subject.setTitle(cursor.getString(cursor
						.getColumnIndex("title")));
				subject.setBestExplanation(cursor.getString(cursor
						.getColumnIndex("bestExplanation")));
				final List<SubjectChoice> listoptions = new ArrayList<SubjectChoice>();
				final SubjectChoice subjectChoiceA = new SubjectChoice();
				subjectChoiceA.setContent(cursor.getString(cursor
						.getColumnIndex("optionA")));
				listoptions.add(subjectChoiceA);
				final SubjectChoice subjectChoiceB = new SubjectChoice();
				subjectChoiceB.setContent(cursor.getString(cursor
						.getColumnIndex("optionB")));
				listoptions.add(subjectChoiceB);
				final SubjectChoice subjectChoiceC = new SubjectChoice();
				subjectChoiceC.setContent(cursor.getString(cursor
						.getColumnIndex("optionC")));
				listoptions.add(subjectChoiceC);
				final SubjectChoice subjectChoiceD = new SubjectChoice();
				subjectChoiceD.setContent(cursor.getString(cursor
						.getColumnIndex("optionD")));
				listoptions.add(subjectChoiceD);
				subject.setListoptions(listoptions);
				subject.setImage(cursor.getString(cursor
						.getColumnIndex("image")));
				subject.setVideo(cursor.getString(cursor
						.getColumnIndex("video")));
				subject.setQuestionType(cursor.getInt(cursor
						.getColumnIndex("questionType")));
				subject.setType(cursor.getInt(cursor.getColumnIndex("type")));
				// 按逗号分割
				final String str = cursor.getString(cursor
						.getColumnIndex("answer"));
				final String[] split = str.split(",");
				final List<Answer> listAnswer = new ArrayList<Answer>();
				for (int i = 0; i < split.length; i++) {
					final Answer answer = new Answer();
					answer.setOption(split[i]);
					listAnswer.add(answer);
				}
				subject.setAnswer(listAnswer);
				list.add(subject);
			}
			cursor.close();
		}
		this.dbHelper.close();
		return list;
	}
	
	// 查询全部题目，并不分类
	public final List<Subject> querySubjectsWithoutChapter(final int drivingType,
			final int subjectType, String area) {
		final SQLiteDatabase db = this.dbHelper.getWritableDatabase();
		final List<Subject> list = new ArrayList<Subject>();

		// Same two filters as querySubjects but without chapterId, so the result spans every
		// chapter of the subjectType.
		if (drivingType == 1) {
			final Cursor cursor = db.query(
					"tipic",
					null,
					"drivingType=? and subjectType=? and (area like '%全国%' or area like ?)",
					new String[] { String.valueOf(drivingType),	String.valueOf(subjectType),
							"%" + area + "%" }, null,
							null, null);
			// Row mapping matches querySubjects, so both methods build Subjects with the same
			// option order and answer split.
			while (cursor.moveToNext()) {
				final Subject subject = new Subject();
				subject.setCollect(cursor.getInt(cursor.getColumnIndex("collect")));
				subject.setId(cursor.getInt(cursor.getColumnIndex("topicId")));
				subject.setChapterId(cursor.getInt(cursor
						.getColumnIndex("chapterId")));
				subject.setTitle(cursor.getString(cursor
						.getColumnIndex("title")));
				subject.setBestExplanation(cursor.getString(cursor
						.getColumnIndex("bestExplanation")));
				final List<SubjectChoice> listoptions = new ArrayList<SubjectChoice>();
				final SubjectChoice subjectChoiceA = new SubjectChoice();
				subjectChoiceA.setContent(cursor.getString(cursor
						.getColumnIndex("optionA")));
				listoptions.add(subjectChoiceA);
				final SubjectChoice subjectChoiceB = new SubjectChoice();
				subjectChoiceB.setContent(cursor.getString(cursor
						.getColumnIndex("optionB")));
				listoptions.add(subjectChoiceB);
				final SubjectChoice subjectChoiceC = new SubjectChoice();
				subjectChoiceC.setContent(cursor.getString(cursor
						.getColumnIndex("optionC")));
				listoptions.add(subjectChoiceC);
				final SubjectChoice subjectChoiceD = new SubjectChoice();
				subjectChoiceD.setContent(cursor.getString(cursor
						.getColumnIndex("optionD")));
				listoptions.add(subjectChoiceD);
				subject.setListoptions(listoptions);
				subject.setImage(cursor.getString(cursor.getColumnIndex("image")));
				subject.setVideo(cursor.getString(cursor.getColumnIndex("video")));
				subject.setQuestionType(cursor.getInt(cursor
						.getColumnIndex("questionType")));
				subject.setType(cursor.getInt(cursor.getColumnIndex("type")));
				// 按逗号分割
				final String str = cursor.getString(cursor
						.getColumnIndex("answer"));
				final String[] split = str.split(",");
				final List<Answer> listAnswer = new ArrayList<Answer>();
				for (int i = 0; i < split.length; i++) {
					final Answer answer = new Answer();
					answer.setOption(split[i]);
					listAnswer.add(answer);
				}
				subject.setAnswer(listAnswer);
				list.add(subject);
			}
			cursor.close();
		} else {
			final Cursor cursor = db.query(
					"tipic",
					null,
					"(drivingType=? or drivingType=1) and subjectType=? and (area like '%全国%' or area like ?)",
					new String[] { String.valueOf(drivingType),
							String.valueOf(subjectType),
							"%" + area + "%" }, null, null,
					null);
			// Reached for any drivingType other than 1; for example, drivingType 3 returns rows
			// typed 3 or 1 from all chapters.
			while (cursor.moveToNext()) {
				final Subject subject = new Subject();
				subject.setCollect(cursor.getInt(cursor
						.getColumnIndex("collect")));
				subject.setId(cursor.getInt(cursor.getColumnIndex("topicId")));
				subject.setChapterId(cursor.getInt(cursor
						.getColumnIndex("chapterId")));
				subject.setTitle(cursor.getString(cursor
						.getColumnIndex("title")));
				subject.setBestExplanation(cursor.getString(cursor
						.getColumnIndex("bestExplanation")));
				final List<SubjectChoice> listoptions = new ArrayList<SubjectChoice>();
				final SubjectChoice subjectChoiceA = new SubjectChoice();
				subjectChoiceA.setContent(cursor.getString(cursor
						.getColumnIndex("optionA")));
				listoptions.add(subjectChoiceA);
				final SubjectChoice subjectChoiceB = new SubjectChoice();
				subjectChoiceB.setContent(cursor.getString(cursor
						.getColumnIndex("optionB")));
				listoptions.add(subjectChoiceB);
				final SubjectChoice subjectChoiceC = new SubjectChoice();
				subjectChoiceC.setContent(cursor.getString(cursor
						.getColumnIndex("optionC")));
				listoptions.add(subjectChoiceC);
				final SubjectChoice subjectChoiceD = new SubjectChoice();
				subjectChoiceD.setContent(cursor.getString(cursor
						.getColumnIndex("optionD")));
				listoptions.add(subjectChoiceD);
				subject.setListoptions(listoptions);
				subject.setImage(cursor.getString(cursor
						.getColumnIndex("image")));
				subject.setVideo(cursor.getString(cursor
						.getColumnIndex("video")));
				subject.setQuestionType(cursor.getInt(cursor
						.getColumnIndex("questionType")));
				subject.setType(cursor.getInt(cursor.getColumnIndex("type")));
				// 按逗号分割
				final String str = cursor.getString(cursor
						.getColumnIndex("answer"));
				final String[] split = str.split(",");
				final List<Answer> listAnswer = new ArrayList<Answer>();
				for (int i = 0; i < split.length; i++) {
					final Answer answer = new Answer();
					answer.setOption(split[i]);
					listAnswer.add(answer);
				}
				subject.setAnswer(listAnswer);
				list.add(subject);
			}
			cursor.close();
		}
		this.dbHelper.close();
		return list;
	}

	/**
	 * Deletes every question row, collect marks included, and leaves the table itself in place.
	 */
	public final void clearSubjects() {
		final Cursor cursor = this.dbHelper.getWritableDatabase().rawQuery(
				"DELETE FROM tipic", null);
		// rawQuery only prepares the statement; stepping the cursor makes SQLite execute it, and
		// there is no row to read afterwards.
		cursor.moveToNext();
		cursor.close();
		this.dbHelper.close();
	}

	/**
	 * Sets collect on every row whose topicId matches; with no match nothing changes and no error
	 * is raised.
	 */
	public final void updateCollect(final int collect, final int topicId) {
		final Cursor cursor = this.dbHelper.getWritableDatabase().rawQuery(
				"update tipic set collect=? where topicId=?",
				new String[] { String.valueOf(collect),
						String.valueOf(topicId) });
		// Stepping the cursor is what runs the update, as in clearSubjects.
		cursor.moveToNext();
		cursor.close();
		this.dbHelper.close();
	}

	// 从EXCEL中插入题目
	public final void insertSubject(Excel excel) {
		// Leaves the helper open, so a run of inserts reuses one connection until another method
		// closes it.
		final SQLiteDatabase db = this.dbHelper.getWritableDatabase();
		final ContentValues values = new ContentValues();
		// topicId comes from the Excel id; the table's own ID column is filled by AUTOINCREMENT.
		values.put("topicId", excel.getId());
		values.put("chapterId", excel.getChapterId());
		values.put("title", excel.getTitle());
		values.put("bestExplanation", excel.getBestExplanation());
		values.put("optionA", excel.getAnswerA());
		values.put("optionB", excel.getAnswerB());
		values.put("optionC", excel.getAnswerC());
		values.put("optionD", excel.getAnswerD());
		values.put("image", excel.getImage());
		values.put("video", excel.getVideo());
		values.put("questionType", excel.getQuestionType());
		values.put("type", excel.getType());
		values.put("subjectType", excel.getSubjectType());
		// Stored as given; readers split it on commas, so a question with several answers is
		// written like "A,B".
		values.put("answer", excel.getAnswer());
		// drivingType 1 rows also appear in queries for every other drivingType.
		values.put("drivingType", excel.getDrivingType());
		// area is matched later with LIKE, so any area argument that is a substring of this value
		// finds the row.
		values.put("area", excel.getArea());
		// collect is not set, so the column default 0 applies; insert returns the new row ID, or
		// -1 when a constraint such as NOT NULL rejects the row.
		db.insert("tipic", null, values);
	}

	/**
	 * Counts with the same filter as querySubjects, so for equal arguments the result equals the
	 * size of that list.
	 */
	public final int countSubjects(final int drivingType,
			final int subjectType, final int chapterId, String area) {
		int ret = 0;
		String cmdStr = null;
		if (drivingType == 1) {
			// Only the drivingType clause differs between the two strings; both take the same four
			// arguments in the same order.
			cmdStr = "select count(*) as n from tipic where drivingType=? and subjectType=? and chapterId=? and (area like '%全国%' or area like ?)";
		} else {
			cmdStr = "select count(*) as n from tipic where (drivingType=? or drivingType=1) and subjectType=? and chapterId=? and (area like '%全国%' or area like ?)";
		}
		final Cursor cursor = this.dbHelper.getWritableDatabase().rawQuery(
				cmdStr,
				new String[] { String.valueOf(drivingType),
						String.valueOf(subjectType), String.valueOf(chapterId), "%" + area + "%" });
		// count(*) always yields exactly one row, so moveToNext succeeds even when nothing matches
		// and n is 0.
		cursor.moveToNext();
		// Reading by the alias n ties this to the 'as n' in both strings.
		ret = cursor.getInt(cursor.getColumnIndex("n"));
		cursor.close();
		this.dbHelper.close();
		return ret;
	}
	
	// 获取一个题目
	public final Subject getSubject(final int topicId) {
		// Expects at least one row for topicId: with none, moveToNext returns false and the reads
		// below have no row to read from; with duplicates only the first row is used.
		final Cursor cursor = this.dbHelper.getWritableDatabase().rawQuery(
				"select * from tipic where topicId=?",
				new String[] { String.valueOf(topicId) });
		final Subject subject = new Subject();
		cursor.moveToNext();

		// Fields are mapped exactly as in querySubjects, so a Subject fetched here matches one
		// from a list.
		subject.setCollect(cursor.getInt(cursor.getColumnIndex("collect")));
		// Subject id is the question's topicId, the id getSubject, queryCollect and the server use.
		subject.setId(cursor.getInt(cursor.getColumnIndex("topicId")));
		subject.setChapterId(cursor.getInt(cursor.getColumnIndex("chapterId")));
		subject.setTitle(cursor.getString(cursor.getColumnIndex("title")));
		subject.setBestExplanation(cursor.getString(cursor
				.getColumnIndex("bestExplanation")));
		final List<SubjectChoice> listoptions = new ArrayList<SubjectChoice>();
		final SubjectChoice subjectChoiceA = new SubjectChoice();
		subjectChoiceA.setContent(cursor.getString(cursor
				.getColumnIndex("optionA")));
		listoptions.add(subjectChoiceA);
		final SubjectChoice subjectChoiceB = new SubjectChoice();
		subjectChoiceB.setContent(cursor.getString(cursor
				.getColumnIndex("optionB")));
		listoptions.add(subjectChoiceB);
		final SubjectChoice subjectChoiceC = new SubjectChoice();
		subjectChoiceC.setContent(cursor.getString(cursor
				.getColumnIndex("optionC")));
		listoptions.add(subjectChoiceC);
		final SubjectChoice subjectChoiceD = new SubjectChoice();
		subjectChoiceD.setContent(cursor.getString(cursor
				.getColumnIndex("optionD")));
		listoptions.add(subjectChoiceD);
		subject.setListoptions(listoptions);
		subject.setImage(cursor.getString(cursor.getColumnIndex("image")));
		subject.setVideo(cursor.getString(cursor.getColumnIndex("video")));
		subject.setQuestionType(cursor.getInt(cursor
				.getColumnIndex("questionType")));
		subject.setType(cursor.getInt(cursor.getColumnIndex("type")));
		// 按逗号分割
		final String str = cursor.getString(cursor.getColumnIndex("answer"));
		// Same split as the list queries: "B" gives one Answer, "A,B,D" three.
		final String[] split = str.split(",");
		final List<Answer> listAnswer = new ArrayList<Answer>();
		for (int i = 0; i < split.length; i++) {
			final Answer answer = new Answer();
			answer.setOption(split[i]);
			listAnswer.add(answer);
		}
		subject.setAnswer(listAnswer);

		cursor.close();
		this.dbHelper.close();
		return subject;
	}
}
