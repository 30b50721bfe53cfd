/*
 * A plain holder for filter criteria: sex, a list of stem/branch strings, the four pillars, a
 * five-element strength string and an area string. The setters store the reference they are given,
 * and the getters return that same list or array, not a copy.
 */
package com.evdatix.fragment;

import java.util.ArrayList;
import java.util.List;

public class FilterData {
		private int sex;
		private List<String> gz=new ArrayList<String>(); //干支/地支
		/**
		 * Stays null until setSizhu is called, unlike the other fields, which start as an empty
		 * list or empty strings.
		 */
		private String []sizhu=null; //四柱
		private String wxqcs=""; //五行强弱
		private String areaStr=""; //区域
		public int getSex() {
			return sex;
		}
		public void setSex(int sex) {
			this.sex = sex;
		}
		/**
		 * Returns the live list, so a caller that adds to it changes this object's criteria.
		 */
		public List<String> getGz() {
			return gz;
		}
		public void setGz(List<String> gz) {
			this.gz = gz;
		}
		public String[] getSizhu() {
			return sizhu;
		}
		public void setSizhu(String[] sizhu) {
			this.sizhu = sizhu;
		}
		public String getWxqcs() {
			return wxqcs;
		}
		public void setWxqcs(String wxqcs) {
			this.wxqcs = wxqcs;
		}
		public String getAreaStr() {
			return areaStr;
		}
		public void setAreaStr(String areaStr) {
			this.areaStr = areaStr;
		}
		

}
