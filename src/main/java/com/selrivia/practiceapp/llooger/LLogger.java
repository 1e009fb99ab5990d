/*
 * Writes each message to Android logcat and, once init has succeeded, also appends a timestamped
 * line to a file on external storage. Callers share the one instance from getInstance. Its TAG,
 * the log level and all file state are shared, so init, close, setLogLevel and setTag affect every
 * caller. When the file reaches 5 MB, checked at init and before each write, it is zipped under a
 * timestamped name and an empty file replaces it.
 */
package com.selrivia.practiceapp.llooger;

import android.os.Environment;
import android.util.Log;

import com.selrivia.practiceapp.utility.ZipUitilty;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

public class LLogger {

	// Log levels
	public static final int VERBOSE = 0;
	public static final int DEBUG = 1;
	public static final int INFO = 2;
	public static final int WARNING = 3;
	public static final int ERROR = 4;

	/**
	 * 5 × 1024 × 1024 = 5,242,880 bytes; a file at least this long is archived.
	 */
	private static final long FILE_SIZE = 1024 * 1024 * 5;
	public static LLogger mLLogger = new LLogger();
	private static boolean initFlag = false;
	private static String logFileName = null;
	private static File mLogFileObj = null;
	/**
	 * A message passes when this is at most its level. For example, WARNING (3) lets warn (3) and
	 * error (4) through but drops debug (1).
	 */
	private static int LOGLABEL = DEBUG;
	private String TAG = null;

	private LLogger() {
	}

	public static LLogger getInstance() {
		if (mLLogger == null) {
			mLLogger = new LLogger();
		}
		return mLLogger;
	}

	/*
	 * Creates the Log file to store the log messages.
	 */
	public static synchronized boolean init(String fileName) {

		// Re-initializing first forgets the previous file, so a null name or a failure below
		// leaves file logging off.
		if (initFlag) {
			if (LLogger.mLogFileObj != null) {
				LLogger.mLogFileObj = null;
				LLogger.logFileName = null;
			}
			initFlag = false;
		}

		if (fileName == null) {
			return false;
		}

		// The name is stored before the mount check, so a false return can still leave it set.
		LLogger.logFileName = fileName;

		// If the SD card is not mounted, return.
		if (!Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			System.out.println("Inside init() : SD Card is not mounted.");
			return false;
		}
		LLogger.mLogFileObj = new File(Environment.getExternalStorageDirectory(), LLogger.logFileName);
		if (LLogger.mLogFileObj == null) {
			System.out.println("Inside init() : mLogFileObj is null.");
			return false;
		}

		if (!LLogger.mLogFileObj.exists()) {
			try {
				LLogger.mLogFileObj.createNewFile();
			} catch (IOException e) {
				LLogger.mLogFileObj = null;
				System.out.println("Inside init() IOException : " + e);
				e.printStackTrace();
				return false;
			}
		} else {
			// An existing log already over the limit is archived now rather than on the first
			// write.
			if (LLogger.mLogFileObj.length() >= FILE_SIZE) {
				createZipFrBackUp();
			}
		}

		initFlag = true;
		return true;
	}

