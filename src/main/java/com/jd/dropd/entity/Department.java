/*
 * Plain record linking a department's name and numeric ID to a hospital name.
 */
package com.jd.dropd.entity;

public class Department {

	public String Hospital_Name="";
	public int Dept_ID;
	public String Department = "";
}
