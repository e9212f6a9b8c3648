// Stand-in for SlashBlade's SlashBladeCreativeGroup (not served here): this mod only probes that the class is there.
package mods.flammpfeil.slashblade;

public class SlashBladeCreativeGroup {
}
