package com.velroria.gftsmk.data;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

/**
 * 省市区编码（assets/china.json）：省 → cityList（市）→ areaList（区县），每级有 code 与 name。
 */
public class RecordsCodeEntity implements IPickerViewData {
    private String code;
    private String name;
    private List<CityListBean> cityList;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<CityListBean> getCityList() {
        return cityList;
    }

    public void setCityList(List<CityListBean> cityList) {
        this.cityList = cityList;
    }

    @Override
    public String getPickerViewText() {
        return name;
    }

    public static class CityListBean implements IPickerViewData {
        private String code;
        private String name;
        private List<AreaListBean> areaList;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<AreaListBean> getAreaList() {
            return areaList;
        }

        public void setAreaList(List<AreaListBean> areaList) {
            this.areaList = areaList;
        }

        @Override
        public String getPickerViewText() {
            return name;
        }

        public static class AreaListBean implements IPickerViewData {
            private String code;
            private String name;

            public String getCode() {
                return code;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            @Override
            public String getPickerViewText() {
                return name == null ? "" : name;
            }
        }
    }
}
