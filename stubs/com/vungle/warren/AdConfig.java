package com.vungle.warren;

/** Stand-in for Vungle's play options. */
public class AdConfig {
}
