/*
 * Holds one photo's state for the selector: its file path, whether it is selected, its
 * selection-order number and three extra counters. It moves between screens as a Parcelable. Two
 * items are equal when their paths match, so lists of them can be searched with contains or remove
 * by photo alone, whatever their selection state.
 */
package com.mivaro.mobile.components.imageselector;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * 为照片选择的pojo类
 *
 */
public class SNCPhotoAlbumGridItemInfo implements Parcelable {


    private String photoPath;
    private boolean isSelected;
    private int number;
    /**
     * Extra counters that are only stored and carried through the parcel with the item.
     */
    private int photoNumber, totalNumber, fileNumber;

    public SNCPhotoAlbumGridItemInfo(){

    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; the two must change
     * together, or values land in the wrong fields.
     */
    protected SNCPhotoAlbumGridItemInfo(Parcel in) {
        photoPath = in.readString();
        // The boolean travels as one byte, and any non-zero value means selected.
        isSelected = in.readByte() != 0;
        number = in.readInt();
        fileNumber = in.readInt();
        photoNumber = in.readInt();
        totalNumber = in.readInt();
    }

    public static final Creator<SNCPhotoAlbumGridItemInfo> CREATOR = new Creator<SNCPhotoAlbumGridItemInfo>() {
        @Override
        public SNCPhotoAlbumGridItemInfo createFromParcel(Parcel in) {
            return new SNCPhotoAlbumGridItemInfo(in);
        }

        @Override
        public SNCPhotoAlbumGridItemInfo[] newArray(int size) {
            return new SNCPhotoAlbumGridItemInfo[size];
        }
    };

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public String getPhotoPath() {
        return photoPath;
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public boolean isSelected() {
        return isSelected;
    }

    /**
     * Shifts the order number by one. Decrementing never goes below zero: for example, 1 becomes 0
     * and 0 stays 0.
     */
    public void calculateNumber(boolean add) {
        if (add) {
            ++number;

        } else {
            --number;
            if(number <= 0) {
                number = 0;
            }
        }
    }

    public int getFileNumber() {
        return fileNumber;
    }

    public void setFileNumber(int fileNumber) {
        this.fileNumber = fileNumber;
    }

    public int getPhotoNumber() {
        return photoNumber;
    }

    public void setPhotoNumber(int photoNumber) {
        this.photoNumber = photoNumber;
    }

    public int getTotalNumber() {
        return totalNumber;
    }

    public void setTotalNumber(int totalNumber) {
        this.totalNumber = totalNumber;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is path, selected byte, number, fileNumber, photoNumber, totalNumber;
        // fileNumber comes before photoNumber here, and the Parcel constructor mirrors that order.
        dest.writeString(photoPath);
        dest.writeByte((byte) (isSelected ? 1 : 0));
        dest.writeInt(number);
        dest.writeInt(fileNumber);
        dest.writeInt(photoNumber);
        dest.writeInt(totalNumber);
    }

    @Override
    public boolean equals(Object o) {
        if(o instanceof SNCPhotoAlbumGridItemInfo) {
            // Compares paths only; TextUtils.equals treats two null paths as equal, and the flag
            // and numbers are ignored.
            return TextUtils.equals(photoPath,((SNCPhotoAlbumGridItemInfo) o).photoPath);
        }
        return false;
    }
    @Override
    public int hashCode() {
        // Derived from the path alone, so items that are equal by path share a hash.
        return photoPath.hashCode() * 31 + photoPath.hashCode();
    }
}
