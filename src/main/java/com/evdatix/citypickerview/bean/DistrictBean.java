/*
 * Holds one district's name and GCJ-02 longitude and latitude. These are the leaves under each
 * CityBean and are read only through getters.
 */
package com.evdatix.citypickerview.bean;

/**
 * 区县，经纬度为GCJ-02坐标
 */
public class DistrictBean {

    private String name;
    private double gisGcj02Lng;
    private double gisGcj02Lat;

    public String getName() {
        return name;
    }

    public double getGisGcj02Lng() {
        return gisGcj02Lng;
    }

    public double getGisGcj02Lat() {
        return gisGcj02Lat;
    }
}
