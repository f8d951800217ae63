/*
 * Stand-in for the licensing library's strict policy, which can't be had here. The stand-in
 * LicenseChecker refuses every check, so there is nothing for the policy to decide.
 */
package com.android.vending.licensing;

/**
 * Empty, unlike the library's policy.
 */
public class StrictPolicy {
}
