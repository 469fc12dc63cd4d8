/*
 * Plain field holder for one map entry of a hospital: location and image texts, Marathi variants,
 * and active and header flags.
 */
package com.jd.dropd.entity;

public class MapDetailsMaster {

	public String LocationOfWards = "";
	public String ImageName = "";
	public String ImageIndex;
	public boolean IsActive;
	public int ID;
	public int HospitalID;
	public String WDO_name = "";
	public String WDO_name_marathi = "";
	public String MarathiLocation = "";
	public boolean IsHeader;
}
