package com.jd.dropd.db;

import android.provider.BaseColumns;

/**
 * To prevent someone from accidentally instantiating the contract class,
 * make the constructor private.
 */
public final class CommonColumnContract {
    private CommonColumnContract() {}

    /* Inner class that defines the table contents */
    public static class CommonColumnEntry implements BaseColumns {
        public static final String COLUMN_NAME_status = "status";
    }
}
