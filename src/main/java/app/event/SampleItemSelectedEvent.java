package app.event;

/** Posted on the EventBus when a sample item was picked. It carries no data. */
public final class SampleItemSelectedEvent {
}
