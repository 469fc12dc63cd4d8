package com.jd.dropd.db;

import android.provider.BaseColumns;

/**
 * To prevent someone from accidentally instantiating the contract class,
 * make the constructor private.
 */
public final class WardLocationContract {
    private WardLocationContract() {}

    /* Inner class that defines the table contents */
    public static class WardLocationEntry implements BaseColumns {
        public static final String TABLE_NAME = "ward_location";

        public static final String COLUMN_NAME_ward_location_id = "ward_location_id";
        public static final String COLUMN_NAME_hospital_id = "hospital_id";
        public static final String COLUMN_NAME_location_name = "location_name";
        public static final String COLUMN_NAME_created_date = "created_date";
        public static final String COLUMN_NAME_created_by = "created_by";
        public static final String COLUMN_NAME_modified_date = "modified_date";
        public static final String COLUMN_NAME_modified_by = "modified_by";

    }
}
