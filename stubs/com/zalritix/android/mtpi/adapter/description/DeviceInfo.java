package com.zalritix.android.mtpi.adapter.description;

/**
 * Stand-in for the TV link library's description of a found TV box. No member of it is used.
 */
public class DeviceInfo {
}
