// Stand-in for Glide's com.bumptech.glide.Priority (served as an AAR): the priority a load is given.
package com.bumptech.glide;

public enum Priority {
    LOW
}
