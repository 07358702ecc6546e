/*
 * Lists the industries that PYEvent.setIndustry can tag an event with, plus static shortcuts to
 * each enum value.
 */
package com.bridenia.sdk.ad.bean.external;

/**
 * 行业类
 */
public class PYIndustry {
	public enum Industry{
		   retail,
		   hotel,
		   building,
		   flight
	}
	public static Industry RETAIL = Industry.retail;
	public static Industry HOTEL = Industry.hotel;
	public static Industry BUILDING = Industry.building;
	public static Industry FLIGHT = Industry.flight;
}
