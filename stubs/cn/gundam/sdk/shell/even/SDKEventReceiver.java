/* Stand-in for the UC game SDK, which no registry serves; a game links the real one. */
package cn.gundam.sdk.shell.even;

/** Receives the SDK's events on its methods marked {@link Subscribe}. */
public abstract class SDKEventReceiver {
}
