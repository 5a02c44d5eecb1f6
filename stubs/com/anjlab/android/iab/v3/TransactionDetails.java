/*
 * Stand-in for the billing library's TransactionDetails: the details of a purchase, which the
 * stand-in BillingProcessor never makes.
 */
package com.anjlab.android.iab.v3;

public class TransactionDetails {
}
