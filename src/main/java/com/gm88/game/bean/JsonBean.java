/*
 * Three-level picker data: a province holds cities, and each city holds area names.
 * getPickerViewText gives the province name for the picker's first column.
 */
package com.gm88.game.bean;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.ArrayList;

/**
 * A province of the city picker's province.json, with its cities and their areas.
 */
public class JsonBean implements IPickerViewData {
    private String name;
    private ArrayList<CityBean> city;

    public ArrayList<CityBean> getCityList() {
        return city;
    }

    @Override
    public String getPickerViewText() {
        return name;
    }

    public static class CityBean {
        private String name;
        /**
         * Plain area names, with no nested beans.
         */
        private ArrayList<String> area;

        public String getName() {
            return name;
        }

        public ArrayList<String> getArea() {
            return area;
        }
    }
}
