/*
 * Abstract base for the mod's armor pieces. It gives each armor type fixed attribute-modifier ids
 * and keeps a cached set-bonus description, which the tooltip method refills from
 * appendArmorEffectLore and getDescriptionLines turns into components for a given stack. It also
 * sets the tooltip hide flags and gives chestplates a one-slot spell container. Subclasses supply
 * the lore, extra attributes and set behavior; getUUIDForType and getUUID2ForType look up the id
 * for the item's own type.
 */
package com.pribenia.uom.common.items.armor;

import com.pribenia.endinglib.api.item.armor.ModifiableArmorItem;
import com.pribenia.endinglib.api.item.armor.OptionArmorMaterial;
import com.pribenia.endinglib.util.time.TimeContext;
import com.pribenia.uom.client.component.CuriosMutableComponent;

import io.redspace.ironsspellbooks.api.spells.IPresetSpellContainer;
import io.redspace.ironsspellbooks.api.spells.ISpellContainer;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.UUID;

import net.minecraft.Util;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class ModArmorItem extends ModifiableArmorItem implements IArmor, IPresetSpellContainer
{
    /**
     * Set-bonus modifiers share this one id, unlike the per-type ids below. NetherArmorItem puts
     * it on two modifiers, and those two target different attributes.
     */
    public static final UUID SET_EFFECT_UUID = UUID.fromString("b23abcef-6c4d-48b1-b4a4-338bd824624e");
    /**
     * Fixed id per armor type, built once when the class loads. Each of the four slots gets its
     * own id, so modifiers from pieces worn together do not share one.
     */
    public static final EnumMap<ArmorItem.Type, UUID> UUID_FOR_TYPE = Util.m_137537_(() ->
    {
        EnumMap<ArmorItem.Type, UUID> enumMap = new EnumMap<>(ArmorItem.Type.class);
        enumMap.put(ArmorItem.Type.HELMET, UUID.fromString("15359ccf-15d1-431b-a865-6d07b1ce6752"));
        enumMap.put(ArmorItem.Type.CHESTPLATE, UUID.fromString("7bb91ced-51e7-491a-a284-09e2afcb4ce9"));
        enumMap.put(ArmorItem.Type.LEGGINGS, UUID.fromString("79cf46ea-bc28-4bb7-96c9-32c394d9a1f9"));
        enumMap.put(ArmorItem.Type.BOOTS, UUID.fromString("8cff89c7-44c8-4e78-a39e-31f48b915080"));
        return enumMap;
    });
    /**
     * A second, separate set of per-type ids, read through getUUID2ForType, for modifiers that
     * must not reuse the ids in UUID_FOR_TYPE.
     */
    public static final EnumMap<ArmorItem.Type, UUID> UUID_FOR_TYPE2 = Util.m_137537_(() ->
    {
        EnumMap<ArmorItem.Type, UUID> enumMap = new EnumMap<>(ArmorItem.Type.class);
        enumMap.put(ArmorItem.Type.HELMET, UUID.fromString("f165e219-a03d-425a-8cd5-d5a0f7c21457"));
        enumMap.put(ArmorItem.Type.CHESTPLATE, UUID.fromString("808dfaa8-794a-438a-8e5b-aad429a8be06"));
        enumMap.put(ArmorItem.Type.LEGGINGS, UUID.fromString("cf088cd7-04cc-4f3b-9654-085b11ece35e"));
        enumMap.put(ArmorItem.Type.BOOTS, UUID.fromString("2ac32ced-f01b-45b5-bc4a-b9dcd4a77a13"));
        return enumMap;
    });


    /**
     * Cached lore, written by the tooltip method and read by getDescriptionLines. It is held on
     * the item instance, so every stack of this item shares the same list.
     */
    List<CuriosMutableComponent> defaultDesc = new ArrayList<>();

    public ModArmorItem(OptionArmorMaterial material, ArmorItem.Type p_40387_, Properties properties)
    {
        super(material, p_40387_, properties);
    }

    public int getDamage(ItemStack stack)
    {
        // StarParticleArmorItem and FantasyEndingArmorItem subclasses always report 0 damage.
        // Every other piece defers to the parent.
        if (this instanceof StarParticleArmorItem || this instanceof FantasyEndingArmorItem) return 0;

        return super.getDamage(stack);
    }

    @Override
    public int getDefaultTooltipHideFlags(@NotNull ItemStack stack)
    {
        // When the Screen check returns false, the MODIFIERS part is OR-ed into the inherited
        // flags, so attribute lines are hidden. When it returns true, the inherited flags pass
        // through unchanged.
        return super.getDefaultTooltipHideFlags(stack) | (!Screen.m_96638_() ? ItemStack.TooltipPart.MODIFIERS.m_41809_() : 0);
    }

    @Override
    public List<? extends Component> getDescriptionLines(ItemStack stack)
    {
        // Builds each cached entry against the given stack, keeping the list order.
        return defaultDesc.stream().map(x -> x.build(stack)).toList();
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag)
    {
        if (defaultDesc == null)
        {
            defaultDesc = new ArrayList<>();
        }

        // Rebuilds only when the client counter is a multiple of 5: at 10 and 15, but not at 11 to
        // 14, where the cached list is reused. Clearing first keeps appendArmorEffectLore from
        // appending a second copy.
        if (TimeContext.Client.count % 5 == 0)
        {
            defaultDesc.clear();
            this.appendArmorEffectLore(defaultDesc);
        }

        // Runs before the parent, so its lines sit above the parent's tooltip lines.
        shiftShowInfo(tooltip, stack);
        super.m_7373_(stack, level, tooltip, flag);
    }

    public UUID getUUIDForType()
    {
        return UUID_FOR_TYPE.get(this.f_265916_);
    }

    public UUID getUUID2ForType()
    {
        return UUID_FOR_TYPE2.get(this.f_265916_);
    }

    // Chestplates get a one-slot spell container if they have none yet
    @Override
    public void initializeSpellContainer(ItemStack itemStack)
    {
        if (itemStack != null && itemStack.m_41720_() instanceof ArmorItem)
        {
            ArmorItem eq = (ArmorItem) itemStack.m_41720_();

            // Reads the type of the item held in the stack, not this item's own type.
            if (eq.m_266204_() == ArmorItem.Type.CHESTPLATE)
            {
                // Stacks that already carry a container are left alone, so repeated calls keep any
                // spells already stored.
                if (!ISpellContainer.isSpellContainer(itemStack))
                {
                    ISpellContainer container = ISpellContainer.create(1, true, false);

                    ISpellContainer.set(itemStack, container);
                }
            }
        }
    }
}
