package com.jd.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.jd.dropd.global.MyApp;
import com.jd.model.LastUpdatedDatesModel;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Compares the server's last change of a table (LUD_ key) with the device's last download of it
 * (DLD_ key). Table numbers are those of GetUpdatedDataApi: 1 hospital ... 12 hospital info.
 */
public class LastUpdatedDateUtils {
	private static final String FORMAT = "yyyy-MM-dd HH:mm:ss";

	// Index n holds the keys of table n; index 0 is unused.
	private static final String[][] KEYS = {
		null,
		{LastUpdatedDatesModel.LUD_hospital, LastUpdatedDatesModel.DLD_hospital},
		{LastUpdatedDatesModel.LUD_department, LastUpdatedDatesModel.DLD_department},
		{LastUpdatedDatesModel.LUD_ward_location, LastUpdatedDatesModel.DLD_ward_location},
		{LastUpdatedDatesModel.LUD_map_details, LastUpdatedDatesModel.DLD_map_details},
		{LastUpdatedDatesModel.LUD_doctor, LastUpdatedDatesModel.DLD_doctor},
		{LastUpdatedDatesModel.LUD_opd, LastUpdatedDatesModel.DLD_opd},
		{LastUpdatedDatesModel.LUD_video_gallery, LastUpdatedDatesModel.DLD_video_gallery},
		{LastUpdatedDatesModel.LUD_hospitaldepartment, LastUpdatedDatesModel.DLD_hospitaldepartment},
		{LastUpdatedDatesModel.LUD_clinic, LastUpdatedDatesModel.DLD_clinic},
		{LastUpdatedDatesModel.LUD_Emergency, LastUpdatedDatesModel.DLD_Emergency},
		{LastUpdatedDatesModel.LUD_Suchana, LastUpdatedDatesModel.DLD_Suchana},
		{LastUpdatedDatesModel.LUD_HospitalInfo, LastUpdatedDatesModel.DLD_HospitalInfo},
	};

	private final SharedPreferences SP;

	public LastUpdatedDateUtils(Context context) {
		SP = context.getSharedPreferences(MyApp.Pref, Context.MODE_PRIVATE);
	}

	/**
	 * True only when newDate is strictly after oldDate. Text that does not parse gives false.
	 */
	public boolean isNewDateGreater(String oldDate, String newDate) {
		try {
			SimpleDateFormat format = new SimpleDateFormat(FORMAT, Locale.US);
			return format.parse(newDate).after(format.parse(oldDate));
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * True when the server changed table n after the device last downloaded it. Before the first
	 * download the DLD_ key is filled with MyApp.DefaultDeviceLastDate, so the request that
	 * follows asks for every row changed since then.
	 */
	public boolean isMasterOutdated(int n) {
		if (n < 1 || n >= KEYS.length) {
			return false;
		}
		String dld = SP.getString(KEYS[n][1], "");
		if (dld.length() == 0) {
			dld = MyApp.DefaultDeviceLastDate;
			SP.edit().putString(KEYS[n][1], dld).commit();
		}
		return isNewDateGreater(dld, SP.getString(KEYS[n][0], ""));
	}
}
