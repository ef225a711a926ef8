/*
 * A plain mutable holder, Serializable, for one picker image or folder head. Equality rests on id,
 * data and parentFolder alone.
 */
package com.velrovex.imagepicker.bean;

import java.io.Serializable;
import java.util.Objects;

/**
 * One image of MediaStore, or the head of a folder in the folder list (then
 * currentFolderImageNumber counts the folder's images). badge is the 1-based selection number,
 * 0 while not selected.
 */
public class CECImagePickerBean implements Serializable {
    private int id;
    /**
     * The image path, which both adapters hand to the image loader.
     */
    private String data;
    private String displayName;
    /**
     * Shown as the folder name in the folder list.
     */
    private String bucketDisplayName;
    /**
     * The key that CECImagePickerFolderAdapter reports when this bean's row is tapped.
     */
    private String parentFolder;
    private int badge;
    /**
     * Read by CECImagePickerAdapter on each tap as the selection limit.
     */
    private int maxSelectNumber;
    private int currentFolderImageNumber;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getBucketDisplayName() {
        return bucketDisplayName;
    }

    public void setBucketDisplayName(String bucketDisplayName) {
        this.bucketDisplayName = bucketDisplayName;
    }

    public String getParentFolder() {
        return parentFolder;
    }

    public void setParentFolder(String parentFolder) {
        this.parentFolder = parentFolder;
    }

    public int getBadge() {
        return badge;
    }

    public void setBadge(int badge) {
        this.badge = badge;
    }

    public int getMaxSelectNumber() {
        return maxSelectNumber;
    }

    public void setMaxSelectNumber(int maxSelectNumber) {
        this.maxSelectNumber = maxSelectNumber;
    }

    public int getCurrentFolderImageNumber() {
        return currentFolderImageNumber;
    }

    public void setCurrentFolderImageNumber(int currentFolderImageNumber) {
        this.currentFolderImageNumber = currentFolderImageNumber;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof CECImagePickerBean)) return false;
        CECImagePickerBean that = (CECImagePickerBean) o;
        // badge, the counts and the names are left out, so selecting or deselecting an image
        // changes neither its equality nor its hash, and a bean in a HashSet stays findable.
        return id == that.id && Objects.equals(data, that.data) && Objects.equals(parentFolder, that.parentFolder);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, data, parentFolder);
    }
}
