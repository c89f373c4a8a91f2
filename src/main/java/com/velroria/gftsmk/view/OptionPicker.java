/*
 * Builds and shows wheel pickers that write the chosen name into a TextView's text and the chosen
 * code into its tag. One shared instance, reached through getInstance, holds the state: a fixed
 * list of ten city entries set up in the constructor, the list last passed to showOption, and
 * three nested lists for the province, city and area wheels. The code-based pickers need
 * initProvinceCityData to run first. It parses the china.json asset off the main thread, and then
 * initCityData fills the nested lists on the main thread and sets isDataLoad. Until then
 * showCityCodeOption and showCityCodeTwoOption only show a toast.
 */
package com.velroria.gftsmk.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ccbsdk.R;
import com.velroria.gftsmk.data.RecordsCodeEntity;
import com.velroria.gftsmk.data.SelectedVO;

import java.util.ArrayList;
import java.util.List;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.velroria.gftsmk.utils.GetJsonDataUtil;

import autodispose2.AutoDispose;
import autodispose2.ScopeProvider;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import com.velroria.gftsmk.utils.PreferencesUtil;
import com.velroria.gftsmk.utils.ToastUtil;

public class OptionPicker {

    /**
     * Created by the first getInstance call and returned by every later call. It is public, so
     * code can also read or replace it directly.
     */
    public static OptionPicker picker;

    //加载省市数据(数组、列表)
    public List<RecordsCodeEntity> optionsCodeOneItems = new ArrayList<>();
    /**
     * Indexed in parallel with optionsCodeOneItems. Entry i lists the cities of province i, and
     * optionsCodeThreeItems.get(i).get(j) lists the areas of city j in that province, which is the
     * nested shape the three-wheel picker expects.
     */
    public ArrayList<ArrayList<RecordsCodeEntity.CityListBean>> optionsCodeTwoItems = new ArrayList<>();
    public ArrayList<ArrayList<ArrayList<RecordsCodeEntity.CityListBean.AreaListBean>>> optionsCodeThreeItems = new ArrayList<>();
    /**
     * Only initCityData sets this true, and the code-based show methods refuse to open until it is
     * true.
     */
    public boolean isDataLoad = false;//省市加载完成


    /**
     * Holds the list most recently passed to either showOption overload; the two-argument
     * overload's listener reads it when the user confirms.
     */
    public List<SelectedVO> options1Items = new ArrayList<>();
    /**
     * Fixed choices for showCityOption, filled once by the constructor in display order; each
     * entry's code becomes the TextView tag when picked.
     */
    public List<SelectedVO> optionsCity = new ArrayList<>();

    /**
     * Fills optionsCity with ten code and name pairs in wheel order, ending with the catch-all
     * "其他" entry.
     */
    public OptionPicker() {
        SelectedVO selectedVO1 = new SelectedVO("5201", "贵阳市");
        SelectedVO selectedVO2 = new SelectedVO("5202", "六盘水");
        SelectedVO selectedVO3 = new SelectedVO("5203", "遵义");
        SelectedVO selectedVO4 = new SelectedVO("5204", "安顺");
        SelectedVO selectedVO5 = new SelectedVO("5222", "铜仁");
        SelectedVO selectedVO6 = new SelectedVO("5223", "黔西南 ");
        SelectedVO selectedVO7 = new SelectedVO("5224", "毕节");
        SelectedVO selectedVO8 = new SelectedVO("5226", "黔东南");
        SelectedVO selectedVO9 = new SelectedVO("5227", "黔南");
        SelectedVO selectedVO10 = new SelectedVO("0000", "其他");

        optionsCity.add(selectedVO1);
        optionsCity.add(selectedVO2);
        optionsCity.add(selectedVO3);
        optionsCity.add(selectedVO4);
        optionsCity.add(selectedVO5);
        optionsCity.add(selectedVO6);
        optionsCity.add(selectedVO7);
        optionsCity.add(selectedVO8);
        optionsCity.add(selectedVO9);
        optionsCity.add(selectedVO10);
    }

    public static OptionPicker getInstance() {
        if (picker == null) {
            picker = new OptionPicker();
        }
        return picker;
    }


