/*
 * Shows province, city and district wheels in a full-screen popup anchored at the bottom of the
 * window. Builder collects styling and default names, and build runs the constructor. The
 * constructor inflates the layout, parses the JSON asset with Gson, fills the province wheel and
 * cascades through updateCities and updateDistricts to the initial selection. After that,
 * onChanged keeps the lower wheels and the three selected beans in step as wheels turn, and each
 * button reports to the listener and hides the popup. setOnCityItemClickListener must be called
 * before any button is tapped, because the handlers call the listener without a null check.
 */
package com.evdatix.citypickerview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evdatix.citypickerview.bean.CityBean;
import com.evdatix.citypickerview.bean.DistrictBean;
import com.evdatix.citypickerview.bean.ProvinceBean;
import com.evdatix.citypickerview.widget.wheel.OnWheelChangedListener;
import com.evdatix.citypickerview.widget.wheel.WheelView;
import com.evdatix.citypickerview.widget.wheel.adapters.ArrayWheelAdapter;
import com.evdatix.zhulubazipaipan.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * 省市区三级联动选择器，从底部弹出. 数据来自 assets/city_20170724.json.
 * 确定时把选中的省、市、区交给 OnCityItemClickListener.onSelected.
 */
public class CityPickerView implements OnWheelChangedListener {

    private Context context;
    private PopupWindow popwindow;
    private View popview;
    private WheelView mViewProvince;
    private WheelView mViewCity;
    private WheelView mViewDistrict;
    private TextView mTvInput;
    private OnCityItemClickListener listener;

    /**
     * Kept so getAdapter can read text size, color and padding each time a wheel's adapter is
     * rebuilt.
     */
    private Builder builder;
    /**
     * Parsed once per picker, and its indices match the province wheel positions.
     */
    private List<ProvinceBean> mProvinceBeanArrayList;
    /**
     * The current province and city, replaced by updateCities and updateDistricts. onChanged
     * relies on mCityBean to turn a district position into a bean.
     */
    private ProvinceBean mProvinceBean;
    private CityBean mCityBean;
    /** 当前选中的区县，build()之后即是初始选中的区县 */
    public DistrictBean mDistrictBean;

    /**
     * onSelected, onCancel and onInputClick are each followed by hiding the popup.
     */
    public interface OnCityItemClickListener {
        void onSelected(ProvinceBean province, CityBean city, DistrictBean district);

        void onCancel();

        /** 点击"手动输入" */
        void onInputClick();
    }

