/*
 * Wraps text in Unicode direction marks and embeddings so that it keeps its own direction inside
 * surrounding text whose direction is fixed per instance by rtlContext. unicodeWrap finds the
 * text's direction with the first-strong heuristic and adds a mark before the text. It wraps the
 * text in an embedding when its direction differs from the context, and adds a mark after it.
 * getEntryDirection and getExitDirection scan forwards and backwards with CharScanner and return 1
 * for right-to-left, -1 for left-to-right and 0 when undecided.
 */
package text;

import android.text.SpannableStringBuilder;

import compat.DirectionHeuristic;

public final class TextDirectionFormatter {
    public static final TextDirectionFormatter ltrInstance;
    public static final String ltrMark;
    public static final TextDirectionFormatter rtlInstance;
    public static final String rtlMark;
    public final boolean rtlContext;

    static {
        DirectionHeuristic heuristic = TextDirectionHeuristics.firstStrongLtr;

        // U+200E and U+200F are the left-to-right and right-to-left marks.
        ltrMark = Character.toString('\u200e');
        rtlMark = Character.toString('\u200f');
        ltrInstance = new TextDirectionFormatter(false);
        rtlInstance = new TextDirectionFormatter(true);
    }

    public TextDirectionFormatter(boolean rtlContext) {
        DirectionHeuristic heuristic = TextDirectionHeuristics.ltrHeuristic;
        this.rtlContext = rtlContext;
    }

    public static int getEntryDirection(CharSequence charSequence) {
        CharScanner charScanner = new CharScanner(charSequence);
        charScanner.index = 0;
        // Directionality values follow java.lang.Character: 0 is L, 1 and 2 are R and AL, 9 is
        // boundary neutral, 14 and 15 open left-to-right embeddings or overrides, 16 and 17 open
        // right-to-left ones, and 18 pops one.
        int firstEmbeddingLevel = 0;
        int lastEmbeddingDirection = 0;
        int embeddingLevel = 0;
        while (true) {
            int index = charScanner.index;
            // At depth 0 a strong character returns directly and other characters are passed over;
            // the loop ends once any character other than a formatting one sets
            // firstEmbeddingLevel at a depth above 0.
            if (index >= charScanner.length || firstEmbeddingLevel != 0) {
                break;
            }
            CharSequence text = charScanner.text;
            byte directionality;
            charScanner.current = text.charAt(index);
            if (Character.isHighSurrogate(charScanner.current)) {
                int codePoint = Character.codePointAt(text, charScanner.index);
                charScanner.index = Character.charCount(codePoint) + charScanner.index;
                directionality = Character.getDirectionality(codePoint);
            } else {
                charScanner.index++;
                char current = charScanner.current;
                // Characters below 1792 are looked up in CharScanner's table; a surrogate pair is
                // read as one code point and advances the index by two.
                directionality = current < 1792 ? CharScanner.directionalityTable[current] : Character.getDirectionality(current);
            }
            // For "abc" the first character is L at depth 0, so the result is -1; text starting
            // with a Hebrew letter gives 1.
            if (directionality != 0) {
                if (directionality == 1 || directionality == 2) {
                    if (embeddingLevel == 0) {
                        return 1;
                    }
                } else if (directionality != 9) {
                    switch (directionality) {
                        case 14:
                        case 15:
                            embeddingLevel++;
                            lastEmbeddingDirection = -1;
                            continue;
                        case 16:
                        case 17:
                            embeddingLevel++;
                            lastEmbeddingDirection = 1;
                            continue;
                        case 18:
                            embeddingLevel--;
                            lastEmbeddingDirection = 0;
                            continue;
                        default:
                            break;
                    }
                } else {
                    continue;
                }
            } else if (embeddingLevel == 0) {
                return -1;
            }
            firstEmbeddingLevel = embeddingLevel;
        }
        // Empty text, or text with only neutrals and digits at depth 0, leaves firstEmbeddingLevel
        // at 0 and returns 0.
        if (firstEmbeddingLevel != 0) {
            // Holds the direction of the latest opener before the deciding character; a later pop
            // resets it to 0.
            if (lastEmbeddingDirection != 0) {
                return lastEmbeddingDirection;
            }
            // walk back to find the embedding that opened the first strong character
            while (charScanner.index > 0) {
                // Walking back, a pop raises the depth, and an opener at a deeper level lowers it;
                // an opener at firstEmbeddingLevel gives its direction.
                switch (charScanner.previousDirectionality()) {
                    case 14:
                    case 15:
                        if (firstEmbeddingLevel == embeddingLevel) {
                            return -1;
                        }
                        break;
                    case 16:
                    case 17:
                        if (firstEmbeddingLevel == embeddingLevel) {
                            return 1;
                        }
                        break;
                    case 18:
                        embeddingLevel++;
                        continue;
                    default:
                        continue;
                }
                embeddingLevel--;
            }
        }
        return 0;
    }

