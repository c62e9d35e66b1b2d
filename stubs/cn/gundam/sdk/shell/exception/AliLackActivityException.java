/* Stand-in for the UC game SDK, which no registry serves; a game links the real one. */
package cn.gundam.sdk.shell.exception;

/** Thrown when a call is given no activity. */
public class AliLackActivityException extends Exception {
    public AliLackActivityException() {
        super("activity is null");
    }
}
