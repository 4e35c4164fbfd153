package com.landario.swhtsjx.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.StatFs;
import android.text.format.Formatter;
import android.util.Base64;

import com.landario.swhtsjx.AppPaths;
import com.landario.swhtsjx.SWTUApp;
import com.landario.swhtsjx.common.Messenger;
import com.landario.swhtsjx.entitys.Excel;
import com.landario.swhtsjx.entitys.Subject;
import com.landario.swhtsjx.ui.CountDataActivity;
import com.landario.swhtsjx.ui.ErrorTopicActivity;
import com.landario.swhtsjx.ui.LoginActivity;
import com.landario.swhtsjx.ui.MiniSnsActivity;
import com.landario.swhtsjx.ui.ProvinceActivity;
import com.landario.swhtsjx.ui.SectionAnswerFourActivity;
import com.landario.swhtsjx.ui.SectionAnswerOneActivity;
import com.landario.swhtsjx.ui.TestRecordActivity;
import com.landario.swhtsjx.ui.TestResultActivity;
import com.landario.swhtsjx.ui.TopActivity;
import com.landario.swhtsjx.ui.WebActivity;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import jxl.Sheet;
import jxl.Workbook;

/**
 * The app's static helpers: opening its screens, checking input, units, bitmaps and files,
 * storing objects as strings, reading the question bank and sharing.
 */
public final class AppUtils {

	/** The Excel fields in the spreadsheet's column order; a header naming a field moves it. */
	private static final String[] EXCEL_COLUMNS = { "id", "chapterId", "title",
			"bestExplanation", "AnswerA", "AnswerB", "AnswerC", "AnswerD", "image", "video",
			"questionType", "type", "subjectType", "answer", "drivingType", "area" };

	/** Questions in a mock exam paper; the pass mark of 90 is out of this many. */
	private static final int EXAM_SIZE = 100;

	/**
	 * Only static helpers; never instantiated.
	 */
	private AppUtils() {
	}

	/** Opens the login screen; type comes back in UpdateLogin once the user has logged in. */
	public static void startLogin(Context context, int type) {
		Intent intent = new Intent(context, LoginActivity.class);
		intent.putExtra("type", type);
		context.startActivity(intent);
	}

	/** Shows url (an http or file:///android_asset page) under title. */
	public static void openWebPage(Context context, String title, String url) {
		Intent intent = new Intent(context, WebActivity.class);
		intent.putExtra("title", title);
		intent.putExtra("url", url);
		context.startActivity(intent);
	}

	/** Opens the forum on the board with the given tab index. */
	public static void openSnsPage(Context context, int bbsIndex) {
		Intent intent = new Intent(context, MiniSnsActivity.class);
		intent.putExtra("type", bbsIndex);
		context.startActivity(intent);
	}

	/** Opens the province, city and area picker; type says what the choice is for. */
	public static void openPage(Context context, int type) {
		Intent intent = new Intent(context, ProvinceActivity.class);
		intent.putExtra("type", type);
		context.startActivity(intent);
	}

	/**
	 * Opens the answer screen of subject one or four; type 1 is chapter practice, 2 random
	 * practice.
	 */
	public static void startExam(Context context, int subjectId, int chapterId, int type) {
		// Any subjectId other than 1 opens the subject-four screen.
		Intent intent = new Intent(context, subjectId == 1 ? SectionAnswerOneActivity.class
				: SectionAnswerFourActivity.class);
		intent.putExtra("subjectId", subjectId);
		intent.putExtra("chapterId", chapterId);
		intent.putExtra("type", type);
		context.startActivity(intent);
	}

	/** Opens the wrong-answer notes of a subject. */
	public static void openErrorTopic(Context context, int subjectId) {
		startSubjectPage(context, ErrorTopicActivity.class, subjectId);
	}

	/** Opens the statistics of a subject. */
	public static void openCountData(Context context, int subjectId) {
		startSubjectPage(context, CountDataActivity.class, subjectId);
	}

	/** Opens the exam records of a subject. */
	public static void openTestRecord(Context context, int subjectId) {
		startSubjectPage(context, TestRecordActivity.class, subjectId);
	}

	/** Opens the ranking of a subject. */
	public static void openTop(Context context, int subjectId) {
		startSubjectPage(context, TopActivity.class, subjectId);
	}

	/** Shows the result of a mock exam: its score and the time it took. */
	public static void openExamResult(Context context, int subjectId, int score, String time) {
		Intent intent = new Intent(context, TestResultActivity.class);
		intent.putExtra("subjectId", subjectId);
		intent.putExtra("score", score);
		intent.putExtra("time", time);
		context.startActivity(intent);
	}

	private static void startSubjectPage(Context context, Class<?> page, int subjectId) {
		Intent intent = new Intent(context, page);
		intent.putExtra("subjectId", subjectId);
		context.startActivity(intent);
	}

	/** True for null and for text that is only blanks. */
	public static boolean isEmpty(String text) {
		return text == null || text.trim().length() == 0;
	}

