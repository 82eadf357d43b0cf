// Small working replacement for the Baidu POI search server: matches over the place list shipped here.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class Places {
    private static final String[][] PLACES = {
            {"xm01", "厦门大学附属第一医院", "思明区镇海路55号", "厦门市", "24.4571", "118.0838"},
            {"xm02", "厦门大学附属中山医院", "思明区湖滨南路201号", "厦门市", "24.4786", "118.1050"},
            {"xm03", "厦门市中医院", "湖里区仙岳路1739号", "厦门市", "24.4987", "118.1302"},
            {"xm04", "厦门市妇幼保健院", "思明区镇海路10号", "厦门市", "24.4560", "118.0860"},
            {"xm05", "厦门市第五医院", "翔安区民安大道101号", "厦门市", "24.6220", "118.2450"},
            {"xm06", "厦门大学", "思明区思明南路422号", "厦门市", "24.4365", "118.0960"},
            {"xm07", "中山路步行街", "思明区中山路", "厦门市", "24.4560", "118.0830"},
            {"xm08", "厦门火车站", "思明区厦禾路900号", "厦门市", "24.4690", "118.1170"},
            {"xm09", "白鹭洲公园", "思明区白鹭洲路", "厦门市", "24.4820", "118.0920"},
            {"fz01", "福建医科大学附属协和医院", "鼓楼区新权路29号", "福州市", "26.0800", "119.3030"},
            {"fz02", "福建省立医院", "鼓楼区东街134号", "福州市", "26.0880", "119.3080"},
            {"fz03", "福州市第一医院", "台江区达道路190号", "福州市", "26.0570", "119.3130"},
            {"fz04", "三坊七巷", "鼓楼区南后街", "福州市", "26.0840", "119.2960"},
            {"fz05", "福州火车站", "晋安区华林路502号", "福州市", "26.1120", "119.3170"},
            {"fz06", "福州大学", "闽侯县学园路2号", "福州市", "26.0570", "119.1980"},
    };

    /**
     * Unlike Baidu's server, only this fixed list is searched, and a blank keyword finds nothing.
     */
    public static List<PoiInfo> inCity(String keyword, String city) {
        List<PoiInfo> found = new ArrayList<PoiInfo>();
        for (String[] p : PLACES) {
            if (matches(p, keyword) && inCity(p, city)) {
                found.add(toPoi(p));
            }
        }
        return found;
    }

    public static List<PoiInfo> nearby(String keyword, final LatLng centre, int radius) {
        List<PoiInfo> found = new ArrayList<PoiInfo>();
        for (String[] p : PLACES) {
            PoiInfo poi = toPoi(p);
            if (centre != null && matches(p, keyword) && distance(centre, poi.location) <= radius) {
                found.add(poi);
            }
        }
        Collections.sort(found, new Comparator<PoiInfo>() {
            @Override
            public int compare(PoiInfo a, PoiInfo b) {
                return Double.compare(distance(centre, a.location), distance(centre, b.location));
            }
        });
        return found;
    }

    public static List<PoiInfo> suggest(String keyword, String city) {
        List<PoiInfo> found = inCity(keyword, city);
        List<PoiInfo> sorted = new ArrayList<PoiInfo>();
        for (PoiInfo poi : found) {
            if (poi.name.startsWith(keyword)) {
                sorted.add(poi);
            }
        }
        for (PoiInfo poi : found) {
            if (!poi.name.startsWith(keyword) && poi.name.contains(keyword)) {
                sorted.add(poi);
            }
        }
        return sorted;
    }

    public static double distance(LatLng a, LatLng b) {
        double dLat = Math.toRadians(b.latitude - a.latitude), dLng = Math.toRadians(b.longitude - a.longitude);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(a.latitude))
                * Math.cos(Math.toRadians(b.latitude)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    private static boolean matches(String[] p, String keyword) {
        return keyword != null && keyword.trim().length() > 0
                && (p[1].contains(keyword.trim()) || p[2].contains(keyword.trim()));
    }

    private static boolean inCity(String[] p, String city) {
        return city == null || city.length() == 0 || "全国".equals(city) || p[3].contains(city) || city.contains(p[3]);
    }

    private static PoiInfo toPoi(String[] p) {
        PoiInfo poi = new PoiInfo();
        poi.uid = p[0];
        poi.name = p[1];
        poi.address = p[2];
        poi.city = p[3];
        poi.location = new LatLng(Double.parseDouble(p[4]), Double.parseDouble(p[5]));
        return poi;
    }
}
