/*
 * Holds the opd table name and its column names as constants; each row links to a hospital, a
 * doctor and a department through id columns named the same as in HospitalEntry, DoctorEntry and
 * DepartmentEntry.
 */
package com.jd.dropd.db;

import android.provider.BaseColumns;

/**
 * To prevent someone from accidentally instantiating the contract class,
 * make the constructor private.
 */
public final class OPDContract {
    private OPDContract() {}

    /* Inner class that defines the table contents */
    public static class OPDEntry implements BaseColumns {
        public static final String TABLE_NAME = "opd";

        public static final String COLUMN_NAME_opd_id = "opd_id";
        public static final String COLUMN_NAME_hospital_id = "hospital_id";
        public static final String COLUMN_NAME_doctor_id = "doctor_id";
        public static final String COLUMN_NAME_department_id = "department_id";
        public static final String COLUMN_NAME_opd_name = "opd_name";
        public static final String COLUMN_NAME_opd_location = "opd_location";
        public static final String COLUMN_NAME_opd_no = "opd_no";
        public static final String COLUMN_NAME_opd_extension = "opd_extension";
        public static final String COLUMN_NAME_opd_days = "opd_days";
        public static final String COLUMN_NAME_opd_in_time = "opd_in_time";
        public static final String COLUMN_NAME_opd_out_time = "opd_out_time";
        /**
         * The three doctor columns are separate constants rather than one list column, so each
         * must be read by its own name.
         */
        public static final String COLUMN_NAME_opd_doctor_one = "opd_doctor_one";
        public static final String COLUMN_NAME_opd_doctor_two = "opd_doctor_two";
        public static final String COLUMN_NAME_opd_doctor_three = "opd_doctor_three";
        /**
         * These four audit columns carry identical names in every contract here that defines them,
         * so shared query code can use any one entry's constant.
         */
        public static final String COLUMN_NAME_created_date = "created_date";
        public static final String COLUMN_NAME_created_by = "created_by";
        public static final String COLUMN_NAME_modified_date = "modified_date";
        public static final String COLUMN_NAME_modified_by = "modified_by";
    }
}
