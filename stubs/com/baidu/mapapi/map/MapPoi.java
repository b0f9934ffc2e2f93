// Stand-in for the outside map SDK: a point of interest tapped on a map.
package com.baidu.mapapi.map;

public class MapPoi {
}
