/*
 * Keeps an offline SQLite copy of hospitals, departments, ward locations, ward maps, OPD sessions,
 * doctors, clinics, videos, two sets of hospital advertisement images and one emergency text, and
 * turns rows back into model objects. The insert methods are upserts: each queries its table by
 * key columns, updates the matching rows when one exists and inserts otherwise, so the same data
 * can be replayed to refresh it. Most methods get a writable handle from the helper and close it
 * before returning, so no connection is held between calls. Several read methods join tables on
 * their shared id columns, and most of them leave out rows whose status is 'inactive'.
 */
package com.jd.dropd.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.jd.model.ClinicModel;
import com.jd.model.DepartmentModel;
import com.jd.model.DoctorModel;
import com.jd.model.HospitalDepartmentModel;
import com.jd.model.HospitalModel;
import com.jd.model.ImageDataOne;
import com.jd.model.ImageDataTwo;
import com.jd.model.MapDetailsModel;
import com.jd.model.OpdModel;
import com.jd.model.VideoGalleryModel;
import com.jd.model.WardLocationModel;

import java.util.ArrayList;

/**
 * Tables have only TEXT columns and declare no primary key or unique constraint. Duplicate ids are
 * kept out only by the query-then-update-or-insert pattern in the insert methods. If a duplicate
 * gets in some other way, the update branches overwrite all matching rows together, because their
 * selection matches every row with that key.
 */
public class DBHelper extends SQLiteOpenHelper {

    /**
     * File name handed to SQLiteOpenHelper; the helper creates and opens the database under this
     * name in the app's database directory on first access.
     */
    public static final String DATABASE_NAME = "dropd_offline.db";

    /**
     * Hospital rows hold contact details, the info and suchana texts that updateHospitalInfo and
     * updateHospitalSuchana overwrite one column at a time, and the audit columns shared by most
     * tables.
     */
    private static final String SQL_CREATE_HOSPITAL =
            "CREATE TABLE hospital" +
                    " (hospital_id TEXT,hospital_name TEXT,info_url TEXT,suchana_url TEXT,suchana_info TEXT,advertisement_image_url TEXT,address_1 TEXT,address_2 TEXT,phone_number TEXT,landmark TEXT,state TEXT,city TEXT,pincode TEXT,hospital_info TEXT,status TEXT,created_date TEXT,created_by TEXT,modified_date TEXT,modified_by TEXT,advertisement_image_url_one TEXT,advertisement_image_url_two TEXT)";
    /**
     * Departments carry no hospital column; they are tied to hospitals only through rows in the
     * hospitaldepartment table.
     */
    private static final String SQL_CREATE_DEPARTMENT =
            "CREATE TABLE department" +
                    " (department_id TEXT,department_name TEXT,department_name_marathi TEXT,status TEXT,created_date TEXT,created_by TEXT,modified_date TEXT,modified_by TEXT)";


    /**
     * A ward location belongs to one hospital, and insertWardLocation treats the pair of
     * ward_location_id and hospital_id as its key.
     */
    private static final String SQL_CREATE_WARDLOCATION =
            "CREATE TABLE ward_location" +
                    " (ward_location_id TEXT,hospital_id TEXT,location_name TEXT,status TEXT,created_date TEXT,created_by TEXT,modified_date TEXT,modified_by TEXT)";

    /**
     * Map rows point at a hospital and optionally at a ward location; insertMapDetails leaves
     * ward_location_id out of its key when it is blank.
     */
    private static final String SQL_CREATE_WARDMAPDETAILS =
            "CREATE TABLE map_details" +
                    " (map_details_id TEXT,hospital_id TEXT,ward_location_id TEXT,wdo_name TEXT,wdo_name_marathi TEXT,location_of_wdo TEXT,location_wdo_marathi TEXT,map_image_url TEXT,status TEXT,created_date TEXT,created_by TEXT,modified_date TEXT,modified_by TEXT)";

    /**
     * OPD rows point at a doctor, a hospital and a department by id; getOPD and getDoctors join on
     * these columns.
     */
    private static final String SQL_CREATE_OPDMASTER =
            "CREATE TABLE opd" +
                    " (opd_id TEXT,doctor_id TEXT,hospital_id TEXT,department_id TEXT,opd_name TEXT,opd_no TEXT,opd_days TEXT,opd_in_time TEXT,opd_out_time TEXT,opd_location TEXT,opd_extension TEXT,opd_doctor_one TEXT,opd_doctor_two TEXT,opd_doctor_three TEXT,status TEXT,created_date TEXT,created_by TEXT,modified_date TEXT,modified_by TEXT)";

    private static final String SQL_CREATE_VIDEOGALLERY =
            "CREATE TABLE video_gallery" +
                    " (video_id TEXT,hospital_id TEXT,video_name TEXT,video_name_marathi TEXT,video_thumbnail_url TEXT,video_url TEXT,status TEXT,created_date TEXT,created_by TEXT,modified_date TEXT,modified_by TEXT)";

    /**
     * insertDOCTOR stores the whole name in first_name and writes last_name empty, and the readers
     * rebuild the name as first_name, a space and last_name.
     */
    private static final String SQL_CREATE_DOCTORMASTER =
            "CREATE TABLE doctor" +
                    " (doctor_id TEXT,first_name TEXT,last_name TEXT,photo_url TEXT,status TEXT,created_date TEXT,created_by TEXT,modified_date TEXT,modified_by TEXT)";

    /**
     * Clinics point at a doctor by doctor_id; getDoctors attaches them with a LEFT JOIN, so a
     * doctor with no clinic still appears.
     */
    private static final String SQL_CREATE_CLINICMASTER =
            "CREATE TABLE clinic (clinic_id TEXT,doctor_id TEXT,clinic_name TEXT,clinic_address1 TEXT,clinic_address2 TEXT,clinic_phone TEXT,clinic_days TEXT,clinic_in_time TEXT,clinic_out_time TEXT,status TEXT,created_date TEXT,created_by TEXT,modified_date TEXT,modified_by TEXT)";

    /**
     * Link table between hospitals and departments; getHospitals and getDepartments join through
     * it when filtering by the other side.
     */
    private static final String SQL_CREATE_HOSPITALDEPARTMENT =
            "CREATE TABLE hospitaldepartment (hospitalDepartment_id TEXT,hospital_id TEXT,department_id TEXT,created_date TEXT,created_by TEXT,modified_date TEXT,modified_by TEXT)";

    /**
     * The key column is spelled hopital_id here and in the second image table, and every query on
     * them uses that spelling; a query naming hospital_id would fail with a no-such-column error.
     */
    private static final String SQL_CREATE_ADVERTISEMENTONEIMAGE =
            "CREATE TABLE AdvertisementImage (hopital_id TEXT,adver_image_one TEXT,adver_image_one_url TEXT)";

    private static final String SQL_CREATE_ADVERTISEMENTTWOIMAGE =
            "CREATE TABLE AdvertisementImageTwo (hopital_id TEXT,adver_image_two TEXT,adver_image_two_url TEXT)";

    /**
     * Holds the single emergency text that insertEmergency writes and getEmergencyData reads back.
     */
    private static final String SQL_CREATE_EMERGENCY =
            "CREATE TABLE emergency (emergency_data TEXT)";

    /**
     * The version passed to the helper is fixed at 1. onCreate therefore runs only when the
     * database file does not exist yet, and the helper has no version step to trigger onUpgrade.
     * Edits to the CREATE strings reach existing installs only through ALTER statements such as
     * those CheckAndAddColumn issues.
     */
    public DBHelper(Context context) {
        super(context, DATABASE_NAME, null, 1);
    }

