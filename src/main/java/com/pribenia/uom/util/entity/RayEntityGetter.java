/*
 * Samples a row of boxes ahead of an entity. At each step its m_20191_ box is inflated by the
 * expansion argument, shifted along the normalized m_20154_ vector by dis, and queried with
 * m_6443_. getEntityToWatch stops at the first step that yields a candidate and returns the
 * nearest one. The other two methods gather every match from every step into a set. All three
 * return null for a null entity and never include the entity itself.
 */
package com.pribenia.uom.util.entity;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySelector;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class RayEntityGetter {
    public static LivingEntity getEntityToWatch(Entity player, float level, float perExpending) {
        if (player == null) {
            return null;
        }
        LivingEntity entity = null;
        // dis grows by 2 while staying under level * 2, so level 3 gives offsets 0, 2, 4 (three
        // boxes), and level 0 or less gives none and a null result.
        for (int dis = 0 ; dis < level * 2 ; dis += 2) {
            AABB aabb = player.m_20191_();
            aabb = aabb.m_82377_(perExpending, perExpending, perExpending);
            Vec3 vec = player.m_20154_();
            vec = vec.m_82541_();
            aabb = aabb.m_82386_(vec.f_82479_ * dis, vec.f_82480_ * dis, vec.f_82481_ * dis);
            List<LivingEntity> list = player.m_9236_().m_6443_(LivingEntity.class, aabb, EntitySelector.f_20403_.and(EntitySelector.f_20408_));
            // distance resets each step, so only entities with m_20270_ below level qualify, and
            // the strict comparison keeps the first of equally near ones.
            float distance = level;
            for (LivingEntity curEntity : list) {
                float curDist = curEntity.m_20270_(player);
                if (curDist < distance) {
                    if (curEntity != player){
                        entity = curEntity;
                        distance = curDist;
                    }
                }
            }
            // Stopping here means a nearer entity found in a later box is never compared.
            if (entity != null){
                break;
            }
        }
        return entity;
    }

    public static Set<LivingEntity> getLivingsToWatch(Entity player, float level, float expend){
        if (player == null){
            return null;
        }

        Set<LivingEntity> set = new HashSet<>();

        for (int dis = 0 ; dis < level * 2 ; dis += 2) {
            AABB aabb = player.m_20191_();
            aabb = aabb.m_82377_(expend, expend, expend);
            Vec3 vec = player.m_20154_();
            vec = vec.m_82541_();
            aabb = aabb.m_82386_(vec.f_82479_ * dis, vec.f_82480_ * dis, vec.f_82481_ * dis);
            set.addAll(player.m_9236_().m_6443_(LivingEntity.class, aabb, EntitySelector.f_20403_.and(EntitySelector.f_20408_)));
        }
        // The entity is removed once after collecting; the HashSet already merges entities that
        // appear in several overlapping boxes.
        set.remove(player);
        return set;
    }
    public static Set<Entity> getEntitiesToWatch(Entity player, float level, float expend){
        if (player == null){
            return null;
        }

        Set<Entity> set = new HashSet<>();

        for (int dis = 0 ; dis < level * 2 ; dis += 2) {
            AABB aabb = player.m_20191_();
            aabb = aabb.m_82377_(expend, expend, expend);
            Vec3 vec = player.m_20154_();
            vec = vec.m_82541_();
            aabb = aabb.m_82386_(vec.f_82479_ * dis, vec.f_82480_ * dis, vec.f_82481_ * dis);
            // Only f_20408_ filters here, unlike getLivingsToWatch, so every Entity type passing
            // it is kept.
            set.addAll(player.m_9236_().m_6443_(Entity.class, aabb, EntitySelector.f_20408_));
        }
        set.remove(player);
        return set;
    }
}
