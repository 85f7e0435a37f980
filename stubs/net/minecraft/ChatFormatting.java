// Stand-in for Minecraft.
package net.minecraft;

public enum ChatFormatting {
    RED('c'), GRAY('7'), GREEN('a'), YELLOW('e'), LIGHT_PURPLE('d'), BOLD('l');

    private final char code;

    ChatFormatting(char code) { this.code = code; }

    public String toString() { return "§" + code; }
}