	private static synchronized boolean createZipFrBackUp() {
		if (logFileName == null || mLogFileObj == null) {
			System.out
					.print("Inside createZipFrBackUp() : logFileName or mLogFileObj is null.");
			return false;
		}
		String sdCardPath = Environment.getExternalStorageDirectory()
				+ File.separator;
		Date d = new Date();

		String now = new SimpleDateFormat("yyyy.MM.dd.HH.mm.ss").format(d);
		// For "app.log" this gives "app_" plus the yyyy.MM.dd.HH.mm.ss stamp plus ".zip". A name
		// without ".log" gets the stamp appended directly.
		String zipFileName = logFileName.replace(".log", "_");
		zipFileName = zipFileName + now + ".zip";
		// create zip
		File temp = new File(Environment.getExternalStorageDirectory(),
				zipFileName);
		if (temp.exists()) {
			temp.delete();
		}

		String fileNames[] = new String[1];
		fileNames[0] = sdCardPath + logFileName;

		ZipUitilty zp = new ZipUitilty();
		// The log is deleted only when the zip succeeds. Otherwise createNewFile finds the file
		// still there, writes keep appending to it, and each write retries the rollover.
		if (zp.isZipCreated(fileNames, sdCardPath + zipFileName)) {
			mLogFileObj.delete();
		}

		mLogFileObj = new File(Environment.getExternalStorageDirectory(),
				logFileName);
		try {
			mLogFileObj.createNewFile();
		} catch (IOException e) {
			System.out
					.print("Inside createZipFrBackUp() IOException : " + e);
			return false;
		}

		return true;
	}

	/**
	 * set the log level to the specified type.
	 * 
	 * @param logLevel
	 */
	public static void setLogLevel(int logLevel) {
		LOGLABEL = logLevel;
	}

	/**
	 * resetting objects, to be a fresh start.
	 */
	public static void close() {
		logFileName = null;
		mLogFileObj = null;
		initFlag = false;
	}

	/*
	 * Log Verbose messages.
	 */
	public void verbose(String msg) {
		// Logcat output does not need init; the file copy happens only once initFlag is set.
		if (LOGLABEL <= VERBOSE) {
			Log.v(TAG, msg);
			if (initFlag) {
				saveLogMsgToFile(msg);
			}
		}
	}

	/*
	 * Log Debug messages.
	 */
	public void debug(String msg) {
		if (LOGLABEL <= DEBUG) {
			Log.d(TAG, msg);
			if (initFlag) {
				saveLogMsgToFile(msg);
			}
		}
	}

	/*
	 * Log Info messages.
	 */
	public void info(String msg) {
		if (LOGLABEL <= INFO) {
			Log.i(TAG, msg);
			if (initFlag) {
				saveLogMsgToFile(msg);
			}
		}
	}

	/*
	 * Log Warning messages.
	 */
	public void warn(String msg) {
		if (LOGLABEL <= WARNING) {
			Log.w(TAG, msg);
			if (initFlag) {
				saveLogMsgToFile(msg);
			}
		}
	}

	/*
	 * Log Error messages.
	 */
	public void error(String msg) {
		if (LOGLABEL <= ERROR) {
			Log.e(TAG, msg);
			if (initFlag) {
				saveLogMsgToFile(msg);
			}
		}
	}

	/*
	 * Append the log messages to the Log file.
	 */
	private synchronized void saveLogMsgToFile(String logMsg) {
		// Log will be saved in the following format:
		// [yyyy-MM-dd HH:mm:ss] [threadId]  TAG  message

		String wholeMsg = "[" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
				.format(System.currentTimeMillis()) + "] ["
				+ Thread.currentThread().getId() + "]  " + TAG + "  "
				+ logMsg;
		// If file size reached max limit then create zip file.
		if (mLogFileObj.length() >= FILE_SIZE) {
			// The size is checked before writing, so one line may push the file past 5 MB, and the
			// next write then archives it.
			createZipFrBackUp();
		}

		BufferedWriter buf;
		try {
			// The file is reopened in append mode and closed for each message, so each line is on
			// disk once this returns; failures are only printed.
			buf = new BufferedWriter(new OutputStreamWriter(
					new FileOutputStream(mLogFileObj, true)));
			buf.append(wholeMsg);
			buf.newLine();
			buf.flush();
			buf.close();
		} catch (Exception e) {
			System.out.println("Inside saveLogMsgToFile() Exception : " + e);
		}
	}

	/*
	 * To set/override the TAG.
	 */
	public void setTag(String tag) {
		// The tag is shared by every caller of the single instance. Until it is set, file lines
		// show "null" in its place.
		TAG = tag;
	}
}
