// Stand-in for the app's native library "video-materials" (libvideo-materials.so, which
// PagPreviewFragment loaded and whose getBuffer it called), which cannot load on the JVM. Its one
// call, getBuffer, gives the material file's bytes as they are stored on this machine; whatever
// the device library does to the bytes of the shipped materials is not rebuilt.
package com.fenvaro.video.materials.ui.preview;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.Paths;

public final class VideoMaterialsNative {
    private VideoMaterialsNative() {
    }

    /** Nothing native is loaded here. */
    public static void loadLibrary() {
    }

    /** The file's bytes in a heap buffer, or null when it cannot be read. */
    public static ByteBuffer getBuffer(String path, String fileName) {
        try {
            return ByteBuffer.wrap(Files.readAllBytes(Paths.get(path)));
        } catch (IOException e) {
            return null;
        }
    }
}
