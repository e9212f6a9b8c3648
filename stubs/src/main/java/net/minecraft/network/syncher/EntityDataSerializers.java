// Stand-in for Minecraft's EntityDataSerializers (not served here): the synced value kinds this mod names.
package net.minecraft.network.syncher;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

import org.joml.Vector3f;

public final class EntityDataSerializers {
    // INT
    public static final EntityDataSerializer<Integer> f_135028_ = EntityDataSerializer.simple();
    // FLOAT
    public static final EntityDataSerializer<Float> f_135029_ = EntityDataSerializer.simple();
    // BLOCK_STATE
    public static final EntityDataSerializer<BlockState> f_135034_ = EntityDataSerializer.simple();
    // BOOLEAN
    public static final EntityDataSerializer<Boolean> f_135035_ = EntityDataSerializer.simple();
    // BLOCK_POS
    public static final EntityDataSerializer<BlockPos> f_135038_ = EntityDataSerializer.simple();
    // OPTIONAL_UUID
    public static final EntityDataSerializer<java.util.Optional<java.util.UUID>> f_135041_ = EntityDataSerializer.simple();
    // VECTOR3: copied, since Vector3f is mutable
    public static final EntityDataSerializer<Vector3f> f_268676_ = new EntityDataSerializer<>() {
        @Override
        public Vector3f m_7020_(Vector3f value) {
            return new Vector3f(value);
        }
    };

    private EntityDataSerializers() {
    }
}
