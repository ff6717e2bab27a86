/*
 * Both fields are public and mutable; only time is set by the constructor.
 */
package scheduling;

/**
 * An entry of a heap ordered by time. index is its slot in the heap array, -1 while it is in none.
 */
public class TimedNode {
    public long time;
    public int index = -1;

    public TimedNode(long time) {
        this.time = time;
    }
}
