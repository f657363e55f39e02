package com.sdk;

/**
 * Moves the reader to the chapter file before or after the open one, when paging runs past either
 * end of it.
 */
public interface FileManager {
    void openPrevFile();

    void openNextFile();
}
