/*
 * One entry of a hospital's images_one list, keyed by the owning hospital id.
 */
package com.jd.model;

public class ImageDataOne {
	public String hospital_id = "";
	public String adver_image_one = "";
	public String adver_image_one_url = "";

}
