/*
 * Builds the city picker with Beijing, Beijing, 东城区 as its defaults and checks the district it
 * preselects before any interaction. It then shows the popup, moves only the province wheel and
 * presses select, so the listener records the district that is handed back. The field chosen
 * carries that district from the anonymous listener to the assertions.
 */
package com.evdatix.citypickerview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

import com.evdatix.citypickerview.bean.CityBean;
import com.evdatix.citypickerview.bean.DistrictBean;
import com.evdatix.citypickerview.bean.ProvinceBean;
import com.evdatix.citypickerview.widget.wheel.WheelView;
import com.evdatix.zhulubazipaipan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The place chosen in the city picker hands back that district with its own longitude and latitude. */
@RunWith(RobolectricTestRunner.class)
public class CityPickerViewTest {
    private DistrictBean chosen;

    @Test
    public void chosenDistrictGivesItsLongitude() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        // built as AddUsersFragment builds it
        CityPickerView picker = new CityPickerView.Builder(activity).textSize(20).titleTextColor("#000000")
                .backgroundPop(0xa0000000).province("北京").city("北京").district("东城区")
                .textColor(Color.parseColor("#000000")).provinceCyclic(true).cityCyclic(false)
                .districtCyclic(false).visibleItemsCount(7).itemPadding(10).build();
        picker.setOnCityItemClickListener(new CityPickerView.OnCityItemClickListener() {
            @Override
            public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                chosen = district;
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onInputClick() {
            }
        });
        // mDistrictBean already holds the default district right after build and before show, so
        // its longitude can be checked without opening the popup.
        assertEquals(116.418757, picker.mDistrictBean.getGisGcj02Lng(), 1e-9);

        picker.show();
        // The picker opens as a PopupWindow, so its views are reached through the latest popup
        // recorded by the application shadow, not through the activity.
        View pop = shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView();
        // 广东省 is the 19th province of the data
        ((WheelView) pop.findViewById(R.id.id_province)).setCurrentItem(18);
        // Only the province wheel was moved, so the city and district are whatever the other
        // wheels point at for the new province; 越秀区 is that district.
        pop.findViewById(R.id.tv_select).performClick();

        assertEquals("越秀区", chosen.getName());
        // A tolerance of 1e-9 means the data must hold these coordinates to six decimals exactly
        // as written.
        assertEquals(113.280714, chosen.getGisGcj02Lng(), 1e-9);
        assertEquals(23.125624, chosen.getGisGcj02Lat(), 1e-9);
    }
}
