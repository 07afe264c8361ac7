/*
 * Pairs an id with a parameter value and can travel through an Android Parcel. The constructor
 * reads the same two strings, in the same order, that writeToParcel writes.
 */
package com.dalvotix.commen.data.product;

import android.os.Parcel;
import android.os.Parcelable;

public class Norms implements Parcelable {

    public String id;

    public String param_value;

    /**
     * The reads must follow writeToParcel's order; reversing either side would swap id and
     * param_value.
     */
    protected Norms(Parcel in) {
        id = in.readString();
        param_value = in.readString();
    }

    /**
     * The platform uses CREATOR, and so do typed-list reads, to rebuild Norms instances and arrays
     * of them.
     */
    public static final Creator<Norms> CREATOR = new Creator<Norms>() {
        @Override
        public Norms createFromParcel(Parcel in) {
            return new Norms(in);
        }

        @Override
        public Norms[] newArray(int size) {
            return new Norms[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(param_value);
    }
}
