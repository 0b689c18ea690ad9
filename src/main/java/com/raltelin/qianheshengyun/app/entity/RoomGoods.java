/*
 * Carries one product row as five public strings and implements Parcelable, so instances can
 * travel in Android Intents and Bundles.
 */
package com.raltelin.qianheshengyun.app.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * @描述: 直播间商品列表数据
 */
public class RoomGoods implements Parcelable {

    public String productPic;
    public String productName;
    public String productCode;
    public String sellPrice;
    public String flagStock;

    public RoomGoods() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Adding or reordering a field in
     * one method without the other shifts every later value.
     */
    protected RoomGoods(Parcel in) {
        productPic = in.readString();
        productName = in.readString();
        productCode = in.readString();
        sellPrice = in.readString();
        flagStock = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(productPic);
        dest.writeString(productName);
        dest.writeString(productCode);
        dest.writeString(sellPrice);
        dest.writeString(flagStock);
    }

    @Override
    public int describeContents() {
        // Returns 0 because the object holds no file descriptors.
        return 0;
    }

    /**
     * CREATOR is the static field Android looks up to rebuild instances from a Parcel; newArray
     * supplies typed arrays.
     */
    public static final Parcelable.Creator<RoomGoods> CREATOR = new Parcelable.Creator<RoomGoods>() {
        @Override
        public RoomGoods createFromParcel(Parcel in) {
            return new RoomGoods(in);
        }

        @Override
        public RoomGoods[] newArray(int size) {
            return new RoomGoods[size];
        }
    };
}
