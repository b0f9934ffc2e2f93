/*
 * Describes one photo cell in an album grid: its local path, count fields, a selected flag and its
 * selection order. Instances travel between Android components as Parcelables. Two instances count
 * as equal when their photoPath strings match, so collections find an item by path whatever its
 * selection state.
 */
package com.mivaro.mobile.ebuy.community.evaluate.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class CommunityPhotoAlbumGridItemInfo implements Parcelable {

    //照片本地地址
    private String photoPath;
    //文件数量
    private int fileNumber;
    //照片数量
    private int photoNumber;
    //总数
    private int totalNumber;
    //是否被选中,true为选中，false为没有选中
    private boolean isSelected;
    //被选中的顺序,0表明没有选择
    private int number;

    public CommunityPhotoAlbumGridItemInfo() {
        super();
    }

    /**
     * Raises the selection order by one with no upper bound, or lowers it and clamps at 0, the
     * value the field comment uses for "not selected". Example: number 1 decreased gives 0; number
     * 0 decreased gives -1, which is then clamped back to 0.
     */
    public void calculateNumber(boolean isIncrease) {
        if (isIncrease) {
            number++;
        } else {
            number--;
            number = number <= 0 ? 0 : number;
        }

    }

    public int getFileNumber() {
        return fileNumber;
    }

    public int getNumber() {
        return number;
    }

    public int getPhotoNumber() {
        return photoNumber;
    }

    public String getPhotoPath() {
        return photoPath;
    }

    public int getTotalNumber() {
        return totalNumber;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setFileNumber(int fileNumber) {
        this.fileNumber = fileNumber;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public void setPhotoNumber(int photoNumber) {
        this.photoNumber = photoNumber;
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public void setTotalNumber(int totalNumber) {
        this.totalNumber = totalNumber;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; changing one side without the
     * other shifts every later value.
     */
    protected CommunityPhotoAlbumGridItemInfo(Parcel in) {
        photoPath = in.readString();
        isSelected = in.readByte() != 0;
        number = in.readInt();
        fileNumber = in.readInt();
        photoNumber = in.readInt();
        totalNumber = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        // TextUtils.equals treats two null paths as equal.
        return obj instanceof CommunityPhotoAlbumGridItemInfo && TextUtils.equals(photoPath, ((CommunityPhotoAlbumGridItemInfo) obj).photoPath);
    }

    @Override
    public int hashCode() {
        // Depends only on photoPath, which keeps it consistent with equals. The result is the
        // path's hash times 32, and photoPath must be non-null when this runs.
        return photoPath.hashCode() * 31 + photoPath.hashCode();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(photoPath);
        dest.writeByte((byte) (isSelected ? 1 : 0));
        dest.writeInt(number);
        dest.writeInt(fileNumber);
        dest.writeInt(photoNumber);
        dest.writeInt(totalNumber);
    }

    public static final Creator<CommunityPhotoAlbumGridItemInfo> CREATOR = new Creator<CommunityPhotoAlbumGridItemInfo>() {
        @Override
        public CommunityPhotoAlbumGridItemInfo createFromParcel(Parcel in) {
            return new CommunityPhotoAlbumGridItemInfo(in);
        }

        @Override
        public CommunityPhotoAlbumGridItemInfo[] newArray(int size) {
            return new CommunityPhotoAlbumGridItemInfo[size];
        }
    };
}
