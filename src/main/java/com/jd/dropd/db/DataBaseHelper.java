package com.jd.dropd.db;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.jd.dropd.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DataBaseHelper extends SQLiteOpenHelper {
	// The Android's default system path of your application database.
	private static String DB_PATH = "/data/data/com.package/databases/";
	private static String DB_NAME = "dropd.db";

	private SQLiteDatabase mydb_SnagReporter;

	private final Context context;

	public boolean CheckIfDBExists() throws IOException {
		boolean dbExist = checkDataBase();
		return dbExist;
	}

	public boolean DeleteDatabase() {
		try {
			String myPath = DB_PATH + DB_NAME;
			File f = new File(myPath);
			if (f.exists()) {
				return f.delete();
			}
		} catch (Exception e) {
			return false;
		}
		return true;
	}

	public DataBaseHelper(Context context) {

		super(context, DB_NAME, null, 1);
		DB_PATH = "/data/data/" + context.getPackageName() + "/databases/";
		DB_NAME = context.getResources().getString(R.string.database_name) + "";
		this.context = context;
	}

	public boolean createDataBase() throws IOException {
		boolean dbExist = checkDataBase();
		if (dbExist) {
			// do nothing - database already exist
		} else {
			// By calling this method and empty database will be created into
			// the default system path
			// of your application so we are gonna be able to overwrite that
			// database with our database.
			this.getReadableDatabase();
			try {
				copyDataBase();
			} catch (IOException ioe) {
				Log.d("Error createDataBase=", "" + ioe.getMessage());
				throw ioe;
			}
		}
		return dbExist;
	}

	/***
	 * Check if the database already exist.
	 * 
	 * @return true if it exists, false if it doesn't
	 */
	private boolean checkDataBase() {
		boolean dbExist = false;
		try {
			String myPath = DB_PATH + DB_NAME;
			File f = new File(myPath);
			dbExist = f.exists();
		} catch (SQLiteException e) {
		}
		return dbExist;
	}

	/**
	 * Copies your database from your local assets-folder to the just created
	 * empty database in the system folder
	 */
	private void copyDataBase() throws IOException {
		InputStream myInput = context.getAssets().open(DB_NAME);
		String outFileName = DB_PATH + DB_NAME;
		OutputStream myOutput = new FileOutputStream(outFileName);

		try {
			// transfer bytes from the inputfile to the outputfile
			byte[] buffer = new byte[1024];
			int length;
			while ((length = myInput.read(buffer)) > 0) {
				myOutput.write(buffer, 0, length);
			}
			myOutput.flush();
		} finally {
			// Close the streams
			myOutput.close();
			myInput.close();
		}
	}

	public void openDataBase() throws SQLException {
		// Open the database
		String myPath = DB_PATH + DB_NAME;
		mydb_SnagReporter = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READONLY | SQLiteDatabase.NO_LOCALIZED_COLLATORS);
	}

	@Override
	public synchronized void close() {
		if (mydb_SnagReporter != null) mydb_SnagReporter.close();
		super.close();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

}
