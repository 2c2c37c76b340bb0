package app.internal;

/**
 * A logger named by its tag.
 */
public final class TaskLogger {

    private final String tag;

    public TaskLogger(String tag) {
        this.tag = tag;
    }
}
