/*
 * Plain holder for a latitude, longitude and city, tagged with a coordinate system that defaults
 * to BD.
 */
package com.chinaums.smk.unipay.model;

public class Location {

	public double lat;

	public double lon;

	public String city;

	public CoorType coorType = CoorType.BD;

	public static enum CoorType {
		/** 国测局经纬度坐标系 */
		GCJ,
		/** GPS经纬度坐标系 */
		WGS,
		/** 百度墨卡托坐标系 */
		BD
	}
}
