/*
 * A mutable bean, stored by the afinal SQLite layer, that holds one person's birth data and the
 * values derived from it. The birth data is the date and time down to the second, sex, loaction
 * and jing. The derived values are the solar, lunar and sun time strings and sizhu. It also holds
 * bookkeeping fields such as guid, parentGuid, groupGuid, star, sortLetters and the
 * birthday-remind settings. Every accessor reads or writes its field directly with no checks, so
 * any range rules on month, hour or sex are left to callers. setUser fills every field at once
 * from a User, and toString prints the birth and time fields only.
 */
package com.evdatix.bean;

import net.tsz.afinal.annotation.sqlite.Table;

/**
 * afinal stores instances of this class in the table named here.
 */
@Table(name = "bzp_user2")
public class User2 {
    private  boolean hasBirthdayRemind;//是否开启生日提醒
    private int birthdayRemindType;//生日提醒类型
    private String groupGuid;//记录排盘所用组
    private boolean star ;//是否标星
    private  String  sortLetters;//用于按字母排序
    private	String guid;//唯一id
    private String parentGuid;//所属归档id
    /**
     * Numeric id, overwritten from User.getId() by setUser alongside guid; nothing in this class
     * ties the two together.
     */
    private int id;
    /**
     * Capitalised field name; getName and setName read and write it, and setUser and toString use
     * it directly.
     */
    private String Name;
    //农历
    private int leapMonth; //闰月
    /**
     * Boolean flag kept apart from the int leapMonth; setUser copies both, and nothing here keeps
     * them consistent with each other.
     */
    private boolean isleapMonth;
    //出生信息
    private int year;
    private int month;
    private int day;
    private int hour;
    private int minute;
    private int second;
    private int sex;
    /**
     * The spelling loaction is shared by getLoaction, setLoaction, setUser and the toString label,
     * so a rename must touch all of them.
     */
    private String loaction;
    /**
     * Stored as a double with no range check; toString prints it with Java's default double
     * formatting.
     */
    private double jing;
    //相关时间数据
    private String solarTime;
    private String lunarTime;
    private String sunTime;
    /**
     * Any int is accepted; what each value means is decided by callers.
     */
    private int type;


    //四柱
    private String sizhu;
    public  boolean isHasBirthdayRemind() {
        return hasBirthdayRemind;
    }
    /**
     * The parameter isbp is stored as is; setBirthdayRemindType below reuses the same parameter
     * name for an int.
     */
    public  void setHasBirthdayRemind(boolean isbp) {
       hasBirthdayRemind=isbp;
    }
    public  int getBirthdayRemindType() {
        return birthdayRemindType;
    }
    public  void setBirthdayRemindType(int isbp) {
       birthdayRemindType=isbp;
    }
    public String getGroupGuid() {
        return groupGuid;
    }
    public void setGroupGuid(String groupGuid) {
        this.groupGuid = groupGuid;
    }
    public boolean isStar() {
        return star;
    }
    public void setStar(boolean star) {
        this.star = star;
    }
    public String getSortLetters() {
        return sortLetters;
    }
    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }
    public String getParentGuid() {
        return parentGuid;
    }
    public void setParentGuid(String parentGuid) {
        this.parentGuid = parentGuid;
    }
    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public int getLeapMonth() {
        return leapMonth;
    }
    public void setLeapMonth(int leapMonth) {
        this.leapMonth = leapMonth;
    }
    public String getSunTime() {
        return sunTime;
    }
    public void setSunTime(String sunTime) {
        this.sunTime = sunTime;
    }
    public int getType() {
        return type;
    }
    public void setType(int type) {
        this.type = type;
    }

    public String getSolarTime() {
        return solarTime;
    }

    public void setSolarTime(String solarTime) {
        this.solarTime = solarTime;
    }

    public String getLunarTime() {
        return lunarTime;
    }

    public void setLunarTime(String lunarTime) {
        this.lunarTime = lunarTime;
    }

    public boolean isIsleapMonth() {
        return isleapMonth;
    }

    public void setIsleapMonth(boolean isleapMonth) {
        this.isleapMonth = isleapMonth;
    }

    public double getJing() {
        return jing;
    }

    public void setJing(double jing) {
        this.jing = jing;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getHour() {
        return hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public int getMinute() {
        return minute;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public int getSecond() {
        return second;
    }

    public void setSecond(int second) {
        this.second = second;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getLoaction() {
        return loaction;
    }

    public void setLoaction(String loaction) {
        this.loaction = loaction;
    }

    public int getId() {
        return id;
    }
    public void setId(int id) {
        this.id = id;
    }
    public String getName() {
        return Name;
    }
    public void setName(String name) {
        Name = name;
    }
    public String getSizhu() {
        return sizhu;
    }
    public void setSizhu(String sizhu) {
        this.sizhu = sizhu;
    }
    /**
     * The label reads User rather than User2, and the output leaves out guid, parentGuid,
     * groupGuid, star, sortLetters and the two birthday-remind fields.
     */
    @Override
    public String toString() {
        return "User [id=" + id + ", Name=" + Name
                +   ", isleapMonth=" + isleapMonth
                + ", leapMonth=" + leapMonth
                + ", year=" + year
                + ", month=" + month
                + ", day=" + day
                + ", hour=" + hour
                + ", minute=" + minute
                + ", second=" + second
                + ", sex=" + sex
                + ", loaction=" + loaction
                + ", jing=" + jing
                + ", solarTime=" + solarTime
                + ", lunarTime=" + lunarTime
                + ", sunTime=" + sunTime
                + ", type=" + type
                + ", siZhu = " + sizhu+ "]";
    }
    /**
     * Copies all 25 fields from the given User, one per line, including id and guid, so the string
     * fields end up referring to the same objects as the User's. A null user throws
     * NullPointerException on the first line, before anything is assigned.
     */
    public void setUser(User user) {
        this.id=user.getId();
        this.Name=user.getName();
        this.isleapMonth=user.isIsleapMonth();
        this.leapMonth=user.getLeapMonth();
        this.year=user.getYear();
        this.month=user.getMonth();
        this.day=user.getDay();
        this.hour=user.getHour();
        this.minute=user.getMinute();
        this.second=user.getSecond();
        this.sex=user.getSex();
        this.loaction=user.getLoaction();
        this.jing=user.getJing();
        this.solarTime=user.getSolarTime();
        this.lunarTime=user.getLunarTime();
        this.sunTime=user.getSunTime();
        this.type=user.getType();
        this.guid=user.getGuid();
        this.parentGuid=user.getParentGuid();
        this.birthdayRemindType=user.getBirthdayRemindType();
        this.star=user.isStar();
        this.hasBirthdayRemind=user.isHasBirthdayRemind();
        this.groupGuid=user.getGroupGuid();
        this.sortLetters=user.getSortLetters();
        this.sizhu=user.getSizhu();

    }
}
