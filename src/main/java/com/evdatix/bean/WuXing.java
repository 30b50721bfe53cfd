/*
 * A mutable value object that pairs a name, a double value and an attr string with an optional
 * list of ShiShen and two int counters, zhuSum and yuSun. Each constructor fills more fields than
 * the one before it, and any field not passed stays null or 0 until its setter is called.
 */
package com.evdatix.bean;

import java.util.List;

public class WuXing {
    private String name;
    private double value;
    private String attr; // 五行属性：金木水火土
    /**
     * Both setList and the constructors store this list reference without copying it, so later
     * changes to the caller's list show up here.
     */
    private List<ShiShen> list;
    private int zhuSum;
    private int yuSun;

    public int getZhuSum() {
        return zhuSum;
    }

    public void setZhuSum(int zhuSum) {
        this.zhuSum = zhuSum;
    }

    public int getYuSun() {
        return yuSun;
    }

    public void setYuSun(int yuSun) {
        this.yuSun = yuSun;
    }

    public List<ShiShen> getList() {
        return list;
    }

    public void setList(List<ShiShen> list) {
        this.list = list;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getValue() {
        return value;
    }

    public void setValue(double value) {
        this.value = value;
    }

    public String getAttr() {
        return attr;
    }

    public void setAttr(String attr) {
        this.attr = attr;
    }

    public WuXing() {
        super();
    }

    /**
     * Leaves list null and zhuSum and yuSun at 0.
     */
    public WuXing(String name, double value, String attr) {
        super();
        this.name = name;
        this.value = value;
        this.attr = attr;
    }

    public WuXing(String name, double value, String attr, List<ShiShen> list) {
        super();
        this.name = name;
        this.value = value;
        this.attr = attr;
        this.list = list;
    }

    public WuXing(String name, double value, String attr, List<ShiShen> list 
    		,int zhuSum,int yuSun) {
        super();
        this.name = name;
        this.value = value;
        this.attr = attr;
        this.list = list;
        this.zhuSum = zhuSum;
        this.yuSun = yuSun;
    }

    /**
     * Prints list through List.toString, so each ShiShen appears through its own toString.
     */
    @Override
	public String toString() {
		return "WuXing [name=" + name + ", value=" + value + ", attr=" + attr
				+ ", list=" + list +  ", zhuSum=" + zhuSum + ", yuSun="
				+ yuSun + "]";
	}

}
