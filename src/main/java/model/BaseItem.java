package model;

/** The item a coins dialog was opened for (passed through to its outcome; may be null). */
public interface BaseItem {
}
