/*
 * Checks that addSuppressed attaches the second throwable to the first, where it becomes the only
 * entry returned by getSuppressed.
 */
package app.throwables;

import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;

public class ThrowableSuppressorTest {

    @Test
    public void addSuppressedAttachesTheException() {
        Throwable cause = new IllegalStateException("cause");
        Throwable exception = new RuntimeException("exception");

        new ThrowableSuppressor().addSuppressed(cause, exception);

        assertArrayEquals(new Throwable[]{exception}, cause.getSuppressed());
    }
}
