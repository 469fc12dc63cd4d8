/*
 * Serializable profile record: name, hospital, department, OPD schedule, private clinic details
 * and a creation date string.
 */
package com.jd.dropd.entity;

import java.io.Serializable;

public class Registration implements Serializable {

	public String FirstName = "";
	public String ID = "";
	public String LastName = "";
	public String Hospital = "";
	public String Department = "";
	public String OPDName = "";
	public String OPDNO;
	public String OPDDays = "";
	public String OPDInTime = "";
	public String OPDOutTime = "";
	public String OPD_Location = "";
	public String ClinicName = "";
	public String ClinicPhone;
	public String ClinicAddress1 = "";
	public String ClinicAddress2 = "";
	public String ClinicDays = "";
	public String ClinicInTime = "";
	public String ClinicOutTime = "";
	/**
	 * This is an int, while Doctor keeps OPD_Ext as a String, so copying between the two needs a
	 * conversion.
	 */
	public int OPD_Ext;
	public String CreatedDate = "";	
}
