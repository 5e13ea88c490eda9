/*
 * One element of the JSON array that getUploadKYC returns, holding the upload's status and
 * description as text.
 */
package com.ElleLix.WebService.ResponseBean;

/**
 * One row of the UploadKYC reply.
 */
public class GetKYCUploadResponseBean {

    private String Status;
    private String Description;

    public String getStatus() {
        return Status;
    }

    public String getDescription() {
        return Description;
    }
}
