// Stand-in for the Bukkit API.
package org.bukkit;

public enum ChatColor {
    YELLOW('e'), GRAY('7'), GREEN('a');

    private final char code;

    ChatColor(char code) { this.code = code; }

    @Override
    public String toString() { return "\u00a7" + code; }
}
