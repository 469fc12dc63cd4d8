/*
 * Holds one row linking a hospital to a department, keyed by the two ids, as strings that default
 * to empty.
 */
package com.jd.model;

public class HospitalDepartmentModel {
	public String hospitalDepartment_id = "";
	public String hospital_id = "";
	public String department_id = "";
	public String created_date = "";
	public String created_by = "";
	public String modified_date = "";
	public String modified_by = "";
}
