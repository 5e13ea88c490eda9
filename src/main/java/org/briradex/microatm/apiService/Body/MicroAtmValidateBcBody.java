/*
 * Single-field body for GetMicroATMDetail, sent under the lowercase key bcid rather than bc_id.
 */
package org.briradex.microatm.apiService.Body;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MicroAtmValidateBcBody {


    @SerializedName("bcid")
    @Expose
    private String BcId;


    public String getBcId() {
        return BcId;
    }

    public void setBcId(String bcId) {
        BcId = bcId;
    }
}
