/*
 * Holds a package's id, name and status as strings with plain accessors; the fields are
 * package-private, so same-package code can also set them directly.
 */
package com.ElleLix.Models;

public class PackageResponseBean {


    String PackageID;
    String PackageName;

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    String Status;

    public String getPackageID() {
        return PackageID;
    }

    public void setPackageID(String packageID) {
        PackageID = packageID;
    }

    public String getPackageName() {
        return PackageName;
    }

    public void setPackageName(String packageName) {
        PackageName = packageName;
    }
}