    public static int getExitDirection(CharSequence charSequence) {
        CharScanner charScanner = new CharScanner(charSequence);
        charScanner.index = charScanner.length;
        int embeddingLevel = 0;
        outer:
        while (true) {
            // Records the depth of the last character that isn't a formatting one; continue outer
            // refreshes it only while it is still 0.
            int lastEmbeddingLevel = embeddingLevel;
            while (charScanner.index > 0) {
                byte previousDirectionality = charScanner.previousDirectionality();
                // A strong character at depth 0 decides at once, R or AL giving 1 and L giving -1;
                // for "abc!" the '!' is passed over and 'c' returns -1.
                if (previousDirectionality != 0) {
                    if (previousDirectionality != 1 && previousDirectionality != 2) {
                        if (previousDirectionality != 9) {
                            switch (previousDirectionality) {
                                case 14:
                                case 15:
                                    // An opener at the recorded depth gives the exit direction;
                                    // otherwise the depth drops by one after the switch.
                                    if (lastEmbeddingLevel == embeddingLevel) {
                                        return -1;
                                    }
                                    break;
                                case 16:
                                case 17:
                                    if (lastEmbeddingLevel == embeddingLevel) {
                                        return 1;
                                    }
                                    break;
                                case 18:
                                    embeddingLevel++;
                                    continue;
                                default:
                                    if (lastEmbeddingLevel == 0) {
                                        continue outer;
                                    }
                                    continue;
                            }
                            embeddingLevel--;
                        }
                        continue;
                    }
                    if (embeddingLevel != 0) {
                        if (lastEmbeddingLevel == 0) {
                            continue outer;
                        }
                        continue;
                    }
                    return 1;
                }
                if (embeddingLevel == 0) {
                    return -1;
                }
                if (lastEmbeddingLevel == 0) {
                    continue outer;
                }
            }
            // Empty text, or text that never reaches a deciding character, returns 0.
            return 0;
        }
    }

    public final SpannableStringBuilder unicodeWrap(CharSequence charSequence) {
        DirectionHeuristic heuristic = TextDirectionHeuristics.firstStrongLtr;
        // Null input returns null before any heuristic runs.
        if (charSequence == null) {
            return null;
        }
        boolean textRtl = heuristic.isRtl(charSequence, charSequence.length());
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        boolean beforeRtl = (textRtl ? TextDirectionHeuristics.rtlHeuristic : TextDirectionHeuristics.ltrHeuristic).isRtl(charSequence, charSequence.length());
        String suffix = "";
        String rtl = rtlMark;
        String ltr = ltrMark;
        // In a left-to-right context an LRM is added when beforeRtl is true or the text starts
        // right-to-left. In a right-to-left context an RLM is added when beforeRtl is false or the
        // text starts left-to-right. Otherwise nothing is added.
        spannableStringBuilder.append(!this.rtlContext && (beforeRtl || getEntryDirection(charSequence) == 1) ? ltr : this.rtlContext && (!beforeRtl || getEntryDirection(charSequence) == -1) ? rtl : "");
        if (textRtl == this.rtlContext) {
            spannableStringBuilder.append(charSequence);
        } else {
            // wrap in an RLE/LRE embedding closed by PDF
            spannableStringBuilder.append(textRtl ? '\u202b' : '\u202a');
            spannableStringBuilder.append(charSequence);
            spannableStringBuilder.append('\u202c');
        }
        boolean afterRtl = (textRtl ? TextDirectionHeuristics.rtlHeuristic : TextDirectionHeuristics.ltrHeuristic).isRtl(charSequence, charSequence.length());
        // The suffix follows the prefix rule, using afterRtl and the exit direction in place of
        // the entry direction.
        if (!this.rtlContext && (afterRtl || getExitDirection(charSequence) == 1)) {
            suffix = ltr;
        } else if (this.rtlContext && (!afterRtl || getExitDirection(charSequence) == -1)) {
            suffix = rtl;
        }
        spannableStringBuilder.append(suffix);
        return spannableStringBuilder;
    }
}