    /**
     * The helper calls this once, inside its own creation transaction, when the file is first
     * opened, and it creates all twelve tables in one pass. If any statement throws, the
     * transaction is not committed and no version is recorded, so the next open runs onCreate
     * again from scratch.
     */
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(SQL_CREATE_HOSPITAL);
        db.execSQL(SQL_CREATE_DEPARTMENT);
        db.execSQL(SQL_CREATE_WARDLOCATION);
        db.execSQL(SQL_CREATE_WARDMAPDETAILS);
        db.execSQL(SQL_CREATE_OPDMASTER);
        db.execSQL(SQL_CREATE_VIDEOGALLERY);
        db.execSQL(SQL_CREATE_DOCTORMASTER);
        db.execSQL(SQL_CREATE_CLINICMASTER);
        db.execSQL(SQL_CREATE_HOSPITALDEPARTMENT);
        db.execSQL(SQL_CREATE_ADVERTISEMENTONEIMAGE);
        db.execSQL(SQL_CREATE_ADVERTISEMENTTWOIMAGE);
        db.execSQL(SQL_CREATE_EMERGENCY);

    }

    /**
     * Calls onUpgrade directly with old version 0 and new version 1 on a writable handle,
     * bypassing the helper's own version comparison; the handle is left open afterwards.
     */
    public void UpgradeDb()
    {
        SQLiteDatabase db = getWritableDatabase();
        onUpgrade(db,0,1);
    }

    /**
     * Adds TBColumn to table TB as a TEXT column when the table lacks it. A SELECT with LIMIT 0
     * returns no rows but still yields a cursor carrying the table's column names, so
     * getColumnIndex returning -1 means the column is absent. TB and TBColumn are concatenated
     * into the SQL text rather than bound, so they must be plain identifiers. Any failure, such as
     * a missing table, is printed and swallowed, and the handle stays open.
     */
    public void CheckAndAddColumn(String TB,String TBColumn)
    {
        try
        {
            SQLiteDatabase db = getWritableDatabase();
            Cursor cursor = db.rawQuery("SELECT * FROM " + TB + " LIMIT 0",null);

            if(cursor.getColumnIndex(TBColumn) == -1)
                db.execSQL("ALTER TABLE " + TB + " ADD COLUMN " + TBColumn + " TEXT");
            cursor.close();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    public void UpgradeDB() {}

    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
    }

    /**
     * Returns true for a Java null and for the literal text null in any letter case, such as
     * "NULL" or "Null". The insert methods use it to turn such status values into an empty string
     * before writing.
     */
    public boolean isNull(String value)
    {
        boolean isT = false;
        if(value == null)
            isT = true;
        else if(value != null && value.equalsIgnoreCase("null"))
            isT = true;

        return isT;
    }

    /**
     * Overwrites suchana_info on every hospital row whose hospital_id matches and leaves the other
     * columns alone. Null arguments return false without opening the database. Otherwise the
     * result only says whether an exception was thrown: an id with no row updates nothing and
     * still yields true.
     */
    public boolean updateHospitalSuchana(String suchana,String hospitalId)
    {
        if(suchana != null && hospitalId != null)
        {
            boolean found = true;
            SQLiteDatabase db = getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("suchana_info",suchana);
            try {
                String[] columns = {"hospital_id"};
                String sSelection = "hospital_id = ?";
                String[] selectionArgs = {hospitalId};
                String sortOrder = "";
                Cursor c = db.query("hospital", columns, sSelection, selectionArgs, null, null, sortOrder);

                db.update("hospital", values, sSelection, selectionArgs);
                c.close();
            } catch (Exception e) {
                found = false;
                Log.d("","");
            }
            finally {
                // Closing the database ends the helper's shared handle, so the next method that
                // calls getWritableDatabase reopens the file.
                if(db != null)
                    db.close();
            }

            return found;
        }

        return false;
    }

    /**
     * Follows the same steps as updateHospitalSuchana but writes hospital_info. Because each of
     * the two methods touches a single column, the info and suchana texts can be refreshed
     * independently of each other and of insertHospital, which writes neither.
     */
    public boolean updateHospitalInfo(String info,String hospitalId)
    {
        if(info != null && hospitalId != null)
        {
            boolean found = true;
            SQLiteDatabase db = getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("hospital_info", info);
            try {
                String[] columns = {"hospital_id"};
                String sSelection = "hospital_id = ?";
                String[] selectionArgs = {hospitalId};
                String sortOrder = "";
                Cursor c = db.query("hospital", columns, sSelection, selectionArgs, null, null, sortOrder);

                db.update("hospital", values, sSelection, selectionArgs);
                c.close();
            } catch (Exception e) {
                found = false;
                Log.d("","");
            }
            finally {
                if(db != null)
                    db.close();
            }

            return found;
        }

        return false;
    }

    /**
     * Upserts the hospital row by hospital_id and then replaces its advertisement image sets. It
     * returns true when a row with that id already existed and was updated, and false when the row
     * was inserted or an error occurred. The image work runs after the main handle is closed, and
     * each image helper opens and closes its own handle.
     */
    public boolean insertHospital(HospitalModel hospitalModel) {
        // A null status would be stored as SQL NULL, and the read filters of the form status NOT
        // LIKE 'inactive' evaluate to NULL for such rows and drop them. An empty string passes the
        // filter, so the hospital stays visible.
        if(isNull(hospitalModel.status))
            hospitalModel.status = "";

        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("hospital_id", hospitalModel.hospital_id);
        values.put("hospital_name", hospitalModel.hospital_name);
        values.put("info_url", hospitalModel.info_url);
        values.put("suchana_url", hospitalModel.suchana_url);
        values.put("advertisement_image_url",hospitalModel.addimg_url);
        values.put("address_1", hospitalModel.address);
        // address_2 is always written empty, and getHospitals joins address_1 and address_2 with a
        // space. An address of "12 Main St" is therefore read back as "12 Main St " with a
        // trailing space.
        values.put("address_2", "");
        // Appending an empty string makes each value a String. A null field becomes the
        // four-letter text null instead of SQL NULL, and that text is what the readers then
        // return.
        values.put("phone_number", hospitalModel.hospital_number+"");
        values.put("landmark", hospitalModel.landmark+"");
        values.put("state", hospitalModel.state+"");
        values.put("city", hospitalModel.city+"");
        values.put("pincode", hospitalModel.pincode);
        values.put("status", hospitalModel.status);
        values.put("created_date", hospitalModel.created_date);
        values.put("created_by", hospitalModel.created_by);
        values.put("modified_by", hospitalModel.modified_by);
        values.put("modified_date", hospitalModel.modified_date);
        boolean found = false;
        try {
            String[] columns = {"hospital_id"};
            String sSelection = "hospital_id = ?";
            String[] selectionArgs = {hospitalModel.hospital_id};
            String sortOrder = "";

            Cursor c = db.query("hospital", columns, sSelection, selectionArgs, null, null, sortOrder);

            // moveToFirst is true only when a row with this id exists. In that case every column
            // in values is rewritten on all rows with the id; otherwise a single new row is
            // inserted.
            if (c.moveToFirst()) {
                int updatedCount = db.update("hospital", values, sSelection, selectionArgs);
                found = true;
            } else {
                long id = db.insert("hospital", null, values);
            }
            c.close();
        } catch (Exception e) {
            Log.d("","");
        }
        finally {
            if(db != null)
                db.close();
        }

        // Each image list is replaced as a whole only when it is non-null and has entries. The
        // hospital's old rows are deleted first, then every entry is inserted in list order. A
        // null or empty list leaves the stored images as they were, so an empty list cannot clear
        // them.
        if(hospitalModel.images_one != null)
        {
            if(hospitalModel.images_one.size() > 0)
            {
                deleteHospitalAdOneData(hospitalModel.hospital_id);
                for(int i=0;i<hospitalModel.images_one.size();i++)
                {
                    insertAdvertisementOneImage(hospitalModel.images_one.get(i),hospitalModel.hospital_id);
                }
            }
        }

        if(hospitalModel.images_two != null)
        {
            if(hospitalModel.images_two.size() > 0)
            {
                // The second image set follows the same rule and goes to AdvertisementImageTwo. It
                // is handled independently, so one set can be replaced while the other is kept.
                deleteHospitalAdTwoData(hospitalModel.hospital_id);
                for(int i=0;i<hospitalModel.images_two.size();i++)
                {
                    insertAdvertisementTwoImage(hospitalModel.images_two.get(i),hospitalModel.hospital_id);
                }
            }
        }

        return found;
    }

    /**
     * Appends one image row for the hospital and never updates an existing one. Calling it twice
     * with the same image stores two rows, which is why insertHospital deletes the hospital's rows
     * before adding the list again.
     */
    public boolean insertAdvertisementOneImage(ImageDataOne ob,String hospital_id)
    {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("hopital_id",hospital_id);
        values.put("adver_image_one",ob.adver_image_one);
        values.put("adver_image_one_url",ob.adver_image_one_url);

        boolean found = false;
        try
        {
            String[] columns = {"hopital_id"};
            String sSelection = "hopital_id = ?";
            String[] selectionArgs = {hospital_id};
            String sortOrder = "";

            Cursor c = db.query("AdvertisementImage", columns, sSelection, selectionArgs, null, null, sortOrder);

            long id = db.insert("AdvertisementImage",null,values);
            c.close();
        }
        catch (Exception ex)
        {
            Log.d("","");
        }
        finally
        {
            if(db != null)
                db.close();
        }
        return found;
    }

    /**
     * Keeps a single emergency text. The empty selection makes both the query and the update cover
     * the whole table. If any row exists, all rows receive the new text and the result is true;
     * otherwise one row is inserted and the result is false. With only this method writing, the
     * table holds at most one row.
     */
    public boolean insertEmergency(String ob)
    {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("emergency_data",ob);

        boolean found = false;
        try
        {
            String[] columns = {"emergency_data"};
            String sSelection = "";
            String[] selectionArgs = {};
            String sortOrder = "";

            Cursor c = db.query("emergency", columns, sSelection, selectionArgs, null, null, sortOrder);
            if (c.moveToFirst()) {
                int updatedCount = db.update("emergency", values, sSelection, selectionArgs);
                found = true;
            } else {
                long id = db.insert("emergency", null, values);
            }
            c.close();
        }
        catch (Exception ex)
        {
            Log.d("","");
        }
        finally
        {
            if(db != null)
                db.close();
        }
        return found;
    }

    /**
     * Returns the stored emergency text, or null when the table is empty or the read fails. The
     * loop walks every row and keeps the last value read, which under insertEmergency's single-row
     * rule is the only one.
     */
    public String getEmergencyData()
    {
        String emergencyData = null;
        SQLiteDatabase db = null;
        try
        {
            db = getWritableDatabase();
            Cursor cursor = db.query("emergency", new String[]{"emergency_data"}, "", null, null, null,null);
            if(cursor.moveToFirst())
            {
                do
                {
                    emergencyData = cursor.getString(cursor.getColumnIndex("emergency_data"));
                } while ( cursor.moveToNext());
            }
            cursor.close();

            // Returning from inside the try still runs the finally block, so the handle is closed
            // before the caller receives the text.
            return emergencyData;
        }
        catch (Exception e) {
            Log.d("","");
        }
        finally {
            if(db.isOpen())
                db.close();
        }

        return emergencyData;
    }

    /**
     * Counterpart of insertAdvertisementOneImage for the second image set. It is a plain insert
     * with no update, so repeated images are avoided only by insertHospital deleting the old rows
     * before adding the list again.
     */
    public boolean insertAdvertisementTwoImage(ImageDataTwo ob,String hospital_id)
    {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("hopital_id",hospital_id);
        values.put("adver_image_two",ob.adver_image_two);
        values.put("adver_image_two_url",ob.adver_image_two_url);

        boolean found = false;
        try
        {
            String[] columns = {"hopital_id"};
            String sSelection = "hopital_id = ?";
            String[] selectionArgs = {hospital_id};
            String sortOrder = "";

            Cursor c = db.query("AdvertisementImageTwo", columns, sSelection, selectionArgs, null, null, sortOrder);

            long id = db.insert("AdvertisementImageTwo",null,values);
            c.close();
        }
        catch (Exception ex)
        {
            Log.d("","");
        }
        finally
        {
            if(db != null)
                db.close();
        }
        return found;
    }

    /**
     * Removes every first-set image row for the hospital, with the id bound as a parameter. It
     * opens and closes its own handle, which is why insertHospital calls it only after closing the
     * main one. Errors are printed, and the insert loop in insertHospital still runs afterwards.
     */
    private void deleteHospitalAdOneData(String hospital_id)
    {
        try
        {
            SQLiteDatabase db = getWritableDatabase();
            String del = "DELETE FROM AdvertisementImage where hopital_id = ?";
            db.execSQL(del, new Object[]{hospital_id});
            db.close();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * Same as deleteHospitalAdOneData, but for AdvertisementImageTwo. It must run before the
     * second-set inserts so that the new list replaces the old one instead of adding to it.
     */
    private void deleteHospitalAdTwoData(String hospital_id)
    {
        try
        {
            SQLiteDatabase db = getWritableDatabase();
            String del = "DELETE FROM AdvertisementImageTwo where hopital_id = ?";
            db.execSQL(del, new Object[]{hospital_id});
            db.close();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * Upserts a department keyed by department_id alone, so the same department shared by several
     * hospitals is stored once. Its links to hospitals are written separately through
     * insertHospitalDepartment. Returns true when an existing row was updated.
     */
    public boolean insertDepartment(DepartmentModel departmentModel) {
        // Same null-to-empty rule as insertHospital, so the department passes the NOT LIKE
        // 'inactive' filters in getDepartments and in the joins of getOPD.
        if(isNull(departmentModel.status))
            departmentModel.status = "";
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("department_id", departmentModel.department_id);
        values.put("department_name", departmentModel.department_name);
        values.put("department_name_marathi", departmentModel.department_name_marathi);
        values.put("status", departmentModel.status);
        values.put("created_date", departmentModel.created_date);
        values.put("created_by", departmentModel.created_by);
        values.put("modified_by", departmentModel.modified_by);
        values.put("modified_date", departmentModel.modified_date);

        boolean found = false;
        try {
            String[] columns = {"department_id"};
            String sSelection = "department_id = ?";
            String[] selectionArgs = {departmentModel.department_id};
            String sortOrder = "";

            Cursor c = db.query("department", columns, sSelection, selectionArgs, null, null, sortOrder);

            if (c.moveToFirst()) {
                int updatedCount = db.update("department", values, sSelection, selectionArgs);
                found = true;
            } else {
                long id = db.insert("department", null, values);
            }
            c.close();
        } catch (Exception e) {
            Log.d("","");
        }
        finally {
            if(db != null)
                db.close();
        }
        return found;
    }

    /**
     * Upserts a ward location keyed by the pair of ward_location_id and hospital_id. For example,
     * ward "4" under hospital "1" and ward "4" under hospital "2" are two separate rows, and
     * resending ward "4" for hospital "1" updates only the first of them.
     */
    public boolean insertWardLocation(WardLocationModel wardLocationModel) {
        if(isNull(wardLocationModel.status))
            wardLocationModel.status = "";
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("ward_location_id", wardLocationModel.ward_location_id);
        values.put("location_name", wardLocationModel.location_name);
        values.put("hospital_id", wardLocationModel.hospital_id);
        values.put("status", wardLocationModel.status);
        values.put("created_date", wardLocationModel.created_date);
        values.put("created_by", wardLocationModel.created_by);
        values.put("modified_by", wardLocationModel.modified_by);
        values.put("modified_date", wardLocationModel.modified_date);

        boolean found = false;
        try {
            String[] columns = {"ward_location_id", "hospital_id"};
            String sSelection = "ward_location_id = ? and hospital_id = ?";
            String[] selectionArgs = {wardLocationModel.ward_location_id, wardLocationModel.hospital_id};
            String sortOrder = "";

            Cursor c = db.query("ward_location", columns, sSelection, selectionArgs, null, null, sortOrder);

            if (c.moveToFirst()) {
                int updatedCount = db.update("ward_location", values, sSelection, selectionArgs);
                found = true;
            } else {
                long id = db.insert("ward_location", null, values);
            }
            c.close();
        } catch (Exception e) {
            Log.d("","");
        }
        finally {
            if(db != null)
                db.close();
        }
        return found;
    }

    /**
     * Upserts a ward map row. The key always includes map_details_id and hospital_id, and it adds
     * ward_location_id only when that value is usable, as decided below. Returns true when an
     * existing row was updated.
     */
    public boolean insertMapDetails(MapDetailsModel mapDetailsModel) {
        if(isNull(mapDetailsModel.status))
            mapDetailsModel.status = "";
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("map_details_id", mapDetailsModel.map_details_id);
        values.put("hospital_id", mapDetailsModel.hospital_id);
        values.put("ward_location_id", mapDetailsModel.ward_location_id);
        values.put("wdo_name", mapDetailsModel.wdo_name);
        values.put("wdo_name_marathi", mapDetailsModel.wdo_name_marathi);
        values.put("location_of_wdo", mapDetailsModel.location_of_wdo);
        values.put("location_wdo_marathi", mapDetailsModel.location_of_wdo_marathi);
        values.put("map_image_url", mapDetailsModel.map_image_url);
        values.put("status", mapDetailsModel.status);
        values.put("created_date", mapDetailsModel.created_date);
        values.put("created_by", mapDetailsModel.created_by);
        values.put("modified_by", mapDetailsModel.modified_by);
        values.put("modified_date", mapDetailsModel.modified_date);

        boolean found = false;
        try {
            String[] columns = {"map_details_id", "hospital_id"};
            // The same three-part test guards the columns, the selection and the arguments, so the
            // count of ? placeholders matches selectionArgs. With ward "7" the selection is
            // map_details_id = ? and hospital_id = ? and ward_location_id = ? with arguments (map,
            // hospital, "7"). With null, "" or "null" it uses the two-key form, which then matches
            // that map row under any ward.
            if(mapDetailsModel.ward_location_id != null && (mapDetailsModel.ward_location_id.length() > 0 &&  !mapDetailsModel.ward_location_id.equalsIgnoreCase("null")) )
                columns = new String[]{"map_details_id", "hospital_id", "ward_location_id"};

            String sSelection = "map_details_id = ? and hospital_id = ?";
            if(mapDetailsModel.ward_location_id != null && (mapDetailsModel.ward_location_id.length() > 0 &&  !mapDetailsModel.ward_location_id.equalsIgnoreCase("null")) )
                sSelection += " and ward_location_id = ?";

            String[] selectionArgs = {mapDetailsModel.map_details_id, mapDetailsModel.hospital_id};
            if(mapDetailsModel.ward_location_id != null && (mapDetailsModel.ward_location_id.length() > 0 &&  !mapDetailsModel.ward_location_id.equalsIgnoreCase("null")) )
                selectionArgs = new String[]{mapDetailsModel.map_details_id, mapDetailsModel.hospital_id, mapDetailsModel.ward_location_id};

            String sortOrder = "";

            Cursor c = db.query("map_details", columns, sSelection, selectionArgs, null, null, sortOrder);


            if (c.moveToFirst()) {
                int updatedCount = db.update("map_details", values, sSelection, selectionArgs);
                found = true;
            } else {
                long id = db.insert("map_details", null, values);
            }
            c.close();
        } catch (Exception e) {
            Log.d("","");
        }
        finally {
            if(db != null)
                db.close();
        }
        return found;
    }

    /**
     * Upserts an OPD row keyed by all four ids. The same opd_id with a different doctor, hospital
     * or department is stored as a new row instead of updating the old one.
     */
    public boolean insertOPD(OpdModel opdModel) {
        if(isNull(opdModel.status))
            opdModel.status = "";
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("opd_id", opdModel.opd_id);
        values.put("doctor_id", opdModel.doctor_id);
        values.put("hospital_id", opdModel.hospital_id);
        values.put("department_id", opdModel.department_id);
        values.put("opd_name", opdModel.opd_name);
        values.put("opd_no", opdModel.opd_no);
        values.put("opd_days", opdModel.opd_days);
        values.put("opd_in_time", opdModel.opd_in_time);
        values.put("opd_out_time", opdModel.opd_out_time);
        values.put("opd_location", opdModel.opd_location);
        values.put("opd_extension", opdModel.opd_extension);
        values.put("opd_doctor_one", opdModel.doctor_one);
        values.put("opd_doctor_two", opdModel.doctor_two);
        values.put("opd_doctor_three", opdModel.doctor_three);
        values.put("status", opdModel.status);
        values.put("created_date", opdModel.created_date);
        values.put("created_by", opdModel.created_by);
        values.put("modified_by", opdModel.modified_by);
        values.put("modified_date", opdModel.modified_date);

        boolean found = false;
        try {
            String[] columns = {"opd_id", "doctor_id", "hospital_id", "department_id"};
            String sSelection = "opd_id = ? and doctor_id = ? and hospital_id = ? and department_id = ?";
            String[] selectionArgs = {opdModel.opd_id, opdModel.doctor_id, opdModel.hospital_id, opdModel.department_id};
            String sortOrder = "";

            Cursor c = db.query("opd", columns, sSelection, selectionArgs, null, null, sortOrder);

            if (c.moveToFirst()) {
                int updatedCount = db.update("opd", values, sSelection, selectionArgs);
                found = true;
            } else {
                long id = db.insert("opd", null, values);
            }
            c.close();
        } catch (Exception e) {
            Log.d("","");
        }
        finally {
            if(db != null)
                db.close();
        }
        return found;
    }

    /**
     * Upserts a video keyed by video_id alone. hospital_id is stored with the row but takes no
     * part in the match, so a video id sent for a second hospital overwrites the first hospital's
     * row.
     */
    public boolean insertVideoGallery(VideoGalleryModel videoGalleryModel) {
        if(isNull(videoGalleryModel.status))
            videoGalleryModel.status = "";
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("video_id", videoGalleryModel.video_id);
        values.put("video_name", videoGalleryModel.video_name);
        values.put("video_name_marathi", videoGalleryModel.video_name_marathi);
        values.put("video_url", videoGalleryModel.video_url);
        values.put("video_thumbnail_url", videoGalleryModel.video_thumbnail_url);
        values.put("hospital_id", videoGalleryModel.hospital_id);
        values.put("status", videoGalleryModel.status);
        values.put("created_date", videoGalleryModel.created_date);
        values.put("created_by", videoGalleryModel.created_by);
        values.put("modified_by", videoGalleryModel.modified_by);
        values.put("modified_date", videoGalleryModel.modified_date);

        boolean found = false;
        try {
            String[] columns = {"video_id"};
            String sSelection = "video_id = ?";
            String[] selectionArgs = {videoGalleryModel.video_id};
            String sortOrder = "";

            Cursor c = db.query("video_gallery", columns, sSelection, selectionArgs, null, null, sortOrder);

            if (c.moveToFirst()) {
                int updatedCount = db.update("video_gallery", values, sSelection, selectionArgs);
                found = true;
            } else {
                long id = db.insert("video_gallery", null, values);
            }
            c.close();
        } catch (Exception e) {
            Log.d("","");
        }
        finally {
            if(db != null)
                db.close();
        }
        return found;
    }

    /**
     * Upserts a doctor keyed by doctor_id. The model's name goes into first_name and last_name is
     * written empty, so getOPD and getDoctors return the name followed by a space, for example "A
     * Rao" becomes "A Rao ".
     */
    public boolean insertDOCTOR(DoctorModel doctorModel) {
        if(isNull(doctorModel.status))
            doctorModel.status = "";
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("doctor_id", doctorModel.doctor_id);
        values.put("first_name", doctorModel.name);
        values.put("last_name", "");
        values.put("photo_url", doctorModel.photo_url);
        values.put("status", doctorModel.status);
        values.put("created_date", doctorModel.created_date);
        values.put("created_by", doctorModel.created_by);
        values.put("modified_by", doctorModel.modified_by);
        values.put("modified_date", doctorModel.modified_date);

        boolean found = false;
        try {
            String[] columns = {"doctor_id"};
            String sSelection = "doctor_id = ?";
            String[] selectionArgs = {doctorModel.doctor_id};
            String sortOrder = "";

            Cursor c = db.query("doctor", columns, sSelection, selectionArgs, null, null, sortOrder);

            if (c.moveToFirst()) {
                int updatedCount = db.update("doctor", values, sSelection, selectionArgs);
                found = true;
            } else {
                long id = db.insert("doctor", null, values);
            }
            c.close();
        } catch (Exception e) {
            Log.d("","");
        }
        finally {
            if(db != null)
                db.close();
        }
        return found;
    }

    /**
     * Writes the clinic only when clinic_id is non-null and is not the text null in any letter
     * case; otherwise it returns false without opening the database. Past that test it upserts by
     * clinic_id and returns true when an existing row was updated.
     */
    public boolean insertClinic(ClinicModel clinicModel) {
        if(isNull(clinicModel.status))
            clinicModel.status = "";
        if(clinicModel.clinic_id != null && ( clinicModel.clinic_id == null || ( clinicModel.clinic_id != null && !clinicModel.clinic_id.equalsIgnoreCase("null"))))
        {
            SQLiteDatabase db = getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("clinic_id", clinicModel.clinic_id);
            values.put("doctor_id", clinicModel.doctor_id);
            values.put("clinic_name", clinicModel.clinic_name);
            values.put("clinic_address1", clinicModel.clinic_address1);
            values.put("clinic_address2", clinicModel.clinic_address2);
            values.put("clinic_phone", clinicModel.clinic_phone);
            values.put("clinic_days", clinicModel.clinic_days);
            values.put("clinic_in_time", clinicModel.clinic_in_time);
            values.put("clinic_out_time", clinicModel.clinic_out_time);
            values.put("status", clinicModel.status);
            values.put("created_date", clinicModel.created_date);
            values.put("created_by", clinicModel.created_by);
            values.put("modified_by", clinicModel.modified_by);
            values.put("modified_date", clinicModel.modified_date);

            boolean found = false;
            try {
                String[] columns = {"clinic_id"};
                String sSelection = "clinic_id = ?";
                String[] selectionArgs = {clinicModel.clinic_id};
                String sortOrder = "";

                Cursor c = db.query("clinic", columns, sSelection, selectionArgs, null, null, sortOrder);

                if (c.moveToFirst()) {
                    int updatedCount = db.update("clinic", values, sSelection, selectionArgs);
                    found = true;
                } else {
                    long id = db.insert("clinic", null, values);
                }
                c.close();
            } catch (Exception e) {
                Log.d("","");
            }
            finally {
                if(db != null)
                    db.close();
            }
            return found;
        }
        return false;
    }

    /**
     * Matches on the hospital_id and department_id pair, not on hospitalDepartment_id. A new link
     * id arriving for an existing pair overwrites the stored id instead of adding a row, so each
     * pair keeps one link and the joins in getHospitals and getDepartments return each match once.
     * The table has no status column, so there is no status step here.
     */
    public boolean insertHospitalDepartment(HospitalDepartmentModel hospitalDepartmentModel) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("hospitalDepartment_id", hospitalDepartmentModel.hospitalDepartment_id);
        values.put("hospital_id", hospitalDepartmentModel.hospital_id);
        values.put("department_id", hospitalDepartmentModel.department_id);
        values.put("created_date", hospitalDepartmentModel.created_date);
        values.put("created_by", hospitalDepartmentModel.created_by);
        values.put("modified_by", hospitalDepartmentModel.modified_by);
        values.put("modified_date", hospitalDepartmentModel.modified_date);

        boolean found = false;
        try {
            String[] columns = {"hospitalDepartment_id", "hospital_id", "department_id"};
            String sSelection = "hospital_id = ? and department_id = ?";
            String[] selectionArgs = {hospitalDepartmentModel.hospital_id, hospitalDepartmentModel.department_id};
            String sortOrder = "";

            Cursor c = db.query("hospitaldepartment", columns, sSelection, selectionArgs, null, null, sortOrder);

            if (c.moveToFirst()) {
                int updatedCount = db.update("hospitaldepartment", values, sSelection, selectionArgs);
                found = true;
            } else {
                long id = db.insert("hospitaldepartment", null, values);
            }
            c.close();
        } catch (Exception e) {
            Log.d("","");
        }
        finally {
            if(db != null)
                db.close();
        }
        return found;
    }

    /**
     * Returns active hospitals, each with its two advertisement image lists, or null when nothing
     * matches or the read fails. A non-empty department_id limits the list to hospitals linked to
     * that department through hospitaldepartment; an empty one lists every active hospital. A null
     * department_id throws inside the try, so the error is printed and null is returned.
     */
    public ArrayList<HospitalModel> getHospitals(String department_id) {
        ArrayList<HospitalModel> hospitals = null;
        SQLiteDatabase db = getWritableDatabase();
        try {
            db = getWritableDatabase();
            String[] columns = {
                    "hospital_id",
                    "hospital_name",
                    "info_url",
                    "suchana_url",
                    "suchana_info",
                    "advertisement_image_url",
                    "address_1",
                    "address_2",
                    "phone_number",
                    "landmark",
                    "state",
                    "city",
                    "pincode",
                    "hospital_info",
                    "status",
                    "created_date",
                    "created_by",
                    "modified_by",
                    "modified_date",
                    "advertisement_image_url_one",
                    "advertisement_image_url_two"
            };
            // The pattern has no wildcards, so NOT LIKE excludes a status equal to inactive in any
            // ASCII letter case. It also excludes a NULL status, because the comparison yields
            // NULL, which is why the insert methods store an empty string instead.
            String whereClause = "status NOT LIKE 'inactive'";
            String orderBy = null;
            Cursor cursor = null;
            if(department_id.length() > 0)
            {
                // The join keeps hospitals with a matching link row for the department. The ? is
                // bound to department_id, and the same status filter is applied to the hospital
                // side.
                cursor = db.rawQuery("SELECT * FROM hospital a INNER JOIN hospitaldepartment b ON a.hospital_id=b.hospital_id WHERE b.department_id=? AND a.status NOT LIKE 'inactive'", new String[]{department_id});
            }
            else
            {
                // The distinct query grouped by hospital_id returns one row per id, even if the
                // table somehow held several rows for the same hospital.
                cursor = db.query(true, "hospital", columns, whereClause, null, "hospital_id", null, orderBy, null);
            }
            if (cursor.moveToFirst()) {
                hospitals = new ArrayList<HospitalModel>();
                do {
                    HospitalModel hospital = new HospitalModel();
                    hospital.hospital_id = cursor.getString(cursor.getColumnIndex("hospital_id"));
                    hospital.hospital_name = cursor.getString(cursor.getColumnIndex("hospital_name"));
                    hospital.info_url = cursor.getString(cursor.getColumnIndex("info_url"));
                    hospital.suchana_url = cursor.getString(cursor.getColumnIndex("suchana_url"));
                    hospital.suchana_info = cursor.getString(cursor.getColumnIndex("suchana_info"));
                    hospital.addimg_url = cursor.getString(cursor.getColumnIndex("advertisement_image_url"));
                    hospital.address = cursor.getString(cursor.getColumnIndex("address_1"));
                    // address_2 is stored empty by insertHospital, so the result is address_1 plus
                    // a trailing space.
                    hospital.address += " " + cursor.getString(cursor.getColumnIndex("address_2"));
                    hospital.hospital_number = cursor.getString(cursor.getColumnIndex("phone_number"));
                    hospital.landmark = cursor.getString(cursor.getColumnIndex("landmark"));
                    hospital.state = cursor.getString(cursor.getColumnIndex("state"));
                    hospital.city = cursor.getString(cursor.getColumnIndex("city"));
                    hospital.pincode = cursor.getString(cursor.getColumnIndex("pincode"));
                    hospital.hospital_info = cursor.getString(cursor.getColumnIndex("hospital_info"));
                    hospital.status = cursor.getString(cursor.getColumnIndex("status"));
                    hospital.created_date = cursor.getString(cursor.getColumnIndex("created_date"));
                    hospital.created_by = cursor.getString(cursor.getColumnIndex("created_by"));
                    hospital.modified_date = cursor.getString(cursor.getColumnIndex("modified_date"));
                    hospital.modified_by = cursor.getString(cursor.getColumnIndex("modified_by"));
                    // The department is copied from the argument rather than read from a row, so
                    // it is an empty string when all hospitals are listed.
                    hospital.department_id = department_id;
                    // The image lookups reuse this open handle and do not close it. The single
                    // close happens in the finally block after the loop, so these calls must stay
                    // inside the loop before it.
                    hospital.images_one = getImageOne(hospital.hospital_id, db);
                    hospital.images_two = getImageTwo(hospital.hospital_id, db);

                    // This check in Java repeats the SQL status filter with a case-insensitive
                    // compare. A row reaching this point always has a non-null status, because
                    // NULL status rows are dropped by the query.
                    if (!hospital.status.equalsIgnoreCase("inactive"))
                        hospitals.add(hospital);
                } while ( cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            if(db.isOpen())
                db.close();
        }
        return hospitals;
    }

    /**
     * Looks up one hospital and fills only its id, info and suchana fields, leaving the rest of
     * the model unset. Returns null when no row has the id. An empty id leaves cursor null; the
     * resulting exception is caught and printed, and null is returned.
     */
    public HospitalModel getHospital(String hospital_id) {
        HospitalModel hospital = null;
        SQLiteDatabase db = getWritableDatabase();
        try {
            db = getWritableDatabase();
            Cursor cursor = null;
            if(hospital_id.length() > 0)
            {
                cursor = db.rawQuery("SELECT hospital_id,hospital_info,suchana_info FROM hospital where hospital_id=?", new String[]{hospital_id});
            }
            else
            {
                cursor = null;
            }

            // Each pass creates a fresh model, so if the id occurred more than once the last row
            // read wins, and the object made before the loop is discarded.
            if (cursor.moveToFirst()) {
                hospital = new HospitalModel();
                do {
                    hospital = new HospitalModel();

                    hospital.hospital_id = cursor.getString(cursor.getColumnIndex("hospital_id"));
                    hospital.hospital_info = cursor.getString(cursor.getColumnIndex("hospital_info"));
                    hospital.suchana_info = cursor.getString(cursor.getColumnIndex("suchana_info"));
                } while ( cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            if(db.isOpen())
                db.close();
        }
        return hospital;
    }

    /**
     * Reads the first image set for one hospital through the caller's handle, which it leaves open
     * for the caller to close. Returns null when the hospital has no rows. If an error occurs
     * partway through, it returns whatever list had been built so far, which may still be null.
     */
    private ArrayList<ImageDataOne> getImageOne(String hospital_id,SQLiteDatabase db){
        try {
            ArrayList<ImageDataOne> images = null;
            try {
                Cursor cursor = db.query("AdvertisementImage",new String[]{"hopital_id","adver_image_one","adver_image_one_url"},"hopital_id=?",new String[]{hospital_id},null,null,null);
                if(cursor.moveToFirst())
                {
                    images = new ArrayList<ImageDataOne>();
                    do
                    {
                        ImageDataOne one = new ImageDataOne();
                        one.hospital_id = cursor.getString(cursor.getColumnIndex("hopital_id"));
                        one.adver_image_one = cursor.getString(cursor.getColumnIndex("adver_image_one"));
                        one.adver_image_one_url = cursor.getString(cursor.getColumnIndex("adver_image_one_url"));

                        images.add(one);
                    } while ( cursor.moveToNext());
                }
                cursor.close();
            }
            catch (Exception ex)
            {
                Log.d("","");
            }

            return images;
        } finally {

        }
    }

    /**
     * Same as getImageOne for AdvertisementImageTwo. The caller's handle stays open, and a
     * hospital without rows yields null rather than an empty list.
     */
    private ArrayList<ImageDataTwo> getImageTwo(String hospital_id,SQLiteDatabase db){
        try {
            ArrayList<ImageDataTwo> images = null;
            try {
                Cursor cursor = db.query("AdvertisementImageTwo",new String[]{"hopital_id","adver_image_two","adver_image_two_url"},"hopital_id=?",new String[]{hospital_id},null,null,null);
                if(cursor.moveToFirst())
                {
                    images = new ArrayList<ImageDataTwo>();
                    do
                    {
                        ImageDataTwo two = new ImageDataTwo();

                        two.hospital_id = cursor.getString(cursor.getColumnIndex("hopital_id"));
                        two.adver_image_two = cursor.getString(cursor.getColumnIndex("adver_image_two"));
                        two.adver_image_two_url = cursor.getString(cursor.getColumnIndex("adver_image_two_url"));

                        images.add(two);
                    } while ( cursor.moveToNext());
                }
                cursor.close();
            }
            catch (Exception ex)
            {
                Log.d("","");
            }

            return images;
        } finally {

        }
    }

    /**
     * Returns active departments sorted by department_name, or null when none match or the read
     * fails. A non-empty hospital_id limits them to departments linked to that hospital through
     * hospitaldepartment; an empty one lists all departments. Each model gets the argument as its
     * hospital_id, so in the unfiltered case that field is an empty string.
     */
    public ArrayList<DepartmentModel> getDepartments(String hospital_id) {
        ArrayList<DepartmentModel> departments = null;
        SQLiteDatabase db = null;
        try {
            db = getWritableDatabase();
            String[] columns = {
                    "department_id",
                    "department_name",
                    "department_name_marathi",
                    "status",
                    "created_date",
                    "created_by",
                    "modified_by",
                    "modified_date"
            };
            String whereClause = "status NOT LIKE 'inactive'";
            String orderBy = "department_name";
            Cursor cursor = null;
            if(hospital_id.length() > 0)
            {
                cursor = db.rawQuery("SELECT * FROM department a INNER JOIN hospitaldepartment b ON a.department_id=b.department_id WHERE b.hospital_id=? AND a.status NOT LIKE 'inactive' ORDER BY department_name", new String[]{hospital_id});
            }
            else
            {
                // Grouping by department_id gives one row per department, and the list is still
                // ordered by name as in the joined branch.
                cursor = db.query(true,"department", columns, whereClause, null, "department_id", null, orderBy, null);
            }
            if (cursor.moveToFirst()) {
                departments = new ArrayList<DepartmentModel>();
                do {
                    DepartmentModel dep = new DepartmentModel();
                    dep.hospital_id = hospital_id;
                    dep.department_name_marathi = cursor.getString(cursor
                            .getColumnIndex("department_name_marathi"));
                    dep.department_name = cursor.getString(cursor
                            .getColumnIndex("department_name"));
                    dep.department_id = cursor.getString(cursor
                            .getColumnIndex("department_id"));
                    dep.status = cursor.getString(cursor.getColumnIndex("a.status"));
                    dep.created_date = cursor.getString(cursor.getColumnIndex("created_date"));
                    dep.created_by = cursor.getString(cursor.getColumnIndex("created_by"));
                    dep.modified_date = cursor.getString(cursor.getColumnIndex("modified_date"));
                    dep.modified_by = cursor.getString(cursor.getColumnIndex("modified_by"));

                    // Mirrors the SQL status filter in Java before a department is added to the
                    // result list.
                    if (!dep.status.equalsIgnoreCase("inactive"))
                        departments.add(dep);
                } while ( cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            if(db.isOpen())
                db.close();
        }
        return departments;
    }

    /**
     * Returns active ward locations, either for one hospital or for all hospitals when hospital_id
     * is empty. It returns null when there are no rows or when the read fails, including when
     * hospital_id is null.
     */
    public ArrayList<WardLocationModel> getLocations(String hospital_id) {
        ArrayList<WardLocationModel> locations = null;
        SQLiteDatabase db = null;
        try {
            db = getWritableDatabase();
            String[] columns = {
                    "ward_location_id",
                    "location_name",
                    "hospital_id",
                    "status",
                    "created_date",
                    "created_by",
                    "modified_by",
                    "modified_date"
            };
            String whereClause = "status NOT LIKE 'inactive'";
            if (hospital_id.length() > 0) {
                whereClause += " AND hospital_id = ?";
            }
            // The argument array is sized to the number of placeholders that were added. A
            // hospital id "3" gives the clause status NOT LIKE 'inactive' AND hospital_id = ? with
            // arguments ["3"], while an empty id gives the bare filter with a zero-length array.
            String[] whereArgs = new String[hospital_id.length() > 0 ? 1 : 0];
            if (hospital_id.length() > 0) {
                whereArgs[0] = hospital_id;
            }
            String orderBy = null;
            Cursor cursor = db.query("ward_location", columns, whereClause, whereArgs, null, null, orderBy);
            if (cursor.moveToFirst()) {
                locations = new ArrayList<WardLocationModel>();
                do {
                    WardLocationModel ward = new WardLocationModel();
                    ward.hospital_id = cursor.getString(cursor.getColumnIndex("hospital_id"));
                    ward.ward_location_id = cursor.getString(cursor
                            .getColumnIndex("ward_location_id"));
                    ward.location_name = cursor.getString(cursor
                            .getColumnIndex("location_name"));
                    ward.status = cursor.getString(cursor.getColumnIndex("status"));
                    ward.created_date = cursor.getString(cursor.getColumnIndex("created_date"));
                    ward.created_by = cursor.getString(cursor.getColumnIndex("created_by"));
                    ward.modified_date = cursor.getString(cursor.getColumnIndex("modified_date"));
                    ward.modified_by = cursor.getString(cursor.getColumnIndex("modified_by"));
                    locations.add(ward);
                } while ( cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            if(db.isOpen())
                db.close();
        }
        return locations;
    }

    /**
     * Returns active ward maps filtered by hospital, by ward, by both or by neither. hospital_id
     * is read with length() and must not be null, or the method prints the error and returns null.
     * ward_location_id may be null, which means no ward filter. The result is null when there are
     * no rows.
     */
    public ArrayList<MapDetailsModel> getWardMaps(String hospital_id, String ward_location_id) {
        ArrayList<MapDetailsModel> maps = null;
        SQLiteDatabase db = null;
        try {
            db = getWritableDatabase();
            String[] columns = {
                    "map_details_id",
                    "wdo_name",
                    "wdo_name_marathi",
                    "location_of_wdo",
                    "location_wdo_marathi",
                    "map_image_url",
                    "ward_location_id",
                    "hospital_id",
                    "status",
                    "created_date",
                    "created_by",
                    "modified_by",
                    "modified_date"
            };
            String whereClause = "status NOT LIKE 'inactive'";
            if (hospital_id.length() > 0) {
                whereClause += " and " + "hospital_id" + " = ?";
            }
            if (ward_location_id != null && ward_location_id.length() > 0) {
                whereClause += " and " + "ward_location_id" + " = ?";
            }

            // The arguments are placed in the same order as the clauses appended above. Hospital
            // "3" and ward null gives ["3"]; hospital "3" and ward "7" gives ["3","7"]; hospital
            // "" and ward "7" gives ["7"]; with both empty the array stays null and the query
            // binds nothing.
            String[] whereArgs = null;
            if (hospital_id.length() > 0) {
                whereArgs = new String[ward_location_id != null
                        && ward_location_id.length() != 0 ? 2 : 1];
                whereArgs[0] = hospital_id;
                if (ward_location_id != null && ward_location_id.length() > 0) {
                    whereArgs[1] = ward_location_id;
                }
            } else {
                if (ward_location_id != null && ward_location_id.length() > 0) {
                    whereArgs = new String[1];
                    whereArgs[0] = ward_location_id;
                }
            }
            String orderBy = null;
            Cursor cursor = db.query("map_details", columns, whereClause, whereArgs, null, null, orderBy);
            if (cursor.moveToFirst()) {
                maps = new ArrayList<MapDetailsModel>();
                do {
                    MapDetailsModel map = new MapDetailsModel();
                    map.map_details_id = cursor.getString(cursor.getColumnIndex("map_details_id"));
                    map.wdo_name = cursor.getString(cursor.getColumnIndex("wdo_name"));
                    map.wdo_name_marathi = cursor.getString(cursor.getColumnIndex("wdo_name_marathi"));
                    map.location_of_wdo = cursor.getString(cursor
                            .getColumnIndex("location_of_wdo"));
                    map.location_of_wdo_marathi = cursor.getString(cursor
                            .getColumnIndex("location_wdo_marathi"));
                    map.map_image_url = cursor.getString(cursor
                            .getColumnIndex("map_image_url"));
                    map.ward_location_id = cursor.getString(cursor
                            .getColumnIndex("ward_location_id"));
                    map.hospital_id = cursor.getString(cursor
                            .getColumnIndex("hospital_id"));
                    map.status = cursor.getString(cursor
                            .getColumnIndex("status"));
                    map.created_date = cursor.getString(cursor
                            .getColumnIndex("created_date"));
                    map.created_by = cursor.getString(cursor
                            .getColumnIndex("created_by"));
                    map.modified_date = cursor.getString(cursor
                            .getColumnIndex("modified_date"));
                    map.modified_by = cursor.getString(cursor
                            .getColumnIndex("modified_by"));


                    maps.add(map);
                } while ( cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();


        }
        finally {
            if(db.isOpen())
                db.close();
        }
        return maps;

    }

    /**
     * Returns OPD rows joined with their doctor, hospital and department. A non-empty doctor_id
     * takes precedence; otherwise hospital and department filter only when both are non-empty, so
     * supplying just one of them returns every active OPD. An argument that the chosen path reads
     * must not be null, or its length() call throws inside the try and the method returns null.
     */
    public ArrayList<DoctorModel> getOPD(String doctor_id, String hospital_id,
                                         String department_id) {
        ArrayList<DoctorModel> opds = null;
        SQLiteDatabase db = null;
        try {
            db = getWritableDatabase();
            // whereArgs carries the same mode choice as the branches below.
            String[] whereArgs = null;
            if (doctor_id.length() > 0) {
                whereArgs = new String[] { doctor_id };
            } else {
                if ((hospital_id.length() > 0 && department_id.length() > 0)) {
                    whereArgs = new String[] { hospital_id, department_id };
                }
            }
            Cursor cursor = null;

            // Each query is built by nesting joins: opd with doctor first, then that result with
            // hospital, then with department. The aliases a and b are reused at each level, and
            // every level drops inactive rows of the table it adds.
            if (doctor_id.length() > 0) {
                String qry = "";
                qry = "SELECT * FROM (";

                qry += "SELECT * FROM ";

                qry += "(SELECT * FROM opd a INNER JOIN doctor b ON a.doctor_id=b.doctor_id WHERE a.doctor_id=? AND a.status NOT LIKE 'inactive' AND b.status NOT LIKE 'inactive'";

                qry += ") a INNER JOIN " + "hospital" + " b ON ";
                qry += "a." + "hospital_id" + "=b." + "hospital_id" + " AND b." + "status"
                        + " NOT LIKE 'inactive'";
                qry += ") a INNER JOIN department b ON a.department_id=b.department_id"
                        + " AND b.status NOT LIKE 'inactive'";

                // whereArgs[0] holds the doctor id set above; its single ? sits in the innermost
                // join of opd with doctor.
                cursor = db.rawQuery(qry, new String[] { whereArgs[0] });
            } else if ((hospital_id.length() > 0 && department_id.length() > 0)) {
                String qry = "";
                qry = "SELECT * FROM (";

                qry += "SELECT * FROM ";

                qry += "(SELECT * FROM opd a INNER JOIN doctor b ON a.doctor_id=b.doctor_id WHERE a.hospital_id=? and a.department_id=? AND a.status NOT LIKE 'inactive' AND b.status NOT LIKE 'inactive'";

                qry += ") a INNER JOIN " + "hospital" + " b ON ";
                qry += "a." + "hospital_id" + "=b." + "hospital_id" + " AND b." + "status"
                        + " NOT LIKE 'inactive'";
                qry += ") a INNER JOIN department b ON a.department_id=b.department_id"
                        + " AND b.status NOT LIKE 'inactive'";

                // The two arguments bind in order to a.hospital_id and a.department_id in the
                // innermost query, so they must stay in that order.
                cursor = db.rawQuery(qry, new String[] {
                        whereArgs[0],
                        whereArgs[1] });
            } else {
                cursor = db.rawQuery(
                        "SELECT * FROM (SELECT * FROM (SELECT * FROM opd a INNER JOIN doctor b ON a.doctor_id=b.doctor_id WHERE a.status NOT LIKE 'inactive' AND b.status NOT LIKE 'inactive'"
                                + ") a INNER JOIN hospital b ON a.hospital_id=b.hospital_id AND b.status NOT LIKE 'inactive'"
                                + ") a INNER JOIN department b ON a.department_id=b.department_id AND b.status NOT LIKE 'inactive'",
                        null);
            }
            // A row survives only if the OPD, its doctor, its hospital and its department are all
            // active. The result is null, not an empty list, when no row survives.
            if (cursor.moveToFirst()) {
                opds = new ArrayList<DoctorModel>();
                do {
                    DoctorModel doctor = new DoctorModel();
                    doctor.opd_id = cursor.getString(cursor.getColumnIndex("opd_id"));
                    doctor.doctor_id = cursor
                            .getString(cursor.getColumnIndex("doctor_id"));
                    // The doctor's name is rebuilt from first_name, a space and last_name; with
                    // last_name stored empty by insertDOCTOR, it ends in a trailing space.
                    doctor.name = cursor.getString(cursor
                            .getColumnIndex("first_name"))
                            + " "
                            + cursor.getString(cursor.getColumnIndex("last_name"));
                    doctor.photo_url = cursor.getString(cursor
                            .getColumnIndex("photo_url"));
                    doctor.opd_name = cursor
                            .getString(cursor.getColumnIndex("opd_name"));
                    doctor.opd_no = cursor
                            .getString(cursor.getColumnIndex("opd_no"));
                    doctor.opd_days = cursor.getString(cursor
                            .getColumnIndex("opd_days"));
                    doctor.opd_in_time = cursor.getString(cursor
                            .getColumnIndex("opd_in_time"));
                    doctor.opd_out_time = cursor.getString(cursor
                            .getColumnIndex("opd_out_time"));
                    doctor.opd_location = cursor.getString(cursor
                            .getColumnIndex("opd_location"));
                    doctor.opd_extension = cursor.getString(cursor
                            .getColumnIndex("opd_extension"));
                    doctor.doctor_one = cursor.getString(cursor
                            .getColumnIndex("opd_doctor_one"));
                    doctor.doctor_two = cursor.getString(cursor
                            .getColumnIndex("opd_doctor_two"));
                    doctor.doctor_three = cursor.getString(cursor
                            .getColumnIndex("opd_doctor_three"));
                    doctor.hospital_id = cursor.getString(cursor
                            .getColumnIndex("hospital_id"));
                    doctor.hospital_name = cursor.getString(cursor
                            .getColumnIndex("hospital_name"));
                    doctor.hospital_number = cursor.getString(cursor
                            .getColumnIndex("phone_number"));
                    // The hospital address joins address_1 and the empty address_2 with a space,
                    // giving the same trailing space that getHospitals produces.
                    doctor.hospital_address = cursor.getString(cursor
                            .getColumnIndex("address_1"))
                            + " "
                            + cursor.getString(cursor
                            .getColumnIndex("address_2"));
                    doctor.department_id = cursor.getString(cursor
                            .getColumnIndex("department_id"));
                    doctor.department_name = cursor.getString(cursor
                            .getColumnIndex("department_name"));
                    doctor.status = cursor.getString(cursor.getColumnIndex("status"));
                    doctor.created_date = cursor.getString(cursor
                            .getColumnIndex("created_date"));
                    doctor.created_by = cursor.getString(cursor
                            .getColumnIndex("created_by"));
                    doctor.modified_date = cursor.getString(cursor
                            .getColumnIndex("modified_date"));
                    doctor.modified_by = cursor.getString(cursor
                            .getColumnIndex("modified_by"));

                    opds.add(doctor);
                } while ( cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            if(db.isOpen())
                db.close();
        }
        return opds;
    }

    /**
     * Uses the same modes and precedence as getOPD. The OPD and clinic fields are read only in the
     * two joined modes, because the plain doctor query does not return them. A doctor without a
     * clinic gets null clinic fields.
     */
    public ArrayList<DoctorModel> getDoctors(String doctor_id, String hospital_id,
                                             String department_id) {
        // Returns null when nothing matches or the read fails. The joined modes return one row per
        // OPD, not one per doctor.
        ArrayList<DoctorModel> doctors = null;
        SQLiteDatabase db = null;
        try {
            db = getWritableDatabase();
            String[] columns = {
                    "doctor_id",
                    "first_name",
                    "last_name",
                    "status",
                    "photo_url",
                    "created_date",
                    "created_by",
                    "modified_by",
                    "modified_date"
            };
            // Only the third branch below uses whereClause and whereArgs. That branch runs only
            // when neither mode applies, so there the clause is just the status filter and
            // whereArgs is still null.
            String whereClause = "status NOT LIKE 'inactive'";
            if (doctor_id.length() > 0) {
                whereClause += " and doctor_id = ?";
            } else {
                if (hospital_id.length() > 0 && department_id.length() > 0) {
                    whereClause += " and hospital_id = ? and department_id = ?";
                }
            }
            String[] whereArgs = null;
            if (doctor_id.length() > 0) {
                whereArgs = new String[] { doctor_id };
            } else {
                if ((hospital_id.length() > 0 && department_id.length() > 0)) {
                    whereArgs = new String[] { hospital_id, department_id };
                }
            }
            Cursor cursor = null;

            if (doctor_id.length() > 0) {
                // The LEFT JOIN yields one row per OPD and clinic pair. A doctor with two active
                // OPDs and one clinic gives two rows, and with two clinics as well gives four, so
                // callers may see the same doctor several times.
                cursor = db.rawQuery(
                        "SELECT a.*, b.*, c.clinic_id, c.clinic_name, c.clinic_address1, c.clinic_address2, c.clinic_phone, c.clinic_days, c.clinic_in_time, c.clinic_out_time FROM opd a INNER JOIN doctor b ON a.doctor_id=b.doctor_id LEFT JOIN clinic c ON c.doctor_id=a.doctor_id AND c.status NOT LIKE 'inactive' WHERE b.doctor_id=? AND a.status NOT LIKE 'inactive' AND b.status NOT LIKE 'inactive'",
                        new String[] { whereArgs[0] });
            } else if ((hospital_id.length() > 0 && department_id.length() > 0)) {
                // The arguments bind to a.hospital_id and a.department_id, so the doctors returned
                // are those with an active OPD in that hospital department.
                cursor = db.rawQuery(
                        "SELECT a.*, b.*, c.clinic_id, c.clinic_name, c.clinic_address1, c.clinic_address2, c.clinic_phone, c.clinic_days, c.clinic_in_time, c.clinic_out_time FROM opd a INNER JOIN doctor b ON a.doctor_id=b.doctor_id LEFT JOIN clinic c ON c.doctor_id=a.doctor_id AND c.status NOT LIKE 'inactive' WHERE a.hospital_id=? and a.department_id=? AND a.status NOT LIKE 'inactive' AND b.status NOT LIKE 'inactive'",
                        new String[] { whereArgs[0],
                                whereArgs[1] });
            } else {
                String orderBy = null;
                // The plain doctor query lists every active doctor once, without any OPD, clinic
                // or department data.
                cursor = db.query("doctor", columns, whereClause, whereArgs, null,
                        null, orderBy);
            }
            if (cursor.moveToFirst()) {
                doctors = new ArrayList<DoctorModel>();
                do {
                    DoctorModel doctor = new DoctorModel();
                    doctor.doctor_id = cursor
                            .getString(cursor.getColumnIndex("doctor_id"));
                    // The name is rebuilt from first_name, a space and last_name, so it carries a
                    // trailing space when last_name is empty.
                    doctor.name = cursor.getString(cursor
                            .getColumnIndex("first_name"))
                            + " "
                            + cursor.getString(cursor.getColumnIndex("last_name"));
                    doctor.photo_url = cursor.getString(cursor
                            .getColumnIndex("photo_url"));
                    // This condition must match the branch choice above, since the opd and clinic
                    // columns exist only in the joined results.
                    if (doctor_id.length() > 0
                            || (hospital_id.length() > 0 && department_id.length() > 0)) {
                        doctor.opd_id = cursor.getString(cursor
                                .getColumnIndex("opd_id"));
                        doctor.opd_name = cursor.getString(cursor
                                .getColumnIndex("opd_name"));
                        doctor.opd_no = cursor.getString(cursor
                                .getColumnIndex("opd_no"));
                        doctor.opd_days = cursor.getString(cursor
                                .getColumnIndex("opd_days"));
                        doctor.opd_in_time = cursor.getString(cursor
                                .getColumnIndex("opd_in_time"));
                        doctor.opd_out_time = cursor.getString(cursor
                                .getColumnIndex("opd_out_time"));
                        doctor.opd_location = cursor.getString(cursor
                                .getColumnIndex("opd_location"));
                        doctor.opd_extension = cursor.getString(cursor
                                .getColumnIndex("opd_extension"));
                        doctor.doctor_one = cursor.getString(cursor
                                .getColumnIndex("opd_doctor_one"));
                        doctor.doctor_two = cursor.getString(cursor
                                .getColumnIndex("opd_doctor_two"));
                        doctor.doctor_three = cursor.getString(cursor
                                .getColumnIndex("opd_doctor_three"));
                        doctor.hospital_id = cursor.getString(cursor
                                .getColumnIndex("hospital_id"));

                        doctor.clinic_id = cursor.getString(cursor.getColumnIndex("clinic_id"));
                        doctor.clinic_name = cursor.getString(cursor.getColumnIndex("clinic_name"));
                        // The two clinic address lines are joined with a single space, in the same
                        // way as the hospital address in getOPD.
                        doctor.clinic_address = cursor.getString(cursor.getColumnIndex("clinic_address1"))
                                + " " + cursor.getString(cursor
                                .getColumnIndex("clinic_address2"));

                        doctor.clinic_phone = cursor.getString(cursor.getColumnIndex("clinic_phone"));
                        doctor.clinic_days = cursor.getString(cursor.getColumnIndex("clinic_days"));
                        doctor.clinic_in_time = cursor.getString(cursor.getColumnIndex("clinic_in_time"));
                        doctor.clinic_out_time = cursor.getString(cursor.getColumnIndex("clinic_out_time"));
                        doctor.department_id = cursor.getString(cursor.getColumnIndex("department_id"));
                    }

                    doctor.status = cursor.getString(cursor
                            .getColumnIndex("status"));
                    doctor.created_date = cursor.getString(cursor
                            .getColumnIndex("created_date"));
                    doctor.created_by = cursor.getString(cursor
                            .getColumnIndex("created_by"));
                    doctor.modified_date = cursor.getString(cursor
                            .getColumnIndex("modified_date"));
                    doctor.modified_by = cursor.getString(cursor
                            .getColumnIndex("modified_by"));
                    doctors.add(doctor);
                } while ( cursor.moveToNext());
            }

            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            if(db.isOpen())
                db.close();
        }
        return doctors;
    }

    /**
     * Returns every active video across all hospitals, or null when there is none or the read
     * fails. hospital_id is not selected, so the models come back without it.
     */
    public ArrayList<VideoGalleryModel> getVideoGallery() {
        ArrayList<VideoGalleryModel> videos = null;
        SQLiteDatabase db = null;
        try {
            db = getWritableDatabase();
            String[] columns = {
                    "video_id",
                    "video_name",
                    "video_name_marathi",
                    "video_url",
                    "video_thumbnail_url",
                    "status",
                    "created_date",
                    "created_by",
                    "modified_by",
                    "modified_date"
            };
            String whereClause = "status NOT LIKE 'inactive'";
            // The clause has no placeholders, so an empty argument array binds nothing.
            String[] whereArgs = {};
            String orderBy = null;
            Cursor cursor = db.query("video_gallery", columns, whereClause, whereArgs,
                    null, null, orderBy);
            if (cursor.moveToFirst()) {
                videos = new ArrayList<VideoGalleryModel>();
                do {
                    VideoGalleryModel video = new VideoGalleryModel();
                    video.video_id = cursor.getString(cursor
                            .getColumnIndex("video_id"));
                    video.video_name = cursor.getString(cursor
                            .getColumnIndex("video_name"));
                    video.video_name_marathi = cursor
                            .getString(cursor
                                    .getColumnIndex("video_name_marathi"));
                    video.video_url = cursor.getString(cursor
                            .getColumnIndex("video_url"));
                    video.video_thumbnail_url = cursor
                            .getString(cursor
                                    .getColumnIndex("video_thumbnail_url"));
                    video.status = cursor.getString(cursor.getColumnIndex("status"));
                    video.created_date = cursor.getString(cursor
                            .getColumnIndex("created_date"));
                    video.created_by = cursor.getString(cursor
                            .getColumnIndex("created_by"));
                    video.modified_date = cursor.getString(cursor
                            .getColumnIndex("modified_date"));
                    video.modified_by = cursor.getString(cursor
                            .getColumnIndex("modified_by"));
                    videos.add(video);
                } while ( cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            if(db.isOpen())
                db.close();
        }
        return videos;
    }
}
