package app.imagecache;

import java.io.File;

import y3.k_2;

/**
 * Disk store keyed by w3.i_2; put hands the actual writing to the given k_2.
 */
public interface DiskCache {

    File get(w3.i_2 key);

    void put(w3.i_2 key, k_2 writer);

    void clear();
}
