/*
 * Declares an empty public class that holds no fields or methods.
 */
package com.ElleLix.dmt_2.Model;

public class GetFundTransferResponseBean {
}
