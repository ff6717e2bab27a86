/*
 * Scans from the start and stops at the first strongly directed character, so nothing after it is
 * looked at. Weak and neutral characters, such as digits, spaces and punctuation, are passed over
 * without deciding anything.
 */
package text;

/**
 * The first-strong rule: the first character with a strong direction decides for the whole text.
 */
public final class FirstStrongAlgorithm {
    public static final FirstStrongAlgorithm INSTANCE = new FirstStrongAlgorithm();

    private FirstStrongAlgorithm() {
    }

    /**
     * Returns 1 when the first strong character among the first count characters is right-to-left,
     * -1 when it is left-to-right, and 0 when none is strong. Embedding and override controls count
     * as strong in the direction they open.
     */
    public int checkRtl(CharSequence text, int count) {
        // count must not exceed the text's length, or charAt throws. Example: for "12 abc", the
        // digits and the space fall to default, and 'a' returns -1.
        for (int i = 0; i < count; i++) {
            switch (Character.getDirectionality(text.charAt(i))) {
                case Character.DIRECTIONALITY_LEFT_TO_RIGHT:
                case Character.DIRECTIONALITY_LEFT_TO_RIGHT_EMBEDDING:
                case Character.DIRECTIONALITY_LEFT_TO_RIGHT_OVERRIDE:
                    return -1;
                case Character.DIRECTIONALITY_RIGHT_TO_LEFT:
                case Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC:
                case Character.DIRECTIONALITY_RIGHT_TO_LEFT_EMBEDDING:
                case Character.DIRECTIONALITY_RIGHT_TO_LEFT_OVERRIDE:
                    return 1;
                default:
                    break;
            }
        }
        // Reached when count is 0, or when only weak or neutral characters were seen.
        return 0;
    }
}
