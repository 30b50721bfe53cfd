/*
 * Holds one city as parsed from the city data: its name, GCJ-02 longitude and, in cityList, its
 * districts. There are no setters, so the fields are filled by reflection.
 */
package com.evdatix.citypickerview.bean;

import java.util.ArrayList;

/**
 * 城市，cityList 中是它的区县
 */
public class CityBean {

    private String name;
    private double gisGcj02Lng;
    private ArrayList<DistrictBean> cityList;

    public String getName() {
        return name;
    }

    public double getGisGcj02Lng() {
        return gisGcj02Lng;
    }

    public ArrayList<DistrictBean> getCityList() {
        return cityList;
    }
}
