/*
 * Returns its input unchanged; decode performs no transformation.
 */
package unnamed;

/** Hands the hidden strings back as they are given: nothing is decoded here. */
public final class BuildStringDecoder {
    public static String decode(String encoded) {
        return encoded;
    }
}
