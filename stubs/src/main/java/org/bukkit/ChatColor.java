package org.bukkit;

/** Stand-in for the Bukkit API: a chat colour, printed as its '§' code. */
public enum ChatColor {
	GREEN('a');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "\u00a7" + code;
	}
}
