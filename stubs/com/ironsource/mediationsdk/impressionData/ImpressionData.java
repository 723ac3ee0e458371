package com.ironsource.mediationsdk.impressionData;

/** Stand-in for IronSource's impression revenue data. */
public class ImpressionData {
}
