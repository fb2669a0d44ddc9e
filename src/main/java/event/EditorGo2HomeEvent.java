package event;

/**
 * Posted when the editor returns straight to the home screen; the media fragments leave their
 * detail state.
 */
public final class EditorGo2HomeEvent {
}