    /**
     * Takes over the parsed list as level one and appends one city list and one list of area lists
     * per province to the other two levels. It never clears them, so initProvinceCityData clears
     * them before each load. A city with a null or empty area list gets one blank AreaListBean, so
     * every city has at least one third-wheel entry. Example: a province with cities A (areas a1,
     * a2) and B (no areas) adds [A, B] to level two and [[a1, a2], [blank]] to level three.
     */
    private void initCityData(List<RecordsCodeEntity> item) {
        optionsCodeOneItems = item;
        for (int i = 0; i < item.size(); i++) {//遍历省份
            ArrayList<RecordsCodeEntity.CityListBean> city_AreaList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<RecordsCodeEntity.CityListBean.AreaListBean>> province_AreaList = new ArrayList<>();//该省的所有地区列表（第三极）

            for (int j = 0; j < item.get(i).getCityList().size(); j++) {//遍历该省份的所有城市
                city_AreaList.add(item.get(i).getCityList().get(j));//添加城市
                ArrayList<RecordsCodeEntity.CityListBean.AreaListBean> area_State = new ArrayList<>();//该城市的所有地区列表
                //如果无地区数据,需要填充空data[]空数据。解决数据为空。
                if (item.get(i).getCityList().get(j).getAreaList() == null || item.get(i).getCityList().get(j).getAreaList().size() == 0) {
                    area_State.add(new RecordsCodeEntity.CityListBean.AreaListBean());
                } else {
                    area_State.addAll(item.get(i).getCityList().get(j).getAreaList());
                }
                province_AreaList.add(area_State);//添加该城市所有地区数据
            }
            /*--------省级，市级，县级三级联动列表数据组装---------------------*/
            optionsCodeTwoItems.add(city_AreaList); //省市数据
            optionsCodeThreeItems.add(province_AreaList);//省市县级数据数据
        }
        // Set only after all three levels are complete, so the show methods, which check it, never
        // open on half-built lists.
        isDataLoad = true;
    }

    /**
     * 加载数据
     */
    public void initProvinceCityData(Context context) {
        // Dropping the flag and clearing first makes the pickers refuse to open while a reload is
        // in flight, and keeps initCityData from appending to the previous data.
        isDataLoad = false;
        optionsCodeOneItems.clear();
        optionsCodeTwoItems.clear();
        optionsCodeThreeItems.clear();

        // Reading and parsing run on an io thread and the result is delivered on the main thread,
        // where initCityData changes the lists the pickers read; the UNBOUND scope ties the
        // subscription to no lifecycle.
        Observable.<List<RecordsCodeEntity>>create(
                emitter -> {
                    String json = GetJsonDataUtil.getJson(context, "china.json");
                    List<RecordsCodeEntity> cityTotal = JSON.parseArray(json, RecordsCodeEntity.class);
                    // Only one list is emitted; if reading or parsing throws, the success callback
                    // never runs and isDataLoad stays false.
                    emitter.onNext(cityTotal);
                })
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .to(AutoDispose.autoDisposable(ScopeProvider.UNBOUND))
                .subscribe(
                        item -> {
                            initCityData(item);
                        });
    }

