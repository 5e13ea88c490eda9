/*
 * Reports the KYC document a user picked, by its id and title.
 */
package com.ElleLix.UPI.WebService.ServiceListner;

public interface KYCDocSelectedListner {
    void seleted(String docID, String title);
}
