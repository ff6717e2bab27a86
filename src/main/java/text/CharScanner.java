/*
 * Built for scanning backwards from index. Chars below the table's size are answered from the
 * table. A surrogate pair is judged as one code point, not as two halves.
 */
package text;

/**
 * Reads a text one code point at a time, giving each one's java.lang.Character directionality.
 * index is where the next forward read starts; current is the last char read.
 */
public final class CharScanner {
    /**
     * Directionality of every char below 1792, computed once.
     */
    public static final byte[] directionalityTable = new byte[1792];

    static {
        for (int i = 0; i < directionalityTable.length; i++) {
            directionalityTable[i] = Character.getDirectionality(i);
        }
    }

    public final CharSequence text;
    public final int length;
    public int index;
    public char current;

    public CharScanner(CharSequence text) {
        this.text = text;
        this.length = text.length();
    }

    /**
     * Steps index back over the code point before it and returns that code point's
     * directionality. A low surrogate is read together with its pair.
     */
    public byte previousDirectionality() {
        // Needs index above 0; at 0, charAt(-1) throws.
        current = text.charAt(index - 1);
        if (Character.isLowSurrogate(current)) {
            int codePoint = Character.codePointBefore(text, index);
            // Example: text "a" followed by one supplementary character (two chars) with index 3.
            // current is the low surrogate, the pair gives one code point, charCount is 2, and
            // index drops to 1. A low surrogate with no high one before it counts as one char. In
            // this branch current keeps only the low half.
            index -= Character.charCount(codePoint);
            return Character.getDirectionality(codePoint);
        }
        index--;
        return current < 1792 ? directionalityTable[current] : Character.getDirectionality(current);
    }
}