	/** A mobile number or a landline number with its area code. */
	public static boolean isPhoneNumber(String text) {
		// Matches e.g. "010-12345678" and "07551234567"; a null text throws NullPointerException.
		return isMobileNumber(text) || text.matches("0\\d{2,3}-?\\d{7,8}");
	}

	/** An 11-digit mainland mobile number. */
	public static boolean isMobileNumber(String text) {
		// Whole-string match: exactly 11 digits starting with 1, so a "+86" prefix or spaces fail.
		return text.matches("1\\d{10}");
	}

	/** A date as yyyy-MM-dd, optionally followed by a time as HH:mm. */
	public static boolean isTimeFormat(String text) {
		// Checks the shape only. Month 1 to 12 and day 1 to 31 may have a leading zero, so day 31
		// passes for every month; hours are 0 to 23.
		return text.matches("\\d{4}-(0?[1-9]|1[0-2])-(0?[1-9]|[12]\\d|3[01])( ([01]?\\d|2[0-3]):[0-5]\\d)?");
	}

	/** The MD5 digest of text, as lower-case hex. */
	public static String encrypt(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(
					text.getBytes(StandardCharsets.UTF_8));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				// Two hex digits per byte, so the result is always 32 characters.
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			// Every Java platform must provide MD5, so this is not expected.
			throw new IllegalStateException(e);
		}
	}

	/** A duration in milliseconds as mm:ss. */
	public static String formatTime(long millis) {
		long seconds = millis / 1000;
		// Minutes are not capped at 59: 3,725,000 ms gives "62:05", and less than a second gives
		// "00:00".
		return String.format("%02d:%02d", seconds / 60, seconds % 60);
	}

	/** A length in dip as whole pixels, rounded. */
	public static int dipToPx(Context context, float dip) {
		// Adding 0.5 rounds: 10 dip at density 1.5 gives 15 px, and 3 dip gives 5 (4.5 + 0.5).
		return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/** The screen width in pixels. */
	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	/** Downloads and decodes the picture at url; blocks, so call it off the main thread. Null on failure. */
	public static Bitmap loadBitmap(String url) {
		try {
			InputStream input = new URL(url).openStream();
			try {
				// decodeStream returns null for data it cannot decode, so null covers both
				// failures.
				return BitmapFactory.decodeStream(input);
			} finally {
				// Closed even when decoding throws.
				input.close();
			}
		} catch (IOException e) {
			return null;
		}
	}

	/** Decodes the picture with the given name from the assets. Null on failure. */
	public static Bitmap loadBitmap(Context context, String name) {
		try {
			InputStream input = context.getAssets().open(name);
			try {
				return BitmapFactory.decodeStream(input);
			} finally {
				input.close();
			}
		} catch (IOException e) {
			return null;
		}
	}

	/** Copies the asset with the given name to destPath, for the video view to play. */
	public static void copyVideo(String destPath, String assetName, Context context)
			throws IOException {
		InputStream input = context.getAssets().open(assetName);
		// An existing file at destPath is overwritten.
		OutputStream output = new FileOutputStream(destPath);
		try {
			byte[] buffer = new byte[1024];
			int length;
			// Copies in 1 KB chunks until read reports the end.
			while ((length = input.read(buffer)) > 0) {
				output.write(buffer, 0, length);
			}
		} finally {
			input.close();
			output.close();
		}
	}

	/** The bitmap as JPEG, in Base64 text for an upload field. */
	public static String bitmapToBase64(Bitmap bitmap) {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// Quality 100 gives the largest JPEG; NO_WRAP keeps the text on one line for a form field.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
		return Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
	}

	/** A Serializable object as Base64 text, for a preference. */
	public static String serialize(Object object) {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			ObjectOutputStream output = new ObjectOutputStream(bytes);
			output.writeObject(object);
			// Closed before toByteArray so buffered bytes reach the array.
			output.close();
			return Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
		} catch (IOException e) {
			// An object, or a field, that is not Serializable fails here as
			// IllegalArgumentException.
			throw new IllegalArgumentException(e);
		}
	}

	/** The object that serialize turned into text; null for empty or unreadable text. */
	public static Object deserialize(String text) {
		// Blank text and any read error, including a class whose fields changed, give null rather
		// than an exception.
		if (isEmpty(text)) {
			return null;
		}
		try {
			ObjectInputStream input = new ObjectInputStream(new ByteArrayInputStream(
					Base64.decode(text, Base64.NO_WRAP)));
			try {
				return input.readObject();
			} finally {
				input.close();
			}
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Reads the question bank baseDir/testList.xls (or the asset itself when it was not copied)
	 * into the stored list of all questions. Row 0 is the header; rows without an id are skipped.
	 */
	public static void readExcel(Context context) {
		List<Excel> list = new ArrayList<Excel>();
		try {
			File file = new File(AppPaths.baseDir + "/testList.xls");
			Workbook workbook;
			// A copied file in baseDir takes precedence over the bundled asset.
			if (file.exists()) {
				workbook = Workbook.getWorkbook(file);
			} else {
				InputStream input = context.getAssets().open("testList.xls");
				workbook = Workbook.getWorkbook(input);
				// jxl reads the whole stream in getWorkbook, so the stream can be closed before
				// the sheet is used.
				input.close();
			}
			Sheet sheet = workbook.getSheet(0);
			int[] col = new int[EXCEL_COLUMNS.length];
			for (int i = 0; i < col.length; i++) {
				// Each field defaults to its place in EXCEL_COLUMNS. A header matching its name,
				// ignoring case, overrides that, and the last match wins: "Title" in column 5 sets
				// col[2] to 5.
				col[i] = i;
				for (int c = 0; c < sheet.getColumns(); c++) {
					if (EXCEL_COLUMNS[i].equalsIgnoreCase(cellText(sheet, c, 0))) {
						col[i] = c;
					}
				}
			}
			// Row 0 is the header, so data starts at row 1.
			for (int row = 1; row < sheet.getRows(); row++) {
				// An empty id cell skips the whole row.
				if (cellText(sheet, col[0], row).length() == 0) {
					continue;
				}
				Excel excel = new Excel();
				excel.setId(cellInt(sheet, col[0], row));
				excel.setChapterId(cellInt(sheet, col[1], row));
				excel.setTitle(cellText(sheet, col[2], row));
				excel.setBestExplanation(cellText(sheet, col[3], row));
				excel.setAnswerA(cellText(sheet, col[4], row));
				excel.setAnswerB(cellText(sheet, col[5], row));
				excel.setAnswerC(cellText(sheet, col[6], row));
				excel.setAnswerD(cellText(sheet, col[7], row));
				excel.setImage(cellText(sheet, col[8], row));
				excel.setVideo(cellText(sheet, col[9], row));
				excel.setQuestionType(cellInt(sheet, col[10], row));
				excel.setType(cellInt(sheet, col[11], row));
				excel.setSubjectType(cellInt(sheet, col[12], row));
				excel.setAnswer(cellText(sheet, col[13], row));
				excel.setDrivingType(cellInt(sheet, col[14], row));
				excel.setArea(cellText(sheet, col[15], row));
				list.add(excel);
			}
			workbook.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		SWTUApp.getAppdata(context).setAllSubjectList(list);
	}

	/** The trimmed text of a cell, "" when it is empty or outside the sheet. */
	private static String cellText(Sheet sheet, int column, int row) {
		// Positions past the sheet read as "" instead of reaching getCell.
		if (column >= sheet.getColumns() || row >= sheet.getRows()) {
			return "";
		}
		return sheet.getCell(column, row).getContents().trim();
	}

	/** A number cell as an int ("1" or "1.0"); 0 when it is empty. */
	private static int cellInt(Sheet sheet, int column, int row) {
		String text = cellText(sheet, column, row);
		// Parsed as a double and truncated, so "3.0" gives 3 and "2.7" gives 2. Text that is not a
		// number throws NumberFormatException, which readExcel catches.
		return text.length() == 0 ? 0 : (int) Double.parseDouble(text);
	}

	/** A shuffled copy of the list. */
	public static <T> List<T> shuffle(List<T> list) {
		List<T> shuffled = new ArrayList<T>(list);
		// The caller's list is left in its order.
		Collections.shuffle(shuffled);
		return shuffled;
	}

	/** A mock exam paper: up to 100 questions drawn at random from the list. */
	public static List<Subject> prepareSubjects(List<Subject> subjects) {
		List<Subject> paper = shuffle(subjects);
		// Copied out of subList so the paper is not a view of the shuffle. 150 questions give 100,
		// 40 give all 40, and an empty list gives an empty paper.
		return new ArrayList<Subject>(paper.subList(0, Math.min(EXAM_SIZE, paper.size())));
	}

	/** The versionCode of the installed package; 0 when it is not installed. */
	public static int getVersionCode(Context context, String packageName) {
		try {
			return context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
		} catch (NameNotFoundException e) {
			return 0;
		}
	}

	/** The size of the internal storage, formatted for people (for example "16 GB"). */
	public static String getRom(Context context) {
		StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
		// StatFs.getTotalBytes needs API level 18 or newer.
		return Formatter.formatFileSize(context, stat.getTotalBytes());
	}

	/** Offers the app to the WeChat Moments share target. */
	public static void shareToMoments(Activity activity) {
		share(activity, "分享到朋友圈");
	}

	/** Offers the app to the Tencent Weibo share target. */
	public static void shareToTencentWeibo(Activity activity) {
		share(activity, "分享到腾讯微博");
	}

	/** Hands the share to the Weibo client; without one, says so. */
	public static void shareToSinaWeibo(Activity activity, IWeiboShareAPI api) {
		// A null api is treated like a missing client.
		if (api == null || !api.isWeiboAppInstalled()) {
			Messenger.showToast(activity, "您还没有安装新浪微博客户端！");
			return;
		}
		api.launchWeibo();
	}

	/** Sends the app's name as plain text through a chooser with the given title. */
	private static void share(Activity activity, String title) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT,
				activity.getApplicationInfo().loadLabel(activity.getPackageManager()).toString());
		activity.startActivity(Intent.createChooser(intent, title));
	}
}
