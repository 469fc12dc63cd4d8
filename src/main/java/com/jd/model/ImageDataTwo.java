/*
 * One entry of a hospital's images_two list, keyed by the owning hospital id.
 */
package com.jd.model;

public class ImageDataTwo {
	public String hospital_id = "";
	public String adver_image_two = "";
	public String adver_image_two_url = "";

}
