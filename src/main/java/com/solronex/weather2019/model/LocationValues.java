/*
 * Plain holder for a count, rank, label, weight and scale. Only count is package-private, so other
 * classes in this package can read it directly. The other fields are reached only through the
 * private accessors inside this class.
 */
package com.solronex.weather2019.model;

public final class LocationValues
{
    int count;
    private int rank;
    private String label;
    private double weight;
    private double scale;


    private int getCount()
    {
        return count;
    }

    private void setCount(int aCount)
    {
        this.count = aCount;
    }

    private int getRank()
    {
        return rank;
    }

    private void setRank(int aRank)
    {
        this.rank = aRank;
    }

    private String getLabel()
    {
        return label;
    }

    private void setLabel(String aLabel)
    {
        this.label = aLabel;
    }

    private double getWeight()
    {
        return weight;
    }

    private void setWeight(double weight)
    {
        this.weight = weight;
    }

    private double getScale()
    {
        return scale;
    }

    private void setScale(double scale)
    {
        this.scale = scale;
    }
}
