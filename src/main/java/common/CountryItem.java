/*
 * Immutable holder of one area row. The flag is an ImageView itself, and SearchResultAdapter
 * copies its current drawable into each row.
 */
package common;

import android.widget.ImageView;

/**
 * One area row: its name, its phone code and the flag of the country picked.
 */
public class CountryItem {

    private final String name;
    private final String phoneCode;
    /**
     * May be null; the adapter then leaves the row's image alone.
     */
    private final ImageView flag;

    public CountryItem(String name, String phoneCode, ImageView flag) {
        this.name = name;
        this.phoneCode = phoneCode;
        this.flag = flag;
    }

    public String getName() {
        return name;
    }

    public String getPhoneCode() {
        return phoneCode;
    }

    public ImageView getFlag() {
        return flag;
    }
}
