/*
 * Carries the text, image address, link target, alignment and status of one banner as plain
 * strings, set and read through matching accessors that store values unchanged.
 */
package com.ElleLix.Models;

public class BannerModel {

    private String BannerDescription;

    /**
     * Status is kept as text, not a boolean or number, so callers compare it as a string.
     */
    private String Status;

    private String BannerName;

    /**
     * Image and navigation addresses are stored as given; nothing here checks that they are
     * well-formed or non-null.
     */
    private String BannerImageURL;

    private String NavigateURL;

    /**
     * Alignment is a free-form string; the accepted values are decided by whoever reads it, not by
     * this class.
     */
    private String BannerDescriptionAlignment;

    public String getBannerDescription ()
    {
        return BannerDescription;
    }

    public void setBannerDescription (String BannerDescription)
    {
        this.BannerDescription = BannerDescription;
    }

    public String getStatus ()
    {
        return Status;
    }

    public void setStatus (String Status)
    {
        this.Status = Status;
    }

    public String getBannerName ()
    {
        return BannerName;
    }

    public void setBannerName (String BannerName)
    {
        this.BannerName = BannerName;
    }

    public String getBannerImageURL ()
    {
        return BannerImageURL;
    }

    public void setBannerImageURL (String BannerImageURL)
    {
        this.BannerImageURL = BannerImageURL;
    }

    public String getNavigateURL ()
    {
        return NavigateURL;
    }

    public void setNavigateURL (String NavigateURL)
    {
        this.NavigateURL = NavigateURL;
    }

    public String getBannerDescriptionAlignment ()
    {
        return BannerDescriptionAlignment;
    }

    public void setBannerDescriptionAlignment (String BannerDescriptionAlignment)
    {
        this.BannerDescriptionAlignment = BannerDescriptionAlignment;
    }

}