    /**
     * Shows three linked wheels for province, city and area. On confirm the text becomes the
     * city-level name and the area-level name joined by "-", and the tag becomes the area-level
     * code. Example: indexes 0, 1, 2 give the text of optionsCodeTwoItems.get(0).get(1), a dash,
     * then the text of optionsCodeThreeItems.get(0).get(1).get(2).
     */
    public void showCityCodeOption(TextView tv_city) {
        if (!isDataLoad) {
            ToastUtil.showToast("数据暂时没加载完成，请稍候...");
            return;
        }

        OptionsPickerView pvOptions = new OptionsPickerBuilder(tv_city.getContext(), new OnOptionsSelectListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onOptionsSelect(int options1, int option2, int option3, View v) {
                // The size checks fall back to an empty string instead of indexing an empty list;
                // the area name and the code share the same three-step guard.
                String provinceName = optionsCodeTwoItems.size() > 0 && optionsCodeTwoItems.get(options1).size() > 0 ?
                        optionsCodeTwoItems.get(options1).get(option2).getPickerViewText() : "";
                String cityName = optionsCodeTwoItems.size() > 0
                        && optionsCodeThreeItems.get(options1).size() > 0
                        && optionsCodeThreeItems.get(options1).get(option2).size() > 0

                        ? optionsCodeThreeItems.get(options1).get(option2).get(option3).getPickerViewText() : "";
                tv_city.setText(provinceName + "-" + cityName);
                String cityCode = optionsCodeTwoItems.size() > 0
                        && optionsCodeThreeItems.get(options1).size() > 0
                        && optionsCodeThreeItems.get(options1).get(option2).size() > 0
                        ? optionsCodeThreeItems.get(options1).get(option2).get(option3).getCode() : "";
                tv_city.setTag(cityCode);
            }
        })
                .setTitleText("")
                .setContentTextSize(18) //设置滚轮文字大小
                .setDividerColor(tv_city.getResources().getColor(R.color.app_bg))
                .setBgColor(Color.WHITE)
                .setCancelColor(Color.WHITE)
                .setTitleBgColor(tv_city.getResources().getColor(R.color.white))
                .setTitleColor(tv_city.getResources().getColor(R.color.t2j_tv_green))
                .setCancelText("取消")
                .setLineSpacingMultiplier(3.0f)
                .setCancelColor(tv_city.getResources().getColor(R.color.t2j_btn_normal))
                .setTextColorOut(tv_city.getResources().getColor(R.color.t2j_btn_normal))
                .setSubmitColor(tv_city.getResources().getColor(R.color.t2j_tv_green))
                .setTextColorCenter(tv_city.getResources().getColor(R.color.t2j_tv_green))
                .isRestoreItem(true)//切换时是否还原，设置默认选中第一项。
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setOutSideColor(tv_city.getResources().getColor(R.color.t2j_dialog_bg))
                .setCyclic(false, false, false)//循环与否
                .build();

