/*
 * Names the map_details table and its columns as constants; the table name differs from the class
 * name, so queries must use TABLE_NAME rather than guess it.
 */
package com.jd.dropd.db;

import android.provider.BaseColumns;

/**
 * To prevent someone from accidentally instantiating the contract class,
 * make the constructor private.
 */
public final class WardMapContract {
    private WardMapContract() {}

    /* Inner class that defines the table contents */
    public static class WardMapEntry implements BaseColumns {
        public static final String TABLE_NAME = "map_details";

        public static final String COLUMN_NAME_map_details_id = "map_details_id";
        public static final String COLUMN_NAME_hospital_id = "hospital_id";
        /**
         * Spelled like WardLocationEntry's ward_location_id, so each map row can be matched to a
         * ward location as well as to a hospital.
         */
        public static final String COLUMN_NAME_ward_location_id = "ward_location_id";
        public static final String COLUMN_NAME_map_image_url = "map_image_url";
        /**
         * Name and location each have a plain and a _marathi column, and the location pair uses
         * differing forms, location_of_wdo and location_wdo_marathi.
         */
        public static final String COLUMN_NAME_wdo_name = "wdo_name";
        public static final String COLUMN_NAME_wdo_name_marathi = "wdo_name_marathi";
        public static final String COLUMN_NAME_location_of_wdo = "location_of_wdo";
        public static final String COLUMN_NAME_location_wdo_marathi = "location_wdo_marathi";
        public static final String COLUMN_NAME_created_date = "created_date";
        public static final String COLUMN_NAME_created_by = "created_by";
        public static final String COLUMN_NAME_modified_date = "modified_date";
        public static final String COLUMN_NAME_modified_by = "modified_by";

    }
}