    private CityPickerView(Builder builder) {
        this.builder = builder;
        this.context = builder.mContext;
        popview = LayoutInflater.from(context).inflate(R.layout.pop_citypicker, null);
        mViewProvince = (WheelView) popview.findViewById(R.id.id_province);
        mViewCity = (WheelView) popview.findViewById(R.id.id_city);
        mViewDistrict = (WheelView) popview.findViewById(R.id.id_district);
        mTvInput = (TextView) popview.findViewById(R.id.tv_input);
        TextView mTvTitle = (TextView) popview.findViewById(R.id.tv_title);
        // The builder's string must be accepted by Color.parseColor, e.g. "#000000"; otherwise
        // construction throws IllegalArgumentException.
        mTvTitle.setTextColor(Color.parseColor(builder.titleTextColor));

        // Sized to fill the parent both ways, so the translucent background covers the whole
        // screen behind the wheels.
        popwindow = new PopupWindow(popview, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        popwindow.setAnimationStyle(R.style.AnimBottom);
        popwindow.setBackgroundDrawable(new ColorDrawable(builder.backgroundPop));
        popwindow.setTouchable(true);
        // Being focusable with a background set lets the back key dismiss the popup; that path
        // goes through PopupWindow itself and calls no listener method.
        popwindow.setFocusable(true);

        View.OnClickListener cancel = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCancel();
                hide();
            }
        };
        // 点灰色区域和点取消一样
        popview.findViewById(R.id.ll_root).setOnClickListener(cancel);
        popview.findViewById(R.id.tv_cancle).setOnClickListener(cancel);
        popview.findViewById(R.id.tv_select).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the beans last stored by updateCities, updateDistricts or onChanged
                // rather than re-reading the wheels.
                listener.onSelected(mProvinceBean, mCityBean, mDistrictBean);
                hide();
            }
        });
        mTvInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onInputClick();
                hide();
            }
        });

        // The JSON asset is read and parsed on the calling thread each time a picker is built.
        mProvinceBeanArrayList = new Gson().fromJson(utils.getJson(context, "city_20170724.json"),
                new TypeToken<ArrayList<ProvinceBean>>() {
                }.getType());
        mViewProvince.setVisibleItems(builder.visibleItems);
        mViewCity.setVisibleItems(builder.visibleItems);
        mViewDistrict.setVisibleItems(builder.visibleItems);
        mViewProvince.setCyclic(builder.isProvinceCyclic);
        mViewCity.setCyclic(builder.isCityCyclic);
        mViewDistrict.setCyclic(builder.isDistrictCyclic);

        // Province names keep the JSON order, so wheel position i maps back to
        // mProvinceBeanArrayList.get(i).
        String[] names = new String[mProvinceBeanArrayList.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = mProvinceBeanArrayList.get(i).getName();
        }
        mViewProvince.setViewAdapter(getAdapter(names));
        // An empty or unmatched default selects index 0.
        mViewProvince.setCurrentItem(indexOf(names, builder.defaultProvinceName));
        // This must follow setCurrentItem on the province wheel, because updateCities reads that
        // wheel's current item. The builder's city and district carry the initial choice down to
        // the lower wheels.
        updateCities(builder.defaultCityName, builder.defaultDistrict);

        // Added last; onChanged depends on mProvinceBean and mCityBean, which the updateCities
        // call above has already set.
        mViewProvince.addChangingListener(this);
        mViewCity.addChangingListener(this);
        mViewDistrict.addChangingListener(this);
    }

    /**
     * Each call builds a fresh ArrayWheelAdapter styled from the builder, so a wheel keeps the
     * same look whenever its data is replaced.
     */
    private ArrayWheelAdapter getAdapter(String[] names) {
        ArrayWheelAdapter adapter = new ArrayWheelAdapter(context, names);
        adapter.setTextSize(builder.textSize);
        adapter.setTextColor(builder.textColor);
        adapter.setPadding(builder.padding);
        return adapter;
    }

    /**
     * 第一个以name开头的名字的序号，找不到(或name为空)时为0. 如"北京"对应"北京市".
     */
    private int indexOf(String[] names, String name) {
        if (name != null && name.length() > 0) {
            for (int i = 0; i < names.length; i++) {
                // Because this is a prefix match, a short name such as "江" picks whichever
                // matching entry comes first in the JSON.
                if (names[i].startsWith(name)) {
                    return i;
                }
            }
        }
        return 0;
    }

    /**
     * 按当前省份换城市滚轮，选中名为city的城市，再换区县滚轮
     */
    private void updateCities(String city, String district) {
        // Reads the province from the wheel's current position, so the province wheel must already
        // be set.
        mProvinceBean = mProvinceBeanArrayList.get(mViewProvince.getCurrentItem());
        List<CityBean> cityList = mProvinceBean.getCityList();
        String[] names = new String[cityList.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = cityList.get(i).getName();
        }
        mViewCity.setViewAdapter(getAdapter(names));
        // A null city, as passed by onChanged, selects index 0.
        mViewCity.setCurrentItem(indexOf(names, city));
        // Districts are always rebuilt after cities, so a province change resets both lower
        // wheels.
        updateDistricts(district);
    }

    /**
     * 按当前城市换区县滚轮，选中名为district的区县
     */
    private void updateDistricts(String district) {
        // Needs mProvinceBean to be current; updateCities sets it before calling here.
        mCityBean = mProvinceBean.getCityList().get(mViewCity.getCurrentItem());
        // The district list comes from CityBean.getCityList, which is typed List<DistrictBean>.
        List<DistrictBean> districtList = mCityBean.getCityList();
        String[] names = new String[districtList.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = districtList.get(i).getName();
        }
        mViewDistrict.setViewAdapter(getAdapter(names));
        mViewDistrict.setCurrentItem(indexOf(names, district));
        // Sets the selected district, which is the initial value build() leaves in the public
        // field.
        mDistrictBean = districtList.get(mViewDistrict.getCurrentItem());
    }

    /**
     * A province change calls updateCities(null, null), which resets city and district to index 0.
     * A city change calls updateDistricts(null). A district change only updates mDistrictBean.
     */
    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        if (wheel == mViewProvince) {
            updateCities(null, null);
        } else if (wheel == mViewCity) {
            updateDistricts(null);
        } else if (wheel == mViewDistrict) {
            // newValue indexes the current city's district list directly, the same list this
            // wheel's adapter was built from.
            mDistrictBean = mCityBean.getCityList().get(newValue);
        }
    }

    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * 隐藏"手动输入"按钮
     */
    public void hideInput() {
        mTvInput.setVisibility(View.GONE);
    }

    public void show() {
        // Calling this while the popup is already showing does nothing.
        if (!popwindow.isShowing()) {
            // context must be an Activity; the cast throws ClassCastException for any other
            // context, such as an application context.
            popwindow.showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * Called by every button handler after it notifies the listener.
     */
    private void hide() {
        if (popwindow.isShowing()) {
            popwindow.dismiss();
        }
    }

    public static class Builder {
        private Context mContext;
        /**
         * Defaults are 18sp text, black text and title, 5 visible items, 5px padding, and all
         * three wheels cyclic.
         */
        private int textSize = 18;
        private int textColor = Color.BLACK;
        private String titleTextColor = "#000000";
        /**
         * An ARGB color, black at alpha 0xa0 (160 of 255), which the constructor uses as the
         * popup's background drawable.
         */
        private int backgroundPop = 0xa0000000;
        /**
         * Empty strings make indexOf pick the first entry of each wheel.
         */
        private String defaultProvinceName = "";
        private String defaultCityName = "";
        private String defaultDistrict = "";
        private boolean isProvinceCyclic = true;
        private boolean isCityCyclic = true;
        private boolean isDistrictCyclic = true;
        private int visibleItems = 5;
        private int padding = 5;

        public Builder(Context context) {
            this.mContext = context;
        }

        /** 滚轮文字大小(sp) */
        public Builder textSize(int textSize) {
            this.textSize = textSize;
            return this;
        }

        public Builder textColor(int textColor) {
            this.textColor = textColor;
            return this;
        }

        /** 标题文字颜色，如"#000000" */
        public Builder titleTextColor(String titleTextColor) {
            this.titleTextColor = titleTextColor;
            return this;
        }

        /** 弹出时遮住页面的背景色 */
        public Builder backgroundPop(int backgroundPop) {
            this.backgroundPop = backgroundPop;
            return this;
        }

        /** 初始选中的省份，名字开头相同即可 */
        public Builder province(String province) {
            this.defaultProvinceName = province;
            return this;
        }

        public Builder city(String city) {
            this.defaultCityName = city;
            return this;
        }

        public Builder district(String district) {
            this.defaultDistrict = district;
            return this;
        }

        public Builder provinceCyclic(boolean isProvinceCyclic) {
            this.isProvinceCyclic = isProvinceCyclic;
            return this;
        }

        public Builder cityCyclic(boolean isCityCyclic) {
            this.isCityCyclic = isCityCyclic;
            return this;
        }

        public Builder districtCyclic(boolean isDistrictCyclic) {
            this.isDistrictCyclic = isDistrictCyclic;
            return this;
        }

        public Builder visibleItemsCount(int visibleItems) {
            this.visibleItems = visibleItems;
            return this;
        }

        /** 每项上下的留白(px) */
        public Builder itemPadding(int padding) {
            this.padding = padding;
            return this;
        }

        /**
         * Each call creates a new picker and parses the asset again; the builder itself can be
         * reused.
         */
        public CityPickerView build() {
            return new CityPickerView(this);
        }
    }
}
