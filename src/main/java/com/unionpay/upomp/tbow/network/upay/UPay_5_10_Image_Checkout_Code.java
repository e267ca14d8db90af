package com.unionpay.upomp.tbow.network.upay;

/** The answer's ImageUrl is a new verification-code image. */
public class UPay_5_10_Image_Checkout_Code extends UPayObject {
}
