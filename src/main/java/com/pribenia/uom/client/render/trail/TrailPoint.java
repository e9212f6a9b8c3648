package com.pribenia.uom.client.render.trail;

import net.minecraft.world.phys.Vec3;

/**
 * One point of a trail: an absolute position and an age in ticks. Points are immutable; lerp
 * returns a new point that keeps this point's age.
 */
public class TrailPoint {
    private final Vec3 position;
    private final int age;

    public TrailPoint(Vec3 position, int age) {
        this.position = position;
        this.age = age;
    }

    public TrailPoint(Vec3 position) {
        this(position, 0);
    }

    public Vec3 getPosition() {
        return position;
    }

    /**
     * Moves delta of the way toward target: delta 0.5 gives the midpoint.
     */
    public TrailPoint lerp(Vec3 target, float delta) {
        return new TrailPoint(new Vec3(
                position.f_82479_ + (target.f_82479_ - position.f_82479_) * delta,
                position.f_82480_ + (target.f_82480_ - position.f_82480_) * delta,
                position.f_82481_ + (target.f_82481_ - position.f_82481_) * delta), age);
    }

    public TrailPoint lerp(TrailPoint target, float delta) {
        return lerp(target.position, delta);
    }
}
