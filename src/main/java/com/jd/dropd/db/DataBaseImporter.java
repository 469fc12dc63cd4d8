package com.jd.dropd.db;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * This class helps to copy built in database into external storage(SD card) card
 * and provide facility to import database from SD card to application database.
 */
public class DataBaseImporter extends SQLiteOpenHelper {

	//define name of database that need to be import
	private static String DB_NAME = "dropd_offline.db";
	//destination path (location) of our database on device
	private static String DB_PATH = "/data/data/com.package/databases/";

	private SQLiteDatabase mydb_SnagReporter;

	private final Context context;

	String BTPathA = "/Downloads/Bluetooth";
	String BTPathB = "/Bluetooth";

	/**
	 * Constructor
	 * Takes and keeps a reference of the passed context in order to access to the application assets and resources.
	 * @param context
	 */
	public DataBaseImporter(Context context) {
		super(context, DB_NAME, null, 1);
		DB_PATH = "/data/data/" + context.getPackageName() + "/databases/";
		this.context = context;
	}

	/**
	 * Check if the file exist or not, if exist it return true otherwise return false
	 * @return
	 * @throws IOException
	 */
	public boolean CheckIfDBExists() throws IOException {
		boolean dbExist = checkDataBase();
		return dbExist;
	}


	/**
	 * @return boolean
	 * @throws IOException
	 *
	 * Creates a empty database on the system if needed and then copies the newer database file.
	 */
	public boolean createDataBase() throws IOException {
		boolean dbExist = checkDataBase();
		if (dbExist) {
			getReadableDatabase();
			try {
				copyDataBase();
			} catch (IOException ioe) {
				throw new Error("Error copying database");
			}
		} else {
			// By calling this method and empty database will be created into
			// the default system path
			// of your application so we are gonna be able to overwrite that
			// database with our database. The empty one is dated oldest, so that an existing
			// external database is imported and not overwritten.
			this.getReadableDatabase();
			new File(DB_PATH + DB_NAME).setLastModified(0);
			try {
				copyDataBase();
			} catch (IOException ioe) {
				Log.d("Error createDataBase=", "" + ioe.getMessage());
				throw ioe;
			}
		}
		return dbExist;
	}

	/**
	 * Check if the database already exist to avoid re-copying the file each time you open the application.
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
	 * Compares the database in the application folder with the one on external storage.
	 *
	 * check for last modified file. if both file exists..
	 *
	 * @throws IOException
	 */

	public void copyDataBase() throws IOException {
		int status =0;
		//find out the correct file
		String settingDbPath = DB_PATH + DB_NAME;
		String externalDbPath = Environment.getExternalStorageDirectory().toString() + "/" + DB_NAME;

		File settingDbFile = new File(settingDbPath);
		File externalDbFile = new File(externalDbPath);

		//status 1= copy from application database file
		//status 2= copy from external storage file
		//status 0= no file
		if (settingDbFile.exists()){
			if(externalDbFile.exists()){
				if (settingDbFile.lastModified()>externalDbFile.lastModified()){
					status =1;
				}else {

					status =2;
				}
			}else{
				status =1;
			}
		}else if(externalDbFile.exists()){
			status =2;
		}else {
			status =0;
		}


		InputStream myInput = null;
		if(status==1) {
			myInput =  new FileInputStream(settingDbPath);
		}else if(status==2){
			myInput =  new FileInputStream(externalDbPath);
		}

		if (myInput != null) {
			String outFileName = Environment.getExternalStorageDirectory().toString()
					+ "/" + DB_NAME;
			// a newer file on external storage is imported into the application database
			if (status == 2) {
				outFileName = settingDbPath;
			}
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
				myOutput.close();
				myInput.close();
			}
		}
	}


	@Override
	public void onCreate(SQLiteDatabase db) {
	}


	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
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
}
