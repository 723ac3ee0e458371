package com.mbridge.msdk.out;

/** Stand-in for Mintegral's reward of a closed video. */
public class RewardInfo {
}
