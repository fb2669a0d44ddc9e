package app.storage;

/**
 * Names the root folder under external storage that holds the private vault and the recycle bin.
 * DirectoryInitCoroutine falls back to the package name when this gives null or "".
 */
public interface PathProvider {
    String rootPath();
}
