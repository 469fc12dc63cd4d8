/*
 * Gathers the clinic table's name and column names as string constants, so queries and cursor
 * lookups elsewhere can share one spelling instead of repeating literals; only the nested entry
 * type carries values.
 */
package com.jd.dropd.db;

import android.provider.BaseColumns;

/**
 * To prevent someone from accidentally instantiating the contract class,
 * make the constructor private.
 */
public final class ClinicContract {
    private ClinicContract() {}

    /* Inner class that defines the table contents */
    public static class ClinicEntry implements BaseColumns {
        /**
         * DataBaseHelper's onCreate is empty, so no table is created in code and this name must
         * match the clinic table in the database file it copies.
         */
        public static final String TABLE_NAME = "clinic";

        public static final String COLUMN_NAME_clinic_id = "clinic_id";
        public static final String COLUMN_NAME_doctor_id = "doctor_id";
        public static final String COLUMN_NAME_clinic_name = "clinic_name";
        public static final String COLUMN_NAME_clinic_address1 = "clinic_address1";
        public static final String COLUMN_NAME_clinic_address2 = "clinic_address2";
        public static final String COLUMN_NAME_clinic_phone = "clinic_phone";
        public static final String COLUMN_NAME_clinic_days = "clinic_days";
        public static final String COLUMN_NAME_clinic_in_time = "clinic_in_time";
        public static final String COLUMN_NAME_clinic_out_time = "clinic_out_time";
        public static final String COLUMN_NAME_created_date = "created_date";
        public static final String COLUMN_NAME_created_by = "created_by";
        public static final String COLUMN_NAME_modified_date = "modified_date";
        public static final String COLUMN_NAME_modified_by = "modified_by";
    }
}
