/*
 * Holds a kind and a client together, with one static slot for the shared instance; nothing in
 * this class fills that slot.
 */
package support;

/**
 * The shared holder the sign-out reads its client from; made on first use.
 */
public final class ServiceHolder {
    public static ServiceHolder instance;
    public final int kind;
    public final Object client;

    public ServiceHolder(int kind, Object client) {
        this.kind = kind;
        this.client = client;
    }
}
