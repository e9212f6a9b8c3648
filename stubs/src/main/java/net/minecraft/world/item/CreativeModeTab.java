// Stand-in for Minecraft's CreativeModeTab (with Forge's builder) (not served here): only what this mod calls; a tab holds its title, icon and the items its generator and the contents event put in.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.core.HolderLookup;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

public class CreativeModeTab {
    private final Component f_40764_;
    private final Supplier<ItemStack> f_256826_;
    private final DisplayItemsGenerator f_256824_;
    private final List<ResourceKey<CreativeModeTab>> tabsBefore;
    private List<ItemStack> displayItems = List.of();

    private CreativeModeTab(Builder builder) {
        this.f_40764_ = builder.title;
        this.f_256826_ = builder.icon;
        this.f_256824_ = builder.generator;
        this.tabsBefore = List.copyOf(builder.tabsBefore);
    }

    /** Forge: a builder for a tab in the tab list. */
    public static Builder builder() {
        return new Builder();
    }

    public Component m_40786_() {
        return f_40764_;
    }

    public ItemStack m_40787_() {
        return f_256826_.get();
    }

    public List<ResourceKey<CreativeModeTab>> getTabsBefore() {
        return tabsBefore;
    }

    /**
     * buildContents, as Forge's patch does: the tab's generator, then BuildCreativeModeTabContentsEvent
     * on the mod bus, into one list that refuses the same stack twice; the tab keeps what comes out.
     */
    public void buildContents(ItemDisplayParameters parameters) {
        BuildCreativeModeTabContentsEvent event = new BuildCreativeModeTabContentsEvent(this);
        f_256824_.m_257865_(parameters, event::m_246342_);
        FMLJavaModLoadingContext.get().getModEventBus().post(event);
        this.displayItems = List.copyOf(event.getEntries());
    }

    public Collection<ItemStack> getDisplayItems() {
        return Collections.unmodifiableList(displayItems);
    }

    public static class Builder {
        private Component title = Component.m_237119_();
        private Supplier<ItemStack> icon = () -> ItemStack.f_41583_;
        private DisplayItemsGenerator generator = (parameters, output) -> {
        };
        private final List<ResourceKey<CreativeModeTab>> tabsBefore = new ArrayList<>();

        public Builder m_257941_(Component title) {
            this.title = title;
            return this;
        }

        public Builder m_257737_(Supplier<ItemStack> icon) {
            this.icon = icon;
            return this;
        }

        public Builder m_257501_(DisplayItemsGenerator generator) {
            this.generator = generator;
            return this;
        }

        /** Forge: the tabs this one is listed after. */
        @SafeVarargs
        public final Builder withTabsBefore(ResourceKey<CreativeModeTab>... tabs) {
            this.tabsBefore.addAll(List.of(tabs));
            return this;
        }

        public CreativeModeTab m_257652_() {
            return new CreativeModeTab(this);
        }
    }

    public record ItemDisplayParameters(boolean hasPermissions, HolderLookup.Provider f_268485_) {
    }

    @FunctionalInterface
    public interface DisplayItemsGenerator {
        void m_257865_(ItemDisplayParameters parameters, Output output);
    }

    @FunctionalInterface
    public interface Output {
        void m_246342_(ItemStack stack);

        default void m_246601_(Collection<ItemStack> stacks) {
            stacks.forEach(this::m_246342_);
        }
    }
}
