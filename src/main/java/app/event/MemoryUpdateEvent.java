package app.event;

/** Posted on the EventBus when the stored media changed, so open screens reload. It carries no data. */
public final class MemoryUpdateEvent {
}