        // The three lists must stay index-aligned as initCityData builds them, because the picker
        // uses the first wheel's index to choose the second and third lists.
        pvOptions.setPicker(optionsCodeOneItems, optionsCodeTwoItems, optionsCodeThreeItems);
        pvOptions.show();
    }

    /**
     * Two-wheel variant with province and city only. On confirm the city-level name goes into the
     * text and into the "location_city" preference, and the city-level code goes into the tag.
     * Both fall back to an empty string when the guards fail.
     */
    public void showCityCodeTwoOption(TextView tv_city) {
        if (!isDataLoad) {
            ToastUtil.showToast("数据暂时没加载完成，请稍候...");
            return;
        }

        OptionsPickerView pvOptions = new OptionsPickerBuilder(tv_city.getContext(), new OnOptionsSelectListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onOptionsSelect(int options1, int option2, int option3, View v) {
                String cityName = optionsCodeTwoItems.size() > 0 && optionsCodeTwoItems.get(options1).size() > 0 ?
                        optionsCodeTwoItems.get(options1).get(option2).getPickerViewText() : "";
                tv_city.setText(cityName);
                PreferencesUtil.putString("location_city", cityName);
                String cityCode = optionsCodeTwoItems.size() > 0
                        && optionsCodeTwoItems.get(options1).size() > 0
                        ? optionsCodeTwoItems.get(options1).get(option2).getCode() : "";
                tv_city.setTag(cityCode);
            }
        })
                .setTitleText("")
                .setContentTextSize(18) //设置滚轮文字大小
                .setDividerColor(tv_city.getResources().getColor(R.color.app_bg))
                .setBgColor(Color.WHITE)
                .setCancelColor(Color.WHITE)
                .setTitleBgColor(tv_city.getResources().getColor(R.color.white))
                .setTitleColor(tv_city.getResources().getColor(R.color.t2j_tv_green))
                .setCancelText("取消")
                .setLineSpacingMultiplier(3.0f)
                .setCancelColor(tv_city.getResources().getColor(R.color.t2j_btn_normal))
                .setTextColorOut(tv_city.getResources().getColor(R.color.t2j_btn_normal))
                .setSubmitColor(tv_city.getResources().getColor(R.color.t2j_tv_green))
                .setTextColorCenter(tv_city.getResources().getColor(R.color.t2j_tv_green))
                .isRestoreItem(true)//切换时是否还原，设置默认选中第一项。
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setOutSideColor(tv_city.getResources().getColor(R.color.t2j_dialog_bg))
                .setCyclic(false, false, false)//循环与否
                .build();

        // Only two levels are passed, so no area wheel appears here.
        pvOptions.setPicker(optionsCodeOneItems, optionsCodeTwoItems);
        pvOptions.show();
    }

    /**
     * Opens the single-wheel picker over the fixed optionsCity entries, using the default listener
     * that copies the name and code to the TextView.
     */
    public void showCityOption(TextView tv_city) {
        showOption(tv_city, optionsCity);
    }

    /**
     * Single-wheel picker where the caller's listener handles the selection; the index it receives
     * refers to options1Items. Unlike the code pickers it sets no cyclic option and does not wait
     * for loaded data.
     */
    public void showOption(TextView tv_city, List<SelectedVO> options1Items,
                           OnOptionsSelectListener optionsSelectListener) {
        this.options1Items = options1Items;
        OptionsPickerView pvOptions = new OptionsPickerBuilder(tv_city.getContext(), optionsSelectListener)
                .setTitleText("")
                .setContentTextSize(18) //设置滚轮文字大小
                .setDividerColor(tv_city.getResources().getColor(R.color.app_bg))
                .setBgColor(Color.WHITE)
                .setCancelColor(Color.WHITE)
                .setTitleBgColor(tv_city.getResources().getColor(R.color.white))
                .setTitleColor(tv_city.getResources().getColor(R.color.t2j_tv_green))
                .setCancelText("取消")
                .setLineSpacingMultiplier(3.0f)
                .setCancelColor(tv_city.getResources().getColor(R.color.t2j_btn_normal))
                .setTextColorOut(tv_city.getResources().getColor(R.color.t2j_btn_normal))
                .setSubmitColor(tv_city.getResources().getColor(R.color.t2j_tv_green))
                .setTextColorCenter(tv_city.getResources().getColor(R.color.t2j_tv_green))
                .isRestoreItem(true)//切换时是否还原，设置默认选中第一项。
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setOutSideColor(tv_city.getResources().getColor(R.color.t2j_dialog_bg))
                .build();

        pvOptions.setPicker(this.options1Items);
        pvOptions.show();
    }

    /**
     * Single-wheel picker whose own listener writes the selected entry's name to the text and its
     * code to the tag.
     */
    public void showOption(TextView tv_city, List<SelectedVO> options1Items) {
        this.options1Items = options1Items;
        OptionsPickerView pvOptions = new OptionsPickerBuilder(tv_city.getContext(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // Reads the shared field at confirm time, so the index applies to whichever list
                // the most recent showOption call stored.
                tv_city.setText(OptionPicker.this.options1Items.get(options1).getName());
                tv_city.setTag(OptionPicker.this.options1Items.get(options1).getCode());
            }
        })
                .setTitleText("")
                .setContentTextSize(18) //设置滚轮文字大小
                .setDividerColor(tv_city.getResources().getColor(R.color.app_bg))
                .setBgColor(Color.WHITE)
                .setCancelColor(Color.WHITE)
                .setTitleBgColor(tv_city.getResources().getColor(R.color.white))
                .setTitleColor(tv_city.getResources().getColor(R.color.t2j_tv_green))
                .setCancelText("取消")
                .setLineSpacingMultiplier(3.0f)
                .setCancelColor(tv_city.getResources().getColor(R.color.t2j_btn_normal))
                .setTextColorOut(tv_city.getResources().getColor(R.color.t2j_btn_normal))
                .setSubmitColor(tv_city.getResources().getColor(R.color.t2j_tv_green))
                .setTextColorCenter(tv_city.getResources().getColor(R.color.t2j_tv_green))
                .isRestoreItem(true)//切换时是否还原，设置默认选中第一项。
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setOutSideColor(tv_city.getResources().getColor(R.color.t2j_dialog_bg))
                .build();

        pvOptions.setPicker(options1Items);
        pvOptions.show();
    }
}
