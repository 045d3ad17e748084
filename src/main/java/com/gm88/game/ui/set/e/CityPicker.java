/*
 * Loads a province-city-area tree from the province.json asset and shows it in a three-column
 * picker, reporting the chosen place as one string. dispatch starts a background thread that reads
 * the asset, parses it with Gson into province beans and flattens them into three parallel nested
 * lists. showPicker refuses to open until the loaded flag is set, and otherwise passes the three
 * lists to OptionsPickerView. The lists must stay index-aligned: areaNames[p][c] belongs to
 * cityNames[p][c], which belongs to provinces[p].
 */
package com.gm88.game.ui.set.e;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.view.View;

import app.common.Logger;
import app.common.ToastUtils;

import com.google.gson.Gson;

import com.bigkoo.pickerview.OptionsPickerView;
import com.gm88.game.EventCallback;
import com.gm88.game.SampleApplication;
import com.gm88.game.bean.JsonBean;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.json.JSONArray;

/**
 * 选择城市控制器
 */
public class CityPicker implements EventCallback {

    private static final String TAG = "com.gm88.game.ui.set.e.a";

    //选项1
    private ArrayList<JsonBean> provinces;

    //选项2
    private ArrayList<ArrayList<String>> cityNames;

    //选项3
    private ArrayList<ArrayList<ArrayList<String>>> areaNames ;

    /**
     * Written by the loader thread and read by showPicker, which shows a retry toast while it is
     * false.
     */
    private boolean loaded = false;
    /**
     * Receives the selection as province, city and area joined by single spaces.
     */
    public interface CitySelectListener {
        void onSelected(String cityText);
    }

    /**
     * cityNames and areaNames must exist here because loadData appends to them instead of
     * replacing them.
     */
    public CityPicker() {
        provinces = new ArrayList<>();
        cityNames = new ArrayList<>();
        areaNames = new ArrayList<>();
    }

    private void loadData(){
        String JsonData = readAssetFile("province.json");//获取assets目录下的json文件数据

        // Unreadable or malformed asset data yields an empty or partial list here instead of an
        // exception.
        provinces = parseJsonList(JsonData);//转成实体

        //  添加省份数据
        //  添加城市数据
        for (int i = 0; i < provinces.size(); i++) {//遍历省份

            ArrayList<String> cityListNames = new ArrayList<>();
            ArrayList<ArrayList<String>> areaList = new ArrayList<>();//省份所有的区

            for (int c = 0; c < provinces.get(i).getCityList().size(); c++) {//遍历该省份的所有城市
                String cityName = provinces.get(i).getCityList().get(c).getName();
                cityListNames.add(cityName);//添加城市

                ArrayList<String> cityAreaNames = new ArrayList<>();//该城市的所有地区列表

                //如果无地区数据，建议添加空字符串，防止数据为null 导致三个选项长度不匹配造成崩溃
                if (provinces.get(i).getCityList().get(c).getArea() == null
                    || provinces.get(i).getCityList().get(c).getArea().size() == 0) {
                    cityAreaNames.add("");
                }else {
                    for (int d = 0; d < provinces.get(i).getCityList().get(c).getArea().size(); d++) {//该城市对应地区所有数据
                        String AreaName = provinces.get(i).getCityList().get(c).getArea().get(d);
                        cityAreaNames.add(AreaName);//添加该城市所有地区数据
                    }
                }
                areaList.add(cityAreaNames);//添加该省所有地区数据
            }
            /**
             * 添加城市数据
             */
            cityNames.add(cityListNames);
            /**
             * 添加地区数据
             */
            areaNames.add(areaList);//添加地区列表数据
            // Set inside the loop, so it stays false when no province was parsed, and the picker
            // then keeps refusing to open.
            loaded = true;
        }
    }

    @Override
    public void dispatch(Object... args) {
        // Parsing runs off the calling thread. args are ignored and no completion callback is
        // made, so callers learn that data is ready only through showPicker.
        new Thread(){
            @Override
            public void run() {
                loadData();
            }
        }.start();
    }

    @Override
    public void notifyListeners(Object... args) {

    }

    /**
     * read assets/json文件
     *
     * @param fileName 文件名.后缀
     * @return json字符串
     */
    public String readAssetFile(String fileName) {
        AssetManager assetManager = SampleApplication.getAppContext().getAssets();
        BufferedReader bf = null;
        StringBuilder builder = new StringBuilder();
        try {
            bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(fileName)));

            String line;
            // Lines are joined with no separator, which JSON parsing tolerates. On an IOException
            // the text read so far, possibly empty, is returned.
            while ((line = bf.readLine()) != null) {
                builder.append(line);
            }
        } catch (IOException e) {
            Logger.logError(TAG,"get json from asset error",e);
        }
        return builder.toString();
    }

    /**
     * 将json数据转为实体类
     *
     * @param result json数据
     */
    public ArrayList<JsonBean> parseJsonList(String result) {
        ArrayList<JsonBean> data = new ArrayList<>();
        try {
            // An empty or non-array string throws here and is logged, giving an empty list; a
            // failure partway through keeps the entries already added.
            JSONArray jsonArray = new JSONArray(result);
            Gson jsonParser = new Gson();
            for (int i = 0; i < jsonArray.length(); i++) {
                JsonBean entity = jsonParser.fromJson(jsonArray.optJSONObject(i).toString(), JsonBean.class);
                data.add(entity);
            }
        } catch (Exception e) {
            Logger.logError(TAG,"parse json data error,",e);
        }

        return data;
    }

    public void showPicker(Context context, CitySelectListener listener) {

        // Guards against opening before the background load has produced any province.
        if (!loaded) {
            ToastUtils.showOnMainThread("还没准备好哦，再试试。。。");
            return;
        }

        OptionsPickerView pvOptions = new OptionsPickerView.Builder(context, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = provinces.get(options1).getPickerViewText()
                        + " "
                        + cityNames.get(options1).get(options2)
                        + " "
                        + areaNames.get(options1).get(options2).get(options3);
                // The three option indices address the parallel lists in turn. For a city without
                // areas the third item is the empty string, so the text ends with a trailing
                // space.
                listener.onSelected(tx);
            }
        })
                .setTitleText("城市选择")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .setOutSideCancelable(false)
                .build();

        // Passing the three aligned lists makes the columns cascade: the city column follows the
        // chosen province and the area column follows the chosen city.
        pvOptions.setPicker(provinces, cityNames, areaNames);//添加数据源
        pvOptions.show();
    }
}
