/*
 * The three choices a client can send for a loot vote session.
 */
package org.ralsaria.lootroll.enums;

public enum VoteType {
    NEED,
    GREED,
    PASS
}
