/*
 * Describes a place for weather lookups: name parts, postal code, elevation in two unit systems,
 * time zone, coordinates and a lookup key, plus a rank and favorite flag. It implements Parcelable
 * so Android can pass it between components: writeToParcel writes every field in one fixed order,
 * and the Parcel constructor, reached through CREATOR, reads them back in exactly that order.
 * Callers outside the class work through the public fields and the no-argument constructor, since
 * every getter, setter and other constructor is private or protected.
 */
package com.soltara.weatherlib.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import java.util.TimeZone;

public class LocationModel implements Parcelable {
    private static final String TAG = LocationModel.class.getSimpleName();
    public int type = 0;
    public String postalCode = "";
    public int rank =0;
    public boolean favorite = false;
    public String country;
    public String region = "";
    public String city;
    public String elevationMetricUnit;
    public String elevationImperialUnit;
    public double elevationMetric = 0.0D;
    public double elevationImperial = 0.0D;
    /**
     * Defaults to the device's time zone ID when the object is created, so a model built without
     * data uses the local zone.
     */
    public String timeZoneId = TimeZone.getDefault().getID();
    /**
     * The float literal widens to 0.0, so a model whose coordinates are never set reports
     * "0.0,0.0" from toString.
     */
    public double latitude = 0.0f;
    public double longitude = 0.0f;

    public String locationKey = "";
    public String locationName = "";

    public LocationModel() {
    }

    /**
     * The name goes into city, not locationName, and the coordinates keep their 0.0 defaults.
     */
    private LocationModel(String locationKey, String name, String postalCode, int type) {
        this.locationKey = locationKey;
        this.city = name;
        this.postalCode = postalCode;
        this.type = type;
    }

    /**
     * Only the coordinates are set; city and country stay null while postalCode, region,
     * locationKey and locationName stay empty strings.
     */
    private LocationModel(double latitude, double longtiude) {
        this.latitude = latitude;
        this.longitude = longtiude;
    }


    /**
     * Sets the coordinates, city and postal code; locationKey and locationName stay empty.
     */
    private LocationModel(double latitude, double longtiude, String cName, String postalCode) {
        this.latitude = latitude;
        this.longitude = longtiude;
        this.city = cName;
        this.postalCode = postalCode;
    }

    private boolean isFavorite() {
        return favorite;
    }

    private void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }


    private void setTimeZoneId(String timeZoneId) {
        this.timeZoneId = timeZoneId;
    }

    private String getTimeZoneId() {
        return timeZoneId;
    }


    private double getLatitude() {
        return latitude;
    }

    private void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    private double getLongitude() {
        return longitude;
    }

    private void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    private String getLocationKey() {
        return locationKey;
    }

    private void setLocationKey(String locationKey) {
        this.locationKey = locationKey;
    }

    private String getLocationName() {
        return locationName;
    }

    private void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    private int getType() {
        return type;
    }

    private void setType(int type) {
        this.type = type;
    }

    private String getPostalCode() {
        return postalCode;
    }

    private void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    @Override
    public String toString() {
        // Joins the coordinates with a comma using Java's default double formatting, so latitude
        // 52.5 and longitude 13.4 give "52.5,13.4".
        return latitude + "," + longitude;
    }

    /**
     * Lets Android rebuild instances from a Parcel; newArray only allocates the array and leaves
     * each slot null.
     */
    public static final Creator<LocationModel> CREATOR = new Creator<LocationModel>() {
        @Override
        public LocationModel[] newArray(int size) {
            return new LocationModel[size];
        }

        @Override
        public LocationModel createFromParcel(Parcel source) {
            return new LocationModel(source);
        }
    };

    /**
     * Field order must match writeToParcel exactly; if one side changes without the other, later
     * values land in the wrong fields. Values read here replace the initializer defaults,
     * including the device time zone.
     */
    protected LocationModel(Parcel in) {
        this.country = in.readString();
        this.region = in.readString();
        this.city = in.readString();
        this.elevationMetricUnit = in.readString();
        this.elevationImperialUnit = in.readString();
        this.elevationMetric = in.readDouble();
        this.elevationImperial = in.readDouble();
        this.timeZoneId = in.readString();
        this.latitude = in.readDouble();
        this.longitude = in.readDouble();
        this.locationKey = in.readString();
        this.locationName = in.readString();
        this.type = in.readInt();
        this.postalCode = in.readString();
        this.rank = in.readInt();
        // Any nonzero value counts as a favorite; writeToParcel stores it as 1 or 0.
        this.favorite = in.readByte() !=0 ;
    }

    /**
     * Logs everything at error level, and each elevation has its unit appended with no space, so
     * 120.0 with unit "m" prints as "120.0m".
     */
    private void logDetails() {
        Log.e(TAG, this.toString());
        Log.e(TAG, "Elevation_Metric = " + elevationMetric + elevationMetricUnit);
        Log.e(TAG, "Elevation_Imperial = " + elevationImperial + elevationImperialUnit);
        Log.e(TAG, "Location Name = " + this.locationName + ", " + this.region + ", " + this.country);
        Log.e(TAG, "Location Key = " + this.locationKey);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.country);
        dest.writeString(this.region);
        dest.writeString(this.city);
        dest.writeString(this.elevationMetricUnit);
        dest.writeString(this.elevationImperialUnit);
        dest.writeDouble(elevationMetric);
        dest.writeDouble(elevationImperial);
        dest.writeString(timeZoneId);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeString(locationKey);
        dest.writeString(locationName);
        dest.writeInt(type);
        dest.writeString(postalCode);
        dest.writeInt(rank);
        dest.writeInt(((byte) (favorite ? 1 : 0)));
    }
}
