// Stand-in for Goety-Revelation's ApollyonAbilityHelper (not served here): only what this mod calls.
package z1gned.goetyrevelation.util;

/**
 * Added onto Goety's Apostle by that add-on.
 */
public interface ApollyonAbilityHelper {
    boolean allTitlesApostle_1_20_1$isApollyon();
}
