/*
 * Defines the video_gallery table name and its columns as constants, with each video row tied to a
 * hospital through hospital_id.
 */
package com.jd.dropd.db;

import android.provider.BaseColumns;

/**
 * To prevent someone from accidentally instantiating the contract class,
 * make the constructor private.
 */
public final class VideoGalleryContract {
    private VideoGalleryContract() {}

    /* Inner class that defines the table contents */
    public static class VideoGalleryEntry implements BaseColumns {
        /**
         * As with the other tables here, this value must match the table already in the copied
         * database file, since no shown code creates it.
         */
        public static final String TABLE_NAME = "video_gallery";

        public static final String COLUMN_NAME_video_id = "video_id";
        public static final String COLUMN_NAME_hospital_id = "hospital_id";
        /**
         * The name is stored in two columns, plain and _marathi, each with its own constant.
         */
        public static final String COLUMN_NAME_video_name = "video_name";
        public static final String COLUMN_NAME_video_name_marathi = "video_name_marathi";
        public static final String COLUMN_NAME_video_url = "video_url";
        public static final String COLUMN_NAME_video_thumbnail_url = "video_thumbnail_url";
        public static final String COLUMN_NAME_created_date = "created_date";
        public static final String COLUMN_NAME_created_by = "created_by";
        public static final String COLUMN_NAME_modified_date = "modified_date";
        public static final String COLUMN_NAME_modified_by = "modified_by";
    }
}
