package com.solmetor.eyudomesticsdk.callbacks;

/** The game's callback for exit; this channel ends the process itself. */
public interface EyuBoolCallback {
}
