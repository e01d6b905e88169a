/*
 * Lists the six update kinds that callers pass around as constants.
 */
package me.mellelio.advancedbounties.utils;

public enum UpdateType {
    INFO, NAME, ONLINE, PRICE, REMOVE, QUIT
}
