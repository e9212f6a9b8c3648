// Stand-in for GeckoLib's BakedGeoModel (not served here): only what this mod calls.
package software.bernie.geckolib.cache.object;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

/**
 * A model's bones by name. No geometry is loaded here, so a bone comes into being when first
 * asked for.
 */
public class BakedGeoModel {
    private final Map<String, GeoBone> bones = new LinkedHashMap<>();

    public synchronized GeoBone getOrCreateBone(String name) {
        return bones.computeIfAbsent(name, GeoBone::new);
    }

    public synchronized Optional<GeoBone> getBone(String name) {
        return Optional.ofNullable(bones.get(name));
    }
}
