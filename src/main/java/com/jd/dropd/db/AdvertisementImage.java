package com.jd.dropd.db;

import android.provider.BaseColumns;

public class AdvertisementImage {


    // To prevent someone from accidentally instantiating the contract class,
    // give it an empty constructor.
    private AdvertisementImage() {}

    /* Inner class that defines the table contents */
    public static class AdvertisementOneEntry implements BaseColumns {
        public static final String TABLE_NAME = "AdvertisementImage";
        public static final String COLUMN_NAME_hospital_id = "hopital_id";

        public static final String COLUMN_NAME_adver_image_one = "adver_image_one";
        public static final String COLUMN_NAME_adver_image_one_url = "adver_image_one_url";
        }

    public static class AdvertisementTwoEntry implements BaseColumns {
        public static final String TABLE_NAME = "AdvertisementImageTwo";
        public static final String COLUMN_NAME_hospital_id = "hopital_id";
        public static final String COLUMN_NAME_adver_image_two = "adver_image_two";
        public static final String COLUMN_NAME_adver_image_two_url = "adver_image_two_url";


    }

    }
