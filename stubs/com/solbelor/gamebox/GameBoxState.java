// Stand-in for the GameBox high-score service, which this project cannot have here: this flag
// only silences the rank messages, as the service's did.
package com.solbelor.gamebox;

public final class GameBoxState {
    // true: rank and failure messages are not shown.
    public static boolean silent = false;
}
