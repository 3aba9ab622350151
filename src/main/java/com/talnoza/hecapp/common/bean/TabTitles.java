/*
 * Data holder for a tab title, with an id, title id, name and config id. It implements Parcelable
 * so it can be passed through a Parcel. writeToParcel writes the fields and the protected Parcel
 * constructor reads them back in the same order, and CREATOR uses that constructor to rebuild
 * instances and size arrays.
 */
package com.talnoza.hecapp.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class TabTitles implements Parcelable {
    private Long id;

    private int tabTitleId;

    private String tabTitleName;

    private int configId;

    public TabTitles(Long id, int tabTitleId, String tabTitleName, int configId) {
        this.id = id;
        this.tabTitleId = tabTitleId;
        this.tabTitleName = tabTitleName;
        this.configId = configId;
    }

    public TabTitles() {
    }

    /**
     * The read order must match writeToParcel exactly (value, int, string, int); any reordering
     * would read fields from the wrong slots.
     */
    protected TabTitles(Parcel in) {
        // readValue returns either a Long or null, matching the writeValue call, which can also
        // write a null id.
        id = (Long) in.readValue(Long.class.getClassLoader());
        tabTitleId = in.readInt();
        tabTitleName = in.readString();
        configId = in.readInt();
    }

    /**
     * Called by Parcel to rebuild instances. newArray only allocates, leaving every slot null.
     */
    public static final Creator<TabTitles> CREATOR = new Creator<TabTitles>() {
        @Override
        public TabTitles createFromParcel(Parcel in) {
            return new TabTitles(in);
        }

        @Override
        public TabTitles[] newArray(int size) {
            return new TabTitles[size];
        }
    };

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getTabTitleId() {
        return this.tabTitleId;
    }

    public void setTabTitleId(int tabTitleId) {
        this.tabTitleId = tabTitleId;
    }

    public String getTabTitleName() {
        return this.tabTitleName;
    }

    public void setTabTitleName(String tabTitleName) {
        this.tabTitleName = tabTitleName;
    }

    public int getConfigId() {
        return this.configId;
    }

    public void setConfigId(int configId) {
        this.configId = configId;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue is used instead of writeLong because the id may be null.
        dest.writeValue(id);
        dest.writeInt(tabTitleId);
        dest.writeString(tabTitleName);
        dest.writeInt(configId);
    }
}
