// Stand-in for the outside map SDK: a change of a map's centre, zoom or bounds.
package com.baidu.mapapi.map;

public class MapStatusUpdate {

    MapStatusUpdate() {
    }
}
