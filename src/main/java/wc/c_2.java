package wc;

/** Marks a value picked out of a list. */
public interface c_2 {
}
