package com.jd.dropd.db;

import android.provider.BaseColumns;

/**
 * To prevent someone from accidentally instantiating the contract class,
 * make the constructor private.
 */
public final class EmergencyContract {
    private EmergencyContract() {}

    /* Inner class that defines the table contents */
    public static class EmergencyEntity implements BaseColumns {
        public static final String TABLE_NAME = "emergency";
        public static final String COLUMN_NAME_emergency_data = "emergency_data";

    }
}
