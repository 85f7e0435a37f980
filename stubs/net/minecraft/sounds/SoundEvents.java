// Stand-in for Minecraft.
package net.minecraft.sounds;

public class SoundEvents {
    public static final String f_12599_ = "zombie_leap", f_12609_ = "husk_lunge", f_12098_ = "drowned_spit";
}
