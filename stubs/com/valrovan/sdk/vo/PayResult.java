/*
 * Stand-in for the publisher SDK's payment result (outside code, not part of this project). The
 * caller only receives it in OnChargeListener.onSuccess, which the stand-in never calls, and reads
 * nothing from it.
 */
package com.valrovan.sdk.vo;

public class PayResult {
}
