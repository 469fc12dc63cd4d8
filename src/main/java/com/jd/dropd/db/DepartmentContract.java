package com.jd.dropd.db;

import android.provider.BaseColumns;

/**
 * To prevent someone from accidentally instantiating the contract class,
 * make the constructor private.
 */
public final class DepartmentContract {
    private DepartmentContract() {}

    /* Inner class that defines the table contents */
    public static class DepartmentEntry implements BaseColumns {
        public static final String TABLE_NAME = "department";

        public static final String COLUMN_NAME_department_id = "department_id";
        public static final String COLUMN_NAME_department_name = "department_name";
        public static final String COLUMN_NAME_department_name_marathi = "department_name_marathi";
        public static final String COLUMN_NAME_created_date = "created_date";
        public static final String COLUMN_NAME_created_by = "created_by";
        public static final String COLUMN_NAME_modified_date = "modified_date";
        public static final String COLUMN_NAME_modified_by = "modified_by";
    }
}
