/*
 * Holds one place search result, with every field kept as a String: name, sub-name, coordinates, a
 * distance value and an id.
 */
package com.melrivel.pojo;

public class SearchPlaceModel_pojo {

	private String name;
	private String subName;
	/**
	 * Latitude and longitude are strings, so any distance math has to parse them first.
	 */
	private String lat;
	private String lon;
	private String distance_in_mil;
	private String id;

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getSubName() {
		return subName;
	}
	public void setSubName(String subName) {
		this.subName = subName;
	}
	public String getLat() {
		return lat;
	}
	public void setLat(String lat) {
		this.lat = lat;
	}
	public String getLon() {
		return lon;
	}
	public void setLon(String lon) {
		this.lon = lon;
	}
	public String getDistance_in_mil() {
		return distance_in_mil;
	}
	public void setDistance_in_mil(String distance_in_mil) {
		this.distance_in_mil = distance_in_mil;
	}
	public void setId(String id) {
		this.id = id;
	}
}
