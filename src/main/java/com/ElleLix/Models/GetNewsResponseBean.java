/*
 * Maps one news item from JSON through Gson, binding each field by its SerializedName key, and
 * exposes the values through plain accessors.
 */
package com.ElleLix.Models;

import com.google.gson.annotations.SerializedName;

public class GetNewsResponseBean {


    /**
     * SerializedName keys must match the JSON keys exactly, including case; renaming a Java field
     * keeps the mapping, but changing a key breaks it. Status is an int, so a missing key leaves 0
     * and a non-numeric JSON value makes Gson fail to parse the item.
     */
    @SerializedName("Status")
    private int Status;
    @SerializedName("NewsName")
    private String NewsName;
    @SerializedName("NewsDescription")
    private String NewsDescription;
    @SerializedName("NavigateURL")
    private String NavigateURL;
    @SerializedName("NewsDate")
    private String NewsDate;
    /**
     * NewsImage is kept as whatever string the JSON carries; nothing here fetches or checks it.
     */
    @SerializedName("NewsImage")
    private String NewsImage;

    public int getStatus() {
        return Status;
    }

    public void setStatus(int Status) {
        this.Status = Status;
    }

    public String getNewsName() {
        return NewsName;
    }

    public void setNewsName(String NewsName) {
        this.NewsName = NewsName;
    }

    public String getNewsDescription() {
        return NewsDescription;
    }

    public void setNewsDescription(String NewsDescription) {
        this.NewsDescription = NewsDescription;
    }

    public String getNavigateURL() {
        return NavigateURL;
    }

    public void setNavigateURL(String NavigateURL) {
        this.NavigateURL = NavigateURL;
    }

    public String getNewsDate() {
        return NewsDate;
    }

    public void setNewsDate(String NewsDate) {
        this.NewsDate = NewsDate;
    }

    public String getNewsImage() {
        return NewsImage;
    }

    public void setNewsImage(String NewsImage) {
        this.NewsImage = NewsImage;
    }

}
