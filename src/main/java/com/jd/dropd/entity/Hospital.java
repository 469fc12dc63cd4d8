/*
 * Plain record of a hospital's name, address and numeric ID.
 */
package com.jd.dropd.entity;

public class Hospital {

	public String Hospital_Name = "";
	public String Hospital_Address = "";
	public int Hospital_ID;
}
