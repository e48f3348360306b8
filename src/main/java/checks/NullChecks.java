package checks;

public final class NullChecks {
    private NullChecks() {
    }

    /** Throws when a parameter declared non-null is given null. */
    public static void checkNotNullParameter(Object value, String paramName) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: parameter " + paramName);
        }
    }
}
