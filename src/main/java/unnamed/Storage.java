/*
 * Reads and writes a single stored text value as one string.
 */
package unnamed;

public interface Storage {
    /** The stored text, empty when nothing is stored. */
    String read();

    void write(String text);
}
