/*
 * Opens an AreaPickerView over a list that starts empty and grows one level at a time, calling
 * updateData with the new level after each addition. The test clicks rows to walk province, city,
 * area and school. Each click adds an index path to the callback list. The test checks the rows at
 * each level, the province tab text and the final four-index path. It also checks that the picker
 * closes after the fourth pick and that setSelect with two indices reopens it on that city's
 * areas.
 */
package com.talrivel.librarys.view.areapickerview;

import android.app.Activity;
import android.app.Application;
import android.widget.ListView;
import android.widget.TextView;

import com.talrivel.librarys.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AreaPickerViewTest {

    private static AddressBean province(String name) {
        AddressBean bean = new AddressBean();
        bean.label = name;
        bean.value = name;
        return bean;
    }

    /**
     * performItemClick needs a row view, so one is made from the adapter. Idling the main looper
     * then runs posted list updates before the next assertion.
     */
    private static void click(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        ShadowLooper.idleMainLooper();
    }

    private static String item(ListView list, int position) {
        return (String) list.getAdapter().getItem(position);
    }

    @Test
    public void picksFourLevelsAsTheDataArrives() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<AddressBean> data = new ArrayList<>();
        List<int[]> paths = new ArrayList<>();
        AreaPickerView picker = new AreaPickerView(activity, R.style.Dialog, data);
        picker.setAreaPickerViewCallback(paths::add);
        picker.show();
        ListView list = picker.findViewById(R.id.lv_area_picker);

        data.add(province("北京"));
        data.add(province("江苏"));
        picker.updateData(data, 1);
        assertEquals(2, list.getAdapter().getCount());
        // Picking the second province before any city exists reports a one-index path and leaves
        // an empty list for the next level.
        click(list, 1);
        assertEquals(1, paths.get(0).length);
        assertEquals(0, list.getAdapter().getCount());

        // The nested beans are inner classes, so each one is created from its parent instance.
        AddressBean.CityBean city = data.get(1).new CityBean();
        city.label = "南京";
        data.get(1).children.add(city);
        picker.updateData(data, 2);
        assertEquals("南京", item(list, 0));
        click(list, 0);

        for (String name : new String[]{"鼓楼区", "玄武区"}) {
            AddressBean.CityBean.AreaBean area = city.new AreaBean();
            area.label = name;
            city.children.add(area);
        }
        picker.updateData(data, 3);
        // Picks 玄武区 at index 1, so the school below is added under that area.
        click(list, 1);
        AddressBean.CityBean.AreaBean.VillageBean school = city.children.get(1).new VillageBean();
        school.label = "第一中学";
        school.value = "42";
        city.children.get(1).children.add(school);
        picker.updateData(data, 4);
        assertEquals("第一中学", item(list, 0));
        assertEquals("江苏", ((TextView) picker.findViewById(R.id.tv_area_tab_province)).getText().toString());
        click(list, 0);

        assertEquals(4, paths.size());
        int[] last = paths.get(3);
        // The path reads province 1 (江苏), city 0 (南京), area 1 (玄武区), school 0.
        assertEquals("[1, 0, 1, 0]", java.util.Arrays.toString(last));
        assertFalse(picker.isShowing());

        // Two indices select province 1 and city 0, so reopening lists 南京's areas with 鼓楼区 first.
        picker.setSelect(new int[]{1, 0});
        picker.show();
        assertEquals("鼓楼区", item(list, 0));
    }
}
