// Stand-in for Architectury's Env: the physical side.
package dev.architectury.utils;

public enum Env {
    CLIENT, SERVER
}
