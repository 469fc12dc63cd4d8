/*
 * Holds one clinic record as public strings that default to empty rather than null; doctor_id ties
 * the clinic to a doctor.
 */
package com.jd.model;

public class ClinicModel {
	public String clinic_id = "";
	public String doctor_id = "";
	public String clinic_name = "";
	public String clinic_address1 = "";
	public String clinic_address2 = "";
	public String clinic_phone = "";
	public String clinic_days = "";
	public String clinic_in_time = "";
	public String clinic_out_time = "";
	public String status = "";
	public String created_date = "";
	public String created_by = "";
	public String modified_date = "";
	public String modified_by = "";

}
