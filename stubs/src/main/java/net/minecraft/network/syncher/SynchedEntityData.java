// Stand-in for Minecraft's SynchedEntityData (not served here): an entity's synced values with dirty tracking.
package net.minecraft.network.syncher;

import com.pribenia.endinglib.mixin.accessor.AccessorSynchedEntityData;

import it.unimi.dsi.fastutil.ints.Int2ObjectMap;
import it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap;
import it.unimi.dsi.fastutil.objects.Object2IntMap;
import it.unimi.dsi.fastutil.objects.Object2IntOpenHashMap;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import net.minecraft.world.entity.Entity;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SynchedEntityData implements AccessorSynchedEntityData {
    // LOGGER
    private static final Logger f_135342_ = LoggerFactory.getLogger(SynchedEntityData.class);
    // ENTITY_ID_POOL: the last id given per entity class
    private static final Object2IntMap<Class<? extends Entity>> f_135343_ = new Object2IntOpenHashMap<>();
    private static final int MAX_ID_VALUE = 254;

    // entity
    private final Entity f_135344_;
    // itemsById
    private final Int2ObjectMap<DataItem<?>> f_135345_ = new Int2ObjectOpenHashMap<>();
    // lock
    private final ReadWriteLock f_135346_ = new ReentrantReadWriteLock();
    // isDirty
    private boolean f_135348_;

    public SynchedEntityData(Entity entity) {
        this.f_135344_ = entity;
    }

    // AccessorSynchedEntityData (the library's accessor onto this class): the owner and the live items map
    @Override
    public Entity getEntity() {
        return this.f_135344_;
    }

    @Override
    public Int2ObjectMap<DataItem<?>> getItemsById() {
        return this.f_135345_;
    }

    // defineId: the next free id of the class, after those of its superclasses
    public static <T> EntityDataAccessor<T> m_135353_(Class<? extends Entity> clazz, EntityDataSerializer<T> serializer) {
        synchronized (f_135343_) {
            int id;
            if (f_135343_.containsKey(clazz)) {
                id = f_135343_.getInt(clazz) + 1;
            } else {
                int inherited = 0;
                Class<?> c = clazz;
                while (c != Entity.class && c != null) {
                    c = c.getSuperclass();
                    if (f_135343_.containsKey(c)) {
                        inherited = f_135343_.getInt(c) + 1;
                        break;
                    }
                }
                id = inherited;
            }
            if (id > MAX_ID_VALUE) {
                throw new IllegalArgumentException("Data value id is too big with " + id + "! (Max is " + MAX_ID_VALUE + ")");
            }
            f_135343_.put(clazz, id);
            return serializer.m_135021_(id);
        }
    }

    // define
    public <T> void m_135372_(EntityDataAccessor<T> accessor, T value) {
        int id = accessor.m_135015_();
        if (id > MAX_ID_VALUE) {
            throw new IllegalArgumentException("Data value id is too big with " + id + "! (Max is " + MAX_ID_VALUE + ")");
        }
        this.f_135346_.writeLock().lock();
        try {
            // Minecraft's define also rejects a serializer that is not registered in
            // EntityDataSerializers, but this stub accepts any serializer.
            if (this.f_135345_.containsKey(id)) {
                throw new IllegalArgumentException("Duplicate id value for " + id + "!");
            }
            this.f_135345_.put(id, new DataItem<>(accessor, value));
        } finally {
            this.f_135346_.writeLock().unlock();
        }
    }

    // hasItem
    public <T> boolean m_285897_(EntityDataAccessor<T> accessor) {
        return this.f_135345_.containsKey(accessor.m_135015_());
    }

    // getItem
    @SuppressWarnings("unchecked")
    protected <T> DataItem<T> m_135379_(EntityDataAccessor<T> accessor) {
        this.f_135346_.readLock().lock();
        try {
            DataItem<T> item = (DataItem<T>) this.f_135345_.get(accessor.m_135015_());
            if (item == null) {
                throw new IllegalStateException("Getting synched entity data: no data id " + accessor.m_135015_()
                        + " on " + this.f_135344_);
            }
            return item;
        } finally {
            this.f_135346_.readLock().unlock();
        }
    }

    // get
    public <T> T m_135370_(EntityDataAccessor<T> accessor) {
        return this.m_135379_(accessor).m_135403_();
    }

    // set
    public <T> void m_135381_(EntityDataAccessor<T> accessor, T value) {
        this.m_276349_(accessor, value, false);
    }

    // set(accessor, value, force): the mod's SyncEntityDataMixin injects at its head
    public <T> void m_276349_(EntityDataAccessor<T> accessor, T value, boolean force) {
        DataItem<T> item = this.m_135379_(accessor);
        if (force || !Objects.equals(value, item.m_135403_())) {
            // Minecraft also calls the entity's onSyncedDataUpdated hook for the accessor at this
            // point, but this stub never notifies the entity.
            item.m_135397_(value);
            item.m_135401_(true);
            this.f_135348_ = true;
        }
    }

    // isDirty
    public boolean m_135352_() {
        return this.f_135348_;
    }

    // packDirty: the changed items (their dirty flags cleared), or null when nothing changed
    public List<DataItem<?>> m_135378_() {
        if (!this.f_135348_) {
            return null;
        }
        // Minecraft packs a DataValue snapshot of each changed item. This stub returns the live
        // DataItem objects instead, so a later set call also changes the list a caller already
        // holds.
        List<DataItem<?>> changed = new ArrayList<>();
        this.f_135346_.readLock().lock();
        try {
            for (DataItem<?> item : this.f_135345_.values()) {
                if (item.m_135402_()) {
                    item.m_135401_(false);
                    changed.add(item);
                }
            }
        } finally {
            this.f_135346_.readLock().unlock();
        }
        this.f_135348_ = false;
        return changed;
    }

    public static class DataItem<T> {
        // accessor
        final EntityDataAccessor<T> f_135390_;
        // value
        T f_135391_;
        // dirty
        private boolean f_135392_;

        public DataItem(EntityDataAccessor<T> accessor, T value) {
            this.f_135390_ = accessor;
            this.f_135391_ = value;
            this.f_135392_ = true;
        }

        // getAccessor
        public EntityDataAccessor<T> m_135396_() {
            return this.f_135390_;
        }

        // setValue
        public void m_135397_(T value) {
            this.f_135391_ = value;
        }

        // getValue
        public T m_135403_() {
            return this.f_135391_;
        }

        // isDirty
        public boolean m_135402_() {
            return this.f_135392_;
        }

        // setDirty
        public void m_135401_(boolean dirty) {
            this.f_135392_ = dirty;
        }

        @Override
        public String toString() {
            return this.f_135390_ + "=" + this.f_135391_;
        }
    }
}
