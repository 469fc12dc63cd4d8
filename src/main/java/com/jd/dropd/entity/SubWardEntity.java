/*
 * Serializable pair of display text and its list position.
 */
package com.jd.dropd.entity;

import java.io.Serializable;

public class SubWardEntity implements Serializable
{
	public String data="";
	public int position;
}
