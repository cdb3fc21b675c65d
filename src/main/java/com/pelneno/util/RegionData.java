/*
 * Loads province and city lists from string-array resources into static caches and answers name
 * lookups; it also records whether today's first login has been stored in shared preferences. Each
 * cache is filled on first request and reused for the rest of the process, and cityMap groups the
 * cached cities by province id. Index lookups are one-based and return an empty string on failure
 * instead of throwing.
 */
package com.pelneno.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.pelneno.bean.CityBean;
import com.pelneno.bean.ProvinceBean;
import com.pelneno.danshenyuehui.R;
import com.pelneno.service.UserApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RegionData {
    /**
     * Static caches shared by all callers; null means not loaded yet.
     */
    public static List<ProvinceBean> provinces;
    public static List<CityBean> cities;
    public static Map<Integer, List<CityBean>> cityMap;

    public static String getArrayItem(Context context, int index, int resIdArray) {
        String arrayItem = "";
        try {
            String[] resArray = context.getResources().getStringArray(resIdArray);
            if (resArray != null) {
                // An index outside the array throws, the exception is swallowed, and the result is
                // the empty string.
                arrayItem = resArray[index];
            }
        } catch (Exception e) {

        }
        return arrayItem;
    }

    public static List<ProvinceBean> getProvinceList(Context context) {
        if (provinces == null) {
            loadProvinces(context);
        }
        return provinces;
    }

    public static List<String> getCitiesByProvince(Context context, int provinceId) {
        if (cityMap == null) {
            buildCityMap(context);
        }
        // Returns null, not an empty list, for a province id that has no cities.
        if (cityMap.get(provinceId) == null) {
            return null;
        }
        List<String> names = new ArrayList<String>();
        for (CityBean c : cityMap.get(provinceId)) {
            names.add(c.getName());
        }
        return names;
    }

    /**
     * Returns true only on the first successful call of a day. The stored key is today's date
     * joined to the handler value. When the stored key differs and UserApi reports a first login,
     * the key is written and read back. After that, every later call the same day finds an equal
     * key and returns false until the date changes.
     */
    public static boolean checkLoginToday(Context context, long localUid) {
        boolean loginToday = false;
        try {
            SharedPreferences sp = context.getSharedPreferences("user_login",
                    Context.MODE_PRIVATE);
            String lastLogin = sp.getString("last_login", "");
            String currentLogin = DateUtil.getToday() + "_" + UserApi.getHandler(context);
            if (!lastLogin.equals(currentLogin)) {
                boolean isFirst = UserApi.isFirstLogin(context, localUid);
                if (isFirst) {
                    boolean saved = saveLoginToday(context, localUid); // 保存本次登入
                    // Reading the key back confirms the commit stored it before true is reported.
                    lastLogin = sp.getString("last_login", "");
                    if (saved && lastLogin.equals(DateUtil.getToday() + "_" + UserApi.getHandler(context))) {
                        loginToday = true;
                    }
                }
            }
            return loginToday;
        } catch (Exception e) {
            // Any exception, including one thrown from UserApi, gives false.
            return loginToday;
        }
    }

    public static String getProvinceName(Context context, int index) {
        String name = "";
        try {
            if (index >= 1) {
                List<ProvinceBean> provinces = getProvinceList(context);
                // Index 1 maps to the first province in resource order, and 0 or a negative index
                // returns the empty string.
                name = provinces.get(index - 1).getName();
            }
        } catch (Exception e) {

        }
        return name;
    }

    public static List<CityBean> getCityList(Context context) {
        if (cities == null) {
            loadCities(context);
        }
        return cities;
    }

    public static boolean saveLoginToday(Context context, long localUid) {
        SharedPreferences sp = context.getSharedPreferences("user_login", Context.MODE_PRIVATE);
        // commit writes synchronously and returns whether the write succeeded, which
        // checkLoginToday relies on.
        return sp.edit().putString("last_login", DateUtil.getToday() + "_" + UserApi.getHandler(context))
                .commit();
    }


    public static String getCityName(Context context, int index) {
        String name = "";
        try {
            if (index >= 1) {
                List<CityBean> cities = getCityList(context);
                name = cities.get(index - 1).getName();
            }
        } catch (Exception e) {

        }
        return name;
    }


    public static void loadProvinces(Context context) {
        String provinceStr[] = context.getResources().getStringArray(R.array.province_str);
        provinces = new ArrayList<ProvinceBean>();
        for (String pro : provinceStr) {
            // Each entry has the form id_name. Entries that do not split into exactly two parts
            // are skipped, and a non-numeric id throws NumberFormatException out of this method.
            String params[] = pro.split("_");
            if (params.length == 2) {
                ProvinceBean bean = new ProvinceBean();
                bean.setId(Integer.parseInt(params[0]));
                bean.setName(params[1]);
                provinces.add(bean);
            }
        }
    }

    public static void loadCities(Context context) {
        String cityStr[] = context.getResources().getStringArray(R.array.city_str);
        cities = new ArrayList<CityBean>();
        for (String city : cityStr) {
            // Entries have the form cityId_provinceId_name, and anything that does not split into
            // three parts is skipped.
            String params[] = city.split("_");
            if (params.length == 3) {
                CityBean bean = new CityBean();
                bean.setCityId(Integer.parseInt(params[0]));
                bean.setProvinceId(Integer.parseInt(params[1]));
                bean.setName(params[2]);
                cities.add(bean);
            }
        }
    }

    public static void buildCityMap(Context context) {
        // Loads cities if they are missing or empty; an empty resource leaves cityMap empty rather
        // than null, so later lookups return null.
        if (cities == null || cities.size() == 0) {
            loadCities(context);
        }
        cityMap = new HashMap<Integer, List<CityBean>>();
        if (cities != null && cities.size() != 0) {
            for (CityBean c : cities) {
                int provinceId = c.getProvinceId();
                List<CityBean> tempList = cityMap.get(provinceId);
                if (tempList == null) {
                    tempList = new ArrayList<CityBean>();
                    tempList.add(c);
                } else {
                    tempList.add(c);
                }
                // Calling put again for an existing list stores the same list object, so nothing
                // is lost.
                cityMap.put(provinceId, tempList);
            }
        }
    }


    public static String[] getProvinceNames(Context context) {
        List<ProvinceBean> provinces = getProvinceList(context);
        String[] names = new String[provinces.size()];
        // Names keep resource order, so array position i is the province that getProvinceName
        // returns for index i+1.
        for (int i = 0; i < provinces.size(); i++) {
            names[i] = provinces.get(i).getName();
        }
        return names;
    }


}
