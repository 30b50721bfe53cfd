/*
 * Top level of the parsed city tree: a province holds CityBean entries in cityList, and each city
 * holds DistrictBean entries in turn. Fields are filled by Gson.
 */
package com.evdatix.citypickerview.bean;

import java.util.ArrayList;

/**
 * 省份，由Gson从 city_20170724.json 读出
 */
public class ProvinceBean {

    private String name;
    private double gisGcj02Lng;
    private ArrayList<CityBean> cityList;

    public String getName() {
        return name;
    }

    public double getGisGcj02Lng() {
        return gisGcj02Lng;
    }

    public ArrayList<CityBean> getCityList() {
        return cityList;
    }
}
