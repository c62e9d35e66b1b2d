/* Stand-in for the UC game SDK, which no registry serves; a game links the real one. */
package cn.gundam.sdk.shell.open;

/**
 * Only PORTRAIT here; the UC SDK also has LANDSCAPE.
 */
public enum UCOrientation {
    PORTRAIT
}
