// Glide's DataSource under its obfuscated name: the same constants, for the app's listener.
package com.bumptech.glide.load;

public enum a { LOCAL, REMOTE, DATA_DISK_CACHE, RESOURCE_DISK_CACHE, MEMORY_CACHE }
