/*
 * Serializable doctor record that the list adapters pass whole to the details screen as an intent
 * extra and format into share text; most strings start empty rather than null.
 */
package com.jd.dropd.entity;

import java.io.Serializable;

public class Doctor implements Serializable{

	public String ID = "";
	public String doc_name = "";
	public String opd_name = "";
	public String hospital="";
	public String address="";
	public String hospital_no="";
	public String contact_no="";
	public String department = "";
	/**
	 * RowDocAdapter overwrites an empty value with initials taken from the doctor's name.
	 */
	public String OPD = "";
	public String OPD_no = "";
	public String OPD_location = "";
	public String OPD_Days = "";
	public String OPD_Time = "";
	public String OPD_doc_one = "";//details of other doctors of same OPD
	public String OPD_doc_two = "";
	public String OPD_doc_three = "";
	public int Doc_ID;
	public String Private_Clinic_Name="";
	public String Private_Clinic_Address="";
	public String Private_Clinic_Tel="";
	public String Private_Clinic_Days="";
	public String Private_Clinic_Time="";
	/**
	 * Starts as null, unlike the other strings here.
	 */
	public String OPD_Ext;
	public String photo_url = "";
}
