/*
 * Four-level tree of label and value nodes that AreaPickerView walks by index paths. The nested
 * classes are inner, not static, so creating a CityBean, AreaBean or VillageBean needs an
 * enclosing instance, as in province.new CityBean().
 */
package com.talrivel.librarys.view.areapickerview;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe:省(AddressBean) -> 市(CityBean) -> 区(AreaBean) -> 学校(VillageBean),label 显示,value 为编码或 id
 *
 */
public class AddressBean {

    public String label;
    public String value;
    public List<CityBean> children = new ArrayList<>();

    public class CityBean {

        public String label;
        public String value;
        public List<AreaBean> children = new ArrayList<>();

        public class AreaBean {

            public String label;
            public String value;
            public List<VillageBean> children = new ArrayList<>();

            public class VillageBean {

                public String label;
                public String value;
            }
        }
    }
}
