// Stand-in for Glide's com.bumptech.glide.Priority (served as an AAR): the order in which queued
// loads run (IMMEDIATE first).
package com.bumptech.glide;

public enum Priority {
    IMMEDIATE,
    HIGH,
    NORMAL,
    LOW
}
