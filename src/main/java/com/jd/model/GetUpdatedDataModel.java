/*
 * Describes the response of a bulk data update: a success flag plus one list per table. Each list
 * stays null until filled, so readers must check for null before iterating. The list names match
 * the data_C fields in LastUpdatedDatesModel, so each table's update date can be paired with its
 * rows. Every row type is a non-static inner class, so each of its instances belongs to an
 * instance of this outer class.
 */
package com.jd.model;

import java.util.ArrayList;

public class GetUpdatedDataModel {
	/**
	 * Stays 0 unless the code that fills this object sets it.
	 */
	public int success = 0;

	public ArrayList<hospital_C> hospital = null;
	public ArrayList<department_C> department = null;
	public ArrayList<ward_location_C> ward_location = null;
	public ArrayList<map_details_C> map_details = null;
	public ArrayList<doctor_C> doctor = null;
	public ArrayList<opd_C> opd = null;
	public ArrayList<video_gallery_C> video_gallery = null;
	public ArrayList<hospitaldepartment_C> hospitaldepartment = null;
	public ArrayList<clinic_C> clinic = null;
	/**
	 * Inside this class, the simple names EmergencyModel, SuchanaModel and HospitalInfoModel
	 * resolve to the inner classes declared below, not to the com.jd.model classes of the same
	 * names. These three lists therefore hold the inner types.
	 */
	public ArrayList<EmergencyModel> emergency_services = null;
	public ArrayList<SuchanaModel> suchana_info = null;
	public ArrayList<HospitalInfoModel> hospital_info = null;

	/**
	 * Its shape differs from HospitalModel: it keeps address_1, address_2 and phone_number as
	 * separate fields, and uses advertisement_image_url instead of addimg_url.
	 */
	public class hospital_C {
		public String hospital_id = "";
		public String hospital_name = "";
		public String info_url = "";
		public String suchana_url = "";
		public String suchana_info = "";
		public String advertisement_image_url = "";
		public String address_1 = "";
		public String address_2 = "";
		public String phone_number = "";
		public String landmark = "";
		public String state = "";
		public String city = "";
		public String pincode = "";
		public String created_date = "";
		public String created_by = "";
		public String modified_date = "";
		public String modified_by = "";
		public String status = "";
		public String hospital_info = "";
		/**
		 * Null until filled; these lists hold the same ImageDataOne and ImageDataTwo types that
		 * HospitalModel uses.
		 */
		public ArrayList<ImageDataOne> images_one = null;
		public ArrayList<ImageDataTwo> images_two = null;
	}

	public class department_C {
		public String department_id = "";
		public String department_name = "";
		public String department_name_marathi = "";
		public String created_by = "";
		public String created_date = "";
		public String modified_date = "";
		public String modified_by = "";
		public String status = "";
	}

	public class ward_location_C {
		public String ward_location_id = "";
		public String hospital_id = "";
		public String location_name = "";
		public String created_by = "";
		public String created_date = "";
		public String modified_date = "";
		public String modified_by = "";
		public String status = "";
	}

	public class map_details_C {
		public String map_details_id = "";
		public String hospital_id = "";
		public String ward_location_id = "";
		public String wdo_name = "";
		public String wdo_name_marathi = "";
		public String location_wdo_marathi = "";
		public String location_of_wdo = "";
		public String map_image_url = "";
		public String created_by = "";
		public String created_date = "";
		public String modified_by = "";
		public String modified_date = "";
		public String status = "";
	}

	/**
	 * Stores first and last name separately, whereas DoctorModel and OpdModel carry a single name
	 * field.
	 */
	public class doctor_C {
		public String doctor_id = "";
		public String first_name = "";
		public String last_name = "";
		public String photo_url = "";
		public String created_by = "";
		public String created_date = "";
		public String modified_by = "";
		public String modified_date = "";
		public String status = "";
	}

	/**
	 * Links one doctor to one hospital and one department through the three id fields.
	 */
	public class opd_C {
		public String opd_id = "";
		public String doctor_id = "";
		public String hospital_id = "";
		public String department_id = "";
		public String opd_name = "";
		public String opd_no = "";
		public String opd_days = "";
		public String opd_in_time = "";
		public String opd_out_time = "";
		public String opd_location = "";
		public String opd_extension = "";
		public String created_by = "";
		public String created_date = "";
		public String modified_by = "";
		public String modified_date = "";
		public String status = "";
		public String doctor_one = "";
		public String doctor_two = "";
		public String doctor_three = "";
	}

	public class video_gallery_C {
		public String video_id = "";
		public String hospital_id = "";
		public String video_name = "";
		public String video_name_marathi = "";
		public String video_url = "";
		public String video_thumbnail_url = "";
		public String created_by = "";
		public String created_date = "";
		public String modified_by = "";
		public String modified_date = "";
		public String status = "";
	}

	/**
	 * A join row between hospitals and departments, with one pair of ids per row; unlike
	 * HospitalDepartmentModel, it has no created or modified_by fields.
	 */
	public class hospitaldepartment_C {
		public String hospitalDepartment_id = "";
		public String hospital_id = "";
		public String department_id = "";
		public String modified_date = "";
	}

	public class clinic_C {
		public String clinic_id = "";
		public String doctor_id = "";
		public String clinic_name = "";
		public String clinic_address1 = "";
		public String clinic_address2 = "";
		public String clinic_phone = "";
		public String clinic_days = "";
		public String clinic_in_time = "";
		public String clinic_out_time = "";
		public String created_by = "";
		public String created_date = "";
		public String modified_by = "";
		public String modified_date = "";
		public String status = "";
	}

	public class SuchanaModel {
		public String suchana_info = "";
	}

	public class HospitalInfoModel {
		public String hospital_info = "";
	}

	/**
	 * The row form of an emergency service entry, distinct from the top-level EmergencyModel,
	 * which holds only one string of data.
	 */
	public class EmergencyModel {
		public String emergency_service_id = "";
		public String emergency_service_desc = "";
		public String emergency_service_created = "";
		public String created_by = "";
		public String emergency_service_updated = "";
		public String modified_by = "";
	}
}
