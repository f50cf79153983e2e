/*
 * Holds one location (coordinates, place names, postal and country codes, elevation in two units,
 * time zone, key and type) that Gson can fill from JSON and Android can pass between components as
 * a Parcelable. The JSON keys "lat" and "lon" map onto the private latitude and longitude fields,
 * and other fields are matched by their own names. CREATOR rebuilds an instance through the Parcel
 * constructor, which must read the fields in exactly the order writeToParcel writes them.
 */
package com.solronex.weather2019.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.google.gson.annotations.SerializedName;

import java.util.TimeZone;

public class LocationModelIp implements Parcelable
{
    /**
     * Required by Parcelable. The system uses it to turn parcel bytes back into objects, through
     * the protected Parcel constructor, and to allocate typed arrays.
     */
    public static final Creator<LocationModelIp> CREATOR = new Creator<LocationModelIp>()
    {
        @Override
        public LocationModelIp createFromParcel(Parcel in)
        {
            return new LocationModelIp(in);
        }

        @Override
        public LocationModelIp[] newArray(int size)
        {
            return new LocationModelIp[size];
        }
    };
    private static final String logTag = LocationModelIp.class.getSimpleName();

    public double elevationMetric = 0.0;
    public double elevationImperial = 0.0;
    /**
     * Taken from the device default when the object is built. Because a public no-argument
     * constructor exists, Gson-built instances keep this value unless the JSON has a "timeZoneId"
     * key.
     */
    public String timeZoneId = TimeZone.getDefault().getID();
    public String countryCode;
    public String postalCode;
    public String country;
    public String region;
    public String city;
    public int version = 0;
    /**
     * Gson reads and writes this field under the JSON key "lat" rather than the field name.
     */
    @SerializedName("lat")
    private double latitude = 0.0;
    /**
     * Gson reads and writes this field under the JSON key "lon".
     */
    @SerializedName("lon")
    private double longitude = 0.0;
    private String locationKey = "";
    private String locationName = "";
    private int type = 0;
    private String metroCode = "";


    public LocationModelIp()
    {
    }

    private LocationModelIp(double latitude, double longitude)
    {

        this.latitude = latitude;
        this.longitude = longitude;
    }

    private LocationModelIp(double latitude, double longitude, String cityName, String metroCode)
    {

        this.latitude = latitude;
        this.longitude = longitude;
        this.city = cityName;
        this.metroCode = metroCode;
    }

    /**
     * The read order mirrors writeToParcel: five strings, two doubles, a string, two doubles, two
     * strings, an int, a string, an int. A field added or moved on one side without the other
     * shifts every later value.
     */
    protected LocationModelIp(Parcel in)
    {
        country = in.readString();
        region = in.readString();
        city = in.readString();
        countryCode = in.readString();
        postalCode = in.readString();
        elevationMetric = in.readDouble();
        elevationImperial = in.readDouble();
        timeZoneId = in.readString();
        latitude = in.readDouble();
        longitude = in.readDouble();
        locationKey = in.readString();
        locationName = in.readString();
        type = in.readInt();
        metroCode = in.readString();
        version = in.readInt();
    }

    private LocationModelIp(String cityKey, String city, String countryCode, int cityType)
    {

        this.locationKey = cityKey;
        this.city = city;
        // The third argument is stored in metroCode, not in the countryCode field.
        this.metroCode = countryCode;
        this.type = cityType;
    }

    private void setTimeZoneId(String id)
    {
        this.timeZoneId = id;
    }

    private String getTimeZoneId()
    {
        return timeZoneId;
    }

    private double getLatitude()
    {
        return latitude;
    }

    private void setLatitude(double aLatitude)
    {
        this.latitude = aLatitude;
    }

    private double getLongitude()
    {
        return longitude;
    }

    private void setLongitude(double aLongitude)
    {
        this.longitude = aLongitude;
    }

    private String getLocationKey()
    {
        return locationKey;
    }

    private void setLocationKey(String aLocationKey)
    {
        this.locationKey = aLocationKey;
    }

    private String getLocationName()
    {
        return locationName;
    }

    private void setLocationName(String aLocationName)
    {
        this.locationName = aLocationName;
    }

    private int getType()
    {
        return type;
    }

    private void setType(int aType)
    {
        this.type = aType;
    }

    private String getMetroCode()
    {
        return metroCode;
    }

    private void setMetroCode(String metroCode)
    {
        this.metroCode = metroCode;
    }

    @Override
    public String toString()
    {
        // Gives only the coordinates, e.g. latitude 51.5 and longitude -0.12 give "51.5,-0.12".
        // logLocation uses it as its first log line.
        return latitude + "," + longitude;
    }

    private void logLocation()
    {
        // Everything is logged at error level under the class's simple name.
        Log.e(logTag, toString());
        Log.e(logTag, "Elevation_Metric = " + elevationMetric + countryCode);
        Log.e(logTag, "Elevation_Imperial = " + elevationImperial + postalCode);
        Log.e(logTag, "Location Name = " + locationName + ", " + region + ", " + country);
        Log.e(logTag, "Location Key = " + locationKey);
    }

    @Override
    public int describeContents()
    {
        // 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // The order of these writes is the wire format that the Parcel constructor reads back.
        // Keep both lists in step.
        dest.writeString(country);
        dest.writeString(region);
        dest.writeString(city);
        dest.writeString(countryCode);
        dest.writeString(postalCode);
        dest.writeDouble(elevationMetric);
        dest.writeDouble(elevationImperial);
        dest.writeString(timeZoneId);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeString(locationKey);
        dest.writeString(locationName);
        dest.writeInt(type);
        dest.writeString(metroCode);
        dest.writeInt(version);
    }
}
