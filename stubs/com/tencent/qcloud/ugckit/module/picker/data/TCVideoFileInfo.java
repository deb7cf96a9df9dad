// Replacement for the video UI kit (com.tencent.qcloud.ugckit), which no registry serves: a small
// working version with the members the app calls.
package com.tencent.qcloud.ugckit.module.picker.data;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * A video or picture of the device's media store. It goes into intents either way, so it is both
 * Parcelable and Serializable.
 */
public class TCVideoFileInfo implements Parcelable, Serializable {
    public static final int FILE_TYPE_VIDEO = 0;
    public static final int FILE_TYPE_PICTURE = 1;

    private String filePath;
    private String fileUri;
    private long duration;
    private int fileType;
    private boolean selected;

    public TCVideoFileInfo(String filePath, Uri fileUri, long duration, int fileType) {
        this.filePath = filePath;
        this.fileUri = fileUri.toString();
        this.duration = duration;
        this.fileType = fileType;
    }

    protected TCVideoFileInfo(Parcel in) {
        this(in.readString(), in.readParcelable(Uri.class.getClassLoader()), in.readLong(), in.readInt());
        selected = in.readByte() != 0;
    }

    public static final Creator<TCVideoFileInfo> CREATOR = new Creator<TCVideoFileInfo>() {
        @Override
        public TCVideoFileInfo createFromParcel(Parcel in) {
            return new TCVideoFileInfo(in);
        }

        @Override
        public TCVideoFileInfo[] newArray(int size) {
            return new TCVideoFileInfo[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(filePath);
        dest.writeParcelable(getFileUri(), flags);
        dest.writeLong(duration);
        dest.writeInt(fileType);
        dest.writeByte((byte) (selected ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getFilePath() {
        return filePath;
    }

    public Uri getFileUri() {
        return Uri.parse(fileUri);
    }

    public long getDuration() {
        return duration;
    }

    public int getFileType() {
        return fileType;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof TCVideoFileInfo && ((TCVideoFileInfo) o).fileUri.equals(fileUri);
    }

    @Override
    public int hashCode() {
        return fileUri.hashCode();
    }
}
