/*
 * Holds the stored code exactly as given; isSystem is true for null or empty, so getCode may
 * return null.
 */
package unnamed;

/** The app language the game chose, or the system's when none is kept. */
public class LanguageState {
    private final String code;

    LanguageState(String code) {
        this.code = code;
    }

    public boolean isSystem() {
        return StringUtils.isEmpty(code);
    }

    public String getCode() {
        return code;
    }
}
