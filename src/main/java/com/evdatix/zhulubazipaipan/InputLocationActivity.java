/*
 * Lets the user search a bundled province, city and district table by name and pick one place,
 * whose name and longitude are broadcast to any listener. onCreate first parses the JSON asset
 * into ProvinceBean lists and lookup maps, then wires the views. The search button trims the
 * input, refills the shared result list from provinceSearch and hands it to the adapter. Tapping a
 * result opens a confirm dialog, and confirming sends the "InputLocation" broadcast and closes the
 * screen. Text changes only toggle the clear button; searching happens only on the button press.
 */
package com.evdatix.zhulubazipaipan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evdatix.adapter.LocationSearchAdapter;
import com.evdatix.bean.LocationBean;
import com.evdatix.citypickerview.bean.CityBean;
import com.evdatix.citypickerview.bean.DistrictBean;
import com.evdatix.citypickerview.bean.ProvinceBean;
import com.evdatix.citypickerview.utils;
import com.evdatix.utils.LogUtils;
import com.evdatix.view.MyDialog;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InputLocationActivity extends Activity {
	private MyDialog dialog;
	private ImageButton input_search_lbt;//返回上一级
	private Button input_search_bt;//搜索
	private ImageButton input_clear_bt;//清除搜索内容
	private EditText input_edittext;
	private TextView input_empty_search;//搜索不到结果提示
	private ListView listview;
	private LocationSearchAdapter adapter;
	/**
	 * Province list parsed from the asset; provinceSearch walks it, so initProvinceDatas must fill
	 * it before any search.
	 */
	ArrayList<ProvinceBean> mProvinceBeanArrayList=new ArrayList<ProvinceBean>();
    ArrayList<ArrayList<CityBean>> mCityBeanArrayList;
    ArrayList<ArrayList<ArrayList<DistrictBean>>> mDistrictBeanArrayList;
    private ProvinceBean[] mProvinceBeenArray;
    /**
     * Lookup maps keyed by concatenated names: province, province plus city, and province plus
     * city plus district.
     */
    protected Map<String, CityBean[]> mPro_CityMap = new HashMap<>();
    protected Map<String, DistrictBean[]> mCity_DisMap = new HashMap<>();
    protected Map<String, DistrictBean> mDisMap = new HashMap<>();
    private String tag="searchLocation";
    /**
     * The same list instance is passed to the adapter and later cleared and refilled in place by
     * each search.
     */
    private  List<LocationBean> list=new ArrayList<LocationBean>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_input_location_view);
        // Data loading runs before init so the tables exist before the search button becomes
        // usable.
        initProvinceDatas(this);
		init();
	}
	private void init() {
		input_search_lbt=(ImageButton)findViewById(R.id.input_search_lbt);
		input_search_lbt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			    InputLocationActivity.this.finish();
			}
		});
		input_clear_bt=(ImageButton)findViewById(R.id.input_clear_bt);
		input_clear_bt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				input_edittext.setText("");
			}
		});
		input_edittext=(EditText)findViewById(R.id.input_edittext);
		input_edittext.addTextChangedListener(watcher);
		input_search_bt=(Button)findViewById(R.id.input_search_bt);
		input_search_bt.setOnClickListener(new MySearchOnClick());
		input_empty_search=(TextView)findViewById(R.id.input_empty_search);
		listview=(ListView)findViewById(R.id.input_search_result_listview);
		adapter=new LocationSearchAdapter(this);
		adapter.setList(list);
		listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // lb is final so the dialog's listener can read the chosen entry when the user
                // confirms.
                final LocationBean lb=(LocationBean) adapter.getItem(position);
                Log.i(tag,"点击了"+position+",当前地区："+lb.toString());

                dialog=new MyDialog(InputLocationActivity.this,"确定使用该地址？",R.style.Mydialog,new MyDialog.MyDialogListener(){
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.dialog_button1:
                                Intent intent=new Intent();
                                // Receivers filter on this action; the "jingdu" extra carries the
                                // entry's value from getGisGcj02Lng as a Double. The activity
                                // finishes only on this confirming button, while the other button
                                // just closes the dialog and leaves the results on screen.
                                intent.setAction("InputLocation");
                                intent.putExtra("location",lb.getName());
                                intent.putExtra("jingdu",lb.getJingdu());
                                InputLocationActivity.this.sendBroadcast(intent);
                                dialog.dismiss();
                                finish();
                                break;
                            case R.id.dialog_button2:
                                dialog.dismiss();
                                break;
                            default:
                                break;
                        }
                    }
                });
                dialog.show();//显示提醒框
			}
		});
	}

	//输入框内容监听器
    private TextWatcher watcher=new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}
		@Override
		public void afterTextChanged(Editable s) {
			// Spaces count here, so the clear button shows for whitespace-only text even though
			// the search itself trims and rejects it.
			if (s.length()>0) {
				input_clear_bt.setVisibility(View.VISIBLE);
			}else {
				input_clear_bt.setVisibility(View.GONE);
			}
		}
	};

	//搜索监听
	private class MySearchOnClick implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			String search=input_edittext.getText().toString().trim();
			if (search.isEmpty()) {
				LogUtils.showCenterToast(InputLocationActivity.this, "搜索内容不能为空！");
			}else {
				Log.i(tag,"要搜索的地址："+search);
                // Clearing instead of replacing keeps the adapter pointing at the same list
                // object.
                if (list==null) {
                    list=new ArrayList<LocationBean>();
                }else {
                    if (list.size()>0) {
                        list.clear();
                    }
                }
                list.addAll(provinceSearch(search));
                // The hint is set on every search, so a hint left from an earlier miss is hidden
                // once results appear.
                if (list.size()<=0) {
                    input_empty_search.setVisibility(View.VISIBLE);
                }else {
                    input_empty_search.setVisibility(View.GONE);
                }
                adapter.setList(list);
			}
		}
	}

    //初始化省市区数据
    protected void initProvinceDatas(Context context) {
        // The asset is read as a JSON array of provinces, and Gson maps it straight into
        // ProvinceBean objects with their nested city and district lists.
        String json = utils.getJson(context, "city_20170724.json");
        Type type = new TypeToken<ArrayList<ProvinceBean>>(){}.getType();
        mProvinceBeanArrayList = new Gson().fromJson(json, type);
        Log.d("CityPicker", "mProvinceBeanArrayList ==== " + mProvinceBeanArrayList);
        mCityBeanArrayList = new ArrayList<>(mProvinceBeanArrayList.size());
        Log.d("CityPicker", "mCityBeanArrayList ==== " + mCityBeanArrayList);
        mDistrictBeanArrayList = new ArrayList<>(mProvinceBeanArrayList.size());

        mProvinceBeenArray = new ProvinceBean[mProvinceBeanArrayList.size()];
        for (int p = 0; p < mProvinceBeanArrayList.size(); p++) {
            ProvinceBean itemProvince = mProvinceBeanArrayList.get(p);
            ArrayList<CityBean> cityList = itemProvince.getCityList();
            // Each city's getCityList returns its districts, so the loops go province, then city,
            // then district.
            CityBean[] cityNames = new CityBean[cityList.size()];
            for (int j = 0; j < cityList.size(); j++) {
                cityNames[j] = cityList.get(j);
                List<DistrictBean> districtList = cityList.get(j).getCityList();
                DistrictBean[] distrinctArray = new DistrictBean[districtList.size()];
                for (int k = 0; k < districtList.size(); k++) {
                    DistrictBean districtModel = districtList.get(k);
                    // Keys are plain concatenations with no separator, e.g. province "A", city
                    // "B", district "C" gives "ABC" here and "AB" in mCity_DisMap; a later entry
                    // with the same key replaces the earlier one.
                    mDisMap.put(itemProvince.getName() + cityNames[j].getName()+districtList.get(k).getName(), districtModel);
                    distrinctArray[k] = districtModel;
                }
                mCity_DisMap.put(itemProvince.getName() + cityNames[j].getName(), distrinctArray);
            }
            mPro_CityMap.put(itemProvince.getName(), cityNames);
            mCityBeanArrayList.add(cityList);
            // mDistrictBeanArrayList ends up parallel to the province list: index p holds, for
            // each city of province p, that city's district list.
            ArrayList<ArrayList<DistrictBean>> array2DistrictLists = new ArrayList<>(cityList.size());
            for (int c = 0; c< cityList.size(); c++) {
                CityBean cityBean = cityList.get(c);
                array2DistrictLists.add(cityBean.getCityList());
            }
            mDistrictBeanArrayList.add(array2DistrictLists);
            mProvinceBeenArray[p] = itemProvince;
        }
    }

    /**
     * 搜索关联的省市区
     */
    private List<LocationBean> provinceSearch(String searchName) {
        // A name matches when it equals or contains the query or the query contains it, so query
        // "AB" with province "A" and city "B" matches both and adds "A" then "AB". Results are
        // appended in walk order: a matching province first, then each matching city as province
        // plus city, then matching districts under their full three-level name, each with its own
        // longitude. Districts are tested whether or not their city or province matched, so a
        // district-only query still finds them.
        List<LocationBean> listTemp=new ArrayList<LocationBean>();
        for (int i=0;i<mProvinceBeanArrayList.size();i++) {
            ProvinceBean item=mProvinceBeanArrayList.get(i);
            String pName=item.getName();//省
            if (pName.equals(searchName)||pName.contains(searchName)||searchName.contains(pName)) {
                ArrayList<CityBean> cityList=item.getCityList();
                listTemp.add(new LocationBean(pName,item.getGisGcj02Lng()));
                for (int j=0;j<cityList.size();j++) {
                    CityBean city=cityList.get(j);
                    String cityName=city.getName();//市
                    // Both city branches test districts the same way; the matched branch only adds
                    // the city's own entry before them.
                    if (cityName.equals(searchName)||cityName.contains(searchName)||searchName.contains(cityName)) {
                        String lc=pName+cityName;
                        Double jd=city.getGisGcj02Lng();
                        listTemp.add(new LocationBean(lc,jd));

                        ArrayList<DistrictBean> districtList=city.getCityList();
                        for (int m=0;m<districtList.size();m++) {
                            DistrictBean district=districtList.get(m);
                            String dName=district.getName();//区
                            if (dName.equals(searchName)||dName.contains(searchName)||searchName.contains(dName)) {
                                String location=pName+cityName+dName;
                                Double jingdu=district.getGisGcj02Lng();
                                listTemp.add(new LocationBean(location,jingdu));
                            }
                        }

                    }else {
                        ArrayList<DistrictBean> districtList=city.getCityList();
                        for (int m=0;m<districtList.size();m++) {
                            DistrictBean district=districtList.get(m);
                            String dName=district.getName();//区
                            if (dName.equals(searchName)||dName.contains(searchName)||searchName.contains(dName)) {
                                String location=pName+cityName+dName;
                                Double jingdu=district.getGisGcj02Lng();
                                listTemp.add(new LocationBean(location,jingdu));
                            }
                        }
                    }
                }

            }else {
                // No province match: cities and districts are still searched, and only the
                // province entry is left out.
                ArrayList<CityBean> cityList=item.getCityList();
                for (int j=0;j<cityList.size();j++) {
                    CityBean city=cityList.get(j);
                    String cityName=city.getName();//市
                    if (cityName.equals(searchName)||cityName.contains(searchName)||searchName.contains(cityName)) {
                        ArrayList<DistrictBean> districtList=city.getCityList();
                        listTemp.add(new LocationBean(pName+cityName,city.getGisGcj02Lng()));
                        for (int m=0;m<districtList.size();m++) {
                            DistrictBean district=districtList.get(m);
                            String dName=district.getName();//区
                            if (dName.equals(searchName)||dName.contains(searchName)||searchName.contains(dName)) {
                                String location=pName+cityName+dName;
                                Double jingdu=district.getGisGcj02Lng();
                                listTemp.add(new LocationBean(location,jingdu));
                            }
                        }
                    }else {
                        ArrayList<DistrictBean> districtList=city.getCityList();
                        for (int m=0;m<districtList.size();m++) {
                            DistrictBean district=districtList.get(m);
                            String dName=district.getName();//区
                            if (dName.equals(searchName)||dName.contains(searchName)||searchName.contains(dName)) {
                                String location=pName+cityName+dName;
                                Double jingdu=district.getGisGcj02Lng();
                                listTemp.add(new LocationBean(location,jingdu));
                            }
                        }
                    }
                }
            }
        }
        // An empty list means nothing matched; the caller then shows the empty-result hint.
        return listTemp;
    }

}
