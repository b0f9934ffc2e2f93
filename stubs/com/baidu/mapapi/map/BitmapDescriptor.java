// Stand-in for the outside map SDK: an image a marker is drawn with.
package com.baidu.mapapi.map;

public class BitmapDescriptor {

    BitmapDescriptor() {
    }

    public void recycle() {
    }
}
