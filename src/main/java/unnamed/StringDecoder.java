/*
 * decode returns its encoded argument unchanged and never reads the key.
 */
package unnamed;

/** Hands the hidden strings back as they are given: nothing is decoded here. */
public class StringDecoder {
    public String decode(String encoded, String key) {
        return encoded;
    }
}
