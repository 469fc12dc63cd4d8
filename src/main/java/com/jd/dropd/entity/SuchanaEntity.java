/*
 * Serializable display row, either plain text with an index or a four-column charge row, with
 * flags choosing header, bold, Marathi and index styling.
 */
package com.jd.dropd.entity;

import java.io.Serializable;

public class SuchanaEntity implements Serializable
{
	public String info = "";
	public int index;
    public boolean isHODList = false;
    public String charge_index = "";
    public String charge_charges = "";
    public String charge_rs = "";
    public String charge_remark = "";
    public boolean isChargeHeader = false;
    public boolean isHeader=false;
    public boolean isMarathi=false;
    public boolean isBold=false;
    public boolean ShowIndex=true;
    public String col2= "";
}
