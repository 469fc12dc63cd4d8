/*
 * Names the hospital table and its columns as string constants; implementing BaseColumns also
 * gives the entry type the inherited _ID and _COUNT names.
 */
package com.jd.dropd.db;

import android.provider.BaseColumns;

/**
 * To prevent someone from accidentally instantiating the contract class,
 * make the constructor private.
 */
public final class HospitalContract {
    private HospitalContract() {}

    /* Inner class that defines the table contents */
    public static class HospitalEntry implements BaseColumns {
        /**
         * These are compile-time constants, so callers inline them and must be rebuilt after a
         * change, and any new value must also match the table in the copied database file.
         */
        public static final String TABLE_NAME = "hospital";

        /**
         * HospitalDepartmentEntry, OPDEntry, VideoGalleryEntry, WardLocationEntry and WardMapEntry
         * use this same column name, so a join built from these constants compares columns that
         * are spelled alike.
         */
        public static final String COLUMN_NAME_hospital_id = "hospital_id";
        public static final String COLUMN_NAME_hospital_name = "hospital_name";
        public static final String COLUMN_NAME_landmark = "landmark";
        public static final String COLUMN_NAME_address_1 = "address_1";
        public static final String COLUMN_NAME_address_2 = "address_2";
        public static final String COLUMN_NAME_city = "city";
        public static final String COLUMN_NAME_state = "state";
        public static final String COLUMN_NAME_pincode = "pincode";
        public static final String COLUMN_NAME_phone_number = "phone_number";
        public static final String COLUMN_NAME_hospital_info = "hospital_info";
        public static final String COLUMN_NAME_info_url = "info_url";
        public static final String COLUMN_NAME_advertisement_image_url = "advertisement_image_url";
        public static final String COLUMN_NAME_advertisement_image_url_one = "advertisement_image_url_one";
        public static final String COLUMN_NAME_advertisement_image_url_two = "advertisement_image_url_two";
        public static final String COLUMN_NAME_suchana_url = "suchana_url";
        public static final String COLUMN_NAME_suchana_info = "suchana_info";
        public static final String COLUMN_NAME_created_date = "created_date";
        public static final String COLUMN_NAME_created_by = "created_by";
        public static final String COLUMN_NAME_modified_date = "modified_date";
        public static final String COLUMN_NAME_modified_by = "modified_by";
    }
}
