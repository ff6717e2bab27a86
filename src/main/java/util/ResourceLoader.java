package util;

/**
 * The client that the sign-out's shared holder is made with.
 */
public final class ResourceLoader {
}
