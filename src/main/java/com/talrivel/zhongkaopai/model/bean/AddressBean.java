/*
 * Holds a three-level tree of provinces, cities and areas, each level reached through its parent's
 * getter. Each level's toString returns its name, so a widget that labels items with toString
 * shows the names directly. The class has getters only, so its fields are filled by whatever
 * parses the JSON into it.
 */
package com.talrivel.zhongkaopai.model.bean;

import java.util.ArrayList;

/**
 * assets/address.json: provinces, their cities and the cities' areas, each with an id and a name
 * (the name is the picker's label).
 */
public class AddressBean {
    /**
     * Not initialized, so this stays null if the parsed JSON has no provinceList key; the same
     * holds for cityList and areaList.
     */
    private ArrayList<Province> provinceList;

    public ArrayList<Province> getProvinceList() {
        return provinceList;
    }

    public static class Province {
        private int id;
        private String name;
        private ArrayList<City> cityList;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public ArrayList<City> getCityList() {
            return cityList;
        }

        @Override
        public String toString() {
            // Returns the name as is, so an entry with no name prints as null.
            return name;
        }

        public static class City {
            private int id;
            private String name;
            /**
             * The third level; each Area is a leaf with only an id and a name.
             */
            private ArrayList<Area> areaList;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public ArrayList<Area> getAreaList() {
                return areaList;
            }

            @Override
            public String toString() {
                return name;
            }

            public static class Area {
                private int id;
                private String name;

                public int getId() {
                    return id;
                }

                public String getName() {
                    return name;
                }

                @Override
                public String toString() {
                    return name;
                }
            }
        }
    }
}
