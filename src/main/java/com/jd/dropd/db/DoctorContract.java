package com.jd.dropd.db;

import android.provider.BaseColumns;

/**
 * To prevent someone from accidentally instantiating the contract class,
 * make the constructor private.
 */
public final class DoctorContract {
    private DoctorContract() {}

    /* Inner class that defines the table contents */
    public static class DoctorEntry implements BaseColumns {
        public static final String TABLE_NAME = "doctor";

        public static final String COLUMN_NAME_doctor_id = "doctor_id";
        public static final String COLUMN_NAME_first_name = "first_name";
        public static final String COLUMN_NAME_last_name = "last_name";
        public static final String COLUMN_NAME_photo_url = "photo_url";
        public static final String COLUMN_NAME_created_date = "created_date";
        public static final String COLUMN_NAME_created_by = "created_by";
        public static final String COLUMN_NAME_modified_date = "modified_date";
        public static final String COLUMN_NAME_modified_by = "modified_by";
    }
}
