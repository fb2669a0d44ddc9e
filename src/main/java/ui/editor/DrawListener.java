package ui.editor;

/** Told about brush and mosaic stroke changes (the editor activity). */
public interface DrawListener {
}
