/*
 * Adds no fields of its own; Data inherits every field and getter of DmtNewSurchargeData.Data.
 */
package com.ElleLix.Models;

import com.ElleLix.dmtNew.Model.DmtNewSurchargeData;

/**
 * The surcharge slab row of Adapter.SurchargeAdapter: the same row as DmtNewSurchargeData.Data.
 */
public class SurchargeData {
    public static class Data extends DmtNewSurchargeData.Data {
    }
}
