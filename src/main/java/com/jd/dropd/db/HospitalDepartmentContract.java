package com.jd.dropd.db;

import android.provider.BaseColumns;

/**
 * To prevent someone from accidentally instantiating the contract class,
 * make the constructor private.
 */
public final class HospitalDepartmentContract {
    private HospitalDepartmentContract() {}

    /* Inner class that defines the table contents */
    public static class HospitalDepartmentEntry implements BaseColumns {
        public static final String TABLE_NAME = "hospitaldepartment";

        public static final String COLUMN_NAME_hospitalDepartment_id = "hospitalDepartment_id";
        public static final String COLUMN_NAME_hospital_id = "hospital_id";
        public static final String COLUMN_NAME_department_id = "department_id";
        public static final String COLUMN_NAME_created_date = "created_date";
        public static final String COLUMN_NAME_created_by = "created_by";
        public static final String COLUMN_NAME_modified_date = "modified_date";
        public static final String COLUMN_NAME_modified_by = "modified_by";
    }
}
