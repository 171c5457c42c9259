/*
 * Parcelable holder of a salt's name, category, subcategory and schedule strings, plus an
 * errorneous flag. writeToParcel and the Parcel constructor write and read the same four strings
 * in the same order. The flag is not parcelled, so a copy rebuilt through CREATOR always has it
 * set to false.
 */
package in.zalsavio.videocon.restclient.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Salt implements Parcelable {
    /**
     * The static CREATOR field required by the Android Parcelable contract; it rebuilds single
     * instances and arrays from a Parcel.
     */
    public static final Creator<Salt> CREATOR = new Creator<Salt>() {
        @Override
        public Salt createFromParcel(Parcel in) {
            return new Salt(in);
        }

        @Override
        public Salt[] newArray(int size) {
            return new Salt[size];
        }
    };
    private String saltName;
    private String category;
    private String subCategory;
    private String schedule;
    private boolean errorneous = false;

    public Salt() {
    }

    /**
     * Reads the strings in exactly the order writeToParcel writes them. Adding or reordering a
     * field means changing both methods together, or the values shift into the wrong fields.
     */
    protected Salt(Parcel in) {
        saltName = in.readString();
        category = in.readString();
        subCategory = in.readString();
        schedule = in.readString();
    }

    public boolean isErrorneous() {
        return errorneous;
    }

    public void setErrorneous(boolean errorneous) {
        this.errorneous = errorneous;
    }

    public String getSaltName() {
        return saltName;
    }

    public void setSaltName(String saltName) {
        this.saltName = saltName;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getSubCategory() {
        return subCategory;
    }

    public void setSubCategory(String subCategory) {
        this.subCategory = subCategory;
    }

    public String getSchedule() {
        return schedule;
    }

    public void setSchedule(String schedule) {
        this.schedule = schedule;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcelled content has no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(saltName);
        parcel.writeString(category);
        parcel.writeString(subCategory);
        parcel.writeString(schedule);
    }
}
